package org.alfresco.officeservices;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.SimpleSoapParser;

/**
 * Abstract implementation of the SharePoint Copy Web Service. Answers GetItem; subclasses implement getItem().
 */
public abstract class AbstractCopyService extends AbstractSoapService
{
    private static final long serialVersionUID = -3148809745531702981L;

    private static final ServiceLogger logger = new ServiceLogger(AbstractCopyService.class);

    /**
     * Dispatches GetItem to getItem() with the requested file name, the site prefix cut off and URL-decoded. Any
     * other method name is answered with a SOAP fault.
     */
    @Override
    public void soapService(UserData userData, String methodName, SimpleSoapParser parser, HttpServletRequest request, HttpServletResponse response)
            throws IOException, AuthenticationRequiredException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (methodName.equals("GetItem"))
        {
            String filename = parser.getParameter("Url");
            if (filename == null)
            {
                logger.error("soapService: Parameter \"Url\" missing.");
                SimpleSoapParser.soapErrorResponse(response, "Missing parameter Url");
                if (logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }
            String baseUrl = getSitePrefix(request);
            if (logger.isDebugEnabled())
            {
                logger.debug("soapService: baseUrl=" + baseUrl);
            }
            if ((filename.length() >= baseUrl.length()) && (filename.substring(0, baseUrl.length()).equalsIgnoreCase(baseUrl)))
            {
                filename = filename.substring(baseUrl.length());
                if ((filename.length() > 1) && (filename.charAt(0) == '/'))
                {
                    filename = filename.substring(1);
                }
            }
            try
            {
                filename = URLPathDecoder.decode(filename, "UTF-8");
            }
            catch (UnsupportedEncodingException uee)
            {
                logger.debug("UTF-8 Encoding not supported", uee);
            }
            getItem(userData, filename, response);
        }
        else
        {
            logger.error("soapService: unknown RPC methodname " + methodName);
            SimpleSoapParser.soapErrorResponse(response, "Unknown methodname.");
        }
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    /**
     * Writes the GetItem response for a file.
     * 
     * @param userData
     *            Authentication information.
     * @param filename
     *            The requested file, relative to the site prefix and URL-decoded.
     * @param response
     *            The HttpServletResponse to write the response to.
     * @throws IOException
     *             If an I/O error occurs during rendering the response.
     * @throws AuthenticationRequiredException
     *             If the available user data is not sufficient and authentication has to be negotiated again.
     */
    protected abstract void getItem(UserData userData, String filename, HttpServletResponse response) throws IOException, AuthenticationRequiredException;

    /**
     * Return the site prefix (http://server:port/context part of a request URL) including a non-standard port.
     */
    protected String getSitePrefix(HttpServletRequest request)
    {
        String protocol = (request.isSecure() ? "https://" : "http://");
        int defaultPort = (request.isSecure() ? 443 : 80);
        String portString = (request.getServerPort() != defaultPort ? (":" + Integer.toString(request.getServerPort())) : "");
        return (protocol + request.getServerName() + portString + request.getContextPath());
    }
}
