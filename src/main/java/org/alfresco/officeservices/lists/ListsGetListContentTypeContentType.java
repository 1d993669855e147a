/*
 * Describes one content type and writes it as a ContentType XML element containing a folder
 * target, field definitions and XML documents. Values come either from the first constructor plus
 * setters, or are copied from a ContentTypeDefinition, with each of its field definitions wrapped
 * as a ContentTypeFieldDefinition. write emits the attributes, a Folder element, and the Fields
 * list, which each field definition writes itself. It then writes an optional customXsn document
 * and a fixed form-templates document.
 */
package org.alfresco.officeservices.lists;

import static org.alfresco.officeservices.AbstractSoapService.writeEncoded;
import static org.alfresco.officeservices.AbstractSoapService.writeXmlAttribute;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.datamodel.CustomXsnDefinition;
import org.alfresco.officeservices.datamodel.FieldDefinition;

public class ListsGetListContentTypeContentType
{
    protected String id;
    protected String name;
    protected String group;
    protected String description;
    
    protected String folderTargetName;
    
    /**
     * Stays "0" unless the definition-based constructor or setVersion replaces it.
     */
    protected String version = "0";
    
    protected List<ContentTypeFieldDefinition> fieldDefinitions = new ArrayList<ContentTypeFieldDefinition>();

    protected String customXsnLocation;
    protected boolean customXsnCached = false;
    protected boolean customXsnOpenByDefault = false;
    protected String customXsnScope;

    /**
     * Defaults to the constant below; this works despite the later declaration because static
     * fields are initialized before any instance exists.
     */
    protected String featureId = FEATUREID_CTYPES_STANDARD_CONTENT_TYPE_DEFINITIONS;

    public final static String FEATUREID_CTYPES_STANDARD_CONTENT_TYPE_DEFINITIONS = "{695b6570-a48b-4a8e-8ea5-26ea7fc1d162}";
    
    
    public ListsGetListContentTypeContentType(String id, String name, String group,
                                              String description, String folderTargetName)
    {
        this.id = id;
        this.name = name;
        this.group = group;
        this.description = description;
        this.folderTargetName = folderTargetName;
    }


    /**
     * toString is called on the definition's id and feature id, so contentType and both of those
     * values must be non-null.
     */
    public ListsGetListContentTypeContentType(ContentTypeDefinition contentType, String folderTargetName)
    {
        this.id = contentType.getId().toString();
        this.name = contentType.getName();
        this.group = contentType.getGroup();
        this.description = contentType.getDescription();
        this.folderTargetName = folderTargetName;

        this.version = contentType.getVersion();
        this.featureId = contentType.getFeatureId().toString();
        
        CustomXsnDefinition customXsn = contentType.getCustomXsn();
        // Without a custom XSN, the four XSN fields keep their defaults (null location, false
        // flags), and write then omits the customXsn document.
        if (customXsn != null)
        {
            this.customXsnLocation = customXsn.getXsnLocation();
            this.customXsnCached = customXsn.isCached();
            this.customXsnOpenByDefault = customXsn.isOpenByDefault();
            this.customXsnScope = customXsn.getXsnScope();
        }
        
        for (FieldDefinition fieldDef : contentType.getFieldDefinitions())
        {
            this.fieldDefinitions.add(new ContentTypeFieldDefinition(fieldDef));
        }
    }
        

    /**
     * Replaces all four XSN settings at once; a null location turns off the customXsn document in
     * write.
     */
    public void setCustomXsn(String location, boolean cached, boolean openByDefault, String scope)
    {
        this.customXsnLocation = location;
        this.customXsnCached = cached;
        this.customXsnOpenByDefault = openByDefault;
        this.customXsnScope = scope;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    public void setFeatureId(String featureId)
    {
        this.featureId = featureId;
    }
    
    public void addFieldDefinition(ContentTypeFieldDefinition fieldDefinition)
    {
        fieldDefinitions.add(fieldDefinition);
    }
    
    /**
     * Returns the list itself, so definitions added through it are also written by write.
     */
    public List<ContentTypeFieldDefinition> getFieldDefinitions()
    {
        return fieldDefinitions;
    }
    
    
    /**
     * Every attribute is double-quoted. The element order is fixed: attributes, Folder, Fields,
     * then XmlDocuments.
     */
    public void write(PrintStream out)
        throws IOException
    {
        out.print("<ContentType");
        writeXmlAttribute(out, "ID", id, true);
        writeXmlAttribute(out, "Name", name, true);
        writeXmlAttribute(out, "Group", group, true);
        writeXmlAttribute(out, "Description", description, true);
        writeXmlAttribute(out, "Version", version, true);
        writeXmlAttribute(out, "FeatureId", featureId, true);
        out.print(">");

        out.print("<Folder");        
        writeXmlAttribute(out, "TargetName", folderTargetName, true);
        out.print(" />");

        out.print("<Fields>");
        for (ContentTypeFieldDefinition fieldDefinition : fieldDefinitions)
        {
            fieldDefinition.write(out);
        }
        out.print("</Fields>");

        out.print("<XmlDocuments>");
        
        // The customXsn document appears only when a location is set. The flags are written as
        // TRUE or FALSE text, and the location and scope are escaped with writeEncoded.
        if (customXsnLocation != null)
        {
            out.print("<XmlDocument NamespaceURI=\"http://schemas.microsoft.com/office/2006/metadata/customXsn\">");
            out.print("<ntns:customXsn xmlns:ntns=\"http://schemas.microsoft.com/office/2006/metadata/customXsn\">");
            out.print("<ntns:xsnLocation>"); writeEncoded(out, customXsnLocation); out.print("</ntns:xsnLocation>");
            out.print("<ntns:cached>"); out.print(customXsnCached ? "TRUE" : "FALSE"); out.print("</ntns:cached>");
            out.print("<ntns:openByDefault>"); out.print(customXsnOpenByDefault ? "TRUE" : "FALSE"); out.print("</ntns:openByDefault>");
            out.print("<ntns:xsnScope>"); writeEncoded(out, customXsnScope); out.print("</ntns:xsnScope>");
            out.print("</ntns:customXsn>");
            out.print("</XmlDocument>");
        }

        // The form-templates document is always written, with the Display, Edit and New forms all
        // set to DocumentLibraryForm.
        out.print("<XmlDocument NamespaceURI=\"http://schemas.microsoft.com/sharepoint/v3/contenttype/forms\">");
        out.print("<FormTemplates xmlns=\"http://schemas.microsoft.com/sharepoint/v3/contenttype/forms\">");
        out.print("<Display>DocumentLibraryForm</Display>");
        out.print("<Edit>DocumentLibraryForm</Edit>");
        out.print("<New>DocumentLibraryForm</New>");
        out.print("</FormTemplates>");
        out.print("</XmlDocument>");

        out.print("</XmlDocuments>");
        
        out.print("</ContentType>");
    }
}
