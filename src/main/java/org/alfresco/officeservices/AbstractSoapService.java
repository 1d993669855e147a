package org.alfresco.officeservices;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.HtmlEncoder;
import org.alfresco.officeservices.protocol.SSPError;
import org.alfresco.officeservices.protocol.SimpleSoapParser;

/**
 * Base servlet for the SOAP web services. Parses the SOAP request of a POST and hands the method to soapService().
 * Subclasses implement the authentication related functions negotiateAuthentication(), requestAuthentication() and
 * invalidateAuthentication() as well as soapService().
 **/
public abstract class AbstractSoapService extends HttpServlet
{
    private static final long serialVersionUID = 5381926470186253647L;

    /** Instantiate our logger (used internal to the framework). **/
    private static final ServiceLogger logger = new ServiceLogger(AbstractSoapService.class);

    /**
     * Negotiates authentication with the user.
     * 
     * @param request
     *            The HttpServletRequest of the request to authenticate.
     * @param response
     *            The HttpServletResponse currently being generated.
     * @return The UserData object containing the information about the authenticated user, or null if request
     *         processing has to end immediately.
     * @throws IOException
     *             If IOExceptions occur during authentication negotiation.
     **/
    public abstract UserData negotiateAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException;

    /**
     * Requests authentication from the user. The reply sent to the user has to cause an authentication request to be
     * presented to the user.
     * 
     * @param request
     *            The HttpServletRequest of the request to authenticate.
     * @param response
     *            The HttpServletResponse currently being generated.
     * @throws IOException
     *             If IOExceptions occur.
     **/
    public abstract void requestAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException;

    /**
     * Terminates authentication with the user. Called at the end of every request that passed authentication
     * negotiation.
     * 
     * @param userData
     *            The UserData object containing all information about the currently authenticated user.
     * @param request
     *            The HttpServletRequest of the request to authenticate.
     * @param response
     *            The HttpServletResponse currently being generated.
     * @throws IOException
     *             If IOExceptions occur during authentication negotiation.
     **/
    public abstract void invalidateAuthentication(UserData userData, HttpServletRequest request, HttpServletResponse response) throws IOException;

    /**
     * Executes one SOAP method and writes its response.
     * 
     * @param userData
     *            The UserData object of the authenticated user.
     * @param methodName
     *            The name of the SOAP method, without namespace prefix.
     * @param parser
     *            The parser holding the method's parameters.
     * @param request
     *            The HttpServletRequest being handled.
     * @param response
     *            The HttpServletResponse to write the response to.
     * @throws IOException
     *             If an I/O error occurs during rendering the response.
     * @throws AuthenticationRequiredException
     *             If the available user data is not sufficient and authentication has to be negotiated again.
     **/
    public abstract void soapService(UserData userData, String methodName, SimpleSoapParser parser, HttpServletRequest request, HttpServletResponse response)
            throws IOException, AuthenticationRequiredException;

    /**
     * Handles POST requests. Negotiates authentication, parses the SOAP envelope and passes the method to
     * soapService(). A request that cannot be parsed is answered with a SOAP fault.
     * 
     * @param req
     *            The HttpServletRequest for the request to handle.
     * @param resp
     *            The HttpServletResponse to write the response to.
     * @throws IOException
     *             If an I/O error occurs during rendering the response.
     * @throws ServletException
     *             If no XML parser can be configured.
     **/
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("doPost: negotiating authentication");
        }
        UserData userData = negotiateAuthentication(req, resp);
        if (userData == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: authentication negotiation requested immediate return.");
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return;
        }
        try
        {
            SimpleSoapParser parser = new SimpleSoapParser(req.getInputStream());
            if (parser.getLastError() != SSPError.NONE)
            {
                logger.error("doPost: invalid SOAP request. error=" + parser.getLastError());
                SimpleSoapParser.soapErrorResponse(resp, "Invalid SOAP request.");
                return;
            }
            // Drop a namespace prefix such as "m:" from the method element's tag name.
            String methodName = parser.getMethodName();
            int colonPos = methodName.indexOf(':');
            if (colonPos >= 0)
            {
                methodName = methodName.substring(colonPos + 1);
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: methodName=" + methodName);
            }
            soapService(userData, methodName, parser, req, resp);
        }
        catch (ParserConfigurationException pce)
        {
            throw new ServletException(pce);
        }
        catch (AuthenticationRequiredException are)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: requested authentication.");
            }
            requestAuthentication(req, resp);
        }
        finally
        {
            // ALWAYS call invalidation of authentication, so the implementor can clean up.
            invalidateAuthentication(userData, req, resp);
        }
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    /**
     * Writes an XML attribute as <code> name="value"</code> (or with single quotes), the value XML-escaped and null
     * written as an empty value.
     * 
     * @param out
     *            The stream to write to.
     * @param name
     *            The attribute name.
     * @param value
     *            The attribute value, may be null.
     * @param doubleQuoted
     *            true for double quotes, false for single quotes.
     **/
    public static void writeXmlAttribute(PrintStream out, String name, String value, boolean doubleQuoted)
    {
        String quote = (doubleQuoted ? "\"" : "'");
        out.print(" " + name + "=" + quote);
        writeEncoded(out, value);
        out.print(quote);
    }

    /**
     * Writes XML-escaped text in UTF-8. Null writes nothing.
     * 
     * @param out
     *            The stream to write to.
     * @param text
     *            The text to write, may be null.
     **/
    public static void writeEncoded(PrintStream out, String text)
    {
        try
        {
            HtmlEncoder.writeEncoded(out, text, "UTF-8");
        }
        catch (IOException ioe)
        {
            // Does not happen: a PrintStream only sets its error flag, and UTF-8 is always supported.
            throw new UncheckedIOException(ioe);
        }
    }

    /**
     * Formats a date as <code>yyyy-MM-dd HH:mm:ss</code> in UTC.
     * 
     * @param date
     *            The date to format, may be null.
     * @return The formatted date, or null for null.
     **/
    public static String formatDate(Date date)
    {
        if (date == null)
        {
            return null;
        }
        // A new instance per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }
}
