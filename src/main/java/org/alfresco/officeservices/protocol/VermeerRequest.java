package org.alfresco.officeservices.protocol;

import jakarta.servlet.http.HttpServletRequest;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/**
 * A Vermeer RPC request. The body of the POST starts with the form-encoded parameters
 * (method=NAME:VERSION&amp;param=value&amp;...) up to the first line feed; the bytes after it are
 * the content of a document sent along, as with put document.
 */
public class VermeerRequest
{
    protected HttpServletRequest httpServletRequest;

    protected UserData userData;

    protected Map<String, String> parameters = new HashMap<>();

    protected String methodName;

    protected String methodVersion;

    protected InputStream contentStream;

    /**
     * Reads the parameter line from the body of the request.
     * 
     * @param httpServletRequest
     *            the request carrying the Vermeer call
     * @param userData
     *            the authenticated user
     * @throws IOException
     *             if the body cannot be read
     * @throws MalformedVermeerRequestException
     *             if the parameter line is not properly form-encoded
     */
    public VermeerRequest(HttpServletRequest httpServletRequest, UserData userData) throws IOException, MalformedVermeerRequestException
    {
        this.httpServletRequest = httpServletRequest;
        this.userData = userData;
        contentStream = httpServletRequest.getInputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = contentStream.read()) != -1 && b != '\n')
        {
            line.write(b);
        }
        StringTokenizer pairs = new StringTokenizer(line.toString(StandardCharsets.ISO_8859_1).trim(), "&");
        try
        {
            while (pairs.hasMoreTokens())
            {
                String pair = pairs.nextToken();
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = (eq < 0) ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                parameters.putIfAbsent(name, value);
            }
        }
        catch (IllegalArgumentException iae)
        {
            throw new MalformedVermeerRequestException("invalid url encoding");
        }
        String method = parameters.get("method");
        if (method != null)
        {
            int colon = method.indexOf(':');
            methodName = (colon < 0) ? method : method.substring(0, colon);
            methodVersion = (colon < 0) ? "" : method.substring(colon + 1);
        }
    }

    /**
     * @param name
     *            the name of the parameter
     * @return the decoded value of the parameter, or null if the request does not carry it
     */
    public String getParameter(String name)
    {
        return parameters.get(name);
    }

    /**
     * @return the method name, the part of the method parameter before the first colon, or null
     *         if there is no method parameter
     */
    public String getMethodName()
    {
        return methodName;
    }

    /**
     * @return the method version, the part of the method parameter after the first colon
     */
    public String getMethodVersion()
    {
        return methodVersion;
    }

    public UserData getUserData()
    {
        return userData;
    }

    public HttpServletRequest getHttpServletRequest()
    {
        return httpServletRequest;
    }

    /**
     * @return the bytes of the body that follow the parameter line, i.e. a document's content
     */
    public InputStream getContentStream()
    {
        return contentStream;
    }
}
