package org.alfresco.officeservices;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.alfresco.officeservices.exceptions.AccessDeniedException;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;
import org.alfresco.officeservices.exceptions.VermeerException;
import org.alfresco.officeservices.protocol.VermeerParameterBoolean;
import org.alfresco.officeservices.protocol.VermeerParameterDictionary;
import org.alfresco.officeservices.protocol.VermeerParameterInteger;
import org.alfresco.officeservices.protocol.VermeerParameterSpecialBoolean;
import org.alfresco.officeservices.protocol.VermeerParameterString;
import org.alfresco.officeservices.protocol.VermeerParameterVectorString;
import org.alfresco.officeservices.protocol.VermeerParameterVectorUrlinfo;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerResponse;

/**
 * Abstract class defining an authoring service.
 * <p>
 * This class has basic infrastructure for Vermeer methods.
 * 
 */
public abstract class AbstractAuthorService extends AbstractVermeerService {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -6495710720757390517L;

	/**
	 * Service logger.
	 */
	private static final ServiceLogger logger = new ServiceLogger(AbstractAuthorService.class);

	// ////////////////////////////////////////////////////////////////////////////////
	// VERMEER methodnames
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * The open service vermeer method.
	 */
	public static final String METHODNAME_OPEN_SERVICE = "open service";

	/**
	 * The get document vermeer method.
	 */
	public static final String METHODNAME_GET_DOCUMENT = "get document";

	/**
	 * The get documents vermeer method.
	 */
	public static final String METHODNAME_GET_DOCUMENTS = "get documents";

	/**
	 * The put document vermeer method.
	 */
	public static final String METHODNAME_PUT_DOCUMENT = "put document";

	/**
	 * The put documents vermeer method.
	 */
	public static final String METHODNAME_PUT_DOCUMENTS = "put documents";

	/**
	 * The move document vermeer method.
	 */
	public static final String METHODNAME_MOVE_DOCUMENT = "move document";

	/**
	 * The get documents metainfo vermeer method.
	 */
	public static final String METHODNAME_GETDOCSMETAINFO = "getdocsmetainfo";

	/**
	 * The checkout document vermeer method.
	 */
	public static final String METHODNAME_CHECKOUT_DOCUMENT = "checkout document";

	/**
	 * The uncheckout document vermeer method.
	 */
	public static final String METHODNAME_UNCHECKOUT_DOCUMENT = "uncheckout document";

	/**
	 * The checkin document vermeer method.
	 */
	public static final String METHODNAME_CHECKIN_DOCUMENT = "checkin document";

	/**
	 * The list documents vermeer method.
	 */
	public static final String METHODNAME_LIST_DOCUMENTS = "list documents";

	/**
	 * The create url directories vermeer method.
	 */
	public static final String METHODNAME_CREATE_URLDIRECTORIES = "create url-directories";

	/**
	 * The create url directory vermeer method.
	 */
	public static final String METHODNAME_CREATE_URLDIRECTORY = "create url-directory";

	/**
	 * The remove documents vermeer method.
	 */
	public static final String METHODNAME_REMOVE_DOCUMENTS = "remove documents";

	// ////////////////////////////////////////////////////////////////////////////////
	// VERMEER DISPATCH
	// Processing of the specific VERMEER application functions
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * The VERMEER dispatch. This is the place where the real work is done.
	 * <p>
	 * The VERMEER request represents the RPC parameters. The VERMEER response contains the RPC response. Pay attention not to access the VERMEER data directly but only via the provided translations.
	 * <p>
	 * This function MUST have a spec-conform implemented "open service" method, and all other methods you wish to support. Derived classes may overwrite this function if they need a different
	 * interpretation of the functions, but then it is their responsibility to do all functionality themselves!
	 * 
	 * @param methodname
	 *            the name of the RPC method to be executed
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 * @throws AccessDeniedException
	 * 			   if the user has insufficient rights for accessing (for example for AclService)
	 */
	@Override
	public void vermeerService(final String methodname, final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse)
			throws IOException, VermeerException, AuthenticationRequiredException, AccessDeniedException {

		// The isTraceEnabled guard keeps the trace calls, including the raw parameter dumps in the
		// handlers, from running when trace logging is off.
		if (logger.isTraceEnabled()) {
			logger.traceEnter();
		}

		// Method names are matched case-insensitively and as whole strings, so "create
		// url-directories" and "create url-directory" never shadow each other and the branch order
		// does not matter. methodname must not be null, because it is the receiver of every
		// comparison.
		if (methodname.equalsIgnoreCase(METHODNAME_OPEN_SERVICE)) {
			this.vermeerOpenService(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_GET_DOCUMENT)) {
			this.vermeerGetDocument(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_GET_DOCUMENTS)) {
			this.vermeerGetDocuments(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_PUT_DOCUMENT)) {
			this.vermeerPutDocument(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_PUT_DOCUMENTS)) {
			this.vermeerPutDocuments(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_MOVE_DOCUMENT)) {
			this.vermeerMoveDocument(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_GETDOCSMETAINFO)) {
			this.vermeerGetDocsMetaInfo(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_CHECKOUT_DOCUMENT)) {
			this.vermeerCheckoutDocument(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_UNCHECKOUT_DOCUMENT)) {
			this.vermeerUncheckoutDocument(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_CHECKIN_DOCUMENT)) {
			this.vermeerCheckinDocument(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_LIST_DOCUMENTS)) {
			this.vermeerListDocuments(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_CREATE_URLDIRECTORIES)) {
			this.vermeerCreateUrlDirectories(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_CREATE_URLDIRECTORY)) {
			this.vermeerCreateUrlDirectory(vermeerRequest, vermeerResponse);
		} else if (methodname.equalsIgnoreCase(METHODNAME_REMOVE_DOCUMENTS)) {
			this.vermeerRemoveDocuments(vermeerRequest, vermeerResponse);
		} else {
			// An unknown method name does not throw. It is logged and answered with an RPC error,
			// so the caller still gets a well-formed response.
			logger.error("vermeerService: unknown RPC methodname " + methodname);
			vermeerResponse.error("unknown method key");
		}
		
		// The exit trace is reached only on a normal return. Any exception thrown by a handler
		// skips it, so an enter without a matching exit in the trace marks a failed call. The same
		// holds for every handler below.
		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// open service
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Open service request handling.
	 * <p>
	 * This method delegates to the open service method of the derived class.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerOpenService(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse)
			throws IOException, VermeerException, AuthenticationRequiredException {
	
		if (logger.isTraceEnabled()) {
			logger.traceEnter();
		}
		
		// The open service step has no validation of its own. All checks and the reply content
		// come from the subclass's openService.
		this.openService(vermeerRequest, vermeerResponse);
		
		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}
	
	/**
	 * Open service method. Derived classes <strong>must</strong> implement this.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void openService(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse)
			throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// get document
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get document request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerGetDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse)
			throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			// Raw parameters are traced before they are unpacked. A value that later fails to
			// parse still shows up in the trace ahead of the resulting exception.
			logger.traceRawVermeerParameter(vermeerRequest, "document_name");
			logger.traceRawVermeerParameter(vermeerRequest, "get_option");
			logger.traceRawVermeerParameter(vermeerRequest, "force");
			logger.traceRawVermeerParameter(vermeerRequest, "timeout");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterString document_name = new VermeerParameterString(vermeerRequest, "document_name", true);
		final VermeerParameterString get_option = new VermeerParameterString(vermeerRequest, "get_option", true);
		// In this method force is a special boolean and is passed on as its internal integer,
		// which may carry the AS_VERSION value beside true and false. Checkout reads force as a
		// bit mask and uncheckout reads it as a plain boolean, so the same name means a different
		// type in each method.
		final VermeerParameterSpecialBoolean force = new VermeerParameterSpecialBoolean(vermeerRequest, "force", true);
		final VermeerParameterInteger timeout = new VermeerParameterInteger(vermeerRequest, "timeout", true);

		// Matching is case-insensitive. Any get_option other than the three known values falls
		// back to NONE instead of being rejected.
		GetOption getOption = GetOption.NONE;
		if (get_option.getValue().equalsIgnoreCase("none")) {
			getOption = GetOption.NONE;
		} else if (get_option.getValue().equalsIgnoreCase("chkoutexclusive")) {
			getOption = GetOption.CHKOUTEXCLUSIVE;
		} else if (get_option.getValue().equalsIgnoreCase("chkoutnonexclusive")) {
			getOption = GetOption.CHKOUTNONEXCLUSIVE;
		}

		// call the relevant method in the extended class
		this.getDocument(vermeerRequest, vermeerResponse, document_name.getValue(), getOption, force.internalValue(), timeout.getValue());

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Get document method. Must be implemented by derived classes.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param documentName
	 *            the name of the document to get
	 * @param getOption
	 *            check out option
	 * @param force
	 *            VERMEER booleans are special integers that might additionally be set to "AS_VERSION"
	 * @param timeout
	 *            timeout value sent by the client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void getDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String documentName, final GetOption getOption, final int force,
			final int timeout) throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// get documents
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get documents request handling.
	 * <p>
	 * This method is not supported and responds with an error.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerGetDocuments(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse)
			throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
		}

		// This handler answers with an RPC error instead of throwing, and sends no call to the
		// subclass. A subclass that wants to support the method must override this protected
		// handler.
		vermeerResponse.error("unable to handle this method");
		
		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// put document
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Put document request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 * @throws AccessDeniedException
	 * 			   if the user has insufficient rights for accessing (for example for AclService)
	 */
	protected void vermeerPutDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse)
			throws IOException, VermeerException, AuthenticationRequiredException, AccessDeniedException {
		
		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "document");
			logger.traceRawVermeerParameter(vermeerRequest, "put_option");
			logger.traceRawVermeerParameter(vermeerRequest, "comment");
			logger.traceRawVermeerParameter(vermeerRequest, "keep_checked_out");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterDictionary document = new VermeerParameterDictionary(vermeerRequest, "document", true);
		final VermeerParameterString put_option = new VermeerParameterString(vermeerRequest, "put_option", true);
		final VermeerParameterString comment = new VermeerParameterString(vermeerRequest, "comment", true);
		final VermeerParameterBoolean keep_checked_out = new VermeerParameterBoolean(vermeerRequest, "keep_checked_out", true);

		// unpack the entries of the document dictionary
		final String documentName = document.get("document_name");
		// document_name is the only entry of the document dictionary that is required. Its absence
		// is rejected as a malformed request before any subclass code runs.
		if (documentName == null) {
			throw new MalformedVermeerRequestException("document_name missing");
		}
		// meta_info is optional; it holds alternating name and value entries
		final String metaInfoData = document.get("meta_info");
		// The map is created even when meta_info is absent. putDocument therefore always receives
		// a non-null map, which is empty when no meta info was sent.
		final Map<String, String> metaInfo = new HashMap<>();
		if (metaInfoData != null) {
			final VermeerParameterVectorString metaInfoVector = new VermeerParameterVectorString(metaInfoData);
			// meta_info must hold an even number of entries, read as name, value, name, value. For
			// example, 4 entries give 2 pairs, while 3 entries leave a name without a value and
			// are rejected.
			if ((metaInfoVector.getSize() % 2) != 0) {
				throw new MalformedVermeerRequestException("document meta_info malformed.");
			}
			// The loop steps by two, so index i is a name and i + 1 is its value. The even-size
			// check above keeps i + 1 in range. If a name repeats, the later value replaces the
			// earlier one in the map.
			for (int i = 0; i < metaInfoVector.getSize(); i += 2) {
				metaInfo.put(metaInfoVector.get(i), metaInfoVector.get(i + 1));
			}
		}

		// call the relevant method in the extended class
		this.putDocument(vermeerRequest, vermeerResponse, documentName, metaInfo, put_option.getValue(), comment.getValue(), keep_checked_out.getValue());

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Put document method. Must be implemented by derived classes.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param documentName
	 *            the name of the document to put
	 * @param metaInfo
	 *            A name value dictionary representing the meta information to be saved with the document: <li>atype: Document type for the new document. <li>document_title: Document title for the new
	 *            document. <li>timecreated: Specifies the time at which the file was created. <li>timelastmodified: Specifies the time at which the file was last modified.
	 *            <li>timelastmodifiedvermeer: Specifies the time at which the file was last modified by a client application (or RPC method). <li>vti_filesize: Specifies the file size for the document
	 *            before the first modification by a client using an RPC method. <li>vti_aclmethod: Specifies whether the file inherits ACLs from its parent folder. Valid values are not provided. If the
	 *            document_name contains the browse URL of a folder, this field can be one of the following values: ‘focal’, which indicates that the document gets its ACL settings from its parent
	 *            folder. ‘parentACL’, which indicates that the document directly pass on its own ACL settings to its contained documents and folders. ‘custom’, which indicates that this document does
	 *            its own ACL checking.
	 * @param putOption
	 *            put operation (options): <li>"useexisting"	There is an existing document in the current folder with the same name. This option specifies that the existing document is to be updated with
	 *            new contents, but that its other attributes are to remain constant. <li>"rename" There is an existing document in the current folder with the same name. This option specifies that a
	 *            new document is to be created with the name given. The new name for the document shall be generated by concatenating the file name, the string " (i)", and the file extension, as shown
	 *            in the example: “Myfile (i).xml” Where i is an integer starting at one that is incremented until a unique file name is generated, generating up to a maximum of 255 characters of the
	 *            file name. After the maximum file name length is reached, instead of concatenating the number, the last character of the file name is replaced by the number generated. <li>"overwrite"
	 *            There is an existing document in the current folder with the same name. This option specifies that the existing document is to be overwritten with a new document. The attributes of the
	 *            existing documents are to be "replaced" by the attributes of the new document. The URL to the existing document is to result in a NAME_NOT_ALLOWED error. 
	 * @param comment
	 *            an optional comment
	 * @param keepCheckedOut
	 *            flag indicating whether the document will be checked out after it is saved.
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 * @throws AccessDeniedException
	 * 			   if the user has insufficient rights for accessing (for example for AclService)
	 */
	public abstract void putDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String documentName, final Map<String, String> metaInfo, final String putOption,
			final String comment, final boolean keepCheckedOut) throws IOException, VermeerException, AuthenticationRequiredException, AccessDeniedException;

	// ////////////////////////////////////////////////////////////////////////////////
	// put documents
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Put documents request handling.
	 * <p>
	 * This method is not supported and responds with an error.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerPutDocuments(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
		}

		// Like get documents, this method is answered with an RPC error and never reaches the
		// subclass unless the handler is overridden.
		vermeerResponse.error("unable to handle this method");

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// move document
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Move document request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerMoveDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "oldUrl");
			logger.traceRawVermeerParameter(vermeerRequest, "newUrl");
			logger.traceRawVermeerParameter(vermeerRequest, "put_option");
			logger.traceRawVermeerParameter(vermeerRequest, "rename_option");
			logger.traceRawVermeerParameter(vermeerRequest, "docopy");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterString oldUrl = new VermeerParameterString(vermeerRequest, "oldUrl", true);
		final VermeerParameterString newUrl = new VermeerParameterString(vermeerRequest, "newUrl", true);
		// put_option, rename_option and docopy are optional
		final VermeerParameterString put_option = new VermeerParameterString(vermeerRequest, "put_option", false);
		final VermeerParameterString rename_option = new VermeerParameterString(vermeerRequest, "rename_option", false);
		final VermeerParameterBoolean docopy = new VermeerParameterBoolean(vermeerRequest, "docopy", false);

		// The copy variant is used only when docopy is present and true. A missing docopy is
		// checked first and leads to a plain move, the same as an explicit false.
		if (!docopy.isNull() && docopy.getValue()) {
			this.moveDocument_Copy(vermeerRequest, vermeerResponse, oldUrl.getValue(), newUrl.getValue(), put_option.getValue(), rename_option.getValue());
		} else {
			this.moveDocument(vermeerRequest, vermeerResponse, oldUrl.getValue(), newUrl.getValue(), put_option.getValue(), rename_option.getValue());
		}

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Move document method. Must be implemented by derived classes.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param oldUrl
	 *            The server relative Web URL of the source document.
	 * @param newUrl
	 *            The server relative Web URL of the destination document.
	 * @param putOption
	 *            Put option
	 * @param renameOption
	 *            Identifies the method to be used to ensure that the target document name in unique
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void moveDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String oldUrl, final String newUrl, final String putOption,
			final String renameOption) throws IOException, VermeerException, AuthenticationRequiredException;

	/**
	 * Copy document method, used when the move request asks for a copy. Must be implemented by derived classes.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param oldUrl
	 *            The server relative Web URL of the source document.
	 * @param newUrl
	 *            The server relative Web URL of the destination document.
	 * @param putOption
	 *            Put option
	 * @param renameOption
	 *            Identifies the method to be used to ensure that the target document name in unique
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void moveDocument_Copy(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String oldUrl, final String newUrl, final String putOption,
			final String renameOption) throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// get docs meta info
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get docs meta info request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerGetDocsMetaInfo(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "url_list");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterVectorString url_list = new VermeerParameterVectorString(vermeerRequest, "url_list", true);

		// The URL list is handed over as the parsed vector object rather than as a Java
		// collection. Iterating it and checking each entry is up to the subclass.
		this.getDocsMetaInfo(vermeerRequest, vermeerResponse, url_list);

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Get docs meta info method. Must be implemented by derived classes.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param urlList
	 *            list of server relative Web URLs containing document names that identify resources on the server.
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void getDocsMetaInfo(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final VermeerParameterVectorString urlList)
			throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// checkout document
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Checkout document request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerCheckoutDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "document_name");
			logger.traceRawVermeerParameter(vermeerRequest, "force");
			logger.traceRawVermeerParameter(vermeerRequest, "timeout");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterString document_name = new VermeerParameterString(vermeerRequest, "document_name", true);
		final VermeerParameterInteger force = new VermeerParameterInteger(vermeerRequest, "force", true);
		final VermeerParameterInteger timeout = new VermeerParameterInteger(vermeerRequest, "timeout", true);

		// call the relevant method in the extended class
		/*
		 * 0x1 fCHKOUT_Exclusive Requests an exclusive lock 0x2 fCHKOUT_NonExclusive Requests a non-exclusive lock 0x4 fCHKOUT_NoOverWrite Document cannot be overwritten if it is checked out 0x8
		 * fCHKOUT_CheckOutExpiresIfDelete Document checkout is deleted if the document is deleted 0x10 fCHKOUT_CheckOutExpiresIfMove Document checkout follows the document to its moved location
		 * 0x20 fCHKOUT_CheckOutExpiresIfRename Document checkout follows the document to its new name 0x40 fCHKOUT_DoNotInheritLocksFromParent Does not inherit locks from the parent document 0x80
		 * fCHKOUT_DoNotCheckForLocks This document is not checking for locks
		 */

		final boolean exclusive = ((force.getValue() & 0x00000001) != 0);
		// Only the two lowest bits of the checkout mask are read: 0x1 gives exclusive and 0x2
		// gives nonExclusive. For example, force 3 sets both flags, force 4 sets neither, and 0x81
		// sets only exclusive. The other flags listed above are ignored, and nothing here stops
		// both locks from being requested together.
		final boolean nonExclusive = ((force.getValue() & 0x00000002) != 0);
		// The timeout is passed as sent by the client, with no range check here.
		this.checkoutDocument(vermeerRequest, vermeerResponse, document_name.getValue(), exclusive, nonExclusive, timeout.getValue());

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Checkout document method.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param documentName
	 *            the name of the document to checkout
	 * @param exclusive
	 *            Requests an exclusive lock
	 * @param nonExclusive
	 *            Requests a non-exclusive lock
	 * @param timeout
	 *            Specifies the duration of the checkout.
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void checkoutDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String documentName, final boolean exclusive, final boolean nonExclusive,
			final int timeout) throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// uncheckout document
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Uncheckout document request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerUncheckoutDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "document_name");
			logger.traceRawVermeerParameter(vermeerRequest, "force");
			logger.traceRawVermeerParameter(vermeerRequest, "rlsshortterm");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterString document_name = new VermeerParameterString(vermeerRequest, "document_name", true);
		// Here force is a plain boolean, unlike the integer mask used by checkout document. Both
		// force and rlsshortterm are required, so a request without them is rejected before
		// uncheckoutDocument is called.
		final VermeerParameterBoolean force = new VermeerParameterBoolean(vermeerRequest, "force", true);
		final VermeerParameterBoolean rlsshortterm = new VermeerParameterBoolean(vermeerRequest, "rlsshortterm", true);

		// call the relevant method in the extended class
		this.uncheckoutDocument(vermeerRequest, vermeerResponse, document_name.getValue(), force.getValue(), rlsshortterm.getValue());

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Uncheckout document method.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param documentName
	 *            the name of the document to undo the check out for
	 * @param force
	 *            Specifies whether to remove the check-out status for the document regardless of who has checked it out. This value MUST either be TRUE (do remove the check-out) or FALSE (do not
	 *            remove the check-out).
	 * @param rlsShortTerm
	 *            Specifies whether the direct script interface JScriptInterface:CheckIn method is executing on a task edit control.
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void uncheckoutDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String documentName, final boolean force, final boolean rlsShortTerm)
			throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// checkin document
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Checkin document request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerCheckinDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "document_name");
			logger.traceRawVermeerParameter(vermeerRequest, "comment");
			logger.traceRawVermeerParameter(vermeerRequest, "keep_checked_out");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterString document_name = new VermeerParameterString(vermeerRequest, "document_name", true);
		final VermeerParameterString comment = new VermeerParameterString(vermeerRequest, "comment", true);
		// keep_checked_out is required for check-in just as for put document. Only comment is
		// described as optional to the subclass, but it must still be present in the request.
		final VermeerParameterBoolean keep_checked_out = new VermeerParameterBoolean(vermeerRequest, "keep_checked_out", true);

		// call the relevant method in the extended class
		this.checkinDocument(vermeerRequest, vermeerResponse, document_name.getValue(), comment.getValue(), keep_checked_out.getValue());

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Checkin document method.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param documentName
	 *            the name of the document to check in
	 * @param comment
	 *            Optional text comment to associate with the new version of the document
	 * @param keepCheckedOut
	 *            Flag indicating whether the document will be checked out after it is saved.
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void checkinDocument(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String documentName, final String comment, final boolean keepCheckedOut)
			throws IOException, VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// list documents
	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * List documents request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerListDocuments(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "initialUrl");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterString initialUrl = new VermeerParameterString(vermeerRequest, "initialUrl", true);

		// initialUrl is the only parameter read for list documents. Any other list options in the
		// request are not unpacked here and can only be read by the subclass through
		// vermeerRequest.
		this.listDocuments(vermeerRequest, vermeerResponse, initialUrl.getValue());

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * List documents method.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param initialUrl
	 *            the initial URL of the folder that is to be the root folder from which enumeration and auto creation of subfolders begins. Must be a subfolder of the top and bottom folders
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void listDocuments(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String initialUrl) throws IOException, VermeerException,
			AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// create url directories
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Create url directories request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerCreateUrlDirectories(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "urldirs");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterVectorUrlinfo urlDirs = new VermeerParameterVectorUrlinfo(vermeerRequest, "urldirs", true);

		// The URL directory vector is passed through as parsed. Creating each entry, and deciding
		// what to do when some of them fail, is up to the subclass.
		this.createUrlDirectories(vermeerRequest, vermeerResponse, urlDirs);

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Create url directories method.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param urlDirs
	 *            the directories to create
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void createUrlDirectories(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final VermeerParameterVectorUrlinfo urlDirs) throws IOException,
			VermeerException, AuthenticationRequiredException;

	// ////////////////////////////////////////////////////////////////////////////////
	// create url directory
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Create url directory request handling.
	 * <p>
	 * This method is not supported and responds with an error.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerCreateUrlDirectory(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
		}

		// Single-directory creation is answered with an RPC error. Only the plural create
		// url-directories reaches subclass code.
		vermeerResponse.error("unable to handle this method");

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// remove documents
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Remove documents request handling.
	 * <p>
	 * This method works as a pre-processing step validating the parameters, to relieve the derived classes from error handling.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	protected void vermeerRemoveDocuments(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException {

		if (logger.isTraceEnabled()) {
			logger.traceEnter();
			logger.traceRawVermeerParameter(vermeerRequest, "url_list");
		}

		// unpack the VERMEER request parameters
		final VermeerParameterVectorString url_list = new VermeerParameterVectorString(vermeerRequest, "url_list", true);

		// The removal list is handed over as the parsed vector. An empty list reaches
		// removeDocuments unchanged.
		this.removeDocuments(vermeerRequest, vermeerResponse, url_list);

		if (logger.isTraceEnabled()) {
			logger.traceExit();
		}
	}

	/**
	 * Remove documents method.
	 * 
	 * @param vermeerRequest
	 *            RPC input parameters from client
	 * @param vermeerResponse
	 *            RPC output parameters (=response) to client
	 * @param urlList
	 *            list of server relative Web URLs containing document names that identify resources on the server.
	 * @throws IOException
	 *             in case of problems handling the data stream, for example the client has died
	 * @throws VermeerException
	 *             in case of malformed input parameters. This will be intercepted by the base class and an appropriate RPC error message will be returned. Never let your implementation throw
	 *             other errors but keep control instead!
	 * @throws AuthenticationRequiredException
	 *             if the RPC method needs authentication (for example for AclService)
	 */
	public abstract void removeDocuments(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final VermeerParameterVectorString urlList)
			throws IOException, VermeerException, AuthenticationRequiredException;
}
