package org.alfresco.officeservices.datamodel;

import java.util.List;

import org.alfresco.officeservices.lists.ListsGetListContentTypeContentType;

/**
 * Definition of a content type: its identity, its fields and an optional custom XSN form template. The version is
 * "0" and the feature id the standard content type definitions feature.
 */
public class ContentTypeDefinition
{
    protected String id;
    protected String name;
    protected String group;
    protected String description;
    protected String version = "0";
    protected String featureId = ListsGetListContentTypeContentType.FEATUREID_CTYPES_STANDARD_CONTENT_TYPE_DEFINITIONS;
    protected CustomXsnDefinition customXsn;
    protected List<FieldDefinition> fieldDefinitions;

    /**
     * @param id
     *            the content type id, e.g. "0x0101"
     * @param name
     *            the name of the content type
     * @param group
     *            the group the content type belongs to
     * @param description
     *            the description of the content type
     * @param fieldDefinitions
     *            the fields of the content type
     */
    public ContentTypeDefinition(String id, String name, String group, String description, List<FieldDefinition> fieldDefinitions)
    {
        this.id = id;
        this.name = name;
        this.group = group;
        this.description = description;
        this.fieldDefinitions = fieldDefinitions;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getGroup()
    {
        return group;
    }

    public String getDescription()
    {
        return description;
    }

    public String getVersion()
    {
        return version;
    }

    public String getFeatureId()
    {
        return featureId;
    }

    /**
     * @return the custom XSN form template, or null for none
     */
    public CustomXsnDefinition getCustomXsn()
    {
        return customXsn;
    }

    /**
     * @param customXsn
     *            the custom XSN form template, or null for none
     */
    public void setCustomXsn(CustomXsnDefinition customXsn)
    {
        this.customXsn = customXsn;
    }

    public List<FieldDefinition> getFieldDefinitions()
    {
        return fieldDefinitions;
    }
}
