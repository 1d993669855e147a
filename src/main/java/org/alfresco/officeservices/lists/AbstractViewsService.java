/*
 * Answers a SOAP request for a list's views. soapService dispatches by method name, and
 * handleGetViewCollection reads the listName parameter, asks the subclass's
 * getViewCollectionResult for view descriptions, and wraps each view's XML in a
 * GetViewCollectionResponse envelope. Any other method name, a missing listName or a null result
 * produces a SOAP error response instead. The whole body is buffered in memory so that the content
 * length can be set before anything is sent.
 */
package org.alfresco.officeservices.lists;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.alfresco.officeservices.AbstractSoapService;
import org.alfresco.officeservices.ServiceLogger;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.SimpleSoapParser;

public abstract class AbstractViewsService extends AbstractSoapService
{
	private static final long serialVersionUID = -4196483507106061779L;
	private static final ServiceLogger logger = new ServiceLogger(AbstractViewsService.class);

	public static final String METHODNAME_GETVIEWCOLLECTION = "GetViewCollection";

	public static final String METHODPARAMETER_LISTNAME = "listName";

	protected static final String RESPONSE_CONTENT_TYPE = "text/xml; charset=utf-8";

	@Override
	public void soapService(UserData userData, String methodName, SimpleSoapParser parser, HttpServletRequest request,
			HttpServletResponse response) throws IOException, AuthenticationRequiredException
	{

		if (logger.isTraceEnabled())
			logger.traceEnter();
		// The match is exact and case-sensitive; GetViewCollection is the only method served.
		if (methodName.equals(METHODNAME_GETVIEWCOLLECTION))
		{
			this.handleGetViewCollection(userData, parser, request, response);
		}
		else
		{
			logger.error("soapService: unknown RPC methodname " + methodName);
			SimpleSoapParser.soapErrorResponse(response, "Unknown methodname.");
		}
		if (logger.isTraceEnabled())
			logger.traceExit();
	}

	protected void handleGetViewCollection(UserData userData, SimpleSoapParser parser, HttpServletRequest request,
			HttpServletResponse response) throws IOException, AuthenticationRequiredException
	{

		if (logger.isTraceEnabled())
			logger.traceEnter();
		// A missing parameter is reported as a SOAP fault and ends the call before any subclass
		// code runs.
		String listName = parser.getParameter(METHODPARAMETER_LISTNAME);
		if (listName == null)
		{
			logger.error("handleGetViewCollection: Parameter \"listName\" missing.");
			SimpleSoapParser.soapErrorResponse(response, "Missing parameter listName");
			if (logger.isTraceEnabled())
				logger.traceExit();
			return;
		}
		if (logger.isDebugEnabled())
			logger.debug("handleGetViewCollection: listName=" + listName);
		Iterable<ViewDescription> payload = this.getViewCollectionResult(listName, parser, request);
		// Null from the subclass means the list is unknown; an empty iterable is valid and yields
		// an empty Views element.
		if (payload == null)
		{
			logger.debug("handleGetViewCollection: No views for this listName available. listName=" + listName);
			SimpleSoapParser.soapErrorResponse(response, "Invalid listName.");
			if (logger.isTraceEnabled())
				logger.traceExit();
			return;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// UTF-8 matches the XML declaration and the content type. Autoflush is off, so the flush
		// below is needed before bos holds every byte.
		PrintStream out = new PrintStream(bos, false, "utf-8");
		out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		out.print("<soap:Body>");
		out.print("<GetViewCollectionResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
		out.print("<GetViewCollectionResult>");
		out.print("<Views>");
		for (ViewDescription view : payload)
		{
			// Views are written in the order the subclass's iterable returns them.
			view.write(out, false);
		}
		out.print("</Views>");
		out.print("</GetViewCollectionResult>");
		out.print("</GetViewCollectionResponse>");
		out.print("</soap:Body>");
		out.print("</soap:Envelope>");
		out.flush();
		// The length is the byte count of the buffer, not a character count, and it is set before
		// the body is copied to the response.
		response.setContentType(RESPONSE_CONTENT_TYPE);
		response.setContentLength(bos.size());
		bos.writeTo(response.getOutputStream());
		if (logger.isTraceEnabled())
			logger.traceExit();
	}

	/**
	 * Return null for an unknown list to get an "Invalid listName." fault; otherwise return the
	 * views, which may be an empty collection.
	 */
	public abstract Iterable<ViewDescription> getViewCollectionResult(String listName, SimpleSoapParser parser,
			HttpServletRequest request);
}
