/*
 * Writes one list's metadata as a List XML element onto a PrintStream. The constructor and
 * setRootFolder fill the few values that differ between lists, and write reads them when it is
 * called. write first prints the opening tag and its attributes through the shared
 * writeXmlAttribute helper, picking document-library or generic values by list type. When details
 * are requested it goes on to print a Fields schema and a constant RegionalSettings block. For the
 * schema, documents get a long fixed field set; other types get a short base set plus per-type
 * fields from writeFieldElement. Each piece is printed as soon as it is built, so an exception
 * partway through leaves a partly written element on the stream.
 */
package org.alfresco.officeservices.lists;

import static org.alfresco.officeservices.AbstractSoapService.writeXmlAttribute;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Holds only the per-list values (type, identifier, title, path, web URL, item count, root
 * folder). Everything else in the output is literal text, so two instances with equal fields
 * produce identical XML. The fields are protected, which by Java rules makes them reachable from
 * subclasses and from other classes in this package.
 */
public class ListDescription
{
    /**
     * Drives three separate decisions in write: the BaseType/ServerTemplate pair, whether a
     * RootFolder attribute is written, and which Fields block is printed. Comparisons use ==,
     * which is sound for enum constants. A null type never equals DOCUMENTS, so it takes the
     * generic path; with includeDetails true it then reaches the switch, where Java throws
     * NullPointerException on a null enum.
     */
    protected ListType type;
	/**
	 * One value serves two roles: write emits it unchanged as both the ID and the Name attribute,
	 * so those two attributes always match. A caller must pass a string that works as both.
	 */
	protected String nameAndId;
	/**
	 * Written only to the Title attribute of the List element; the Fields schema never contains
	 * it.
	 */
	protected String title;
    /**
     * Joined between webFullUrl and a fixed view-page suffix to form DefaultViewUrl, with one
     * slash on each side. It is not encoded or trimmed here, so any slashes it already contains
     * are kept as given.
     */
    protected String pathSegment;
    /**
     * Starts at 0 and has no setter in this class, so an instance that nothing else updates
     * reports an ItemCount of "0". It is a long and is printed with Long.toString, so negative
     * values would appear with a leading minus sign.
     */
    protected long itemCount = 0;
    /**
     * Defaults to the empty string rather than null, so a document list whose setRootFolder was
     * never called still gets a RootFolder attribute, only blank. The value is read solely when
     * the type is DOCUMENTS.
     */
    protected String rootFolder = "";
    /**
     * Used twice in write: as the prefix of DefaultViewUrl and, unchanged, as the WebFullUrl
     * attribute. A trailing slash is not stripped, so "/sites/a/" with path "docs" gives
     * "/sites/a//docs/Forms/AllItems.aspx".
     */
    protected String webFullUrl;

    /**
     * Stores the five arguments as given, with no validation. itemCount and rootFolder keep their
     * declared defaults, 0 and "". Null arguments are accepted. A null webFullUrl or pathSegment
     * later turns into the text "null" inside DefaultViewUrl, because that is how Java string
     * concatenation handles null.
     */
    public ListDescription(ListType type, String nameAndId, String title, String pathSegment, String webFullUrl)
    {
        super();
        this.type = type;
        this.nameAndId = nameAndId;
        this.title = title;
        this.pathSegment = pathSegment;
        this.webFullUrl = webFullUrl;
    }

    /**
     * Replaces the root folder used for the RootFolder attribute. It has an effect only for
     * DOCUMENTS lists and only if called before write, since write reads the field at output time.
     * Repeated calls simply overwrite; the last value wins.
     */
    public void setRootFolder(String rootFolder)
    {
        this.rootFolder = rootFolder;
    }

    /**
     * Prints a single self-closing Field element whose Name, DisplayName and ColName all carry the
     * same name string, with stringType as its Type. For example, ("Email", "Text") yields a Field
     * named Email three times with Type Text. It must be called while a Fields element is open; in
     * write that happens only inside the per-type switch.
     */
    protected void writeFieldElement(PrintStream response, String name, String stringType) throws IOException
    {
        response.print("<Field");
        writeXmlAttribute(response, "Name",        name, true);
        writeXmlAttribute(response, "DisplayName", name, true);
        writeXmlAttribute(response, "ColName",     name, true);
        writeXmlAttribute(response, "Type",        stringType, true);
        response.print("/>");
    }

    /**
     * Produces one of two shapes. With includeDetails false, it prints a self-closing List element
     * carrying only attributes. With true, it prints an open List tag, then a Fields block, a
     * RegionalSettings block and the closing tag. Nothing surrounding the element is printed here,
     * so the caller embeds it in its own response.
     */
    public void write(PrintStream response, boolean includeDetails) throws IOException
    {
        // The tag is deliberately left open. Every writeXmlAttribute call that follows has to
        // happen before the tag is closed, either by the " />" in the summary path or by the ">"
        // in the detailed path. An attribute write moved after that point would land in element
        // content instead of on the tag.
        response.print("<List");

        // Several attributes, here and below, are written with empty strings. The attribute is
        // then present but blank rather than absent, which keeps the attribute set the same for
        // every list.
        writeXmlAttribute(response, "DocTemplateUrl", "", true);
        // Derived value. With webFullUrl "/sites/a" and pathSegment "docs", this gives
        // "/sites/a/docs/Forms/AllItems.aspx". The suffix is the same for every list type,
        // including non-document lists.
        writeXmlAttribute(response, "DefaultViewUrl", this.webFullUrl + "/" + pathSegment + "/Forms/AllItems.aspx", true);
        writeXmlAttribute(response, "MobileDefaultViewUrl", "", true);
        // ID here and Name a few lines below both come from nameAndId, so they can never differ
        // for one list.
        writeXmlAttribute(response, "ID", nameAndId, true);
        writeXmlAttribute(response, "Title", title, true);
        writeXmlAttribute(response, "Description", "", true);
        // Fixed image path, the same for every list regardless of type.
        writeXmlAttribute(response, "ImageUrl", "/_layouts/images/unknown.gif", true);
        writeXmlAttribute(response, "Name", nameAndId, true);
    	// BaseType and ServerTemplate are chosen together in one branch so they always stay a
    	// matched pair. DOCUMENTS gets the document-library constant from ListsGetListList; every
    	// other type, CONTACTS, EVENTS and TASKS included, gets the generic-list constant. Editing
    	// one attribute of a pair without the other would break that pairing.
    	if(type == ListType.DOCUMENTS)
    	{
    		writeXmlAttribute(response, "BaseType", ListsGetListList.BASETYPE_DOCLIBRARY, true);
    		writeXmlAttribute(response, "ServerTemplate", "101", true);
    	}
    	else
    	{
    		writeXmlAttribute(response, "BaseType", ListsGetListList.BASETYPE_LISTS, true);
    		writeXmlAttribute(response, "ServerTemplate", "105", true);
    	}
    	// Created, Modified and LastDeleted all receive the same fixed timestamp string. They do
    	// not reflect any real time for the list.
    	writeXmlAttribute(response, "Created", "20000101 00:00:00", true);
    	writeXmlAttribute(response, "Modified", "20000101 00:00:00", true);
    	writeXmlAttribute(response, "LastDeleted", "20000101 00:00:00", true);
    	// From Version through WebImageHeight, the values are constants identical for every
    	// instance; only ItemCount further down varies.
    	writeXmlAttribute(response, "Version", "0", true);
    	writeXmlAttribute(response, "Direction", "none", true);
    	writeXmlAttribute(response, "ThumbnailSize", "0", true);
    	writeXmlAttribute(response, "WebImageWidth", "0", true);
    	writeXmlAttribute(response, "WebImageHeight", "0", true);
    	writeXmlAttribute(response, "Flags", "4096", true);
        // Long.toString renders the count in decimal; for example, itemCount 42 becomes "42", and
        // the default gives "0".
        writeXmlAttribute(response, "ItemCount", Long.toString(this.itemCount), true);
    	writeXmlAttribute(response, "AnonymousPermMask", "0", true); 
    	// RootFolder is written only for document lists. For other types the attribute is left out
    	// entirely, not written empty, so the attribute set differs between the two kinds of list.
    	if(type == ListType.DOCUMENTS)
    	{
    		writeXmlAttribute(response, "RootFolder", this.rootFolder, true);
    	}
    	// ReadSecurity, WriteSecurity and Author are fixed strings, so every list reports the same
    	// values here.
    	writeXmlAttribute(response, "ReadSecurity", "1", true);
    	writeXmlAttribute(response, "WriteSecurity", "1", true);
    	writeXmlAttribute(response, "Author", "1", true);
    	// The event-sink and email attributes are all present with empty values, like the other
    	// blank attributes above.
    	writeXmlAttribute(response, "EventSinkAssembly", "", true);
    	writeXmlAttribute(response, "EventSinkClass", "", true);
    	writeXmlAttribute(response, "EventSinkData", "", true);
    	writeXmlAttribute(response, "EmailInsertsFolder", "", true);
    	writeXmlAttribute(response, "EmailAlias", "", true);
        // The web URL is written exactly as given to the constructor, with no trailing-slash
        // handling, matching the prefix used in DefaultViewUrl.
        writeXmlAttribute(response, "WebFullUrl", this.webFullUrl, true);
    	// WebId and ScopeId are fixed identifier strings, so every list written by this class
    	// reports the same two values. Changing either here changes them for all lists at once.
    	writeXmlAttribute(response, "WebId", "2a739035-8201-450a-afa7-be06d86225b9", true);
    	writeXmlAttribute(response, "SendToLocation", "", true);
    	writeXmlAttribute(response, "ScopeId", "5d3cdaba-684a-4e6c-8fa7-75abe21b7184", true);
    	// The version limits and WorkFlowId are constant strings, not taken from any field.
    	writeXmlAttribute(response, "MajorVersionLimit", "0", true); 
    	writeXmlAttribute(response, "MajorWithMinorVersionsLimit", "0", true);
    	writeXmlAttribute(response, "WorkFlowId", "00000000-0000-0000-0000-000000000000", true);
    	// The flags from here down are literal "True"/"False" text, not Java booleans, and do not
    	// depend on the list type. For example, EnableAttachments is "True" for document lists as
    	// well as for the generic ones.
    	writeXmlAttribute(response, "HasUniqueScopes", "False", true);
    	writeXmlAttribute(response, "AllowDeletion", "True", true);
    	writeXmlAttribute(response, "AllowMultiResponses", "False", true);
    	writeXmlAttribute(response, "EnableAttachments", "True", true);
    	writeXmlAttribute(response, "EnableModeration", "False", true);
    	writeXmlAttribute(response, "EnableVersioning", "False", true);
    	writeXmlAttribute(response, "Hidden", "False", true);
    	writeXmlAttribute(response, "MultipleDataList", "False", true);
    	writeXmlAttribute(response, "Ordered", "False", true);
    	writeXmlAttribute(response, "ShowUser", "True", true);
    	writeXmlAttribute(response, "EnableMinorVersion", "False", true);
    	writeXmlAttribute(response, "RequireCheckout", "False", true);
        // This branch decides between the two output shapes described on write. Everything after
        // it is printed only when details were requested.
        if(!includeDetails)
        {
            // The early return is required, not just a shortcut. The tag has already been closed
            // by " />", so the Fields, RegionalSettings and closing List tag below must not be
            // printed, or the element would gain content after it ended and a stray end tag.
            response.print(" />");
            return;
        }            
        // Closes the opening tag, so the List element now has children. It is paired with the
        // closing List tag printed at the end of the method, which only this path reaches.
        response.print(">");

        // Chooses the schema. DOCUMENTS gets a long fixed list of field definitions. Every other
        // type gets a short shared base set, then the fields the per-type switch adds. Both
        // branches print exactly one Fields element and then rejoin for RegionalSettings.
        if(type == ListType.DOCUMENTS)
        {
            // Every Field printed in this block is literal text. No instance field (name, title,
            // URL, count or root folder) appears in it, so every document list gets an identical
            // schema.
            response.print("<Fields>");
            // Each Field here carries its own ID, Name, StaticName and Type, and most add
            // ReadOnly, Hidden and a ColName. The FieldRef elements in later display patterns
            // refer to these Name values, so renaming a field here means updating every FieldRef
            // that names it.
            response.print("<Field ID=\"{1d22ea11-1e32-424e-89ab-9fedbadb6ce1}\" ColName=\"tp_ID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Counter\" Name=\"ID\" DisplayName=\"ID\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ID\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{03e45e84-1992-4d42-9116-26f756012634}\" RowOrdinal=\"0\" Type=\"ContentTypeId\" Sealed=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" DisplayName=\"Inhaltstyp-ID\" Name=\"ContentTypeId\" DisplaceOnUpgrade=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ContentTypeId\" ColName=\"tp_ContentTypeId\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{c042a256-787d-4a6f-8a8a-cf6ab767f12d}\" RowOrdinal=\"0\" Type=\"Text\" DisplayName=\"Inhaltstyp\" ReadOnly=\"TRUE\" Name=\"ContentType\" DisplaceOnUpgrade=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ContentType\" ColName=\"tp_ContentType\" Group=\"_Hidden\" PITarget=\"MicrosoftWindowsSharePointServices\" PIAttribute=\"ContentTypeID\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{8c06beca-0777-48f7-91c7-6da68bc07b69}\" ColName=\"tp_Created\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Created\" DisplayName=\"Erstellt\" StorageTZ=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Created\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{1df5e554-ec7e-46a6-901d-d85a3881cb18}\" ColName=\"tp_Author\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Author\" DisplayName=\"Erstellt von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Author\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{28cf69c5-fa48-462a-b5cd-27b6f9d2bd5f}\" ColName=\"tp_Modified\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Modified\" DisplayName=\"Ge..ndert\" StorageTZ=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Modified\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{d31655d1-1d5b-4511-95a1-7a09e9b75bf2}\" ColName=\"tp_Editor\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Editor\" DisplayName=\"Ge..ndert von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Editor\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{26d0756c-986a-48a7-af35-bf18ab85ff4a}\" ColName=\"tp_HasCopyDestinations\" RowOrdinal=\"0\" Sealed=\"TRUE\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Boolean\" Name=\"_HasCopyDestinations\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Hat Kopierziele\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_HasCopyDestinations\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{6b4e226d-3d88-4a36-808d-a129bf52bccf}\" ColName=\"tp_CopySource\" RowOrdinal=\"0\" Sealed=\"TRUE\" Hidden=\"FALSE\" ReadOnly=\"TRUE\" Type=\"Text\" Name=\"_CopySource\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Kopiequelle\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_CopySource\" FromBaseType=\"TRUE\"/>");
            // Unlike most entries, this Field is not self-closing. It holds a CHOICES list, each
            // written as a number, ";#" and a label, followed by a Default of 0, and it ends with
            // its own closing tag inside the same string.
            response.print("<Field ID=\"{fdc3b2ed-5bf2-4835-a4bc-b885f3396a61}\" ColName=\"tp_ModerationStatus\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"ModStat\" Name=\"_ModerationStatus\" DisplayName=\"Genehmigungsstatus\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_ModerationStatus\" FromBaseType=\"TRUE\"><CHOICES><CHOICE>0;#Genehmigt</CHOICE><CHOICE>1;#Abgelehnt</CHOICE><CHOICE>2;#Ausstehend</CHOICE><CHOICE>3;#Entwurf</CHOICE><CHOICE>4;#Geplant</CHOICE></CHOICES><Default>0</Default></Field>");
            response.print("<Field ID=\"{34ad21eb-75bd-4544-8c73-0e08330291fe}\" ReadOnly=\"TRUE\" Type=\"Note\" Name=\"_ModerationComments\" DisplayName=\"Kommentare zur Genehmigung\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Filterable=\"FALSE\" Sortable=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_ModerationComments\" FromBaseType=\"TRUE\" ColName=\"ntext1\"/>");
            // From here on, several Lookup fields share List="Docs", FieldRef="ID",
            // JoinColName="DoclibRowId" and JoinType="INNER". What sets them apart is their Name
            // and ShowField. FileRef, FileDirRef and FSObjType are among those that later patterns
            // read.
            response.print("<Field ID=\"{94f89715-e097-4e8b-ba79-ea02aa8b7adb}\" Name=\"FileRef\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Lookup\" DisplayName=\"URL-Pfad\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"FullUrl\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileRef\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{56605df6-8fa1-47e4-a04c-5b384d59609f}\" Name=\"FileDirRef\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Lookup\" DisplayName=\"Pfad\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"DirName\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileDirRef\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{173f76c8-aebd-446a-9bc9-769a2bd2c18f}\" Name=\"Last_x0020_Modified\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" DisplayName=\"Ge..ndert\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"TimeLastModified\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Last_x0020_Modified\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{998b5cff-4a35-47a7-92f3-3914aa6aa4a2}\" Name=\"Created_x0020_Date\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" DisplayName=\"Erstellt\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"TimeCreated\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Created_x0020_Date\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{8fca95c0-9b7d-456f-8dae-b41ee2728b85}\" Name=\"File_x0020_Size\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Dateigr....e\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"SizeInKB\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"File_x0020_Size\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{30bb605f-5bae-48fe-b4e3-1f81d9772af9}\" Name=\"FSObjType\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Elementtyp\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"FSType\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FSObjType\" FromBaseType=\"TRUE\"/>");
            // This Field is opened here but its FieldRefs, DisplayPattern and closing tag come in
            // the next print. The two prints must stay adjacent and in this order, or the element
            // is left unclosed or nested wrongly.
            response.print("<Field ID=\"{ba3c27ee-4791-4867-8821-ff99000bac98}\" Name=\"PermMask\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" RenderXMLUsingPattern=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Computed\" DisplayName=\"Maske der effektiven Berechtigungen\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"PermMask\" FromBaseType=\"TRUE\">");
            response.print("<FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><CurrentRights/></DisplayPattern></Field>");
            // CheckedOutUserId and IsCheckedoutToLocal, together with CheckoutUser just below, are
            // the checkout values that the Edit, DocIcon and LinkFilenameNoMenu patterns further
            // down read by name.
            response.print("<Field ID=\"{a7b731a3-1df1-4d74-a5c6-e2efba617ae2}\" Name=\"CheckedOutUserId\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"ID des Benutzers, der das Element ausgecheckt hat\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"CheckoutUserId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"CheckedOutUserId\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{cfaabd0f-bdbd-4bc2-b375-1e779e2cad08}\" Name=\"IsCheckedoutToLocal\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Ist lokal ausgecheckt\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"IsCheckoutToLocal\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"IsCheckedoutToLocal\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{3881510a-4e4a-4ee8-b102-8ee8e2d0dd4b}\" ColName=\"tp_CheckoutUserId\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"CheckoutUser\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Ausgecheckt von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"CheckoutUser\" FromBaseType=\"TRUE\"/>");
            // FileLeafRef is marked Required="TRUE" and is the name most later FieldRef elements
            // point at. LinkFilenameNoMenu, DocIcon, BaseName and LinkFilename all read it, so it
            // has to stay defined in this block under this exact name.
            response.print("<Field ID=\"{8553196d-ec8d-4564-9861-3dbe931050c8}\" ShowInFileDlg=\"FALSE\" ShowInVersionHistory=\"FALSE\" Type=\"File\" Name=\"FileLeafRef\" DisplayName=\"Name\" AuthoringInfo=\"(zur Verwendung in Formularen)\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"LeafName\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" Required=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileLeafRef\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{4b7403de-8d94-43e8-9f0f-137a3e298126}\" Name=\"UniqueId\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Eindeutige ID\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"UniqueId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"UniqueId\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{c5c4b81c-f1d9-4b43-a6a2-090df32ebb68}\" Name=\"ProgId\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"ProgId\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ProgId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ProgId\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{dddd2420-b270-4735-93b5-92b713d0944d}\" Name=\"ScopeId\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"ScopeId\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ScopeId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ScopeId\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{4a389cb9-54dd-4287-a71a-90ff362028bc}\" Name=\"VirusStatus\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Virenstatus\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"Size\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"VirusStatus\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{9d4adc35-7cc8-498c-8424-ee5fd541e43a}\" Name=\"CheckedOutTitle\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Ausgecheckt von\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"CheckedOutTitle\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"CheckedOutTitle\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{58014f77-5463-437b-ab67-eec79532da67}\" Name=\"_CheckinComment\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Kommentar zum Einchecken\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"CheckinComment\" Filterable=\"FALSE\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" Sortable=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_CheckinComment\" FromBaseType=\"TRUE\"/>");
            // This Field also spans two prints. The second holds a pattern that compares
            // CheckedOutUserId with an empty Expr2. When they are equal, the empty Then outputs
            // nothing; otherwise the Else builds a link from the virtual directory, a user-display
            // page and the user id, with CheckedOutTitle as the link text.
            response.print("<Field ID=\"{e2a15dfd-6ab8-4aec-91ab-02f6b64045b0}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"LinkCheckedOutTitle\" DisplayName=\"Ausgecheckt von\" Filterable=\"TRUE\" AuthoringInfo=\"(Hyperlink zum Benutzernamen auf der Benutzerdetailseite)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"LinkCheckedOutTitle\" FromBaseType=\"TRUE\">");
            response.print("<FieldRefs><FieldRef Name=\"CheckedOutTitle\"/><FieldRef Name=\"CheckedOutUserId\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><Field Name=\"CheckedOutUserId\"/></Expr1><Expr2/><Then/><Else><HTML><![CDATA[<a href=\"]]></HTML><HttpVDir CurrentWeb=\"TRUE\"/><HTML><![CDATA[/_layouts/userdisp.aspx?ID=]]></HTML><Field Name=\"CheckedOutUserId\"/><HTML><![CDATA[\">]]></HTML><Field HTMLEncode=\"TRUE\" Name=\"CheckedOutTitle\"/><HTML><![CDATA[</a>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
            // From here to _SharedFileIndex, the Text fields take ColName nvarchar1 through
            // nvarchar6; Title, TemplateUrl and xd_ProgID later take nvarchar7 through nvarchar9.
            // Each of these column names is used once in this block.
            response.print("<Field ID=\"{822c78e3-1ea9-4943-b449-57863ad33ca9}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"Modified_x0020_By\" DisplayName=\"Dokument ge..ndert von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Modified_x0020_By\" FromBaseType=\"TRUE\" ColName=\"nvarchar1\"/>");
            response.print("<Field ID=\"{4dd7e525-8d6b-4cb4-9d3e-44ee25f973eb}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"Created_x0020_By\" DisplayName=\"Dokument erstellt von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Created_x0020_By\" FromBaseType=\"TRUE\" ColName=\"nvarchar2\"/>");
            response.print("<Field ID=\"{39360f11-34cf-4356-9945-25c44e68dade}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"File_x0020_Type\" DisplayName=\"Dateityp\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"File_x0020_Type\" FromBaseType=\"TRUE\" ColName=\"nvarchar3\"/>");
            response.print("<Field ID=\"{0c5e0085-eb30-494b-9cdd-ece1d3c649a2}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"HTML_x0020_File_x0020_Type\" DisplayName=\"HTML-Dateityp\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"HTML_x0020_File_x0020_Type\" FromBaseType=\"TRUE\" ColName=\"nvarchar4\"/>");
            response.print("<Field ID=\"{c63a459d-54ba-4ab7-933a-dcf1c6fadec2}\" Name=\"_SourceUrl\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Text\" DisplayName=\"Quell-URL\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_SourceUrl\" FromBaseType=\"TRUE\" ColName=\"nvarchar5\"/>");
            response.print("<Field ID=\"{034998e9-bf1c-4288-bbbd-00eacfc64410}\" Name=\"_SharedFileIndex\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Text\" DisplayName=\"Index f..r freigegebene Dateien\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_SharedFileIndex\" FromBaseType=\"TRUE\" ColName=\"nvarchar6\"/>");
            // _EditMenuTableStart is opened here, and its pattern and closing tag follow in the
            // next print, below the existing quoting note. Its output opens an HTML table and cell
            // carrying many per-item attributes (id, URL, permissions, file type, checkout and
            // moderation values), and _EditMenuTableEnd later closes them.
            response.print("<Field ID=\"{3c6303be-e21f-4366-80d7-d6d0a3b22c7a}\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"_EditMenuTableStart\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Anfang der Men..tabelle bearbeiten\" ClassInfo=\"Menu\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_EditMenuTableStart\" FromBaseType=\"TRUE\">");
            // In these display patterns, double quotes meant for the generated HTML are written
            // two ways. Inside CDATA sections they are plain quote characters, escaped only for
            // Java as \". Inside plain HTML elements they must be &quot; because those are parsed
            // as XML text. When editing, keep each quote in the form its surroundings require, or
            // the Fields XML stops being well-formed.
            response.print("<FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"FileDirRef\"/><FieldRef Name=\"FSObjType\"/><FieldRef Name=\"ID\"/><FieldRef Name=\"ServerUrl\"/><FieldRef Name=\"HTML_x0020_File_x0020_Type\"/><FieldRef Name=\"File_x0020_Type\"/><FieldRef Name=\"PermMask\"/><FieldRef Name=\"IsCheckedoutToLocal\"/><FieldRef Name=\"CheckoutUser\"/><FieldRef Name=\"_SourceUrl\"/><FieldRef Name=\"_HasCopyDestinations\"/><FieldRef Name=\"_CopySource\"/><FieldRef Name=\"ContentType\"/><FieldRef Name=\"ContentTypeId\"/><FieldRef Name=\"_ModerationStatus\"/><FieldRef Name=\"_UIVersion\"/></FieldRefs><DisplayPattern><HTML><![CDATA[<table height=\"100%\" cellspacing=0 class=\"ms-unselectedtitle\" onmouseover=\"OnItem(this)\" CTXName=\"ctx]]></HTML><Counter Type=\"View\"/><HTML>&quot; Id=&quot;</HTML><Column Name=\"ID\" HTMLEncode=\"TRUE\"/><HTML>&quot; Url=&quot;</HTML><Field Name=\"ServerUrl\" URLEncodeAsURL=\"TRUE\"/><HTML>&quot; DRef=&quot;</HTML><Field Name=\"FileDirRef\"/><HTML>&quot; Perm=&quot;</HTML><Field Name=\"PermMask\"/><HTML>&quot; Type=&quot;</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>&quot; Ext=&quot;</HTML><Column Name=\"File_x0020_Type\"/><HTML>&quot; Icon=&quot;</HTML><MapToAll><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToAll><HTML>&quot; OType=&quot;</HTML><LookupColumn Name=\"FSObjType\"/><HTML>&quot; COUId=&quot;</HTML><Column Name=\"CheckoutUser\" HTMLEncode=\"TRUE\"/><HTML>&quot; SRed=&quot;</HTML><ServerProperty Select=\"GetServerFileRedirect\"><Field Name=\"ServerUrl\" HTMLEncode=\"TRUE\"/><HTML>|</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/></ServerProperty><HTML>&quot; COut=&quot;</HTML><Field Name=\"IsCheckedoutToLocal\"/><HTML>&quot; HCD=&quot;</HTML><Column Name=\"_HasCopyDestinations\"/><HTML>&quot; CSrc=&quot;</HTML><Column Name=\"_CopySource\" URLEncodeAsURL=\"TRUE\"/><HTML>&quot; MS=&quot;</HTML><Column Name=\"_ModerationStatus\"/><HTML><![CDATA[\" CType=\"]]></HTML><Column Name=\"ContentType\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" CId=\"]]></HTML><Column Name=\"ContentTypeId\"/><HTML>&quot; UIS=&quot;</HTML><Column Name=\"_UIVersion\"/><GetVar Name=\"_EditMenuTableExtra\"/><HTML>&quot; SUrl=&quot;</HTML><Column Name=\"_SourceUrl\" URLEncode=\"TRUE\"/><HTML><![CDATA[\"><tr><td width=\"100%\" Class=\"ms-vb\">]]></HTML></DisplayPattern></Field>");
            // _EditMenuTableEnd is split over this print and the next. Its pattern closes the
            // cell, adds a spacer image cell and closes the table row and table that
            // _EditMenuTableStart opened. The two are only balanced when rendered as a pair, which
            // LinkFilename does.
            response.print("<Field ID=\"{2ea78cef-1bf9-4019-960a-02c41636cb47}\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"_EditMenuTableEnd\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Ende der Men..tabelle bearbeiten\" ClassInfo=\"Menu\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_EditMenuTableEnd\" FromBaseType=\"TRUE\">");
            response.print("<FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><HTML><![CDATA[</td><td><img src=\"/_layouts/images/blank.gif\" width=13 style=\"visibility:hidden\" alt=\"\"></td></tr></table>]]></HTML></DisplayPattern></Field>");
            // When FSObjType equals 1, the pattern takes the folder branch. With RecursiveView set
            // to 1 it prints only the leaf name; otherwise it builds a filter link and an
            // EnterFolder onclick. Any other value takes the file branch: a DispEx link with
            // script-quoted arguments, the UrlBaseName of FileLeafRef as text, and an IfNew marker
            // keyed on Created_x0020_Date. Both link branches add a hidden accessibility image
            // only when the variable ShowAccessibleIcon equals 1.
            response.print("<Field ID=\"{9d30f126-ba48-446b-b8f9-83745f322ebe}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkFilenameNoMenu\" DisplayName=\"Name\" DisplayNameSrcField=\"FileLeafRef\" Filterable=\"FALSE\" AuthoringInfo=\"(mit Dokument verkn..pft)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"LinkFilenameNoMenu\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"FSObjType\"/><FieldRef Name=\"Created_x0020_Date\"/><FieldRef Name=\"FileRef\"/><FieldRef Name=\"File_x0020_Type\"/><FieldRef Name=\"ContentTypeId\"/><FieldRef Name=\"PermMask\"/><FieldRef Name=\"CheckoutUser\"/><FieldRef Name=\"IsCheckedoutToLocal\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><LookupColumn Name=\"FSObjType\"/></Expr1><Expr2>1</Expr2><Then><FieldSwitch><Expr><GetVar Name=\"RecursiveView\"/></Expr><Case Value=\"1\"><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/></Case><Default><SetVar Name=\"UnencodedFilterLink\"><SetVar Name=\"RootFolder\"><HTML>/</HTML><LookupColumn Name=\"FileRef\"/></SetVar><SetVar Name=\"FolderCTID\"><FieldSwitch><Expr><ListProperty Select=\"EnableContentTypes\"/></Expr><Case Value=\"1\"><Column Name=\"ContentTypeId\"/></Case></FieldSwitch></SetVar><FilterLink Default=\"\" Paged=\"FALSE\"/></SetVar><HTML><![CDATA[<A onfocus=\"OnLink(this)\" HREF=\"]]></HTML><GetVar Name=\"UnencodedFilterLink\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" onclick=\"javascript:EnterFolder(']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><GetVar Name=\"UnencodedFilterLink\"/></ScriptQuote><HTML><![CDATA[');return false;\">]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><IfEqual><Expr1><GetVar Name=\"ShowAccessibleIcon\"/></Expr1><Expr2>1</Expr2><Then><HTML><![CDATA[<img src=\"/_layouts/images/blank.gif\" class=\"ms-hidden\" border=0 width=1 height=1 alt=\"]]></HTML><HTML>Mit UMSCHALT+EINGABETASTE ..ffnen Sie das Men.. (neues Fenster).</HTML><HTML><![CDATA[\">]]></HTML></Then></IfEqual><HTML><![CDATA[</A>]]></HTML></Default></FieldSwitch></Then><Else><HTML><![CDATA[<A onfocus=\"OnLink(this)\" HREF=\"]]></HTML><Field Name=\"ServerUrl\" URLEncodeAsURL=\"TRUE\"/><HTML><![CDATA[\" onclick=\"return DispEx(this,event,']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTransform\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrAcceptType\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrHandleUrl\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrProgId\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"DefaultItemOpen\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><MapToControl><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToControl></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"HTML_x0020_File_x0020_Type\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"GetServerFileRedirect\"><Field Name=\"ServerUrl\"/><HTML>|</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"CheckoutUser\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><UserID AllowAnonymous=\"TRUE\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"ForceCheckout\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"IsCheckedoutToLocal\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"PermMask\"/></ScriptQuote><HTML><![CDATA[')\">]]></HTML><UrlBaseName HTMLEncode=\"TRUE\"><LookupColumn Name=\"FileLeafRef\"/></UrlBaseName><IfEqual><Expr1><GetVar Name=\"ShowAccessibleIcon\"/></Expr1><Expr2>1</Expr2><Then><HTML><![CDATA[<img src=\"/_layouts/images/blank.gif\" class=\"ms-hidden\" border=0 width=1 height=1 alt=\"]]></HTML><HTML>Mit UMSCHALT+EINGABETASTE ..ffnen Sie das Men.. (neues Fenster).</HTML><HTML><![CDATA[\">]]></HTML></Then></IfEqual><HTML><![CDATA[</A>]]></HTML><IfNew Name=\"Created_x0020_Date\"><HTML><![CDATA[<IMG SRC=\"/_layouts/1031/images/new.gif\" alt=\"]]></HTML><HTML>Neu</HTML><HTML><![CDATA[\">]]></HTML></IfNew></Else></IfEqual></DisplayPattern></Field>");
            // LinkFilename wraps LinkFilenameNoMenu. If FreeForm is TRUE it renders just that
            // field. Otherwise it renders the table start, sets ShowAccessibleIcon to 1, renders
            // LinkFilenameNoMenu, resets the variable to 0 and renders the table end. The reset
            // keeps later uses of LinkFilenameNoMenu from inheriting the hidden image.
            response.print("<Field ID=\"{5cc6dc79-3710-4374-b433-61cb4a686c12}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkFilename\" DisplayName=\"Name\" DisplayNameSrcField=\"FileLeafRef\" Filterable=\"FALSE\" ClassInfo=\"Menu\" AuthoringInfo=\"(Hyperlink zu Dokument mit Bearbeitungsmen..)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"LinkFilename\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"LinkFilenameNoMenu\"/><FieldRef Name=\"_EditMenuTableStart\"/><FieldRef Name=\"_EditMenuTableEnd\"/></FieldRefs><DisplayPattern><FieldSwitch><Expr><GetVar Name=\"FreeForm\"/></Expr><Case Value=\"TRUE\"><Field Name=\"LinkFilenameNoMenu\"/></Case><Default><Field Name=\"_EditMenuTableStart\"/><SetVar Name=\"ShowAccessibleIcon\" Value=\"1\"/><Field Name=\"LinkFilenameNoMenu\"/><SetVar Name=\"ShowAccessibleIcon\" Value=\"0\"/><Field Name=\"_EditMenuTableEnd\"/></Default></FieldSwitch></DisplayPattern></Field>");
            // DocIcon shares the folder and file split of LinkFilenameNoMenu, but its links hold
            // images instead of text. In the file branch, a Switch on CheckoutUser chooses the
            // output. An empty value gives a plain mapped icon; any other value adds the checkout
            // user's title to the alt and title text and draws an overlay image over the icon.
            response.print("<Field ID=\"{081c6e4c-5c14-4f20-b23e-1a71ceb6a67c}\" Type=\"Computed\" ReadOnly=\"TRUE\" Name=\"DocIcon\" DisplayName=\"Typ\" TextOnly=\"TRUE\" ClassInfo=\"Icon\" AuthoringInfo=\"(mit Dokument verkn..pftes Symbol)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"DocIcon\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"File_x0020_Type\"/><FieldRef Name=\"FSObjType\"/><FieldRef Name=\"FileRef\"/><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"HTML_x0020_File_x0020_Type\"/><FieldRef Name=\"PermMask\"/><FieldRef Name=\"CheckoutUser\" ShowField=\"Title\"/><FieldRef Name=\"IsCheckedoutToLocal\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><LookupColumn Name=\"FSObjType\"/></Expr1><Expr2>1</Expr2><Then><FieldSwitch><Expr><GetVar Name=\"RecursiveView\"/></Expr><Case Value=\"1\"><HTML><![CDATA[<IMG BORDER=0 alt=\"]]></HTML><HTML>Ordner: </HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/folder.gif\">]]></HTML></Case><Default><SetVar Name=\"UnencodedFilterLink\"><SetVar Name=\"RootFolder\"><HTML>/</HTML><LookupColumn Name=\"FileRef\"/></SetVar><SetVar Name=\"FolderCTID\"><FieldSwitch><Expr><ListProperty Select=\"EnableContentTypes\"/></Expr><Case Value=\"1\"><Column Name=\"ContentTypeId\"/></Case></FieldSwitch></SetVar><FilterLink Default=\"\" Paged=\"FALSE\"/></SetVar><HTML><![CDATA[<A TABINDEX=-1 HREF=\"]]></HTML><GetVar Name=\"UnencodedFilterLink\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" onclick=\"javascript:EnterFolder(']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><GetVar Name=\"UnencodedFilterLink\"/></ScriptQuote><HTML><![CDATA[');javascript:return false;\">]]></HTML><HTML><![CDATA[<IMG BORDER=0 alt=\"]]></HTML><HTML>Ordner: </HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" title=\"]]></HTML><HTML>Folder: </HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/folder.gif\"></A>]]></HTML></Default></FieldSwitch></Then><Else><HTML><![CDATA[<A TABINDEX=-1 HREF=\"]]></HTML><Field Name=\"ServerUrl\" URLEncodeAsURL=\"TRUE\"/><HTML><![CDATA[\" onclick=\"return DispEx(this,event,']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTransform\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrAcceptType\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrHandleUrl\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrProgId\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"DefaultItemOpen\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><MapToControl><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToControl></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"HTML_x0020_File_x0020_Type\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"GetServerFileRedirect\"><Field Name=\"ServerUrl\"/><HTML>|</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"CheckoutUser\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><UserID AllowAnonymous=\"TRUE\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"ForceCheckout\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"IsCheckedoutToLocal\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"PermMask\"/></ScriptQuote><HTML><![CDATA[')\">]]></HTML><Switch><Expr><Column Name=\"CheckoutUser\"/></Expr><Case Value=\"\"><HTML><![CDATA[<IMG BORDER=0 ALT=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" title=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/]]></HTML><MapToIcon><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToIcon><HTML><![CDATA[\">]]></HTML></Case><Default><HTML><![CDATA[<IMG BORDER=0 ALT=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" title=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/]]></HTML><MapToIcon><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToIcon><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[<img src=\"/_layouts/images/checkoutoverlay.gif\" class=\"ms-vb-icon-overlay\" alt=']]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[<' title=']]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA['>]]></HTML></Default></Switch><HTML><![CDATA[</A>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
            // ServerUrl is "/" followed by FileRef, so a FileRef of "docs/a.txt" renders as
            // "/docs/a.txt". EncodedAbsUrl just below puts the host in front of the same slash and
            // URL-encoded FileRef. Both are read by name from other patterns in this block.
            response.print("<Field ID=\"{105f76ce-724a-4bba-aece-f81f2fce58f5}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"ServerUrl\" DisplayName=\"Serverrelative URL\" Filterable=\"FALSE\" RenderXMLUsingPattern=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ServerUrl\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileRef\"/></FieldRefs><DisplayPattern><HTML>/</HTML><LookupColumn Name=\"FileRef\"/></DisplayPattern></Field>");
            response.print("<Field ID=\"{7177cfc7-f399-4d4d-905d-37dd51bc90bf}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"EncodedAbsUrl\" DisplayName=\"Codierte absolute URL\" Filterable=\"FALSE\" RenderXMLUsingPattern=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"EncodedAbsUrl\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileRef\"/></FieldRefs><DisplayPattern><HttpHost URLEncodeAsURL=\"TRUE\"/><HTML>/</HTML><LookupColumn Name=\"FileRef\" URLEncodeAsURL=\"TRUE\"/></DisplayPattern></Field>");
            // BaseName takes the same FSObjType test: a value of 1 gives the encoded leaf name
            // unchanged, and anything else gives UrlBaseName applied to the leaf name.
            response.print("<Field ID=\"{7615464b-559e-4302-b8e2-8f440b913101}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"BaseName\" DisplayName=\"Name\" Filterable=\"FALSE\" RenderXMLUsingPattern=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"BaseName\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"FSObjType\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><LookupColumn Name=\"FSObjType\"/></Expr1><Expr2>1</Expr2><Then><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/></Then><Else><UrlBaseName HTMLEncode=\"TRUE\"><LookupColumn Name=\"FileLeafRef\"/></UrlBaseName></Else></IfEqual></DisplayPattern></Field>");
            // FileSizeDisplay prints only when FSObjType is 0, as the File_x0020_Size value
            // followed by " KB"; a size of 12 renders as "12 KB". Any other FSObjType matches no
            // Case, so nothing is printed.
            response.print("<Field ID=\"{78a07ba4-bda8-4357-9e0f-580d64487583}\" Type=\"Computed\" ReadOnly=\"TRUE\" Name=\"FileSizeDisplay\" DisplayName=\"Dateigr....e\" AuthoringInfo=\"\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileSizeDisplay\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"File_x0020_Size\"/><FieldRef Name=\"FSObjType\"/></FieldRefs><DisplayPattern><Switch><Expr><LookupColumn Name=\"FSObjType\"/></Expr><Case Value=\"0\"><LookupColumn Name=\"File_x0020_Size\"/><HTML> KB</HTML></Case></Switch></DisplayPattern></Field>");
            response.print("<Field ID=\"{687c7f94-686a-42d3-9b67-2782eac4b4f8}\" Name=\"MetaInfo\" DisplaceOnUpgrade=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Eigenschaftenbeh..lter\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"MetaInfo\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"MetaInfo\" FromBaseType=\"TRUE\"/>");
            // _Level and _IsCurrentVersion are hidden, read-only columns that are not required; no
            // display pattern in this block refers to them by name.
            response.print("<Field ID=\"{43bdd51b-3c5b-4e78-90a8-fb2087f71e70}\" ColName=\"tp_Level\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Integer\" Name=\"_Level\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Ebene\" Hidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_Level\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{c101c3e7-122d-4d4d-bc34-58e94a38c816}\" ColName=\"tp_IsCurrentVersion\" DisplaceOnUpgrade=\"TRUE\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Boolean\" Name=\"_IsCurrentVersion\" DisplayName=\"Ist aktuelle Version\" Hidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_IsCurrentVersion\" FromBaseType=\"TRUE\"/>");
            // SelectTitle and SelectFilename below carry nearly the same pattern. When the
            // SelectedID variable equals the row's ID, they show the selected image. Otherwise
            // they print a link whose href and onclick both call SelectField with the View
            // variable and the script-quoted ID.
            response.print("<Field ID=\"{b1f7969b-ea65-42e1-8b54-b588292635f2}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"SelectTitle\" Filterable=\"FALSE\" Sortable=\"FALSE\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" DisplayName=\"Ausw..hlen\" Dir=\"\" AuthoringInfo=\"(Webpartverbindung)\" HeaderImage=\"blank.gif\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"SelectTitle\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><GetVar Name=\"SelectedID\"/></Expr1><Expr2><Column Name=\"ID\"/></Expr2><Then><HTML><![CDATA[<img border=\"0\" align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbsel.gif\" alt=\"]]></HTML><HTML>Selected</HTML><HTML><![CDATA[\">]]></HTML></Then><Else><HTML><![CDATA[<a href=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" onclick=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" target=\"_self\">]]></HTML><HTML><![CDATA[<img border=\"0\" align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbunsel.gif\"  alt=\"]]></HTML><HTML>Normal</HTML><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[</a>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
            response.print("<Field ID=\"{5f47e085-2150-41dc-b661-442f3027f552}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"SelectFilename\" DisplayName=\"Ausw..hlen\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Sortable=\"FALSE\" Filterable=\"FALSE\" AuthoringInfo=\"(Webpartverbindung)\" HeaderImage=\"blank.gif\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"SelectFilename\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><GetVar Name=\"SelectedID\"/></Expr1><Expr2><Column Name=\"ID\"/></Expr2><Then><HTML><![CDATA[<img align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbsel.gif\" alt=\"]]></HTML><HTML>Selected</HTML><HTML><![CDATA[\">]]></HTML></Then><Else><HTML><![CDATA[<a href=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" onclick=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" target=\"_self\">]]></HTML><HTML><![CDATA[<img border=\"0\" align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbunsel.gif\"  alt=\"]]></HTML><HTML>Normal</HTML><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[</a>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
            // Edit renders only under IfHasRights with PermEditListItems required; without that
            // right it prints a non-breaking space. The link's first argument is the list's
            // ForceCheckout property when CheckedOutUserId is empty, and the literal 0 otherwise.
            // IsCheckedoutToLocal, ServerUrl and the virtual directory follow as further
            // arguments.
            response.print("<Field ID=\"{503f1caa-358e-4918-9094-4a2cdc4bc034}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"Edit\" Sortable=\"FALSE\" Filterable=\"FALSE\" DisplayName=\"Bearbeiten\" ClassInfo=\"Icon\" AuthoringInfo=\"(Hyperlink zum Bearbeitungselement)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Edit\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"IsCheckedoutToLocal\"/><FieldRef Name=\"ServerUrl\"/><FieldRef Name=\"CheckedOutUserId\"/></FieldRefs><DisplayPattern><IfHasRights><RightsChoices><RightsGroup PermEditListItems=\"required\"/></RightsChoices><Then><HTML><![CDATA[<a href=\"]]></HTML><URL Cmd=\"Edit\"/><HTML><![CDATA[\" onclick=\"STSNavigateWithCheckoutAlert(this.href, ']]></HTML><IfEqual><Expr1><Field Name=\"CheckedOutUserId\"/></Expr1><Expr2/><Then><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"ForceCheckout\"/></ScriptQuote></Then><Else><HTML><![CDATA[0]]></HTML></Else></IfEqual><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"IsCheckedoutToLocal\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"ServerUrl\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><HttpVDir/></ScriptQuote><HTML><![CDATA[') ;return false;\" target=\"_self\">]]></HTML><HTML><![CDATA[<img border=\"0\" alt=\"]]></HTML><HTML>Dokumenteigenschaften bearbeiten</HTML><HTML><![CDATA[\" src=\"/_layouts/images/edititem.gif\">]]></HTML><HTML><![CDATA[</a>]]></HTML></Then><Else><HTML><![CDATA[&nbsp;]]></HTML></Else></IfHasRights></DisplayPattern></Field>");
            // The fields from owshiddenversion through ParentLeafName are version, ordering and
            // workflow bookkeeping columns. Most are hidden and read-only, and none carries a
            // display pattern.
            response.print("<Field ID=\"{d4e44a66-ee3a-4d02-88c9-4ec5ff3f4cd5}\" ColName=\"tp_Version\" RowOrdinal=\"0\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Integer\" SetAs=\"owshiddenversion\" Name=\"owshiddenversion\" DisplayName=\"owshiddenversion\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"owshiddenversion\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{7841bf41-43d0-4434-9f50-a673baef7631}\" ColName=\"tp_UIVersion\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Integer\" Name=\"_UIVersion\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Benutzeroberfl..chenversion\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_UIVersion\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{dce8262a-3ae9-45aa-aab4-83bd75fb738a}\" ColName=\"tp_UIVersionString\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Text\" Name=\"_UIVersionString\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Version\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_UIVersionString\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{50a54da4-1528-4e67-954a-e2d24f1e9efb}\" Name=\"InstanceID\" DisplayName=\"Instanz-ID\" ColName=\"tp_InstanceID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Integer\" Min=\"0\" Max=\"99991231\" Filterable=\"TRUE\" Sortable=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"InstanceID\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{ca4addac-796f-4b23-b093-d2a3f65c0774}\" ColName=\"tp_ItemOrder\" RowOrdinal=\"0\" Name=\"Order\" DisplayName=\"Reihenfolge\" Type=\"Number\" Hidden=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Order\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{ae069f25-3ac2-4256-b9c3-15dbc15da0e0}\" ColName=\"tp_GUID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Guid\" Name=\"GUID\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"GUID\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"GUID\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{f1e020bc-ba26-443f-bf2f-b68715017bbc}\" ColName=\"tp_WorkflowVersion\" RowOrdinal=\"0\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Integer\" Name=\"WorkflowVersion\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Workflowversion\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"WorkflowVersion\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{de8beacf-5505-47cd-80a6-aa44e7ffe2f4}\" ColName=\"tp_WorkflowInstanceID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Guid\" Name=\"WorkflowInstanceID\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Workflowinstanz-ID\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"WorkflowInstanceID\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{bc1a8efb-0f4c-49f8-a38f-7fe22af3d3e0}\" Name=\"ParentVersionString\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" DisplayName=\"Quellenversion (konvertiertes Dokument)\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ParentVersionString\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ParentVersionString\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ID=\"{774eab3a-855f-4a34-99da-69dc21043bec}\" Name=\"ParentLeafName\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" DisplayName=\"Quellenname (konvertiertes Dokument)\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ParentLeafName\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ParentLeafName\" FromBaseType=\"TRUE\"/>");
            // Title, TemplateUrl and xd_ProgID are writable Text fields with their own nvarchar
            // column names. Title is sealed and not shown in the new form. Title and the Combine
            // and RepairDocument fields below have no FromBaseType attribute, unlike most entries
            // in this block.
            response.print("<Field ID=\"{fa564e0f-0c70-4ab9-b863-0177e6ddd247}\" Type=\"Text\" Name=\"Title\" ShowInNewForm=\"FALSE\" ShowInFileDlg=\"FALSE\" DisplayName=\"Titel\" Sealed=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Title\" ColName=\"nvarchar7\"/>");
            response.print("<Field ID=\"{4b1bf6c6-4f39-45ac-acd5-16fe7a214e5e}\" Type=\"Text\" Name=\"TemplateUrl\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Vorlageverkn..pfung\" XName=\"TemplateUrl\" Filterable=\"TRUE\" Sortable=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\" PITarget=\"mso-infoPathSolution\" PIAttribute=\"href\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"TemplateUrl\" ColName=\"nvarchar8\"/>");
            response.print("<Field ID=\"{cd1ecb9f-dd4e-4f29-ab9e-e9ff40048d64}\" Type=\"Text\" Name=\"xd_ProgID\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"HTML-Dateiverkn..pfung\" XName=\"ProgID\" Filterable=\"TRUE\" Sortable=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"xd_ProgID\" ColName=\"nvarchar9\"/>");
            response.print("<Field ID=\"{fbf29b2d-cae5-49aa-8e0a-29955b540122}\" Type=\"Boolean\" Group=\"_Hidden\" Name=\"xd_Signature\" DisplaceOnUpgrade=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"xd_Signature\" DisplayName=\"Ist signiert\" XName=\"{FBF29B2D-CAE5-49aa-8E0A-29955B540122}\" Filterable=\"TRUE\" Sortable=\"TRUE\" Sealed=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\" ReadOnly=\"TRUE\" ColName=\"bit1\"/>");
            // Combine prints output only when FSObjType equals 0. It then emits a checkbox
            // carrying EncodedAbsUrl and two hidden inputs carrying the encoded TemplateUrl and a
            // control mapped from that URL's file extension. It depends on the EncodedAbsUrl and
            // TemplateUrl definitions earlier in this block.
            response.print("<Field ID=\"{e52012a0-51eb-4c0c-8dfb-9b8a0ebedcb6}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"Combine\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Zusammenf..hren\" Filterable=\"FALSE\" Sortable=\"FALSE\" Hidden=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Combine\"><FieldRefs><FieldRef Name=\"FSObjType\" Key=\"Primary\"/><FieldRef Name=\"EncodedAbsUrl\"/><FieldRef Name=\"TemplateUrl\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><Field Name=\"FSObjType\"/></Expr1><Expr2>0</Expr2><Then><HTML><![CDATA[<INPUT ID=\"chkCombine\" TYPE=\"CHECKBOX\" Title=\"Zusammenf..hren]]\" HREF=\"]]></HTML><Field Name=\"EncodedAbsUrl\"/><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[<INPUT ID=\"chkUrl\" TYPE=\"HIDDEN\" HREF=\"]]></HTML><Column Name=\"TemplateUrl\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[<INPUT ID=\"chkProgID\" TYPE=\"HIDDEN\" HREF=\"]]></HTML><MapToControl><HTML>|</HTML><GetFileExtension><Column Name=\"TemplateUrl\" HTMLEncode=\"TRUE\"/></GetFileExtension></MapToControl><HTML><![CDATA[\">]]></HTML></Then></IfEqual></DisplayPattern></Field>");
            // RepairDocument follows the same FSObjType-equals-0 gate as Combine, and emits a
            // single checkbox whose docID attribute is the row's ID.
            response.print("<Field ID=\"{5d36727b-bcb2-47d2-a231-1f0bc63b7439}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"RepairDocument\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Verkn..pfung erneuern\" Filterable=\"FALSE\" Sortable=\"FALSE\" Hidden=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"RepairDocument\"><FieldRefs><FieldRef Name=\"FSObjType\" Key=\"Primary\"/><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><Field Name=\"FSObjType\"/></Expr1><Expr2>0</Expr2><Then><HTML><![CDATA[<INPUT ID=\"chkRepair\" TYPE=\"CHECKBOX\" Title=\"Verkn..pfung erneuern\" docID=\"]]></HTML><Field Name=\"ID\"/><HTML><![CDATA[\">]]></HTML></Then></IfEqual></DisplayPattern></Field>");
            // Closes the document Fields element. Control then falls through to the
            // RegionalSettings block shared with the generic branch.
            response.print("</Fields>");
        }
        else
        {
            // Base schema for every non-document type, printed before the per-type fields. Unlike
            // the document block, these Field elements have no ID attributes and no display
            // patterns.
            response.print("<Fields>");
            // ID is the Counter field marked PrimaryKey="TRUE", and Title below is
            // Required="TRUE". These two come first, in the same form for contacts, events, tasks
            // and any other generic type.
            response.print("<Field ColName=\"tp_ID\" ReadOnly=\"TRUE\" Type=\"Counter\" Name=\"ID\" PrimaryKey=\"TRUE\" DisplayName=\"ID\" FromBaseType=\"TRUE\"/>");
            response.print("<Field Type=\"Text\" Name=\"Title\" DisplayName=\"Titel\" Required=\"TRUE\" FromBaseType=\"TRUE\" ColName=\"nvarchar1\"/>");
            response.print("<Field ColName=\"tp_Modified\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Modified\" DisplayName=\"Ge..ndert\" StorageTZ=\"TRUE\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ColName=\"tp_Created\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Created\" DisplayName=\"Erstellt\" StorageTZ=\"TRUE\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ColName=\"tp_Author\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Author\" DisplayName=\"Erstellt von\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ColName=\"tp_Editor\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Editor\" DisplayName=\"Ge..ndert von\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ColName=\"tp_Version\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Integer\" SetAs=\"owshiddenversion\" Name=\"owshiddenversion\" DisplayName=\"owshiddenversion\" FromBaseType=\"TRUE\"/>");
            // An Attachments field is part of the base set for every generic type, alongside the
            // moderation fields that follow.
            response.print("<Field ColName=\"tp_HasAttachment\" Type=\"Attachments\" Name=\"Attachments\" DisplayName=\"Anlagen\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ColName=\"tp_ModerationStatus\" ReadOnly=\"TRUE\" Type=\"ModStat\" Name=\"_ModerationStatus\" DisplayName=\"Genehmigungsstatus\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ReadOnly=\"TRUE\" Type=\"Note\" Name=\"_ModerationComments\" DisplayName=\"Kommentare zur Genehmigung\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Sortable=\"FALSE\" FromBaseType=\"TRUE\" ColName=\"ntext1\"/>");
            response.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"Edit\" Sortable=\"FALSE\" Filterable=\"FALSE\" DisplayName=\"Bearbeiten\" AuthoringInfo=\"(Hyperlink zum Bearbeiten des Eintrags)\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkTitleNoMenu\" DisplayName=\"Titel\" Dir=\"\" DisplayNameSrcField=\"Title\" AuthoringInfo=\"(Hyperlink zum Eintrag)\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkTitle\" DisplayName=\"Titel\" DisplayNameSrcField=\"Title\" ClassInfo=\"Menu\" AuthoringInfo=\"(Hyperlink zum Eintrag mit Bearbeitungsmen..)\" FromBaseType=\"TRUE\"/>");
            response.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"SelectTitle\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" DisplayName=\"Ausw..hlen\" Dir=\"\" AuthoringInfo=\"(Webpartverbindung)\" HeaderImage=\"blank.gif\" Sortable=\"FALSE\" FromBaseType=\"TRUE\"/>");
            // InstanceID, Order and GUID are written with empty DisplayName and ColName
            // attributes, which keeps the attributes present but blank.
            response.print("<Field Name=\"InstanceID\" DisplayName=\"\" ColName=\"\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Integer\" Min=\"0\" Max=\"99991231\" Filterable=\"TRUE\" Sortable=\"TRUE\" FromBaseType=\"TRUE\"/>");
            response.print("<Field Name=\"Order\" DisplayName=\"\" ColName=\"\" Type=\"Number\" Hidden=\"TRUE\" FromBaseType=\"TRUE\"/>");
            response.print("<Field Name=\"GUID\" DisplayName=\"\" ColName=\"\" Type=\"Guid\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\"/>");
 
            // Adds the type-specific fields after the base set and before the closing Fields tag,
            // so their order in the output is base first, then these. DOCUMENTS never gets here
            // because the earlier if handled it. A null type throws NullPointerException here,
            // with the Fields element already half written.
            switch (type) 
            {
                // The contact list gets 19 fields through writeFieldElement, so each has identical
                // Name, DisplayName and ColName values. WorkAddress and Comments are Note, WebPage
                // is URL, and the rest are Text.
                case CONTACTS:
                    writeFieldElement(response, "LastNamePhonetic", "Text");
                    writeFieldElement(response, "FirstName", "Text");
                    writeFieldElement(response, "FirstNamePhonetic", "Text");
                    writeFieldElement(response, "FullName", "Text");
                    writeFieldElement(response, "Email", "Text");
                    writeFieldElement(response, "CompanyPhonetic", "Text");
                    writeFieldElement(response, "Company", "Text");
                    writeFieldElement(response, "JobTitle", "Text");
                    writeFieldElement(response, "WorkPhone", "Text");
                    writeFieldElement(response, "HomePhone", "Text");
                    writeFieldElement(response, "CellPhone", "Text");
                    writeFieldElement(response, "WorkFax", "Text");
                    writeFieldElement(response, "WorkAddress", "Note");
                    writeFieldElement(response, "WorkCity", "Text");
                    writeFieldElement(response, "WorkState", "Text");
                    writeFieldElement(response, "WorkZip", "Text");
                    writeFieldElement(response, "WorkCountry", "Text");
                    writeFieldElement(response, "WebPage", "URL");
                    writeFieldElement(response, "Comments", "Note");
                    break;
                // The event list gets 16 fields, mixing DateTime, Note, Recurrence,
                // CrossProjectLink, Integer, Guid, Boolean and URL types, each with name, display
                // name and column name equal.
                case EVENTS:
                    writeFieldElement(response, "EventDate", "DateTime");
                    writeFieldElement(response, "EndDate", "DateTime");
                    writeFieldElement(response, "Description", "Note");
                    writeFieldElement(response, "Location", "Text");
                    writeFieldElement(response, "fRecurrence", "Recurrence");
                    writeFieldElement(response, "WorkspaceLink", "CrossProjectLink");
                    writeFieldElement(response, "EventType", "Integer");
                    writeFieldElement(response, "UID", "Guid");
                    writeFieldElement(response, "RecurrenceID", "DateTime");
                    writeFieldElement(response, "EventCanceled", "Boolean");
                    writeFieldElement(response, "Duration", "Integer");
                    writeFieldElement(response, "RecurrenceData", "Note");
                    writeFieldElement(response, "TimeZone", "Integer");
                    writeFieldElement(response, "XMLTZone", "Note");
                    writeFieldElement(response, "MasterSeriesItemID", "Integer");
                    writeFieldElement(response, "Workspace", "URL");
                    break;
                // The task list gets 8 fields. Priority and Status are Choice, AssignedTo and
                // TaskGroup are User, and the rest are Number, Note and DateTime.
                case TASKS:
                    writeFieldElement(response, "Priority", "Choice");
                    writeFieldElement(response, "Status", "Choice");
                    writeFieldElement(response, "PercentComplete", "Number");
                    writeFieldElement(response, "AssignedTo", "User");
                    writeFieldElement(response, "TaskGroup", "User");
                    writeFieldElement(response, "Body", "Note");
                    writeFieldElement(response, "StartDate", "DateTime");
                    writeFieldElement(response, "DueDate", "DateTime");
                    break;
                // Any other enum constant that reaches the switch falls here and gets only the
                // base fields printed above.
                default:
                    break;
            }

            // Closes the generic Fields element; it matches the opening tag printed before the
            // base fields.
            response.print("</Fields>");
        }
        
    	// Printed for both schema branches, but only on the detailed path. Every value is a
    	// literal, so all lists report the same regional settings no matter what the instance
    	// holds.
    	response.print("<RegionalSettings>");
    	response.print("<Language>1031</Language>");
    	response.print("<Locale>1031</Locale>");
    	response.print("<AdvanceHijri>0</AdvanceHijri>");
    	response.print("<CalendarType>1</CalendarType>");
    	response.print("<Time24>True</Time24>");
    	response.print("<TimeZone>-60</TimeZone>");
    	response.print("<SortOrder>2070</SortOrder>");
    	response.print("<Presence>True</Presence>");
    	response.print("</RegionalSettings>");
        
        // Closes the List element opened by "<List" and ended as a start tag by ">". It is reached
        // only when includeDetails is true, so each call ends with exactly one properly closed
        // List element.
        response.print("</List>");
    }
}
