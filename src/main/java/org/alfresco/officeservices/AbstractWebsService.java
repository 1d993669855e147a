/*
 * Dispatches Webs SOAP calls by method name to one handler per operation; each handler reads its
 * parameters from the SimpleSoapParser, asks an abstract subclass hook for the data and prints a
 * SOAP envelope around what the hook returns. A missing parameter or a null hook result becomes a
 * SOAP fault through SimpleSoapParser.soapErrorResponse, sent before any envelope text is printed.
 * All handlers except WebUrlFromPageUrl build the envelope in memory first so they can set
 * Content-Length; WebUrlFromPageUrl prints straight to the servlet output. Subclasses must
 * implement the six abstract data hooks, and the protected handlers can also be overridden.
 */
package org.alfresco.officeservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.HtmlEncoder;
import org.alfresco.officeservices.protocol.SimpleSoapParser;
import org.alfresco.officeservices.protocol.SoapParameter;

/**
 * Abstract Base class for handling the Webs service operations of Microsoft Office HTTP protocol.
 * 
 */
public abstract class AbstractWebsService extends AbstractSoapService
{
	private static final long serialVersionUID = 4410897234802139744L;

    /**
     * Shared by all instances; every handler checks isTraceEnabled before traceEnter and traceExit
     * so that disabled tracing does no extra work.
     */
    private static final ServiceLogger logger = new ServiceLogger(AbstractWebsService.class);
    
    // Methodnames of different RPC operations.
    
    public static final String METHODNAME_WEBURLFROMPAGEURL = "WebUrlFromPageUrl";
    /**
     * soapService compares these names with String.equals, so the match is exact and
     * case-sensitive: "getweb" would get the unknown-method fault.
     */
    public static final String METHODNAME_GETWEBCOLLECTION = "GetWebCollection";
    public static final String METHODNAME_GETCONTENTTYPES = "GetContentTypes";
    public static final String METHODNAME_GETCONTENTTYPE = "GetContentType";
    public static final String METHODNAME_UPDATECONTENTTYPEXMLDOCUMENT = "UpdateContentTypeXmlDocument";
    public static final String METHODNAME_GETWEB = "GetWeb";
    
    // Method parameter names
    public static final String METHODPARAMETER_PAGEURL = "pageurl";
    /**
     * Parameter names are looked up in the parser exactly as written here, including the mixed
     * case of contentTypeId and webUrl.
     */
    public static final String METHODPARAMETER_CONTENTTYPEID = "contentTypeId";
    public static final String METHODPARAMETER_NEWDOCUMENT = "newDocument";
    public static final String METHODPARAMETER_WEBURL = "webUrl";
    
	/**
	 * Set on every successful envelope response; it is protected so subclasses writing their own
	 * responses can use the same value.
	 */
	protected static final String RESPONSE_CONTENT_TYPE = "text/xml; charset=utf-8";
	
	@Override
	public void soapService(UserData userData, final String methodName, SimpleSoapParser parser, final HttpServletRequest request, final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		// Only one branch below runs per call, and a handler's AuthenticationRequiredException
		// propagates out of this method without the trace exit being logged.
		if(logger.isTraceEnabled()) logger.traceEnter();

		/*
		 * Execute the RPC method as indicated by the method name if possible.
		 */
		if(methodName.equals(METHODNAME_WEBURLFROMPAGEURL)) {
			handleWebUrlFromPageUrl(userData, parser, request, response);
		}
		else if(methodName.equals(METHODNAME_GETWEBCOLLECTION)) {
			handleGetWebCollection(userData, parser, request, response);
		}
		else if(methodName.equals(METHODNAME_GETCONTENTTYPES)) {
			handleGetContentTypes(userData, parser, request, response);
		}
		else if(methodName.equals(METHODNAME_GETCONTENTTYPE)) {
			handleGetContentType(userData, parser, request, response);
		}
		else if(methodName.equals(METHODNAME_UPDATECONTENTTYPEXMLDOCUMENT)) {
			handleUpdateContentTypeXmlDocument(userData, parser, request, response);
		}
		else if(methodName.equals(METHODNAME_GETWEB)) {
			handleGetWeb(userData, parser, request, response);
		}
		else {
			// An unrecognised name is logged as an error and answered with a SOAP fault, not an
			// HTTP error status.
			logger.error("soapService: unknown RPC methodname " + methodName);
			SimpleSoapParser.soapErrorResponse(response, "Unknown methodname.");
		}
		if(logger.isTraceEnabled()) logger.traceExit();
	}

	
	
	/*-----------------------------------------------------------------------*/
	
	
	protected void handleWebUrlFromPageUrl(
			UserData userData,
			SimpleSoapParser parser,
			final HttpServletRequest request,
			final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		if(logger.isTraceEnabled()) logger.traceEnter();

		// The parameter is checked for null before it is used, so a request without pageurl ends
		// here with a fault and the hook is never called.
		final String pageUrl = parser.getParameter(METHODPARAMETER_PAGEURL);
		if(pageUrl == null) {
			logger.error("handleWebUrlFromPageUrl: Parameter \"pageurl\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter pageurl");
			if(logger.isTraceEnabled()) logger.traceExit();
			return;
		}
		if(logger.isDebugEnabled()) logger.debug("handleWebUrlFromPageUrl: pageUrl=" + pageUrl);

		/*
		 * Obtain the webUrl from the pageUrl
		 */
		String webUrl = getWebUrlFromPageUrlResult(pageUrl, parser, request);
		if(webUrl == null) {
			logger.debug("handleWebUrlFromPageUrl: No webUrl for this pageUrl available. pageUrl=" + pageUrl);
			SimpleSoapParser.soapErrorResponse(response, "Invalid page url.");
			if(logger.isTraceEnabled()) logger.traceExit();
			return;
		}

		/*
		 * Create the SOAP response envelope
		 */
		ServletOutputStream out = response.getOutputStream();
		response.setContentType(RESPONSE_CONTENT_TYPE);

		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<WebUrlFromPageUrlResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<WebUrlFromPageUrlResult>");
		// The web URL is the only caller-derived text in this envelope, so it is the only part
		// passed through HtmlEncoder with UTF-8; the surrounding tags are fixed literals.
		HtmlEncoder.writeEncoded(out, webUrl, "UTF-8");
		out.print("</WebUrlFromPageUrlResult>");
		out.print("</WebUrlFromPageUrlResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");

		if(logger.isTraceEnabled()) logger.traceExit();
	}

	/**
	 * Contract used by handleWebUrlFromPageUrl: return the web URL for pageUrl, or null to make
	 * the handler send a SOAP fault.
	 */
	public abstract String getWebUrlFromPageUrlResult(final String pageUrl, SimpleSoapParser parser, final HttpServletRequest request);
	
	/*-----------------------------------------------------------------------*/
	

	protected void handleGetWebCollection(
			UserData userData,
			SimpleSoapParser parser,
			final HttpServletRequest request,
			final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		if(logger.isTraceEnabled()) logger.traceEnter();

		// at first obtain the web collection.
		
		List<GetWebCollectionWebDescription> webList = getWebCollection(parser, request);
		
		// buffer the response first because we have to set the content length.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The PrintStream wraps the in-memory buffer, so nothing reaches the client until
		// bos.writeTo at the end.
		PrintStream out = new PrintStream(bos);

		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetWebCollectionResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetWebCollectionResult>");

		// A null or empty list gives a self-closing Webs element; two entries give Webs containing
		// two Web elements, in list order.
		if(webList == null || webList.size() == 0) {
			out.print("<Webs />");
		}
		else {
			out.print("<Webs>");
			for(GetWebCollectionWebDescription webDescription : webList) {
				webDescription.write(out);
			}
			out.print("</Webs>");
		}

		out.print("</GetWebCollectionResult>");
		out.print("</GetWebCollectionResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		// Flushing pushes every printed byte into bos before bos.size() is read, so the
		// Content-Length matches the body written below.
		out.flush();
		response.setContentType(RESPONSE_CONTENT_TYPE);
		// Content type and length are set before the servlet output stream is requested and the
		// bytes are copied to it.
		response.setContentLength(bos.size());
		bos.writeTo(response.getOutputStream());

		if(logger.isTraceEnabled()) logger.traceExit();
	}

	/**
	 * Contract used by handleGetWebCollection: a null or empty result produces an empty Webs
	 * element rather than a fault.
	 */
	public abstract List<GetWebCollectionWebDescription> getWebCollection(SimpleSoapParser parser, final HttpServletRequest request);
		
	/*-----------------------------------------------------------------------*/
	

	protected void handleGetContentTypes(
			UserData userData,
			SimpleSoapParser parser,
			final HttpServletRequest request,
			final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		if(logger.isTraceEnabled()) logger.traceEnter();

		// at first obtain the contentTypes.
		
		WebsGetContentTypesContentType[] contentTypes = getContentTypes(parser, request);
		
		// buffer the response first because we have to set the content length.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos);

		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetContentTypesResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetContentTypesResult>");

		// A null or zero-length array gives a self-closing ContentTypes element; otherwise each
		// entry writes itself in array order.
		if(contentTypes == null || contentTypes.length == 0) {
			out.print("<ContentTypes />");
		}
		else {
			out.print("<ContentTypes>");
			for(int i = 0; i < contentTypes.length; i++) {
				contentTypes[i].write(out);
			}
			out.print("</ContentTypes>");
		}

		out.print("</GetContentTypesResult>");
		out.print("</GetContentTypesResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		response.setContentType(RESPONSE_CONTENT_TYPE);
		response.setContentLength(bos.size());
		bos.writeTo(response.getOutputStream());

		if(logger.isTraceEnabled()) logger.traceExit();
	}

	/**
	 * Contract used by handleGetContentTypes: a null or empty array yields an empty ContentTypes
	 * element, not a fault.
	 */
	public abstract WebsGetContentTypesContentType[] getContentTypes(SimpleSoapParser parser, final HttpServletRequest request);		

	/*-----------------------------------------------------------------------*/
	

	protected void handleGetContentType(
			UserData userData,
			SimpleSoapParser parser,
			final HttpServletRequest request,
			final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		if(logger.isTraceEnabled()) logger.traceEnter();

		// contentTypeId is required; without it the handler faults before the hook is consulted.
		String contentTypeId = parser.getParameter(METHODPARAMETER_CONTENTTYPEID);
		if(contentTypeId == null) {
			logger.error("handleGetContentType: Parameter \"contentTypeId\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter contentTypeId");
			if(logger.isTraceEnabled()) logger.traceExit();
			return;
		}
		if(logger.isDebugEnabled()) logger.debug("handleGetContentType: Parameter contentTypeId=" + contentTypeId);

		// at first obtain the content type description
		WebsGetContentTypeContentType contentType = getContentType(userData, contentTypeId, request);

		// This early return skips the trace-exit log that the other exit paths write.
		if(contentType == null) {
			logger.error("handleGetContentType: unknown ContentType " + contentTypeId);
			SimpleSoapParser.soapErrorResponse(response, "Unknown content type.");
			return;
		}
		
		// buffer the response first because we have to set the content length.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos);

		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetContentTypeResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetContentTypeResult>");

		// Only one content type is written, directly inside GetContentTypeResult, with no wrapping
		// list element.
		contentType.write(out);

		out.print("</GetContentTypeResult>");
		out.print("</GetContentTypeResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		response.setContentType(RESPONSE_CONTENT_TYPE);
		response.setContentLength(bos.size());
		bos.writeTo(response.getOutputStream());

		if(logger.isTraceEnabled()) logger.traceExit();
	}

	/**
	 * Contract used by handleGetContentType: return null for an unknown id to get the "Unknown
	 * content type." fault; an AuthenticationRequiredException propagates out of soapService.
	 */
	protected abstract WebsGetContentTypeContentType getContentType(UserData userData, String contentTypeID, final HttpServletRequest request)
		throws AuthenticationRequiredException;

	/*-----------------------------------------------------------------------*/
	

	protected void handleUpdateContentTypeXmlDocument(
			UserData userData,
			SimpleSoapParser parser,
			final HttpServletRequest request,
			final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		if(logger.isTraceEnabled()) logger.traceEnter();

		// Only contentTypeId is checked for presence here; the document parameter is not.
		String contentTypeId = parser.getParameter(METHODPARAMETER_CONTENTTYPEID);
		if(contentTypeId == null) {
			logger.error("handleUpdateContentTypeXmlDocument: Parameter \"contentTypeId\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter contentTypeId");
			if(logger.isTraceEnabled()) logger.traceExit();
			return;
		}

		// Read as a SoapParameter rather than a string, and handed to the hook exactly as the
		// parser returns it, with no null check here.
		SoapParameter newDocument = parser.getSoapParameter(METHODPARAMETER_NEWDOCUMENT);

		if(logger.isDebugEnabled()) logger.debug("handleUpdateContentTypeXmlDocument: Parameter contentTypeId=" + contentTypeId);

		/*
		 * Update the content type with the XML document from the request.
		 */
		boolean success = updateContentTypeXmlDocument(userData, contentTypeId, newDocument, request);

		// buffer the response first because we have to set the content length.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos);

		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<UpdateContentTypeXmlDocumentResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<UpdateContentTypeXmlDocumentResult>");

		// With success true the result holds one Success element; with false the
		// UpdateContentTypeXmlDocumentResult element is left empty.
		if(success) {
			out.print("<Success />");
		}

		out.print("</UpdateContentTypeXmlDocumentResult>");
		out.print("</UpdateContentTypeXmlDocumentResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		response.setContentType(RESPONSE_CONTENT_TYPE);
		response.setContentLength(bos.size());
		bos.writeTo(response.getOutputStream());

		if(logger.isTraceEnabled()) logger.traceExit();
	}

	/**
	 * Contract used by handleUpdateContentTypeXmlDocument: return true to report success, false
	 * for an empty result; an AuthenticationRequiredException propagates to the caller.
	 */
	protected abstract boolean updateContentTypeXmlDocument(
			UserData userData,
			final String contentTypeID,
			final SoapParameter newDocument,
			final HttpServletRequest request)
		throws AuthenticationRequiredException;

	/*-----------------------------------------------------------------------*/
	

	protected void handleGetWeb(
			UserData userData,
			SimpleSoapParser parser,
			final HttpServletRequest request,
			final HttpServletResponse response)
		throws IOException, AuthenticationRequiredException
	{
		if(logger.isTraceEnabled()) logger.traceEnter();

		// webUrl is required; without it the request is answered with a fault and getWebResult is
		// never called.
		final String webUrl = parser.getParameter(METHODPARAMETER_WEBURL);
		if(webUrl == null) {
			logger.error("handleGetWeb: Parameter \"webUrl\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter webUrl");
			if(logger.isTraceEnabled()) logger.traceExit();
			return;
		}
		if(logger.isDebugEnabled()) logger.debug("handleGetWeb: webUrl=" + webUrl);

		/*
		 * Get Web Description
		 */
		GetWebWebDescription webDescription = getWebResult(userData, webUrl, parser, request);
		// A null description is reported as "Unknown Web."; like the GetContentType path, this
		// return skips the trace-exit log.
		if(webDescription == null) {
			logger.error("handleGetWeb: unknown web " + webUrl);
			SimpleSoapParser.soapErrorResponse(response, "Unknown Web.");
			return;
		}

		// Buffered like the other envelope handlers so that Content-Length can be set from
		// bos.size() after flushing.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bos);

		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetWebResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetWebResult>");

		// The description prints a single Web element, and that element is the whole content of
		// GetWebResult.
		webDescription.write(out);
		
		out.print("</GetWebResult>");
		out.print("</GetWebResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		response.setContentType(RESPONSE_CONTENT_TYPE);
		response.setContentLength(bos.size());
		bos.writeTo(response.getOutputStream());
		
		if(logger.isTraceEnabled()) logger.traceExit();
	}

	/**
	 * Contract used by handleGetWeb: return null when webUrl names no known web, so the handler
	 * answers with a SOAP fault.
	 */
	protected abstract GetWebWebDescription getWebResult(UserData userData, final String webUrl, SimpleSoapParser parser, final HttpServletRequest request);
}
