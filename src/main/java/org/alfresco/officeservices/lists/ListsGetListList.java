/*
 * Builds the XML List element that describes one list in the GetListList SOAP response. The
 * constructor stores the identity fields and picks a feature id from the numeric server template.
 * Setters can then adjust the feature id, template, item count and server version before write is
 * called. write emits a long row of attributes, most of them constants, then nests Fields,
 * RegionalSettings and ServerSettings in that order. Field definitions are not built in code:
 * writeFields maps the current template to a name, and includeTemplateFields copies the matching
 * classpath template file straight into the stream.
 */
package org.alfresco.officeservices.lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.alfresco.officeservices.AbstractSoapService;
import org.alfresco.officeservices.ServiceLogger;
import org.alfresco.officeservices.Types;

/**
 * Class that handles the information returned as a result of the GetListList SOAP call.
 */
public class ListsGetListList
{
    /**
     * Read at write time to choose three outputs: the BaseType attribute, the ServerTemplate
     * attribute and which field template file is copied.
     */
    protected int serverTemplate = SERVERTEMPLATE_GENERIC;
    protected String id;
    protected String title;
    protected String description;
    /**
     * Set by the constructor from the template. setServerTemplate does not recompute it, so after
     * changing the template, call setFeatureId as well if the two must match.
     */
    protected String featureId = FEATUREID_GENERIC;
    /**
     * Written as the ItemCount attribute; it stays 0 unless setItemCount is called.
     */
    protected long itemCount = 0;
    protected String rootFolder;
    /**
     * Used twice: as the WebFullUrl attribute and, encoded, as ServerRelativeUrl inside
     * ServerSettings.
     */
    protected String webFullUrl;
    /**
     * Written, encoded, as the ServerVersion element unless setServerVersion replaces it.
     */
    protected String serverVersion = Types.WSS_VERSION_STRING;
    
    /**
     * write uses the document library value only for the document and picture library templates;
     * every other template gets the lists value.
     */
    public static final String BASETYPE_LISTS = "0";
    public static final String BASETYPE_DOCLIBRARY = "1";
    
    /**
     * The constructor's switch pairs each of these ids with the SERVERTEMPLATE_ constant of the
     * same suffix.
     */
    public static final String FEATUREID_GENERIC         = "{00BFEA71-DE22-43B2-A848-C05709900100}";
    public static final String FEATUREID_DOCUMENT_LIBRARY= "{00BFEA71-E717-4E80-AA17-D0C71B360101}";
    public static final String FEATUREID_SURVEY          = "{00BFEA71-E717-4E80-AA17-D0C71B360102}";
    public static final String FEATUREID_LINKS           = "{00BFEA71-2062-426C-90BF-714C59600103}";
    public static final String FEATUREID_ANNOUNCEMENTS   = "{00BFEA71-D1CE-42DE-9C63-A44004CE0104}";
    public static final String FEATUREID_CONTACTS        = "{00BFEA71-7E6D-4186-9BA8-C047AC750105}";
    public static final String FEATUREID_CALENDAR        = "{00BFEA71-EC85-4903-972D-EBE475780106}";
    public static final String FEATUREID_TASKS           = "{00BFEA71-A83E-497E-9BA0-7A5C597D0107}";
    public static final String FEATUREID_DISCUSSIONS     = "{00BFEA71-6A49-43FA-B535-D15C05500108}";
    public static final String FEATUREID_PICTURE_LIBRARY = "{00BFEA71-6A49-43FA-B535-D15C05500109}";
    public static final String FEATUREID_DATA_SOURCES    = "{00BFEA71-6A49-43FA-B535-D15C05500110}";

    
    /**
     * Each code also selects a fields_<name>.template resource in writeFields. Any other value
     * falls back to the generic branch in both switches.
     */
    public static final int SERVERTEMPLATE_GENERIC          = 100;
    public static final int SERVERTEMPLATE_DOCUMENT_LIBRARY = 101;
    public static final int SERVERTEMPLATE_SURVEY           = 102;
    public static final int SERVERTEMPLATE_LINKS            = 103;
    public static final int SERVERTEMPLATE_ANNOUNCEMENTS    = 104;
    public static final int SERVERTEMPLATE_CONTACTS         = 105;
    public static final int SERVERTEMPLATE_CALENDAR         = 106;
    public static final int SERVERTEMPLATE_TASKS            = 107;
    public static final int SERVERTEMPLATE_DISCUSSIONS      = 108;
    public static final int SERVERTEMPLATE_PICTURE_LIBRARY  = 109;
    public static final int SERVERTEMPLATE_DATA_SOURCES     = 110;

    
    /**
     * Used only to report an IOException raised while copying a field template.
     */
    private static final ServiceLogger logger = new ServiceLogger(ListsGetListList.class);    
    
    
    /**
     * Only the template-dependent feature id is derived here. itemCount stays 0 and serverVersion
     * keeps its default until their setters run.
     */
    public ListsGetListList(int serverTemplate, String id, String title, String description, String rootFolder, String webFullUrl)
    {
        this.serverTemplate = serverTemplate;
        this.id = id;
        this.title = title;
        this.description = description;
        this.rootFolder = rootFolder;
        this.webFullUrl = webFullUrl;
        
        // An unknown code keeps its number but gets the generic feature id. For example, 999 is
        // written as ServerTemplate 999 with the generic FeatureId and the generic field template.
        switch (serverTemplate)
        {
            case SERVERTEMPLATE_GENERIC:
                this.featureId = FEATUREID_GENERIC;
                break;
            case SERVERTEMPLATE_DOCUMENT_LIBRARY:
                this.featureId = FEATUREID_DOCUMENT_LIBRARY;
                break;
            case SERVERTEMPLATE_SURVEY:
                this.featureId = FEATUREID_SURVEY;
                break;
            case SERVERTEMPLATE_LINKS:
                this.featureId = FEATUREID_LINKS;
                break;
            case SERVERTEMPLATE_ANNOUNCEMENTS:
                this.featureId = FEATUREID_ANNOUNCEMENTS;
                break;
            case SERVERTEMPLATE_CONTACTS:
                this.featureId = FEATUREID_CONTACTS;
                break;
            case SERVERTEMPLATE_CALENDAR:
                this.featureId = FEATUREID_CALENDAR;
                break;
            case SERVERTEMPLATE_TASKS:
                this.featureId = FEATUREID_TASKS;
                break;
            case SERVERTEMPLATE_DISCUSSIONS:
                this.featureId = FEATUREID_DISCUSSIONS;
                break;
            case SERVERTEMPLATE_PICTURE_LIBRARY:
                this.featureId = FEATUREID_PICTURE_LIBRARY;
                break;
            case SERVERTEMPLATE_DATA_SOURCES:
                this.featureId = FEATUREID_DATA_SOURCES;
                break;
            default:
                this.featureId = FEATUREID_GENERIC;
                break;
        }
    }
    
    public void setFeatureId(String featureId)
    {
        this.featureId = featureId;
    }

    /**
     * Changes BaseType, ServerTemplate and the field template used by the next write, but leaves
     * featureId as the constructor set it.
     */
    public void setServerTemplate(int serverTemplate)
    {
        this.serverTemplate = serverTemplate;
    }
    
    public void setItemCount(long itemCount)
    {
        this.itemCount = itemCount;
    }
    
    public void setServerVersion(String serverVersion)
    {
        this.serverVersion = serverVersion;
    }
    
    /**
     * Attributes are written in a fixed order. Only ID, Title, Description, Name, BaseType,
     * FeatureId, ServerTemplate, ItemCount, RootFolder and WebFullUrl come from this object's
     * state; the rest are constants. The opening tag is closed with ">" before the child elements
     * are written.
     */
    public void write(PrintStream out) throws IOException
    {
        out.print("<List");
        AbstractSoapService.writeXmlAttribute(out, "DocTemplateUrl", "", true);
        AbstractSoapService.writeXmlAttribute(out, "DefaultViewUrl", "", true);
        AbstractSoapService.writeXmlAttribute(out, "MobileDefaultViewUrl", "", true);
        AbstractSoapService.writeXmlAttribute(out, "ID", id, true);
        AbstractSoapService.writeXmlAttribute(out, "Title", title, true);
        AbstractSoapService.writeXmlAttribute(out, "Description", description, true);
        AbstractSoapService.writeXmlAttribute(out, "ImageUrl", "", true);
        // Name repeats the id value, not the title.
        AbstractSoapService.writeXmlAttribute(out, "Name", id, true);
        // Example: template 101 or 109 gives BaseType 1, while template 107, or any unknown code,
        // gives 0.
        AbstractSoapService.writeXmlAttribute(out, "BaseType", ((serverTemplate == SERVERTEMPLATE_DOCUMENT_LIBRARY) || (serverTemplate == SERVERTEMPLATE_PICTURE_LIBRARY)) ? BASETYPE_DOCLIBRARY : BASETYPE_LISTS, true);
        AbstractSoapService.writeXmlAttribute(out, "FeatureId", featureId, true);
        AbstractSoapService.writeXmlAttribute(out, "ServerTemplate", Integer.toString(serverTemplate), true);
        // Created, Modified and LastDeleted all carry the same fixed timestamp; this object tracks
        // no real times.
        AbstractSoapService.writeXmlAttribute(out, "Created", "20000101 00:00:00", true);
        AbstractSoapService.writeXmlAttribute(out, "Modified", "20000101 00:00:00", true);
        AbstractSoapService.writeXmlAttribute(out, "LastDeleted", "20000101 00:00:00", true);
        AbstractSoapService.writeXmlAttribute(out, "Version", "0", true);
        AbstractSoapService.writeXmlAttribute(out, "Direction", "none", true);
        AbstractSoapService.writeXmlAttribute(out, "ThumbnailSize", "0", true);
        AbstractSoapService.writeXmlAttribute(out, "WebImageWidth", "0", true);
        AbstractSoapService.writeXmlAttribute(out, "WebImageHeight", "0", true);        
        AbstractSoapService.writeXmlAttribute(out, "Flags", "4096", true);
        AbstractSoapService.writeXmlAttribute(out, "ItemCount", Long.toString(itemCount), true);
        AbstractSoapService.writeXmlAttribute(out, "AnonymousPermMask", "0", true);
        AbstractSoapService.writeXmlAttribute(out, "RootFolder", rootFolder, true);
        AbstractSoapService.writeXmlAttribute(out, "ReadSecurity", "1", true);
        AbstractSoapService.writeXmlAttribute(out, "WriteSecurity", "1", true);
        AbstractSoapService.writeXmlAttribute(out, "Author", "1", true);
        AbstractSoapService.writeXmlAttribute(out, "EventSinkAssembly", "", true);
        AbstractSoapService.writeXmlAttribute(out, "EventSinkClass", "", true);
        AbstractSoapService.writeXmlAttribute(out, "EventSinkData", "", true);
        AbstractSoapService.writeXmlAttribute(out, "EmailInsertsFolder", "", true);
        AbstractSoapService.writeXmlAttribute(out, "EmailAlias", "", true);
        AbstractSoapService.writeXmlAttribute(out, "WebFullUrl", this.webFullUrl, true);
        AbstractSoapService.writeXmlAttribute(out, "WebId", "00000000-0000-0000-0000-000000000000", true);
        AbstractSoapService.writeXmlAttribute(out, "SendToLocation", "", true);
        AbstractSoapService.writeXmlAttribute(out, "ScopeId", "00000000-0000-0000-0000-000000000000", true);
        AbstractSoapService.writeXmlAttribute(out, "MajorVersionLimit", "0", true);
        AbstractSoapService.writeXmlAttribute(out, "MajorWithMinorVersionsLimit", "0", true);
        AbstractSoapService.writeXmlAttribute(out, "WorkFlowId", "00000000-0000-0000-0000-000000000000", true);        
        AbstractSoapService.writeXmlAttribute(out, "HasUniqueScopes", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "AllowDeletion", "True", true);
        AbstractSoapService.writeXmlAttribute(out, "AllowMultiResponses", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "EnableAttachments", "True", true);
        AbstractSoapService.writeXmlAttribute(out, "EnableModeration", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "EnableVersioning", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "Hidden", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "MultipleDataList", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "Ordered", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "ShowUser", "True", true);
        AbstractSoapService.writeXmlAttribute(out, "EnableMinorVersion", "False", true);
        AbstractSoapService.writeXmlAttribute(out, "RequireCheckout", "False", true);
        // The child elements must follow in this order: Fields, RegionalSettings, ServerSettings.
        out.print(">");
        writeFields(out);
        writeRegionalSettings(out);
        writeServerSettings(out);
        out.print("</List>");
    }    
    
    /**
     * Reads serverTemplate when write runs, so a later setServerTemplate changes which template is
     * copied. If copying fails, the error is logged and the closing Fields tag is still printed
     * after whatever content was copied.
     */
    protected void writeFields(PrintStream out)
    {
        out.print("<Fields>");
        
        switch (serverTemplate)
        {
            case SERVERTEMPLATE_GENERIC:
                includeTemplateFields(out, "generic");
                break;
            case SERVERTEMPLATE_DOCUMENT_LIBRARY:
                includeTemplateFields(out, "documentlibrary");
                break;
            case SERVERTEMPLATE_SURVEY:
                includeTemplateFields(out, "survey");
                break;
            case SERVERTEMPLATE_LINKS:
                includeTemplateFields(out, "links");
                break;
            case SERVERTEMPLATE_ANNOUNCEMENTS:
                includeTemplateFields(out, "announcements");
                break;
            case SERVERTEMPLATE_CONTACTS:
                includeTemplateFields(out, "contacts");
                break;
            case SERVERTEMPLATE_CALENDAR:
                includeTemplateFields(out, "calendar");
                break;
            case SERVERTEMPLATE_TASKS:
                includeTemplateFields(out, "tasks");
                break;
            case SERVERTEMPLATE_DISCUSSIONS:
                includeTemplateFields(out, "discussions");
                break;
            case SERVERTEMPLATE_PICTURE_LIBRARY:
                includeTemplateFields(out, "picturelibrary");
                break;
            case SERVERTEMPLATE_DATA_SOURCES:
                includeTemplateFields(out, "datasources");
                break;
            default:
                includeTemplateFields(out, "generic");
                break;
        }
        
        out.print("</Fields>");
    }    
    
    /**
     * Loads fields_<name>.template through this class's class loader and decodes it as UTF-8. For
     * example, "tasks" resolves to
     * org/alfresco/officeservices/lists/templates/fields_tasks.template.
     */
    private void includeTemplateFields(PrintStream out, String listTemplateName)
    {
        try
        {
            InputStream is = this.getClass().getClassLoader().getResourceAsStream("org/alfresco/officeservices/lists/templates/fields_" + listTemplateName + ".template");
            try
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                try
                {
                    String line;
                    // readLine drops line terminators, so the template's lines are printed back to
                    // back with nothing between them.
                    while ((line = reader.readLine()) != null)
                        out.print(line);
                } finally
                {
                    // Closing the reader also closes the stream beneath it. The outer finally
                    // closes the stream again in every case, which covers a failure while building
                    // the reader.
                    reader.close();
                }
            } finally
            {
                is.close();
            }
        }
        catch (IOException e)
        {
            // The IOException goes no further: write carries on, and its caller gets no sign that
            // the field list may be incomplete.
            logger.error("Error loading template field definitions.", e);
        }
    }
    
    /**
     * Writes the same constant settings for every list and every request.
     */
    protected void writeRegionalSettings(PrintStream out)
    {
        out.print("<RegionalSettings><Language>1031</Language><Locale>1031</Locale>");
        out.print("<AdvanceHijri>0</AdvanceHijri><CalendarType>1</CalendarType><Time24>True</Time24>");
        out.print("<TimeZone>0</TimeZone><SortOrder>2070</SortOrder><Presence>True</Presence></RegionalSettings>");
    }
    
    /**
     * serverVersion and webFullUrl pass through writeEncoded because they are free text inside
     * element content; the surrounding tags are printed raw.
     */
    protected void writeServerSettings(PrintStream out)
    {
        out.print("<ServerSettings><ServerVersion>");
        AbstractSoapService.writeEncoded(out, serverVersion);
        out.print("</ServerVersion><RecycleBinEnabled>True</RecycleBinEnabled><ServerRelativeUrl>");
        AbstractSoapService.writeEncoded(out, webFullUrl);
        out.print("</ServerRelativeUrl></ServerSettings>");
    }
}
