/*
 * Presents the repository as one root web whose URL is derived from each request, so descriptions
 * follow whatever host and port the client used. Content types come from the shared
 * ExampleContentTypes. A customXsn stored by updateContentTypeXmlDocument changes that shared
 * definition, so later GetContentType and GetContentTypes calls, and the Lists service holding the
 * same instance, see it. Authentication is handed to ExampleAuthentication.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.List;

import org.alfresco.officeservices.GetWebCollectionWebDescription;
import org.alfresco.officeservices.GetWebWebDescription;
import org.alfresco.officeservices.StandardWebsService;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.WebsGetContentTypeContentType;
import org.alfresco.officeservices.WebsGetContentTypesContentType;
import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.datamodel.CustomXsnDefinition;
import org.alfresco.officeservices.protocol.SimpleSoapParser;
import org.alfresco.officeservices.protocol.SoapParameter;

/**
 * Describes the example's single web, the root, and its content types; UpdateContentTypeXmlDocument
 * stores a customXsn document on its content type.
 */
public class ExampleWebsService extends StandardWebsService
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared with the Lists service and modified in place by updateContentTypeXmlDocument.
     */
    protected final transient ExampleContentTypes contentTypes;

    public ExampleWebsService(ExampleContentTypes contentTypes)
    {
        this.contentTypes = contentTypes;
    }

    @Override
    public UserData negotiateAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        return ExampleAuthentication.negotiate(request, response);
    }

    @Override
    public void requestAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        ExampleAuthentication.request(request, response);
    }

    @Override
    public void invalidateAuthentication(UserData userData, HttpServletRequest request, HttpServletResponse response)
    {
        ExampleAuthentication.invalidate(userData, request, response);
    }

    /**
     * @return the one web of the example, the root
     */
    @Override
    public List<String> getServicePrefixes(SimpleSoapParser parser, HttpServletRequest request)
    {
        // The empty prefix stands for the root web.
        return List.of("");
    }

    /**
     * @return the URL of the root web as the client addressed the server, e.g. http://localhost:8080
     */
    protected String getWebUrl(HttpServletRequest request)
    {
        String requestUrl = request.getRequestURL().toString();
        return requestUrl.substring(0, requestUrl.length() - request.getRequestURI().length());
    }

    @Override
    public List<GetWebCollectionWebDescription> getWebCollection(SimpleSoapParser parser, HttpServletRequest request)
    {
        // Exactly one entry, titled Example, at the URL the request came in on.
        return List.of(new GetWebCollectionWebDescription("Example", getWebUrl(request)));
    }

    /**
     * @return the root web when webUrl names it (a trailing slash allowed), null for any other URL
     */
    @Override
    protected GetWebWebDescription getWebResult(UserData userData, String webUrl, SimpleSoapParser parser, HttpServletRequest request)
    {
        // Lets the library resolve which web the given URL belongs to; null means it found none.
        String url = getWebUrlFromPageUrlResult(webUrl, parser, request);
        if (url == null || !(url.equals(webUrl) || (url + "/").equals(webUrl)))
        {
            return null;
        }
        // Described with the en-US locale ID and an empty final argument.
        return new GetWebWebDescription("Example", url, "The example's in-memory repository.", GetWebWebDescription.LCID_ENUS, "");
    }

    @Override
    public WebsGetContentTypesContentType[] getContentTypes(SimpleSoapParser parser, HttpServletRequest request)
    {
        // Each defined content type becomes one entry tied to the root web's URL, rebuilt from the
        // request for every element.
        return contentTypes.getAll().stream().map(contentType -> new WebsGetContentTypesContentType(contentType, false, getWebUrl(request)))
                .toArray(WebsGetContentTypesContentType[]::new);
    }

    @Override
    protected WebsGetContentTypeContentType getContentType(UserData userData, String contentTypeID, HttpServletRequest request)
    {
        ContentTypeDefinition contentType = contentTypes.get(contentTypeID);
        // The second argument is the type's name under _cts/, e.g. _cts/Document for a type named
        // Document; an unknown ID yields null.
        return (contentType == null) ? null : new WebsGetContentTypeContentType(contentType, "_cts/" + contentType.getName());
    }

    /**
     * Sets the content type's custom XSN from a customXsn document.
     * 
     * @return false for an unknown content type or a document that is no customXsn
     */
    @Override
    protected boolean updateContentTypeXmlDocument(UserData userData, String contentTypeID, SoapParameter newDocument, HttpServletRequest request)
    {
        ContentTypeDefinition contentType = contentTypes.get(contentTypeID);
        // Guards against a missing newDocument, so a null argument gives false rather than an
        // exception.
        SoapParameter customXsn = (newDocument == null) ? null : newDocument.getFirstSubParameterByName("customXsn");
        if (contentType == null || customXsn == null)
        {
            return false;
        }
        // cached and openByDefault are true only for the text "true" in any case; a missing
        // element gives null, which equalsIgnoreCase treats as false. xsnLocation and xsnScope
        // stay null when absent. The new definition replaces any earlier one.
        contentType.setCustomXsn(new CustomXsnDefinition(getValue(customXsn, "xsnLocation"), "true".equalsIgnoreCase(getValue(customXsn, "cached")),
                "true".equalsIgnoreCase(getValue(customXsn, "openByDefault")), getValue(customXsn, "xsnScope")));
        return true;
    }

    private static String getValue(SoapParameter parent, String name)
    {
        SoapParameter parameter = parent.getFirstSubParameterByName(name);
        // null when the parent has no child element of that name.
        return (parameter == null) ? null : parameter.getValue();
    }
}
