/*
 * Describes one entry of a content-type listing and writes it as a ContentType element. The
 * element carries Name, ID, Description, Scope and Version attributes, an optional BestMatch
 * attribute, and XML documents. Unlike ListsGetListContentTypeContentType, it has no group, folder
 * target, feature id or field definitions. Values come from explicit arguments or a
 * ContentTypeDefinition, and setCustomXsn and setVersion can adjust them before write.
 */
package org.alfresco.officeservices.lists;

import static org.alfresco.officeservices.AbstractSoapService.writeEncoded;
import static org.alfresco.officeservices.AbstractSoapService.writeXmlAttribute;

import java.io.IOException;
import java.io.PrintStream;

import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.datamodel.CustomXsnDefinition;

public class ListsGetListContentTypesContentType
{
    protected String id;
    protected String name;
    protected String description;
    protected boolean bestMatch;
    protected String scope;
    
    protected String version = "0";
    
    protected String customXsnLocation;
    protected boolean customXsnCached = false;
    protected boolean customXsnOpenByDefault = false;
    protected String customXsnScope;


    public ListsGetListContentTypesContentType(String id, String name,
                                               String description, String scope, boolean bestMatch)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        this.scope = scope;
        this.bestMatch = bestMatch;
    }


    /**
     * The parameter order differs from the first constructor: here bestMatch comes before scope,
     * there scope comes before bestMatch.
     */
    public ListsGetListContentTypesContentType(ContentTypeDefinition contentType,
                                               boolean bestMatch, String scope)
    {
        this.id = contentType.getId().toString();
        this.name = contentType.getName();
        this.description = contentType.getDescription();
        this.bestMatch = bestMatch;
        this.scope = scope;

        // Replaces the default "0"; contentType and its id must be non-null, since toString is
        // called on the id.
        this.version = contentType.getVersion();
        
        CustomXsnDefinition customXsn = contentType.getCustomXsn();
        // Without a custom XSN, the location stays null and write omits the customXsn document.
        if (customXsn != null)
        {
            this.customXsnLocation = customXsn.getXsnLocation();
            this.customXsnCached = customXsn.isCached();
            this.customXsnOpenByDefault = customXsn.isOpenByDefault();
            this.customXsnScope = customXsn.getXsnScope();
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
    
    
    public void write(PrintStream out)
        throws IOException
    {
        // Name is written before ID here, the reverse of the single content type writer.
        out.print("<ContentType");
        writeXmlAttribute(out, "Name", name, true);
        writeXmlAttribute(out, "ID", id, true);
        writeXmlAttribute(out, "Description", description, true);
        writeXmlAttribute(out, "Scope", scope, true);
        writeXmlAttribute(out, "Version", version, true);

        // A false bestMatch is expressed by leaving the attribute out; "FALSE" is never written.
        if (bestMatch)
        {
            writeXmlAttribute(out, "BestMatch", "TRUE", true);
        }

        out.print(">");

        out.print("<XmlDocuments>");
        
        // The customXsn document appears only when a location is set, with TRUE or FALSE flags and
        // an encoded location and scope.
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

        // The form-templates document is always written, with all three forms set to
        // DocumentLibraryForm.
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
