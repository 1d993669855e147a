package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;

import org.alfresco.officeservices.ServiceLogger;
import org.alfresco.officeservices.vfs.VFSDocumentNode;

/**
 * Collects the return items of a Vermeer RPC call and writes them as a reply packet:
 * 
 * <pre>
 * &lt;html&gt;&lt;head&gt;&lt;title&gt;vermeer RPC packet&lt;/title&gt;&lt;/head&gt;
 * &lt;body&gt;
 * &lt;p&gt;method=NAME:VERSION
 * &lt;p&gt;item=VALUE
 * &lt;/body&gt;
 * &lt;/html&gt;
 * </pre>
 */
public class VermeerResponse
{
    private static final ServiceLogger logger = new ServiceLogger(VermeerResponse.class);

    protected HttpServletResponse httpServletResponse;

    protected String method;

    protected VermeerReturnList items = new VermeerReturnList(true);

    protected boolean sent = false;

    /**
     * @param httpServletResponse
     *            the response to write the packet to
     * @param method
     *            the method parameter of the request (NAME:VERSION), repeated in the reply
     */
    public VermeerResponse(HttpServletResponse httpServletResponse, String method)
    {
        this.httpServletResponse = httpServletResponse;
        this.method = method;
    }

    public void addReturnItem(String name, VermeerReturnValue value)
    {
        items.add(name, value);
    }

    /**
     * @return true once the reply has been sent
     */
    public boolean isSent()
    {
        return sent;
    }

    /**
     * Sends the packet with the return items added so far.
     */
    public void send() throws IOException
    {
        send(null, 0);
    }

    /**
     * Sends the packet with the return items added so far, followed by the content of the given
     * document (for get document).
     * 
     * @param document
     *            the document whose bytes follow the packet, or null for none
     * @param callContext
     *            the call context passed to the document
     */
    public void send(VFSDocumentNode document, int callContext) throws IOException
    {
        if (sent)
        {
            throw new ResponseAlreadySentException("vermeer response has already been sent");
        }
        sent = true;
        if (logger.isTraceEnabled())
        {
            logger.traceReturnList(items);
        }
        httpServletResponse.setStatus(HttpServletResponse.SC_OK);
        httpServletResponse.setContentType("application/x-vermeer-rpc");
        ServletOutputStream out = httpServletResponse.getOutputStream();
        out.print("<html><head><title>vermeer RPC packet</title></head>\n<body>\n<p>method=");
        out.print(encodeString(method));
        items.write(out);
        out.print("\n</body>\n</html>\n");
        if (document != null)
        {
            document.emitContent(out, callContext);
        }
        out.flush();
    }

    /**
     * Sends an error packet with the status of a general failure.
     * 
     * @param msg
     *            the error message
     */
    public void error(String msg) throws IOException
    {
        error(1, 0, msg);
    }

    /**
     * Sends an error packet instead of the return items added so far.
     * 
     * @param status
     *            the Vermeer status code
     * @param osStatus
     *            the operating system status code
     * @param msg
     *            the error message
     */
    public void error(int status, int osStatus, String msg) throws IOException
    {
        VermeerReturnList statusList = new VermeerReturnList();
        statusList.add("status", new VermeerReturnStringValue(Integer.toString(status)));
        statusList.add("osstatus", new VermeerReturnStringValue(Integer.toString(osStatus)));
        statusList.add("msg", new VermeerReturnStringValue(msg));
        statusList.add("osmsg", new VermeerReturnStringValue(""));
        items = new VermeerReturnList(true);
        items.add("status", statusList);
        send();
    }

    /**
     * Encodes a string for a Vermeer packet: the characters &amp; &lt; &gt; &quot; ' = ; \ and
     * every character outside printable ASCII become decimal character references (&amp;#N;).
     * 
     * @param s
     *            the string to encode
     * @return the encoded string, or the empty string for null
     */
    public static String encodeString(String s)
    {
        if (s == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        s.codePoints().forEach(c -> {
            if (c < 32 || c > 126 || "&<>\"'=;\\".indexOf(c) >= 0)
            {
                sb.append("&#").append(c).append(';');
            }
            else
            {
                sb.append((char) c);
            }
        });
        return sb.toString();
    }
}
