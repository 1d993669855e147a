package org.alfresco.officeservices.datamodel;

/**
 * The custom XSN form template of a content type, as set by UpdateContentTypeXmlDocument.
 */
public class CustomXsnDefinition
{
    protected String xsnLocation;
    protected boolean cached;
    protected boolean openByDefault;
    protected String xsnScope;

    /**
     * @param xsnLocation
     *            the URL of the form template
     * @param cached
     *            whether the template may be cached
     * @param openByDefault
     *            whether the form opens by default
     * @param xsnScope
     *            the scope of the form template
     */
    public CustomXsnDefinition(String xsnLocation, boolean cached, boolean openByDefault, String xsnScope)
    {
        this.xsnLocation = xsnLocation;
        this.cached = cached;
        this.openByDefault = openByDefault;
        this.xsnScope = xsnScope;
    }

    public String getXsnLocation()
    {
        return xsnLocation;
    }

    public boolean isCached()
    {
        return cached;
    }

    public boolean isOpenByDefault()
    {
        return openByDefault;
    }

    public String getXsnScope()
    {
        return xsnScope;
    }
}
