package org.alfresco.officeservices;

import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.lists.ListsGetListContentTypesContentType;

/**
 * A content type entry of the Webs GetContentTypes response. Adds no state or behaviour to
 * ListsGetListContentTypesContentType.
 */
public class WebsGetContentTypesContentType extends ListsGetListContentTypesContentType
{

    public WebsGetContentTypesContentType(String id, String name, String description, String scope, boolean bestMatch)
    {
        super(id, name, description, scope, bestMatch);
    }

    public WebsGetContentTypesContentType(ContentTypeDefinition contentType, boolean bestMatch, String scope)
    {
        super(contentType, bestMatch, scope);
    }
}
