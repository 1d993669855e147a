package org.alfresco.officeservices;

import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.lists.ListsGetListContentTypeContentType;

/**
 * A full content type description of the Webs GetContentType response. Adds no state or behaviour
 * to ListsGetListContentTypeContentType.
 */
public class WebsGetContentTypeContentType extends ListsGetListContentTypeContentType
{

    public WebsGetContentTypeContentType(String id, String name, String group, String description, String folderTargetName)
    {
        super(id, name, group, description, folderTargetName);
    }

    public WebsGetContentTypeContentType(ContentTypeDefinition contentType, String folderTargetName)
    {
        super(contentType, folderTargetName);
    }
}
