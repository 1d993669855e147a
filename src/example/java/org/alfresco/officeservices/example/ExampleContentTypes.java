package org.alfresco.officeservices.example;

import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.datamodel.FieldDefinition;
import org.alfresco.officeservices.datamodel.FieldType;

/**
 * The example's content types, shared by the Webs and Lists services: "Document" with a Title
 * field, and "Report" that adds a Status choice and a Due Date.
 */
public class ExampleContentTypes
{
    public static final String DOCUMENT_ID = "0x0101";

    public static final String REPORT_ID = "0x010100C568DB52D9D0A14D9B2FDCC96666E9F2";

    /** The Title field, which every content type has and the Copy service reports */
    public static final FieldDefinition TITLE = new FieldDefinition("{fa564e0f-0c70-4ab9-b863-0177e6ddd247}", "Title", "Title", FieldType.TEXT);

    protected final List<ContentTypeDefinition> contentTypes = new ArrayList<>();

    public ExampleContentTypes()
    {
        FieldDefinition status = new FieldDefinition("{a2f2a5e8-1b0c-4d6e-9c2f-3e5f7a9b1c01}", "Status", "Status", FieldType.CHOICE);
        status.setChoices(List.of("Draft", "Final"));
        FieldDefinition dueDate = new FieldDefinition("{a2f2a5e8-1b0c-4d6e-9c2f-3e5f7a9b1c02}", "DueDate", "Due Date", FieldType.DATE_TIME);
        dueDate.setDateFormat(FieldDefinition.DateFormat.DATE_ONLY);
        contentTypes.add(new ContentTypeDefinition(DOCUMENT_ID, "Document", "Document Content Types", "Create a new document.", List.of(TITLE)));
        contentTypes.add(new ContentTypeDefinition(REPORT_ID, "Report", "Document Content Types", "A report with a status and a due date.", List.of(TITLE, status, dueDate)));
    }

    public List<ContentTypeDefinition> getAll()
    {
        return contentTypes;
    }

    /**
     * @return the content type with the given id, or null
     */
    public ContentTypeDefinition get(String id)
    {
        for (ContentTypeDefinition contentType : contentTypes)
        {
            if (contentType.getId().equals(id))
            {
                return contentType;
            }
        }
        return null;
    }
}
