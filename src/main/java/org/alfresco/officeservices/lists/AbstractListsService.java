package org.alfresco.officeservices.lists;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.alfresco.officeservices.AbstractSoapService;
import org.alfresco.officeservices.ServiceLogger;
import org.alfresco.officeservices.URLPathDecoder;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.SimpleSoapParser;
import org.alfresco.officeservices.protocol.SoapParameter;

/**
 * A WebService for the Lists service of SharePoint / SharePoint Workspaces, allowing document
 * libraries and content lists to interact with Alfresco.
 */
public abstract class AbstractListsService extends AbstractSoapService {
	private static final long serialVersionUID = 3609021953659945210L;
	final static private ServiceLogger logger = new ServiceLogger(AbstractListsService.class);

	/**
	 * These names must match the SOAP operation names exactly, since dispatch compares them
	 * case-sensitively.
	 */
	public static final String METHODNAME_GETLIST = "GetList";
	public static final String METHODNAME_GETLISTITEMCHANGES = "GetListItemChanges";
	public static final String METHODNAME_GETLISTITEMCHANGESSINCETOKEN = "GetListItemChangesSinceToken";
	public static final String METHODNAME_GETATTACHMENTCOLLECTION = "GetAttachmentCollection";
	public static final String METHODNAME_CHECKOUTFILE = "CheckOutFile";
	public static final String METHODNAME_CHECKINFILE = "CheckInFile";
	public static final String METHODNAME_UNDOCHECKOUT = "UndoCheckOut";
	public static final String METHODNAME_GETLISTCONTENTTYPES = "GetListContentTypes";
	public static final String METHODNAME_GETLISTITEMS = "GetListItems";
	public static final String METHODNAME_GETLISTCONTENTTYPE = "GetListContentType";
	public static final String METHODNAME_UPDATELISTITEMS = "UpdateListItems";
	public static final String METHODNAME_GETLISTCOLLECTION = "GetListCollection";
	public static final String METHODNAME_GETLISTANDVIEW = "GetListAndView";
	public static final String METHODNAME_GETLISTCONTENTTYPESANDPROPERTIES = "GetListContentTypesAndProperties";
	public static final String METHODPARAMETER_LISTNAME = "listName";
	public static final String METHODPARAMETER_SINCE = "since";
	public static final String METHODPARAMETER_CHANGETOKEN = "changeToken";
	public static final String METHODPARAMETER_PAGEURL = "pageUrl";
	public static final String METHODPARAMETER_CHECKOUTTOLOCAL = "checkoutToLocal";
	public static final String METHODPARAMETER_LASTMODIFIED = "lastmodified";
	public static final String METHODPARAMETER_COMMENT = "comment";
	public static final String METHODPARAMETER_VIEWFIELDS = "viewFields";
	public static final String METHODPARAMETER_ROWLIMIT = "rowLimit";
	public static final String METHODPARAMETER_QUERYOPTIONS = "queryOptions";
	public static final String METHODPARAMETER_CONTAINS = "contains";
	public static final String METHODPARAMETER_QUERY = "query";
	public static final String METHODPARAMETER_CONTENTTYPEID = "contentTypeId";
	public static final String METHODPARAMETER_UPDATES = "updates";
	/**
	 * Batch is not a top-level parameter. It is looked up as the first child of the updates
	 * element.
	 */
	public static final String METHODPARAMETER_BATCH = "Batch";
	public static final String METHODPARAMETER_VIEWNAME = "viewName";
	public static final String METHODPARAMETER_PROPERTYPREFIX = "propertyPrefix";
	public static final String METHODPARAMETER_INCLUDEWEBPROPERTIES = "includeWebProperties";
	public static final String METHODPARAMETER_CHECKINTYPE = "CheckinType";
	/**
	 * The charset named here must stay in step with the "utf-8" passed to every PrintStream, or
	 * the declared encoding would not match the bytes sent.
	 */
	protected static final String RESPONSE_CONTENT_TYPE = "text/xml; charset=utf-8";
	
	@Override
	public void soapService(	UserData userData,
								String methodName,
								SimpleSoapParser parser, 
								HttpServletRequest request,
							    HttpServletResponse response)
						throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();							    		    				
		
		// Method names are compared with equals, so a name differing only in letter case is
		// treated as unknown.
		if (methodName.equals(METHODNAME_GETLIST)) {
			handleGetList(userData, parser, request, response);
		}
		else if (methodName.equals(METHODNAME_GETLISTITEMCHANGES)) {
			handleGetListItemChanges(userData, parser, request, response);
		}
		else if (methodName.equals(METHODNAME_GETLISTITEMS)) {
			handleGetListItems(userData, parser, request, response);
		}
		else if (methodName.equals(METHODNAME_GETLISTCONTENTTYPE)) {
			handleGetListContentType(userData, parser, request, response);
		}
		else if (methodName.equals(METHODNAME_GETLISTITEMCHANGESSINCETOKEN)) {
			handleGetListItemChangesSinceToken(userData, parser, request, response);
		}
		else if (methodName.equals(METHODNAME_CHECKOUTFILE)) {
			handleCheckOutFile(userData, parser, request, response);
		}
		else if (methodName.equals(METHODNAME_CHECKINFILE)) {
			handleCheckInFile(userData, parser, request, response);
		}		
		else if (methodName.equals(METHODNAME_UNDOCHECKOUT)) {
			handleUndoCheckOut(userData, parser, request, response);
		}		
		else if (methodName.equals(METHODNAME_GETLISTCONTENTTYPES)) {
			handleGetListContentTypes(userData, parser, request, response);
		}	
		else if (methodName.equals(METHODNAME_GETLISTCONTENTTYPESANDPROPERTIES)) {
			handleGetListContentTypesAndProperties(userData, parser, request, response);
		}	
		else if (methodName.equals(METHODNAME_UPDATELISTITEMS)) {
			handleUpdateListItems(userData, parser, request, response);
		}		
		else if (methodName.equals(METHODNAME_GETLISTCOLLECTION)) {
			handleGetListCollection(userData, parser, request, response);
		}		
		else if (methodName.equals(METHODNAME_GETLISTANDVIEW)) {
			handleGetListAndView(userData, parser, request, response);
		}		
		else {
			// Unknown names are logged and answered with a SOAP fault; no handler runs.
			logger.error("soapService: unknown RPC methodname " + methodName);
			SimpleSoapParser.soapErrorResponse(response, "Unknown methodname.");
		}
		
		if (logger.isTraceEnabled())
			logger.traceExit();		
	}

	
	/**
	 * <p>Handles the GetList call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName parameter and calls getList()</li>
	 * <li> If the list is found then write out a SOAP response, otherwise create a SOAP fault </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleGetList(	UserData userData,
									SimpleSoapParser parser, 
									HttpServletRequest request,
									HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		// listName is the only required parameter. A missing one ends the call with a fault before
		// getList is called.
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetList: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		if (logger.isDebugEnabled())
			logger.debug("handleGetList: Parameter listName=" + listName);		
		
		ListsGetListList list = getList(userData, listName, request);
		
		// getList returns null for an unknown list, and that is reported to the client as a SOAP
		// fault.
		if (list == null) {
			logger.error("handleGetList: The requested list does not exist. listName=" + listName);
			SimpleSoapParser.soapErrorResponse(response, "The requested list does not exist.");
			return;
		}
		
		// Each handler builds the whole SOAP envelope in memory before touching the response. The
		// body's exact byte count has to be known for setContentLength, and a fault can still be
		// sent if a lookup fails before this point.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The stream encodes to UTF-8, matching the charset declared in RESPONSE_CONTENT_TYPE. A
		// byte count taken from bos is therefore the length the client will see; for example, "é"
		// counts as two bytes, not one.
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListResult>");
		list.write(out);
		out.print("</GetListResult>");
		out.print("</GetListResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		// The PrintStream encodes characters on their way to bos, so bos.size() is only complete
		// after this flush. Reading the size first could declare a Content-Length shorter than the
		// body.
		out.flush();
		
		// Content type and length are set before getOutputStream is written to. Once body bytes
		// reach the client the response may be committed, and later header changes have no effect.
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Implement this method to get all information about a list. 
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param request the HTTP servlet request
	 * @return a ListsGetListList object that represents the list, or null if there is no such list
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ListsGetListList getList(UserData userData, String listName, HttpServletRequest request) throws AuthenticationRequiredException;

	
	/**
	 * <p>Writes out a list Field element to the specified writer.</p>
	 * @param out the output writer
	 * @param fieldName the name of the field
	 * @param fieldDataType the data type of the field
	 * @throws IOException In case of I/O error
	 */
	protected void writeFieldElement(PrintStream out, String fieldName, String fieldDataType)
			throws IOException {
		// Writes one Field element that uses fieldName for three attributes. ("EventDate",
		// "DateTime") gives Name, DisplayName and ColName "EventDate" with Type "DateTime", each
		// rendered by writeXmlAttribute.
		out.print("<Field");
		writeXmlAttribute(out, "Name", fieldName, true);
		writeXmlAttribute(out, "DisplayName", fieldName, true);
		writeXmlAttribute(out, "ColName", fieldName, true);
		writeXmlAttribute(out, "Type", fieldDataType, true);
		out.print("/>");
	}
	
	
	/**
	 * <p>Writes out a List element to the specified writer.</p>
	 * @param out the output writer
	 * @param userData information about the current user 
	 * @param listName the name of the list folder, without parent path
	 * @param listTitle the title of the list
	 * @param contextPath the context path of the list, example http://server:8080/share
	 *             Used only for WSS 3.0
	 * @param includeDetails if true then include list fields definition, otherwise only list name and title etc
	 * @throws IOException In case of I/O error
	 */	
	protected void writeListElement(PrintStream out, UserData userData, String listName, String listTitle, String contextPath, boolean includeDetails)
	 throws IOException {
		// The list type is looked up once and decides the BaseType and ServerTemplate values,
		// whether RootFolder is written, and which field set follows. On the detailed path a
		// non-DOCUMENTS type reaches the switch below, and a null there throws
		// NullPointerException, because switching on a null enum always does.
		ListType listType = getListType(userData, listName);
		// Apart from ID, Title, Name and, for document libraries, RootFolder, every attribute
		// value below is a constant and is identical for all lists. Changing one changes it for
		// every list served.
		out.print("<List");
		writeXmlAttribute(out, "DocTemplateUrl", "", true);
		writeXmlAttribute(out, "DefaultViewUrl", "/Docs/Documents/Forms/AllItems.aspx", true);
		writeXmlAttribute(out, "MobileDefaultViewUrl", "", true);
		// ID and Name both carry listName, so the client sees the folder name as the list
		// identifier.
		writeXmlAttribute(out, "ID", listName, true);
		writeXmlAttribute(out, "Title", listTitle, true);
		writeXmlAttribute(out, "Description", "", true);
		writeXmlAttribute(out, "ImageUrl", "/_layouts/images/itdl.gif", true);
		writeXmlAttribute(out, "Name", listName, true);
		// Only DOCUMENTS takes this branch. EVENTS, TASKS, CONTACTS and every other type share the
		// second BaseType/ServerTemplate pair.
		if (listType == ListType.DOCUMENTS) {
			writeXmlAttribute(out, "BaseType", ListsGetListList.BASETYPE_DOCLIBRARY, true);
			writeXmlAttribute(out, "ServerTemplate", "101", true);
		}
		else {
			writeXmlAttribute(out, "BaseType", ListsGetListList.BASETYPE_LISTS, true);
			writeXmlAttribute(out, "ServerTemplate", "105", true);
		}	
		writeXmlAttribute(out, "Created", "20050117 07:38:36", true);
		writeXmlAttribute(out, "Modified", "20050410 00:09:37", true);
		writeXmlAttribute(out, "LastDeleted", "20090403 12:48:41", true);
		writeXmlAttribute(out, "Version", "0", true);
		writeXmlAttribute(out, "Direction", "none", true);
		writeXmlAttribute(out, "ThumbnailSize", "0", true);
		writeXmlAttribute(out, "WebImageWidth", "0", true);
		writeXmlAttribute(out, "WebImageHeight", "0", true);
		writeXmlAttribute(out, "Flags", "4096", true);
		writeXmlAttribute(out, "ItemCount", "100", true);
		writeXmlAttribute(out, "AnonymousPermMask", "0", true);
		if (listType == ListType.DOCUMENTS) {
			// getRootFolder is called only for document libraries; other list types never reach
			// it.
			writeXmlAttribute(out, "RootFolder", getRootFolder(userData, listName), true);
		}
		writeXmlAttribute(out, "ReadSecurity", "1", true);
		writeXmlAttribute(out, "WriteSecurity", "1", true);
		writeXmlAttribute(out, "Author", "1", true);
		writeXmlAttribute(out, "EventSinkAssembly", "", true);
		writeXmlAttribute(out, "EventSinkClass", "", true);
		writeXmlAttribute(out, "EventSinkData", "", true);
		writeXmlAttribute(out, "EmailInsertsFolder", "", true);
		writeXmlAttribute(out, "AllowDeletion", "True", true);
		writeXmlAttribute(out, "AllowMultiResponses", "False", true);
		writeXmlAttribute(out, "EnableAttachments", "True", true);
		writeXmlAttribute(out, "EnableModeration", "False", true);
		writeXmlAttribute(out, "EnableVersioning", "False", true);
		writeXmlAttribute(out, "Hidden", "False", true);
		writeXmlAttribute(out, "MultipleDataList", "False", true);
		writeXmlAttribute(out, "Ordered", "False", true);
		writeXmlAttribute(out, "ShowUser", "True", true); 
		// Without details the element closes here. Fields, RegionalSettings and ServerSettings are
		// then absent, and isWSS3List is never called.
		if (!includeDetails) {
			out.print(" />");
			return;
		}
		// From here on the List element has children and must be closed by the "</List>" at the
		// end of the method.
		out.print(">");		
		
		
		// The document library field set is fixed text and is the same for every DOCUMENTS list,
		// whatever the list actually holds.
		if (listType == ListType.DOCUMENTS) {
			// Document library
			out.print("<Fields>");
			
			out.print("<Field ID=\"{1d22ea11-1e32-424e-89ab-9fedbadb6ce1}\" ColName=\"tp_ID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Counter\" Name=\"ID\" DisplayName=\"ID\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ID\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{03e45e84-1992-4d42-9116-26f756012634}\" RowOrdinal=\"0\" Type=\"ContentTypeId\" Sealed=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" DisplayName=\"Inhaltstyp-ID\" Name=\"ContentTypeId\" DisplaceOnUpgrade=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ContentTypeId\" ColName=\"tp_ContentTypeId\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{c042a256-787d-4a6f-8a8a-cf6ab767f12d}\" RowOrdinal=\"0\" Type=\"Text\" DisplayName=\"Inhaltstyp\" ReadOnly=\"TRUE\" Name=\"ContentType\" DisplaceOnUpgrade=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ContentType\" ColName=\"tp_ContentType\" Group=\"_Hidden\" PITarget=\"MicrosoftWindowsSharePointServices\" PIAttribute=\"ContentTypeID\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{8c06beca-0777-48f7-91c7-6da68bc07b69}\" ColName=\"tp_Created\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Created\" DisplayName=\"Erstellt\" StorageTZ=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Created\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{1df5e554-ec7e-46a6-901d-d85a3881cb18}\" ColName=\"tp_Author\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Author\" DisplayName=\"Erstellt von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Author\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{28cf69c5-fa48-462a-b5cd-27b6f9d2bd5f}\" ColName=\"tp_Modified\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Modified\" DisplayName=\"Ge..ndert\" StorageTZ=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Modified\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{d31655d1-1d5b-4511-95a1-7a09e9b75bf2}\" ColName=\"tp_Editor\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Editor\" DisplayName=\"Ge..ndert von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Editor\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{26d0756c-986a-48a7-af35-bf18ab85ff4a}\" ColName=\"tp_HasCopyDestinations\" RowOrdinal=\"0\" Sealed=\"TRUE\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Boolean\" Name=\"_HasCopyDestinations\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Hat Kopierziele\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_HasCopyDestinations\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{6b4e226d-3d88-4a36-808d-a129bf52bccf}\" ColName=\"tp_CopySource\" RowOrdinal=\"0\" Sealed=\"TRUE\" Hidden=\"FALSE\" ReadOnly=\"TRUE\" Type=\"Text\" Name=\"_CopySource\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Kopiequelle\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_CopySource\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{fdc3b2ed-5bf2-4835-a4bc-b885f3396a61}\" ColName=\"tp_ModerationStatus\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"ModStat\" Name=\"_ModerationStatus\" DisplayName=\"Genehmigungsstatus\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_ModerationStatus\" FromBaseType=\"TRUE\"><CHOICES><CHOICE>0;#Genehmigt</CHOICE><CHOICE>1;#Abgelehnt</CHOICE><CHOICE>2;#Ausstehend</CHOICE><CHOICE>3;#Entwurf</CHOICE><CHOICE>4;#Geplant</CHOICE></CHOICES><Default>0</Default></Field>");
			out.print("<Field ID=\"{34ad21eb-75bd-4544-8c73-0e08330291fe}\" ReadOnly=\"TRUE\" Type=\"Note\" Name=\"_ModerationComments\" DisplayName=\"Kommentare zur Genehmigung\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Filterable=\"FALSE\" Sortable=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_ModerationComments\" FromBaseType=\"TRUE\" ColName=\"ntext1\"/>");
			out.print("<Field ID=\"{94f89715-e097-4e8b-ba79-ea02aa8b7adb}\" Name=\"FileRef\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Lookup\" DisplayName=\"URL-Pfad\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"FullUrl\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileRef\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{56605df6-8fa1-47e4-a04c-5b384d59609f}\" Name=\"FileDirRef\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Lookup\" DisplayName=\"Pfad\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"DirName\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileDirRef\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{173f76c8-aebd-446a-9bc9-769a2bd2c18f}\" Name=\"Last_x0020_Modified\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" DisplayName=\"Ge..ndert\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"TimeLastModified\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Last_x0020_Modified\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{998b5cff-4a35-47a7-92f3-3914aa6aa4a2}\" Name=\"Created_x0020_Date\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" DisplayName=\"Erstellt\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"TimeCreated\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Created_x0020_Date\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{8fca95c0-9b7d-456f-8dae-b41ee2728b85}\" Name=\"File_x0020_Size\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Dateigr....e\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"SizeInKB\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"File_x0020_Size\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{30bb605f-5bae-48fe-b4e3-1f81d9772af9}\" Name=\"FSObjType\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Elementtyp\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"FSType\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FSObjType\" FromBaseType=\"TRUE\"/>");			
			out.print("<Field ID=\"{ba3c27ee-4791-4867-8821-ff99000bac98}\" Name=\"PermMask\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" RenderXMLUsingPattern=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Computed\" DisplayName=\"Maske der effektiven Berechtigungen\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"PermMask\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><CurrentRights/></DisplayPattern></Field>");
			out.print("<Field ID=\"{a7b731a3-1df1-4d74-a5c6-e2efba617ae2}\" Name=\"CheckedOutUserId\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"ID des Benutzers, der das Element ausgecheckt hat\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"CheckoutUserId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"CheckedOutUserId\" FromBaseType=\"TRUE\"/>");			
			out.print("<Field ID=\"{cfaabd0f-bdbd-4bc2-b375-1e779e2cad08}\" Name=\"IsCheckedoutToLocal\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Ist lokal ausgecheckt\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"IsCheckoutToLocal\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"IsCheckedoutToLocal\" FromBaseType=\"TRUE\"/>");						
			out.print("<Field ID=\"{3881510a-4e4a-4ee8-b102-8ee8e2d0dd4b}\" ColName=\"tp_CheckoutUserId\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"CheckoutUser\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Ausgecheckt von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"CheckoutUser\" FromBaseType=\"TRUE\"/>");						
			out.print("<Field ID=\"{8553196d-ec8d-4564-9861-3dbe931050c8}\" ShowInFileDlg=\"FALSE\" ShowInVersionHistory=\"FALSE\" Type=\"File\" Name=\"FileLeafRef\" DisplayName=\"Name\" AuthoringInfo=\"(zur Verwendung in Formularen)\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"LeafName\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" Required=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileLeafRef\" FromBaseType=\"TRUE\"/>");			
			out.print("<Field ID=\"{4b7403de-8d94-43e8-9f0f-137a3e298126}\" Name=\"UniqueId\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Eindeutige ID\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"UniqueId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"UniqueId\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{c5c4b81c-f1d9-4b43-a6a2-090df32ebb68}\" Name=\"ProgId\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"ProgId\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ProgId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ProgId\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{dddd2420-b270-4735-93b5-92b713d0944d}\" Name=\"ScopeId\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"ScopeId\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ScopeId\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ScopeId\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{4a389cb9-54dd-4287-a71a-90ff362028bc}\" Name=\"VirusStatus\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Virenstatus\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"Size\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinRowOrdinal=\"0\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"VirusStatus\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{9d4adc35-7cc8-498c-8424-ee5fd541e43a}\" Name=\"CheckedOutTitle\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Ausgecheckt von\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"CheckedOutTitle\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"CheckedOutTitle\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{58014f77-5463-437b-ab67-eec79532da67}\" Name=\"_CheckinComment\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Lookup\" DisplayName=\"Kommentar zum Einchecken\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"CheckinComment\" Filterable=\"FALSE\" Format=\"TRUE\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" Sortable=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_CheckinComment\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{e2a15dfd-6ab8-4aec-91ab-02f6b64045b0}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"LinkCheckedOutTitle\" DisplayName=\"Ausgecheckt von\" Filterable=\"TRUE\" AuthoringInfo=\"(Hyperlink zum Benutzernamen auf der Benutzerdetailseite)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"LinkCheckedOutTitle\" FromBaseType=\"TRUE\">");
			out.print("<FieldRefs><FieldRef Name=\"CheckedOutTitle\"/><FieldRef Name=\"CheckedOutUserId\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><Field Name=\"CheckedOutUserId\"/></Expr1><Expr2/><Then/><Else><HTML><![CDATA[<a href=\"]]></HTML><HttpVDir CurrentWeb=\"TRUE\"/><HTML><![CDATA[/_layouts/userdisp.aspx?ID=]]></HTML><Field Name=\"CheckedOutUserId\"/><HTML><![CDATA[\">]]></HTML><Field HTMLEncode=\"TRUE\" Name=\"CheckedOutTitle\"/><HTML><![CDATA[</a>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{822c78e3-1ea9-4943-b449-57863ad33ca9}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"Modified_x0020_By\" DisplayName=\"Dokument ge..ndert von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Modified_x0020_By\" FromBaseType=\"TRUE\" ColName=\"nvarchar1\"/>");
			out.print("<Field ID=\"{4dd7e525-8d6b-4cb4-9d3e-44ee25f973eb}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"Created_x0020_By\" DisplayName=\"Dokument erstellt von\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Created_x0020_By\" FromBaseType=\"TRUE\" ColName=\"nvarchar2\"/>");			
			out.print("<Field ID=\"{39360f11-34cf-4356-9945-25c44e68dade}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"File_x0020_Type\" DisplayName=\"Dateityp\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"File_x0020_Type\" FromBaseType=\"TRUE\" ColName=\"nvarchar3\"/>");
			out.print("<Field ID=\"{0c5e0085-eb30-494b-9cdd-ece1d3c649a2}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Text\" Name=\"HTML_x0020_File_x0020_Type\" DisplayName=\"HTML-Dateityp\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"HTML_x0020_File_x0020_Type\" FromBaseType=\"TRUE\" ColName=\"nvarchar4\"/>");			
			out.print("<Field ID=\"{c63a459d-54ba-4ab7-933a-dcf1c6fadec2}\" Name=\"_SourceUrl\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Text\" DisplayName=\"Quell-URL\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_SourceUrl\" FromBaseType=\"TRUE\" ColName=\"nvarchar5\"/>");
			out.print("<Field ID=\"{034998e9-bf1c-4288-bbbd-00eacfc64410}\" Name=\"_SharedFileIndex\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Text\" DisplayName=\"Index f..r freigegebene Dateien\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_SharedFileIndex\" FromBaseType=\"TRUE\" ColName=\"nvarchar6\"/>");
			out.print("<Field ID=\"{3c6303be-e21f-4366-80d7-d6d0a3b22c7a}\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"_EditMenuTableStart\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Anfang der Men..tabelle bearbeiten\" ClassInfo=\"Menu\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_EditMenuTableStart\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"FileDirRef\"/><FieldRef Name=\"FSObjType\"/><FieldRef Name=\"ID\"/><FieldRef Name=\"ServerUrl\"/><FieldRef Name=\"HTML_x0020_File_x0020_Type\"/><FieldRef Name=\"File_x0020_Type\"/><FieldRef Name=\"PermMask\"/><FieldRef Name=\"IsCheckedoutToLocal\"/><FieldRef Name=\"CheckoutUser\"/><FieldRef Name=\"_SourceUrl\"/><FieldRef Name=\"_HasCopyDestinations\"/><FieldRef Name=\"_CopySource\"/><FieldRef Name=\"ContentType\"/><FieldRef Name=\"ContentTypeId\"/><FieldRef Name=\"_ModerationStatus\"/><FieldRef Name=\"_UIVersion\"/></FieldRefs><DisplayPattern><HTML><![CDATA[<table height=\"100%\" cellspacing=0 class=\"ms-unselectedtitle\" onmouseover=\"OnItem(this)\" CTXName=\"ctx]]></HTML><Counter Type=\"View\"/><HTML>&quot; Id=&quot;</HTML><Column Name=\"ID\" HTMLEncode=\"TRUE\"/><HTML>&quot; Url=&quot;</HTML><Field Name=\"ServerUrl\" URLEncodeAsURL=\"TRUE\"/><HTML>&quot; DRef=&quot;</HTML><Field Name=\"FileDirRef\"/><HTML>&quot; Perm=&quot;</HTML><Field Name=\"PermMask\"/><HTML>&quot; Type=&quot;</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>&quot; Ext=&quot;</HTML><Column Name=\"File_x0020_Type\"/><HTML>&quot; Icon=&quot;</HTML><MapToAll><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToAll><HTML>&quot; OType=&quot;</HTML><LookupColumn Name=\"FSObjType\"/><HTML>&quot; COUId=&quot;</HTML><Column Name=\"CheckoutUser\" HTMLEncode=\"TRUE\"/><HTML>&quot; SRed=&quot;</HTML><ServerProperty Select=\"GetServerFileRedirect\"><Field Name=\"ServerUrl\" HTMLEncode=\"TRUE\"/><HTML>|</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/></ServerProperty><HTML>&quot; COut=&quot;</HTML><Field Name=\"IsCheckedoutToLocal\"/><HTML>&quot; HCD=&quot;</HTML><Column Name=\"_HasCopyDestinations\"/><HTML>&quot; CSrc=&quot;</HTML><Column Name=\"_CopySource\" URLEncodeAsURL=\"TRUE\"/><HTML>&quot; MS=&quot;</HTML><Column Name=\"_ModerationStatus\"/><HTML><![CDATA[\" CType=\"]]></HTML><Column Name=\"ContentType\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" CId=\"]]></HTML><Column Name=\"ContentTypeId\"/><HTML>&quot; UIS=&quot;</HTML><Column Name=\"_UIVersion\"/><GetVar Name=\"_EditMenuTableExtra\"/><HTML>&quot; SUrl=&quot;</HTML><Column Name=\"_SourceUrl\" URLEncode=\"TRUE\"/><HTML><![CDATA[\"><tr><td width=\"100%\" Class=\"ms-vb\">]]></HTML></DisplayPattern></Field>");
			out.print("<Field ID=\"{2ea78cef-1bf9-4019-960a-02c41636cb47}\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"_EditMenuTableEnd\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Ende der Men..tabelle bearbeiten\" ClassInfo=\"Menu\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_EditMenuTableEnd\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><HTML><![CDATA[</td><td><img src=\"/_layouts/images/blank.gif\" width=13 style=\"visibility:hidden\" alt=\"\"></td></tr></table>]]></HTML></DisplayPattern></Field><Field ID=\"{9d30f126-ba48-446b-b8f9-83745f322ebe}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkFilenameNoMenu\" DisplayName=\"Name\" DisplayNameSrcField=\"FileLeafRef\" Filterable=\"FALSE\" AuthoringInfo=\"(mit Dokument verkn..pft)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"LinkFilenameNoMenu\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"FSObjType\"/><FieldRef Name=\"Created_x0020_Date\"/><FieldRef Name=\"FileRef\"/><FieldRef Name=\"File_x0020_Type\"/><FieldRef Name=\"ContentTypeId\"/><FieldRef Name=\"PermMask\"/><FieldRef Name=\"CheckoutUser\"/><FieldRef Name=\"IsCheckedoutToLocal\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><LookupColumn Name=\"FSObjType\"/></Expr1><Expr2>1</Expr2><Then><FieldSwitch><Expr><GetVar Name=\"RecursiveView\"/></Expr><Case Value=\"1\"><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/></Case><Default><SetVar Name=\"UnencodedFilterLink\"><SetVar Name=\"RootFolder\"><HTML>/</HTML><LookupColumn Name=\"FileRef\"/></SetVar><SetVar Name=\"FolderCTID\"><FieldSwitch><Expr><ListProperty Select=\"EnableContentTypes\"/></Expr><Case Value=\"1\"><Column Name=\"ContentTypeId\"/></Case></FieldSwitch></SetVar><FilterLink Default=\"\" Paged=\"FALSE\"/></SetVar><HTML><![CDATA[<A onfocus=\"OnLink(this)\" HREF=\"]]></HTML><GetVar Name=\"UnencodedFilterLink\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" onclick=\"javascript:EnterFolder(']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><GetVar Name=\"UnencodedFilterLink\"/></ScriptQuote><HTML><![CDATA[');return false;\">]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><IfEqual><Expr1><GetVar Name=\"ShowAccessibleIcon\"/></Expr1><Expr2>1</Expr2><Then><HTML><![CDATA[<img src=\"/_layouts/images/blank.gif\" class=\"ms-hidden\" border=0 width=1 height=1 alt=\"]]></HTML><HTML>Mit UMSCHALT+EINGABETASTE ..ffnen Sie das Men.. (neues Fenster).</HTML><HTML><![CDATA[\">]]></HTML></Then></IfEqual><HTML><![CDATA[</A>]]></HTML></Default></FieldSwitch></Then><Else><HTML><![CDATA[<A onfocus=\"OnLink(this)\" HREF=\"]]></HTML><Field Name=\"ServerUrl\" URLEncodeAsURL=\"TRUE\"/><HTML><![CDATA[\" onclick=\"return DispEx(this,event,']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTransform\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrAcceptType\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrHandleUrl\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrProgId\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"DefaultItemOpen\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><MapToControl><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToControl></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"HTML_x0020_File_x0020_Type\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"GetServerFileRedirect\"><Field Name=\"ServerUrl\"/><HTML>|</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"CheckoutUser\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><UserID AllowAnonymous=\"TRUE\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"ForceCheckout\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"IsCheckedoutToLocal\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"PermMask\"/></ScriptQuote><HTML><![CDATA[')\">]]></HTML><UrlBaseName HTMLEncode=\"TRUE\"><LookupColumn Name=\"FileLeafRef\"/></UrlBaseName><IfEqual><Expr1><GetVar Name=\"ShowAccessibleIcon\"/></Expr1><Expr2>1</Expr2><Then><HTML><![CDATA[<img src=\"/_layouts/images/blank.gif\" class=\"ms-hidden\" border=0 width=1 height=1 alt=\"]]></HTML><HTML>Mit UMSCHALT+EINGABETASTE ..ffnen Sie das Men.. (neues Fenster).</HTML><HTML><![CDATA[\">]]></HTML></Then></IfEqual><HTML><![CDATA[</A>]]></HTML><IfNew Name=\"Created_x0020_Date\"><HTML><![CDATA[<IMG SRC=\"/_layouts/1031/images/new.gif\" alt=\"]]></HTML><HTML>Neu</HTML><HTML><![CDATA[\">]]></HTML></IfNew></Else></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{5cc6dc79-3710-4374-b433-61cb4a686c12}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkFilename\" DisplayName=\"Name\" DisplayNameSrcField=\"FileLeafRef\" Filterable=\"FALSE\" ClassInfo=\"Menu\" AuthoringInfo=\"(Hyperlink zu Dokument mit Bearbeitungsmen..)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"LinkFilename\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"LinkFilenameNoMenu\"/><FieldRef Name=\"_EditMenuTableStart\"/><FieldRef Name=\"_EditMenuTableEnd\"/></FieldRefs><DisplayPattern><FieldSwitch><Expr><GetVar Name=\"FreeForm\"/></Expr><Case Value=\"TRUE\"><Field Name=\"LinkFilenameNoMenu\"/></Case><Default><Field Name=\"_EditMenuTableStart\"/><SetVar Name=\"ShowAccessibleIcon\" Value=\"1\"/><Field Name=\"LinkFilenameNoMenu\"/><SetVar Name=\"ShowAccessibleIcon\" Value=\"0\"/><Field Name=\"_EditMenuTableEnd\"/></Default></FieldSwitch></DisplayPattern></Field>");
			out.print("<Field ID=\"{081c6e4c-5c14-4f20-b23e-1a71ceb6a67c}\" Type=\"Computed\" ReadOnly=\"TRUE\" Name=\"DocIcon\" DisplayName=\"Typ\" TextOnly=\"TRUE\" ClassInfo=\"Icon\" AuthoringInfo=\"(mit Dokument verkn..pftes Symbol)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"DocIcon\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"File_x0020_Type\"/><FieldRef Name=\"FSObjType\"/><FieldRef Name=\"FileRef\"/><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"HTML_x0020_File_x0020_Type\"/><FieldRef Name=\"PermMask\"/><FieldRef Name=\"CheckoutUser\" ShowField=\"Title\"/><FieldRef Name=\"IsCheckedoutToLocal\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><LookupColumn Name=\"FSObjType\"/></Expr1><Expr2>1</Expr2><Then><FieldSwitch><Expr><GetVar Name=\"RecursiveView\"/></Expr><Case Value=\"1\"><HTML><![CDATA[<IMG BORDER=0 alt=\"]]></HTML><HTML>Ordner: </HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/folder.gif\">]]></HTML></Case><Default><SetVar Name=\"UnencodedFilterLink\"><SetVar Name=\"RootFolder\"><HTML>/</HTML><LookupColumn Name=\"FileRef\"/></SetVar><SetVar Name=\"FolderCTID\"><FieldSwitch><Expr><ListProperty Select=\"EnableContentTypes\"/></Expr><Case Value=\"1\"><Column Name=\"ContentTypeId\"/></Case></FieldSwitch></SetVar><FilterLink Default=\"\" Paged=\"FALSE\"/></SetVar><HTML><![CDATA[<A TABINDEX=-1 HREF=\"]]></HTML><GetVar Name=\"UnencodedFilterLink\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" onclick=\"javascript:EnterFolder(']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><GetVar Name=\"UnencodedFilterLink\"/></ScriptQuote><HTML><![CDATA[');javascript:return false;\">]]></HTML><HTML><![CDATA[<IMG BORDER=0 alt=\"]]></HTML><HTML>Ordner: </HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" title=\"]]></HTML><HTML>Folder: </HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/folder.gif\"></A>]]></HTML></Default></FieldSwitch></Then><Else><HTML><![CDATA[<A TABINDEX=-1 HREF=\"]]></HTML><Field Name=\"ServerUrl\" URLEncodeAsURL=\"TRUE\"/><HTML><![CDATA[\" onclick=\"return DispEx(this,event,']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTransform\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrAcceptType\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrHandleUrl\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"HtmlTrProgId\"><Column Name=\"File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"DefaultItemOpen\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><MapToControl><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToControl></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"HTML_x0020_File_x0020_Type\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ServerProperty Select=\"GetServerFileRedirect\"><Field Name=\"ServerUrl\"/><HTML>|</HTML><Column Name=\"HTML_x0020_File_x0020_Type\"/></ServerProperty></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"CheckoutUser\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><UserID AllowAnonymous=\"TRUE\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"ForceCheckout\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"IsCheckedoutToLocal\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"PermMask\"/></ScriptQuote><HTML><![CDATA[')\">]]></HTML><Switch><Expr><Column Name=\"CheckoutUser\"/></Expr><Case Value=\"\"><HTML><![CDATA[<IMG BORDER=0 ALT=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" title=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/]]></HTML><MapToIcon><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToIcon><HTML><![CDATA[\">]]></HTML></Case><Default><HTML><![CDATA[<IMG BORDER=0 ALT=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" title=\"]]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\" SRC=\"/_layouts/images/]]></HTML><MapToIcon><Column Name=\"HTML_x0020_File_x0020_Type\"/><HTML>|</HTML><Column Name=\"File_x0020_Type\"/></MapToIcon><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[<img src=\"/_layouts/images/checkoutoverlay.gif\" class=\"ms-vb-icon-overlay\" alt=']]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[<' title=']]></HTML><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[&#10;Ausgecheckt von: ]]></HTML><LookupColumn Name=\"CheckoutUser\" ShowField=\"Title\" HTMLEncode=\"TRUE\"/><HTML><![CDATA['>]]></HTML></Default></Switch><HTML><![CDATA[</A>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{105f76ce-724a-4bba-aece-f81f2fce58f5}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"ServerUrl\" DisplayName=\"Serverrelative URL\" Filterable=\"FALSE\" RenderXMLUsingPattern=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ServerUrl\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileRef\"/></FieldRefs><DisplayPattern><HTML>/</HTML><LookupColumn Name=\"FileRef\"/></DisplayPattern></Field>");
			out.print("<Field ID=\"{7177cfc7-f399-4d4d-905d-37dd51bc90bf}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"EncodedAbsUrl\" DisplayName=\"Codierte absolute URL\" Filterable=\"FALSE\" RenderXMLUsingPattern=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"EncodedAbsUrl\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileRef\"/></FieldRefs><DisplayPattern><HttpHost URLEncodeAsURL=\"TRUE\"/><HTML>/</HTML><LookupColumn Name=\"FileRef\" URLEncodeAsURL=\"TRUE\"/></DisplayPattern></Field>");
			out.print("<Field ID=\"{7615464b-559e-4302-b8e2-8f440b913101}\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Computed\" Name=\"BaseName\" DisplayName=\"Name\" Filterable=\"FALSE\" RenderXMLUsingPattern=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"BaseName\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"FileLeafRef\"/><FieldRef Name=\"FSObjType\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><LookupColumn Name=\"FSObjType\"/></Expr1><Expr2>1</Expr2><Then><LookupColumn Name=\"FileLeafRef\" HTMLEncode=\"TRUE\"/></Then><Else><UrlBaseName HTMLEncode=\"TRUE\"><LookupColumn Name=\"FileLeafRef\"/></UrlBaseName></Else></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{78a07ba4-bda8-4357-9e0f-580d64487583}\" Type=\"Computed\" ReadOnly=\"TRUE\" Name=\"FileSizeDisplay\" DisplayName=\"Dateigr....e\" AuthoringInfo=\"\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"FileSizeDisplay\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"File_x0020_Size\"/><FieldRef Name=\"FSObjType\"/></FieldRefs><DisplayPattern><Switch><Expr><LookupColumn Name=\"FSObjType\"/></Expr><Case Value=\"0\"><LookupColumn Name=\"File_x0020_Size\"/><HTML> KB</HTML></Case></Switch></DisplayPattern></Field>");
			out.print("<Field ID=\"{687c7f94-686a-42d3-9b67-2782eac4b4f8}\" Name=\"MetaInfo\" DisplaceOnUpgrade=\"TRUE\" Hidden=\"TRUE\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" DisplayName=\"Eigenschaftenbeh..lter\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"MetaInfo\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"MetaInfo\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{43bdd51b-3c5b-4e78-90a8-fb2087f71e70}\" ColName=\"tp_Level\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Integer\" Name=\"_Level\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Ebene\" Hidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_Level\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{c101c3e7-122d-4d4d-bc34-58e94a38c816}\" ColName=\"tp_IsCurrentVersion\" DisplaceOnUpgrade=\"TRUE\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Boolean\" Name=\"_IsCurrentVersion\" DisplayName=\"Ist aktuelle Version\" Hidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_IsCurrentVersion\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{b1f7969b-ea65-42e1-8b54-b588292635f2}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"SelectTitle\" Filterable=\"FALSE\" Sortable=\"FALSE\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" DisplayName=\"Ausw..hlen\" Dir=\"\" AuthoringInfo=\"(Webpartverbindung)\" HeaderImage=\"blank.gif\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"SelectTitle\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><GetVar Name=\"SelectedID\"/></Expr1><Expr2><Column Name=\"ID\"/></Expr2><Then><HTML><![CDATA[<img border=\"0\" align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbsel.gif\" alt=\"]]></HTML><HTML>Selected</HTML><HTML><![CDATA[\">]]></HTML></Then><Else><HTML><![CDATA[<a href=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" onclick=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" target=\"_self\">]]></HTML><HTML><![CDATA[<img border=\"0\" align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbunsel.gif\"  alt=\"]]></HTML><HTML>Normal</HTML><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[</a>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{5f47e085-2150-41dc-b661-442f3027f552}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"SelectFilename\" DisplayName=\"Ausw..hlen\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Sortable=\"FALSE\" Filterable=\"FALSE\" AuthoringInfo=\"(Webpartverbindung)\" HeaderImage=\"blank.gif\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"SelectFilename\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><GetVar Name=\"SelectedID\"/></Expr1><Expr2><Column Name=\"ID\"/></Expr2><Then><HTML><![CDATA[<img align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbsel.gif\" alt=\"]]></HTML><HTML>Selected</HTML><HTML><![CDATA[\">]]></HTML></Then><Else><HTML><![CDATA[<a href=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" onclick=\"javascript:SelectField(']]></HTML><GetVar Name=\"View\"/><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Column Name=\"ID\"/></ScriptQuote><HTML><![CDATA[');return false;\" target=\"_self\">]]></HTML><HTML><![CDATA[<img border=\"0\" align=\"absmiddle\" style=\"cursor: pointer\" src=\"/_layouts/images/rbunsel.gif\"  alt=\"]]></HTML><HTML>Normal</HTML><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[</a>]]></HTML></Else></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{503f1caa-358e-4918-9094-4a2cdc4bc034}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"Edit\" Sortable=\"FALSE\" Filterable=\"FALSE\" DisplayName=\"Bearbeiten\" ClassInfo=\"Icon\" AuthoringInfo=\"(Hyperlink zum Bearbeitungselement)\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Edit\" FromBaseType=\"TRUE\"><FieldRefs><FieldRef Name=\"IsCheckedoutToLocal\"/><FieldRef Name=\"ServerUrl\"/><FieldRef Name=\"CheckedOutUserId\"/></FieldRefs><DisplayPattern><IfHasRights><RightsChoices><RightsGroup PermEditListItems=\"required\"/></RightsChoices><Then><HTML><![CDATA[<a href=\"]]></HTML><URL Cmd=\"Edit\"/><HTML><![CDATA[\" onclick=\"STSNavigateWithCheckoutAlert(this.href, ']]></HTML><IfEqual><Expr1><Field Name=\"CheckedOutUserId\"/></Expr1><Expr2/><Then><ScriptQuote NotAddingQuote=\"TRUE\"><ListProperty Select=\"ForceCheckout\"/></ScriptQuote></Then><Else><HTML><![CDATA[0]]></HTML></Else></IfEqual><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"IsCheckedoutToLocal\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><Field Name=\"ServerUrl\"/></ScriptQuote><HTML><![CDATA[',']]></HTML><ScriptQuote NotAddingQuote=\"TRUE\"><HttpVDir/></ScriptQuote><HTML><![CDATA[') ;return false;\" target=\"_self\">]]></HTML><HTML><![CDATA[<img border=\"0\" alt=\"]]></HTML><HTML>Dokumenteigenschaften bearbeiten</HTML><HTML><![CDATA[\" src=\"/_layouts/images/edititem.gif\">]]></HTML><HTML><![CDATA[</a>]]></HTML></Then><Else><HTML><![CDATA[&nbsp;]]></HTML></Else></IfHasRights></DisplayPattern></Field>");
			out.print("<Field ID=\"{d4e44a66-ee3a-4d02-88c9-4ec5ff3f4cd5}\" ColName=\"tp_Version\" RowOrdinal=\"0\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Integer\" SetAs=\"owshiddenversion\" Name=\"owshiddenversion\" DisplayName=\"owshiddenversion\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"owshiddenversion\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{7841bf41-43d0-4434-9f50-a673baef7631}\" ColName=\"tp_UIVersion\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Integer\" Name=\"_UIVersion\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Benutzeroberfl..chenversion\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_UIVersion\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{dce8262a-3ae9-45aa-aab4-83bd75fb738a}\" ColName=\"tp_UIVersionString\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Type=\"Text\" Name=\"_UIVersionString\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Version\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"_UIVersionString\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{50a54da4-1528-4e67-954a-e2d24f1e9efb}\" Name=\"InstanceID\" DisplayName=\"Instanz-ID\" ColName=\"tp_InstanceID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Integer\" Min=\"0\" Max=\"99991231\" Filterable=\"TRUE\" Sortable=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"InstanceID\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{ca4addac-796f-4b23-b093-d2a3f65c0774}\" ColName=\"tp_ItemOrder\" RowOrdinal=\"0\" Name=\"Order\" DisplayName=\"Reihenfolge\" Type=\"Number\" Hidden=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Order\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{ae069f25-3ac2-4256-b9c3-15dbc15da0e0}\" ColName=\"tp_GUID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Guid\" Name=\"GUID\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"GUID\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"GUID\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{f1e020bc-ba26-443f-bf2f-b68715017bbc}\" ColName=\"tp_WorkflowVersion\" RowOrdinal=\"0\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Integer\" Name=\"WorkflowVersion\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Workflowversion\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"WorkflowVersion\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{de8beacf-5505-47cd-80a6-aa44e7ffe2f4}\" ColName=\"tp_WorkflowInstanceID\" RowOrdinal=\"0\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Guid\" Name=\"WorkflowInstanceID\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Workflowinstanz-ID\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"WorkflowInstanceID\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{bc1a8efb-0f4c-49f8-a38f-7fe22af3d3e0}\" Name=\"ParentVersionString\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" DisplayName=\"Quellenversion (konvertiertes Dokument)\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ParentVersionString\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ParentVersionString\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{774eab3a-855f-4a34-99da-69dc21043bec}\" Name=\"ParentLeafName\" DisplaceOnUpgrade=\"TRUE\" ReadOnly=\"TRUE\" DisplayName=\"Quellenname (konvertiertes Dokument)\" ShowInFileDlg=\"FALSE\" Type=\"Lookup\" List=\"Docs\" FieldRef=\"ID\" ShowField=\"ParentLeafName\" JoinColName=\"DoclibRowId\" JoinType=\"INNER\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"ParentLeafName\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ID=\"{fa564e0f-0c70-4ab9-b863-0177e6ddd247}\" Type=\"Text\" Name=\"Title\" ShowInNewForm=\"FALSE\" ShowInFileDlg=\"FALSE\" DisplayName=\"Titel\" Sealed=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Title\" ColName=\"nvarchar7\"/>");
			out.print("<Field ID=\"{4b1bf6c6-4f39-45ac-acd5-16fe7a214e5e}\" Type=\"Text\" Name=\"TemplateUrl\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Vorlageverkn..pfung\" XName=\"TemplateUrl\" Filterable=\"TRUE\" Sortable=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\" PITarget=\"mso-infoPathSolution\" PIAttribute=\"href\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"TemplateUrl\" ColName=\"nvarchar8\"/>");
			out.print("<Field ID=\"{cd1ecb9f-dd4e-4f29-ab9e-e9ff40048d64}\" Type=\"Text\" Name=\"xd_ProgID\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"HTML-Dateiverkn..pfung\" XName=\"ProgID\" Filterable=\"TRUE\" Sortable=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"xd_ProgID\" ColName=\"nvarchar9\"/>");
			out.print("<Field ID=\"{fbf29b2d-cae5-49aa-8e0a-29955b540122}\" Type=\"Boolean\" Group=\"_Hidden\" Name=\"xd_Signature\" DisplaceOnUpgrade=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"xd_Signature\" DisplayName=\"Ist signiert\" XName=\"{FBF29B2D-CAE5-49aa-8E0A-29955B540122}\" Filterable=\"TRUE\" Sortable=\"TRUE\" Sealed=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\" ReadOnly=\"TRUE\" ColName=\"bit1\"/>");
			out.print("<Field ID=\"{e52012a0-51eb-4c0c-8dfb-9b8a0ebedcb6}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"Combine\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Zusammenf..hren\" Filterable=\"FALSE\" Sortable=\"FALSE\" Hidden=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"Combine\"><FieldRefs><FieldRef Name=\"FSObjType\" Key=\"Primary\"/><FieldRef Name=\"EncodedAbsUrl\"/><FieldRef Name=\"TemplateUrl\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><Field Name=\"FSObjType\"/></Expr1><Expr2>0</Expr2><Then><HTML><![CDATA[<INPUT ID=\"chkCombine\" TYPE=\"CHECKBOX\" Title=\"Zusammenf..hren]]\" HREF=\"]]></HTML><Field Name=\"EncodedAbsUrl\"/><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[<INPUT ID=\"chkUrl\" TYPE=\"HIDDEN\" HREF=\"]]></HTML><Column Name=\"TemplateUrl\" HTMLEncode=\"TRUE\"/><HTML><![CDATA[\">]]></HTML><HTML><![CDATA[<INPUT ID=\"chkProgID\" TYPE=\"HIDDEN\" HREF=\"]]></HTML><MapToControl><HTML>|</HTML><GetFileExtension><Column Name=\"TemplateUrl\" HTMLEncode=\"TRUE\"/></GetFileExtension></MapToControl><HTML><![CDATA[\">]]></HTML></Then></IfEqual></DisplayPattern></Field>");
			out.print("<Field ID=\"{5d36727b-bcb2-47d2-a231-1f0bc63b7439}\" ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"RepairDocument\" DisplaceOnUpgrade=\"TRUE\" DisplayName=\"Verkn..pfung erneuern\" Filterable=\"FALSE\" Sortable=\"FALSE\" Hidden=\"TRUE\" SourceID=\"http://schemas.microsoft.com/sharepoint/v3\" StaticName=\"RepairDocument\"><FieldRefs><FieldRef Name=\"FSObjType\" Key=\"Primary\"/><FieldRef Name=\"ID\"/></FieldRefs><DisplayPattern><IfEqual><Expr1><Field Name=\"FSObjType\"/></Expr1><Expr2>0</Expr2><Then><HTML><![CDATA[<INPUT ID=\"chkRepair\" TYPE=\"CHECKBOX\" Title=\"Verkn..pfung erneuern\" docID=\"]]></HTML><Field Name=\"ID\"/><HTML><![CDATA[\">]]></HTML></Then></IfEqual></DisplayPattern></Field>");
			out.print("</Fields>");
		}
		else {
			// Content list
			out.print("<Fields>");			
			out.print("<Field ColName=\"tp_ID\" ReadOnly=\"TRUE\" Type=\"Counter\" Name=\"ID\" PrimaryKey=\"TRUE\" DisplayName=\"ID\" FromBaseType=\"TRUE\"/>");			
			// These common fields are written for every non-document list. Type-specific fields
			// are appended after them by the switch.
			out.print("<Field Type=\"Text\" Name=\"Title\" DisplayName=\"Titel\" Required=\"TRUE\" FromBaseType=\"TRUE\" ColName=\"nvarchar1\"/>");						
			out.print("<Field ColName=\"tp_Modified\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Modified\" DisplayName=\"Ge..ndert\" StorageTZ=\"TRUE\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ColName=\"tp_Created\" ReadOnly=\"TRUE\" Type=\"DateTime\" Name=\"Created\" DisplayName=\"Erstellt\" StorageTZ=\"TRUE\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ColName=\"tp_Author\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Author\" DisplayName=\"Erstellt von\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ColName=\"tp_Editor\" ReadOnly=\"TRUE\" Type=\"User\" List=\"UserInfo\" Name=\"Editor\" DisplayName=\"Ge..ndert von\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ColName=\"tp_Version\" Hidden=\"TRUE\" ReadOnly=\"TRUE\" Type=\"Integer\" SetAs=\"owshiddenversion\" Name=\"owshiddenversion\" DisplayName=\"owshiddenversion\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ColName=\"tp_HasAttachment\" Type=\"Attachments\" Name=\"Attachments\" DisplayName=\"Anlagen\" FromBaseType=\"TRUE\"/>");

			out.print("<Field ColName=\"tp_ModerationStatus\" ReadOnly=\"TRUE\" Type=\"ModStat\" Name=\"_ModerationStatus\" DisplayName=\"Genehmigungsstatus\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Required=\"FALSE\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ReadOnly=\"TRUE\" Type=\"Note\" Name=\"_ModerationComments\" DisplayName=\"Kommentare zur Genehmigung\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" Sortable=\"FALSE\" FromBaseType=\"TRUE\" ColName=\"ntext1\"/>");
			out.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"Edit\" Sortable=\"FALSE\" Filterable=\"FALSE\" DisplayName=\"Bearbeiten\" AuthoringInfo=\"(Hyperlink zum Bearbeiten des Eintrags)\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkTitleNoMenu\" DisplayName=\"Titel\" Dir=\"\" DisplayNameSrcField=\"Title\" AuthoringInfo=\"(Hyperlink zum Eintrag)\" FromBaseType=\"TRUE\"/>");
			out.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"LinkTitle\" DisplayName=\"Titel\" DisplayNameSrcField=\"Title\" ClassInfo=\"Menu\" AuthoringInfo=\"(Hyperlink zum Eintrag mit Bearbeitungsmen..)\" FromBaseType=\"TRUE\"/>");		
			
			out.print("<Field ReadOnly=\"TRUE\" Type=\"Computed\" Name=\"SelectTitle\" Hidden=\"TRUE\" CanToggleHidden=\"TRUE\" DisplayName=\"Ausw..hlen\" Dir=\"\" AuthoringInfo=\"(Webpartverbindung)\" HeaderImage=\"blank.gif\" Sortable=\"FALSE\" FromBaseType=\"TRUE\"/>");
			out.print("<Field Name=\"InstanceID\" DisplayName=\"\" ColName=\"\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" Type=\"Integer\" Min=\"0\" Max=\"99991231\" Filterable=\"TRUE\" Sortable=\"TRUE\" FromBaseType=\"TRUE\"/>");
			out.print("<Field Name=\"Order\" DisplayName=\"\" ColName=\"\" Type=\"Number\" Hidden=\"TRUE\" FromBaseType=\"TRUE\"/>");
			out.print("<Field Name=\"GUID\" DisplayName=\"\" ColName=\"\" Type=\"Guid\" ReadOnly=\"TRUE\" Hidden=\"TRUE\" FromBaseType=\"TRUE\"/>");
				
			// Specific list fields depending on the type of list
			switch (listType) {
			// Each writeFieldElement call adds one Field whose Name, DisplayName and ColName are
			// all the given name.
			case EVENTS:
				writeFieldElement(out, "EventDate", "DateTime");
				writeFieldElement(out, "EndDate", "DateTime");
				writeFieldElement(out, "Description", "Note");
				writeFieldElement(out, "Location", "Text");
				writeFieldElement(out, "fRecurrence", "Recurrence");
				writeFieldElement(out, "WorkspaceLink", "CrossProjectLink");
				writeFieldElement(out, "EventType", "Integer");
				writeFieldElement(out, "UID", "Guid");
				writeFieldElement(out, "RecurrenceID", "DateTime");
				writeFieldElement(out, "EventCanceled", "Boolean");
				writeFieldElement(out, "Duration", "Integer");
				writeFieldElement(out, "RecurrenceData", "Note");				
				writeFieldElement(out, "TimeZone", "Integer");
				writeFieldElement(out, "XMLTZone", "Note");
				writeFieldElement(out, "MasterSeriesItemID", "Integer");
				writeFieldElement(out, "Workspace", "URL");
				break;
			case TASKS:
				writeFieldElement(out, "Priority", "Choice");
				writeFieldElement(out, "Status", "Choice");
				writeFieldElement(out, "PercentComplete", "Number");
				writeFieldElement(out, "AssignedTo", "User");
				writeFieldElement(out, "TaskGroup", "User");
				writeFieldElement(out, "Body", "Note");
				writeFieldElement(out, "StartDate", "DateTime");
				writeFieldElement(out, "DueDate", "DateTime");
				break;
			case CONTACTS:
				writeFieldElement(out, "LastNamePhonetic", "Text");
				writeFieldElement(out, "FirstName", "Text");
				writeFieldElement(out, "FirstNamePhonetic", "Text");
				writeFieldElement(out, "FullName", "Text");
				writeFieldElement(out, "Email", "Text");
				writeFieldElement(out, "CompanyPhonetic", "Text");
				writeFieldElement(out, "Company", "Text");
				writeFieldElement(out, "JobTitle", "Text");
				writeFieldElement(out, "WorkPhone", "Text");
				writeFieldElement(out, "HomePhone", "Text");
				writeFieldElement(out, "CellPhone", "Text");
				writeFieldElement(out, "WorkFax", "Text");
				writeFieldElement(out, "WorkAddress", "Note");
				writeFieldElement(out, "WorkCity", "Text");
				writeFieldElement(out, "WorkState", "Text");
				writeFieldElement(out, "WorkZip", "Text");
				writeFieldElement(out, "WorkCountry", "Text");
				writeFieldElement(out, "WebPage", "URL");
				writeFieldElement(out, "Comments", "Note");
				break;
			// Any other list type gets only the common fields written above.
			default:
				break;
			}	
			out.print("</Fields>");
		}
		// Regional settings are constant and are written for every list returned with details.
		out.print("<RegionalSettings>");
		out.print("<Language>1031</Language>");
		out.print("<Locale>1031</Locale>");
		out.print("<AdvanceHijri>0</AdvanceHijri>");
		out.print("<CalendarType>1</CalendarType>");
		out.print("<Time24>True</Time24>");
		out.print("<TimeZone>-60</TimeZone>");
		out.print("<SortOrder>2070</SortOrder>");
		out.print("<Presence>True</Presence>");
		out.print("</RegionalSettings>");
		
		// This part is returned by WSS3.0
		if (isWSS3List(userData, listName)) {
			// ServerSettings appears only when isWSS3List is true. contextPath is used nowhere
			// else, so its value does not matter for other lists.
			out.print("<ServerSettings>");
			out.print("<ServerVersion>12.0.0.4518</ServerVersion>");
			out.print("<RecycleBinEnabled>True</RecycleBinEnabled>");
			out.print("<ServerRelativeUrl>" + contextPath + "</ServerRelativeUrl>");
			out.print("</ServerSettings>");
		}

		out.print("</List>");		
	}
	
	
	/**
	 * Checks whether the list is described with the WSS 3.0 server settings.
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @return true if the ServerSettings element is to be written for this list
	 */
	protected abstract boolean isWSS3List(UserData userData, String listName);
	
	
	/**
	 * The Lists service is differentiating between SharePoint Tasks, Contacts, Events and Documents 
	 * and calls different methods to get data from CMS based on this information.
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @return the type of list
	 */
	protected abstract ListType getListType(UserData userData, String listName);
	
	
	/**
	 * <p>Checks if this list name is valid.</p>
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @return true if the list name is valid
	 */
	protected abstract boolean isValidListName(UserData userData, String listName);
	
	
	/**
	 * <p>Gets the server URL that is sent to the client as alternate URL of the list.</p>
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param request the HTTP servlet request
	 * @return the alternate server URL to use
	 */
	protected abstract String getAlternateServerURL(UserData userData, String listName, HttpServletRequest request);
	
	
	/**
	 * Get the root folder for the specified document library. The root folder is used when creating the Lists.asmx GetList response.
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @return the root folder path
	 */
	protected abstract String getRootFolder(UserData userData, String listName);
	
	
	/**
	 * <p>Handles the GetListItemChanges call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName parameter</li>
	 * <li> Gets the since parameter</li>
	 * <li> Calls getListItemChanges()</li>
	 * <li> Writes out a SOAP response with the changed and deleted items</li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS
	 */
	protected void handleGetListItemChanges(
								UserData userData,
								SimpleSoapParser parser, 
								HttpServletRequest request,
								HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetList: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		String since = parser.getParameter(METHODPARAMETER_SINCE);
		if (logger.isDebugEnabled()) {
			logger.debug("handleGetList: Parameter listName=" + listName);
			logger.debug("handleGetList: Parameter since=" + (since == null ? "null" : since));
		}
			
		// since is passed through as is and is null when the parameter is absent. The returned
		// ListChanges must not be null, because it is dereferenced below without a check.
		ListChanges listItemChanges = getListItemChanges(userData, listName, since, request);			
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListItemChangesResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListItemChangesResult>");
		out.print("<listitems"); 
			out.print(" xmlns:s=\"uuid:BDC6E3F0-6DA3-11d1-A2A3-00AA00C14882\"");
			out.print(" xmlns:dt=\"uuid:C2F41010-65B3-11d1-A29F-00AA00C14882\"");
			out.print(" xmlns:rs=\"urn:schemas-microsoft-com:rowset\"");					
			out.print(" xmlns:z=\"#RowsetSchema\"");
		// The TimeStamp attribute is whatever getCurrentTimestamp returns for this call.
		out.print(" TimeStamp=\"" + listItemChanges.getCurrentTimestamp() + "\">");
		
		List<ListItem> changedListItems = listItemChanges.getModifiedAndNewItems();
		// The first rs:data block is always present, with ItemCount="0" when nothing changed or
		// was added.
		out.print("<rs:data ItemCount=\"" + Integer.toString(changedListItems.size()) + "\">");
		for (ListItem listItem : changedListItems) {
			// The first flag passed here is true, while GetListItems and
			// GetListItemChangesSinceToken pass false.
			listItem.write(out, true, false);
		}
		out.print("</rs:data>");
		
		List<String> deletedListItems = listItemChanges.getDeletedItemIDs();
		// A second rs:data block is written only when there are deletions, so a response without
		// deletions has exactly one.
		if (deletedListItems.size() > 0) {
			out.print("<rs:data ItemCount=\"" + Integer.toString(deletedListItems.size()) + "\">");
			for (String id : deletedListItems) {
				out.print("<z:row ows_ID=\"" + id + "\"");
				// Every deleted row reports hidden version 1, whatever the item's real version
				// was.
				out.print(" ows_owshiddenversion=\"1\"");
				out.print(" />");
			}
			out.print("</rs:data>");
		}
		out.print("</listitems>");
		out.print("</GetListItemChangesResult>");
		out.print("</GetListItemChangesResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Implement this method to get the list of items in a list that have changes since the 'since' date
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param since the point in time after which changes are requested, may be null
	 * @param request the HTTP servlet request
	 * @return the list changes
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ListChanges getListItemChanges(UserData userData, String listName, 
			String since, HttpServletRequest request) throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the GetListItems call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName parameter and calls getListItems()</li>
	 * <li> Writes out a SOAP response with the returned items</li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleGetListItems(
								UserData userData,
								SimpleSoapParser parser, 
								HttpServletRequest request,
								HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetList: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		// query, queryOptions and viewFields are optional and are handed on as null when absent.
		SoapParameter query = parser.getSoapParameter(METHODPARAMETER_QUERY);
		SoapParameter queryOptions = parser.getSoapParameter(METHODPARAMETER_QUERYOPTIONS);
		SoapParameter viewFields = parser.getSoapParameter(METHODPARAMETER_VIEWFIELDS);
		
		if (logger.isDebugEnabled()) {
			logger.debug("handleGetList: Parameter listName=" + listName);
		}
			
		// The result must not be null, because getModifiedAndNewItems is called on it without a
		// check.
		ListChanges listItems = getListItems(userData, listName, query, queryOptions, viewFields, request);			
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListItemsResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListItemsResult>");
		out.print("<listitems"); 
			// Single-quoted attribute values are equivalent XML to the double-quoted ones used in
			// GetListItemChanges.
			out.print(" xmlns:s='uuid:BDC6E3F0-6DA3-11d1-A2A3-00AA00C14882'");
			out.print(" xmlns:dt='uuid:C2F41010-65B3-11d1-A29F-00AA00C14882'");
			out.print(" xmlns:rs='urn:schemas-microsoft-com:rowset'");					
			out.print(" xmlns:z='#RowsetSchema'>");		
		
		List<ListItem> items = listItems.getModifiedAndNewItems();
		out.print("<rs:data ItemCount=\"" + Integer.toString(items.size()) + "\">");
		for (ListItem listItem : items) {
			listItem.write(out, false, false);
		}
		out.print("</rs:data>");
		
		out.print("</listitems>");
		out.print("</GetListItemsResult>");
		out.print("</GetListItemsResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}
	
	
	/**
	 * Implement this method to get a list of items in a list. 
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param query the list query
	 * @param queryOptions the list query options
	 * @param viewFields the view fields
	 * @param request the HTTP servlet request
	 * @return the list items
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ListChanges getListItems(UserData userData, String listName, 
			SoapParameter query, SoapParameter queryOptions, SoapParameter viewFields,
			HttpServletRequest request) throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the UpdateListItems call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName and updates parameters and the Batch element of the updates</li>
	 * <li> Calls updateListItems() and writes out the results as SOAP response, missing parameters create a SOAP fault </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleUpdateListItems(
								UserData userData,
								SimpleSoapParser parser, 
								HttpServletRequest request,
								HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleUpdateListItems: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		SoapParameter updates = parser.getSoapParameter(METHODPARAMETER_UPDATES);
		// The updates element is required. Without it there is no Batch to read, so the call ends
		// with a fault.
		if (updates == null) {
			logger.error("handleUpdateListItems: Parameter \"updates\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter updates");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("handleUpdateListItems: Parameter listName=" + listName);
		}
		
		// Only the first Batch child of updates is used; any further Batch elements are ignored.
		SoapParameter batch = updates.getFirstSubParameterByName(METHODPARAMETER_BATCH);
		if (batch == null) {
			logger.error("handleUpdateListItems: Parameter \"Batch\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter Batch");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		ListUpdatesBatch listUpdatesBatch = new ListUpdatesBatch(batch);
			
		// The results must not be null, because results.write is called below without a check.
		UpdateListItemsResults results = updateListItems(userData, listName, listUpdatesBatch, request);			
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<UpdateListItemsResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<UpdateListItemsResult>");
		results.write(out);
		out.print("</UpdateListItemsResult>");
		out.print("</UpdateListItemsResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Implement this method to update items in a list. 
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param listUpdatesBatch the batch with list items to update
	 * @param request the HTTP servlet request
	 * @return the update results
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract UpdateListItemsResults updateListItems(UserData userData, String listName, 
			ListUpdatesBatch listUpdatesBatch, HttpServletRequest request) throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the GetListItemChangesSinceToken call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName parameter and calls getList()</li>
	 * <li> If the list is found then call getListChangesSinceToken(), otherwise create a SOAP fault</li>
	 * <li> If the list changes are returned then write out a SOAP response, otherwise create a SOAP fault </li>
	 * </ol>
	 * 
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleGetListItemChangesSinceToken(
								UserData userData,
								SimpleSoapParser parser, 
								HttpServletRequest request,
								HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetListItemChangesSinceToken: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		SoapParameter viewFields = parser.getSoapParameter(METHODPARAMETER_VIEWFIELDS);
		String rowLimit = parser.getParameter(METHODPARAMETER_ROWLIMIT);
		SoapParameter queryOptions = parser.getSoapParameter(METHODPARAMETER_QUERYOPTIONS);
		String changeToken = parser.getParameter(METHODPARAMETER_CHANGETOKEN);
		SoapParameter contains = parser.getSoapParameter(METHODPARAMETER_CONTAINS);
		
		if (logger.isDebugEnabled()) {
			logger.debug("handleGetListItemChangesSinceToken: Parameter listName=" + listName);
			logger.debug("handleGetListItemChangesSinceToken: Parameter changeToken=" + (changeToken == null ? "null" : changeToken));
			logger.debug("handleGetListItemChangesSinceToken: Parameter rowLimit=" + (rowLimit == null ? "null" : rowLimit));
		}
			
		// The list is looked up before the changes, so an unknown list gets a fault without
		// getListChangesSinceToken being called. The same object is also written out below when no
		// change token was sent.
		ListsGetListList list = getList(userData, listName, request);	
		if (list == null) {
			logger.error("handleGetListItemChangesSinceToken: The requested list does not exist. listName=" + listName);
			SimpleSoapParser.soapErrorResponse(response, "The requested list does not exist.");
			return;
		}

		ListChanges listChanges = getListChangesSinceToken(userData, listName, viewFields,
				rowLimit, queryOptions, changeToken, contains, request);
		// A null result from getListChangesSinceToken is the implementation's way of reporting
		// failure and turns into a SOAP fault here.
		if (listChanges == null) {
			logger.error("handleGetListItemChangesSinceToken: Error getting list changes since token. listName=" + listName);
			SimpleSoapParser.soapErrorResponse(response, "Error getting list changes since token.");
			return;
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListItemChangesSinceTokenResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListItemChangesSinceTokenResult>");
		out.print("<listitems"); 
		// The sync attributes are fixed values sent for every list.
		out.print(" MinTimeBetweenSyncs='0' RecommendedTimeBetweenSyncs='180' MaxBulkDocumentSyncSize='500' AlternateUrls='");
		out.print(getAlternateServerURL(userData, listName, request) + "/");
		out.print("' EffectivePermMask='FullMask'");
		out.print(" xmlns:s='uuid:BDC6E3F0-6DA3-11d1-A2A3-00AA00C14882'");
		out.print(" xmlns:dt='uuid:C2F41010-65B3-11d1-A29F-00AA00C14882'");
		out.print(" xmlns:rs='urn:schemas-microsoft-com:rowset'");					
		out.print(" xmlns:z='#RowsetSchema'");
		out.print(">");
		
		// LastChangeToken comes from the implementation and is the value the client passes back as
		// changeToken on its next call.
		out.print("<Changes LastChangeToken=\"" + listChanges.getLastChangeToken() + "\">");
		// Without a change token the client gets the complete list description
		if(changeToken == null) {
			list.write(out);
		}
		// Here deletions are written as Id elements inside Changes. GetListItemChanges instead
		// writes them as z:row entries in a second rs:data block.
		List<String> deletedListItems = listChanges.getDeletedItemIDs();
		if (deletedListItems.size() > 0) {
			for (String id : deletedListItems) {
				out.print("<Id ChangeType=\"Delete\">" + id + "</Id>");
			}
		}
		out.print("</Changes>");
		List<ListItem> changedListItems = listChanges.getModifiedAndNewItems();
		// ItemCount equals the number of rows written after it. The element is written even when
		// the list of changed items is empty, with ItemCount="0".
		out.print("<rs:data ItemCount=\"" + Integer.toString(changedListItems.size()) + "\">");
		for (ListItem listItem : changedListItems) {
			listItem.write(out, false, false);
		}
		out.print("</rs:data>");
		out.print("</listitems>");
		out.print("</GetListItemChangesSinceTokenResult>");
		out.print("</GetListItemChangesSinceTokenResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Implement this method to get the list changes since the token.
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param viewFields what fields to get
	 * @param rowLimit what is the max number of rows to return 
	 * @param queryOptions what options to use, like included file content
	 * @param changeToken what is the old changeToken as passed in by the client
	 * @param contains what to query for
	 * @param request the HTTP servlet request
	 * @return the list changes or null if something went wrong
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ListChanges getListChangesSinceToken(UserData userData, String listName, 
					SoapParameter viewFields, String rowLimit,
					SoapParameter queryOptions, String changeToken,
					SoapParameter contains,
					HttpServletRequest request) throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the CheckOutFile call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets and decodes the pageUrl parameter</li>
	 * <li> If the page URL starts with the site prefix then take the relative path part and calls checkoutFile() </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleCheckOutFile(
								UserData userData,
								SimpleSoapParser parser, 
								HttpServletRequest request,
								HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String pageUrl = parser.getParameter(METHODPARAMETER_PAGEURL);
		// checkoutToLocal and lastmodified are optional. lastmodified is passed to checkoutFile
		// unchanged and may be null.
		String checkoutToLocal = parser.getParameter(METHODPARAMETER_CHECKOUTTOLOCAL);
		String lastmodified = parser.getParameter(METHODPARAMETER_LASTMODIFIED);
		
		if (pageUrl == null) {
			logger.error("handleCheckOutFile: Parameter \"pageUrl\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter pageUrl");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		
		// Decoding happens before the prefix comparison, so a percent-encoded path such as
		// "/share%20x" can still match a prefix that holds the plain character.
		pageUrl = URLPathDecoder.decode(pageUrl, "UTF-8");

		boolean bCheckoutToLocal = false;
		// Only "true", in any letter case, enables local checkout. A missing value or any other
		// text such as "1" gives false.
		if (checkoutToLocal != null && checkoutToLocal.equalsIgnoreCase("true"))
			bCheckoutToLocal = true;
		
		if (logger.isDebugEnabled()) {
			logger.debug("handleCheckOutFile: Parameter pageUrl=" + pageUrl);
			logger.debug("handleCheckOutFile: Parameter checkoutToLocal=" + checkoutToLocal);
			logger.debug("handleCheckOutFile: Parameter lastmodified=" + lastmodified);
		}
		
		String sitePrefix = getSitePrefix(request);
		
		boolean checkoutSuccessfull = false;
		if (pageUrl.toLowerCase().startsWith(sitePrefix.toLowerCase())) {
			String relativeUrl = pageUrl.substring(sitePrefix.length());
			
			// If pageUrl does not start with the site prefix, checkoutFile is never called. The
			// client then gets a normal response with result false, not a SOAP fault.
			checkoutSuccessfull = checkoutFile(userData, relativeUrl, bCheckoutToLocal, lastmodified);
		}
		
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<CheckOutFileResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<CheckOutFileResult>");
		// The outcome is sent as the literal text true or false inside the result element.
		out.print((checkoutSuccessfull ? "true" : "false"));
		out.print("</CheckOutFileResult>");
		out.print("</CheckOutFileResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();						
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	
	    if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Makes the site prefix part of a SharePoint or WebDAV URL e.g. http://server.example:8080/share. 
	 * The site prefix is the part of the URL before the relative URL to the file.
	 * @param request the HTTP servlet request
	 * @return the site prefix part of the SharePoint URL
	 */
	protected String getSitePrefix(HttpServletRequest request) {
		// Builds the prefix that check-out, check-in and undo-check-out strip from the decoded
		// pageUrl. It must produce exactly what clients send in front of the file path, or every
		// such call returns false.
		String protocol =	request.isSecure() ? "https://" : "http://";
		int defaultPort =	request.isSecure() ? 443 : 80;
		String portString = (request.getServerPort() != defaultPort) ? ":" + Integer.toString(request.getServerPort()) : "";
		return protocol + request.getServerName() + portString + request.getContextPath();		
	}
	
	
	/**
	 * Implement this method to perform actual checkout of a file.
	 * @param userData information about the user
	 * @param relativeUrl the URL relative to the site prefix, example /Docs/Documents/report.xls
	 * @param checkoutToLocal the checkoutToLocal flag sent by the client
	 * @param lastmodified the last modified date/time sent by the client (OPTIONAL)
	 * @return true if the checkout was successful
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract boolean checkoutFile(UserData userData, String relativeUrl, 
			boolean checkoutToLocal, String lastmodified) throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the CheckInFile call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets and decodes the pageUrl parameter</li>
	 * <li> If the page URL starts with the site prefix then take the relative path part and calls checkinFile() </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleCheckInFile(
			UserData userData,
			SimpleSoapParser parser, 
			HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String pageUrl = parser.getParameter(METHODPARAMETER_PAGEURL);
		// comment is optional and reaches checkinFile unchanged, possibly as null.
		String comment = parser.getParameter(METHODPARAMETER_COMMENT);
		String checkinTypeStr = parser.getParameter(METHODPARAMETER_CHECKINTYPE);
		
		if (pageUrl == null) {
			logger.error("handleCheckInFile: Parameter \"pageUrl\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter pageUrl");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		
		pageUrl = URLPathDecoder.decode(pageUrl, "UTF-8");		
		// checkinTypeStr is null when the CheckinType parameter is absent; how that is mapped is
		// up to CheckinType.parse.
		CheckinType checkinType = CheckinType.parse(checkinTypeStr);
		
		if (logger.isDebugEnabled()) {
			logger.debug("handleCheckInFile: Parameter pageUrl=" + pageUrl);
			logger.debug("handleCheckInFile: Parameter comment=" + comment);
			logger.debug("handleCheckInFile: Parameter CheckinType=" + checkinTypeStr + " -> " + checkinType);
		}
		
		String sitePrefix = getSitePrefix(request);
		
		boolean checkinSuccessfull = false;
		// Uses the same case-insensitive prefix test as handleCheckOutFile. A mismatch skips
		// checkinFile and returns false, not a fault.
		if (pageUrl.toLowerCase().startsWith(sitePrefix.toLowerCase())) {
			String relativeUrl = pageUrl.substring(sitePrefix.length());
			
			checkinSuccessfull = checkinFile(userData, relativeUrl, comment, checkinType);
		}
		
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<CheckInFileResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<CheckInFileResult>");
		out.print((checkinSuccessfull ? "true" : "false"));
		out.print("</CheckInFileResult>");
		out.print("</CheckInFileResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();						
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	
	    if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Implement this method to perform actual checkin of a file.
	 * @param userData information about the user
	 * @param relativeUrl the URL relative to the site prefix, example /Docs/Documents/report.xls
	 * @param comment the comment of the check in
	 * @param checkinType what is the checkin type
	 * @return true if the check in was successful
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract boolean checkinFile(UserData userData, String relativeUrl,
				String comment, CheckinType checkinType)
			throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the UndoCheckOut call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets and decodes the pageUrl parameter</li>
	 * <li> If the page URL starts with the site prefix then take the relative path part and calls undoCheckOut() </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */	
	protected void handleUndoCheckOut(
			UserData userData,
			SimpleSoapParser parser, 
			HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String pageUrl = parser.getParameter(METHODPARAMETER_PAGEURL);
		
		if (pageUrl == null) {
			logger.error("handleCheckInFile: Parameter \"pageUrl\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter pageUrl");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		
		pageUrl = URLPathDecoder.decode(pageUrl, "UTF-8");
		
		if (logger.isDebugEnabled()) {
			logger.debug("handleCheckInFile: Parameter pageUrl=" + pageUrl);
		}
		
		String sitePrefix = getSitePrefix(request);
		
		boolean undoCheckoutSuccessfull = false;
		// Uses the same prefix rule as check-out and check-in; a URL outside the site prefix
		// yields false without calling undoCheckOut.
		if (pageUrl.toLowerCase().startsWith(sitePrefix.toLowerCase())) {
			String relativeUrl = pageUrl.substring(sitePrefix.length());
			
			undoCheckoutSuccessfull = undoCheckOut(userData, relativeUrl);
		}
		
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<UndoCheckOutResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<UndoCheckOutResult>");
		out.print((undoCheckoutSuccessfull ? "true" : "false"));
		out.print("</UndoCheckOutResult>");
		out.print("</UndoCheckOutResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();						
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	
	    if (logger.isTraceEnabled())
			logger.traceExit();			
	}
	
	
	/**
	 * Implement this method to perform actual undo checkout of a file.
	 * @param userData information about the user
	 * @param relativeUrl the URL relative to the site prefix, example /Docs/Documents/report.xls
	 * @return true if the undo checkout was successful
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract boolean undoCheckOut(UserData userData, String relativeUrl)
				throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the GetListContentType call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName and contentTypeId request parameters </li>
	 * <li> Calls getListContentType()</li>
	 * <li> If the content type is found then write out a SOAP response, otherwise create a SOAP fault </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */	
	protected void handleGetListContentType(
			UserData userData,
			SimpleSoapParser parser,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();

		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetListContentType: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		String contentTypeId = parser.getParameter(METHODPARAMETER_CONTENTTYPEID);
		// contentTypeId is required here, unlike GetListContentTypes, where a missing ID asks for
		// all content types.
		if (contentTypeId == null) {
			logger.error("handleGetListContentType: Parameter \"contentTypeId\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter contentTypeId");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("handleGetListContentType: Parameter listName=" + listName);
			logger.debug("handleGetListContentType: Parameter contentTypeId=" + contentTypeId);
		}
	
		ListsGetListContentTypeContentType contentType = getListContentType(userData, listName, contentTypeId, request);	
		
		// A null content type means the ID is unknown for this list and is answered with a fault.
		if (contentType == null) {
			logger.error("handleGetListContentType: unknown ContentType " + contentTypeId + " in list " + listName);
			SimpleSoapParser.soapErrorResponse(response, "Unknown content type.");
			return;
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListContentTypeResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListContentTypeResult>");
		contentType.write(out);
		out.print("</GetListContentTypeResult>");
		out.print("</GetListContentTypeResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}	
	
	/**
	 * Implement this method to get a list content type based on specified content type ID.
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param contentTypeId the ID of the content type
	 * @param request the HTTP servlet request
	 * @return a ListsGetListContentTypeContentType object that represents the list content type, or null if there is no such content type
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ListsGetListContentTypeContentType getListContentType(UserData userData, String listName,
				String contentTypeId, HttpServletRequest request)
			throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the GetListContentTypes call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName parameter
	 * <li> Gets the contentTypeId parameter (OPTIONAL)
	 * <li> Calls getListContentTypes()</li>
	 * <li> Writes out a SOAP response with the returned content types </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */	
	protected void handleGetListContentTypes(
								UserData userData,
								SimpleSoapParser parser, 
								HttpServletRequest request,
								HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handlGetListContentTypes: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		// contentTypeId is optional. A null value is passed on and, by the contract of
		// getListContentTypes, requests all content types of the list.
		String contentTypeId = parser.getParameter(METHODPARAMETER_CONTENTTYPEID);
		
		if (logger.isDebugEnabled()) {
			logger.debug("handlGetListContentTypes: Parameter listName=" + listName);
			logger.debug("handlGetListContentTypes: Parameter contentTypeId=" + contentTypeId);
		}
			
		ListsGetListContentTypesContentType contentTypes[] = getListContentTypes(userData, listName, contentTypeId, request);			
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListContentTypesResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListContentTypesResult>");
		out.print("<ContentTypes>");
		// A null array is treated like an empty one and yields an empty ContentTypes element.
		// Entries of a non-null array must themselves be non-null.
		if (contentTypes != null) {
			for (int i = 0; i < contentTypes.length; i++) {
				contentTypes[i].write(out);
			}
		}		
		out.print("</ContentTypes>");
		out.print("</GetListContentTypesResult>");
		out.print("</GetListContentTypesResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}

	
	/**
	 * Implement this method to get list content types
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param contentTypeId the content type ID or null for all content type IDs
	 * @param request the HTTP servlet request
	 * @return the list content types, or null if there are none
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ListsGetListContentTypesContentType[] getListContentTypes(UserData userData, String listName,
					String contentTypeId, HttpServletRequest request)
				throws AuthenticationRequiredException;

	
	/**
	 * <p>Handles the GetListContentTypesAndProperties call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName, contentTypeId, propertyPrefix, includeWebProperties parameters </li>
	 * <li> Calls getListContentTypes()</li>
	 * <li> Writes out a SOAP response with the returned content types and an empty property list </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */	
	protected void handleGetListContentTypesAndProperties(	UserData userData,
														SimpleSoapParser parser, 
														HttpServletRequest request,
														HttpServletResponse response)
			throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
	
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetListContentTypesAndProperties: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		String contentTypeId = parser.getParameter(METHODPARAMETER_CONTENTTYPEID);
		String propertyPrefix = parser.getParameter(METHODPARAMETER_PROPERTYPREFIX);
		String includeWebProperties = parser.getParameter(METHODPARAMETER_INCLUDEWEBPROPERTIES);
		
		if (logger.isDebugEnabled()) {
			logger.debug("handleGetListContentTypesAndProperties: Parameter listName=" + listName);
			logger.debug("handleGetListContentTypesAndProperties: Parameter contentTypeId=" + contentTypeId);
			logger.debug("handleGetListContentTypesAndProperties: Parameter propertyPrefix=" + propertyPrefix);
			logger.debug("handleGetListContentTypesAndProperties: Parameter includeWebProperties=" + includeWebProperties);
		}
			
		ListsGetListContentTypesContentType contentTypes[] = getListContentTypes(userData, listName, contentTypeId, request);			
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListContentTypesAndPropertiesResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListContentTypesAndPropertiesResult>");
		out.print("<ContentTypes>");
		// As in handleGetListContentTypes, a null array produces an empty ContentTypes element.
		if (contentTypes != null) {
			for (int i = 0; i < contentTypes.length; i++) {
				contentTypes[i].write(out);
			}
		}		
		out.print("</ContentTypes>");
		out.print("<Properties>");
		out.print("</Properties>");
		out.print("</GetListContentTypesAndPropertiesResult>");
		out.print("</GetListContentTypesAndPropertiesResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}
	
	
	/**
	 * <p>Handles the GetListCollection call. Performs the following:</p>
	 * <ol> 
	 * <li> Calls getListCollection()</li>
	 * <li> Writes out a SOAP response with the lists, or an empty Lists element if there are none </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleGetListCollection(	UserData userData,
											SimpleSoapParser parser, 
											HttpServletRequest request,
											HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		// Only the parsed request is passed on; the user and servlet request are not available to
		// getListCollection.
		List<ListDescription> listDescriptions = getListCollection(parser);			
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListCollectionResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListCollectionResult>");
		// A null and an empty collection produce the same self-closing Lists element.
		if (listDescriptions == null || listDescriptions.size() == 0) {
			out.print("<Lists />");
		}
		else {
			out.print("<Lists>");
			for(ListDescription listDescription : listDescriptions) {
				listDescription.write(out, false);
			}		
			out.print("</Lists>");
		}
		out.print("</GetListCollectionResult>");
		out.print("</GetListCollectionResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}
	
	
	/**
	 * Implement to get the descriptions of all lists.
	 * @param parser the parsed SOAP XML request
	 * @return the list of ListDescription objects, or null or an empty list if there are no lists at all
	 */
	public abstract List<ListDescription> getListCollection(SimpleSoapParser parser);

	
	/**
	 * <p>Handles the GetListAndView call. Performs the following:</p>
	 * <ol> 
	 * <li> Gets the listName and viewName parameter and calls getList() and getView()</li>
	 * <li> If the list and the view are found then write out a SOAP response, otherwise create a SOAP fault </li>
	 * </ol>
	 * @param userData information about the current user
	 * @param parser the parsed SOAP XML request
	 * @param request the servlet request object
	 * @param response the servlet response object where the SOAP response is written to
	 * @throws IOException In case of I/O error
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected void handleGetListAndView(	UserData userData,
											SimpleSoapParser parser, 
											HttpServletRequest request,
											HttpServletResponse response)
	  			         throws IOException, AuthenticationRequiredException {
		if (logger.isTraceEnabled())
			logger.traceEnter();
		
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null) {
			logger.error("handleGetListAndView: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
		String viewName = parser.getParameter(METHODPARAMETER_VIEWNAME);
		if (viewName == null) {
			logger.error("handleGetListAndView: Parameter \"viewName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter viewName");
			if (logger.isTraceEnabled())
				logger.traceExit();			
			return;
		}
				
		if (logger.isDebugEnabled()) {
			logger.debug("handleGetListAndView: Parameter listName=" + listName);
			logger.debug("handleGetListAndView: Parameter viewName=" + viewName);
		}
		
		ListsGetListList list = getList(userData, listName, request);	
		
		if (list == null) {
			logger.error("handleGetListAndView: The requested list does not exist. listName=" + listName);
			SimpleSoapParser.soapErrorResponse(response, "The requested list does not exist.");
			return;
		}
		
		// The view is only looked up after the list was found, so a request naming both an unknown
		// list and an unknown view reports the list.
		ViewDescription view = getView(userData, listName, viewName, request);
		
		if (view == null) {
			logger.error("handleGetListAndView: The requested view does not exist. viewName=" + viewName);
			SimpleSoapParser.soapErrorResponse(response, "The requested view does not exist.");
			return;
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetListAndViewResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetListAndViewResult>");
		out.print("<ListAndView>");	
		// The list description must come before the view inside ListAndView.
		list.write(out);
		view.write(out, true);		
		out.print("</ListAndView>");
		out.print("</GetListAndViewResult>");
		out.print("</GetListAndViewResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		
		response.setContentType(RESPONSE_CONTENT_TYPE);
	    response.setContentLength(bos.size());
	    bos.writeTo(response.getOutputStream());
	    
		if (logger.isTraceEnabled())
			logger.traceExit();			
	}
	
	
	/**
	 * <p>Gets a view description.</p>
	 * @param userData information about the user
	 * @param listName the name of the list folder, without parent path
	 * @param viewName the name of the view of the list
	 * @param request the HTTP servlet request
	 * @return the View, or null if the view does not exist
	 * @throws AuthenticationRequiredException In case the authentication fails during updating an object in CMS 
	 */
	protected abstract ViewDescription getView(UserData userData, String listName,
			String viewName, HttpServletRequest request)
		throws AuthenticationRequiredException;	
	
}
