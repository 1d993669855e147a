package org.alfresco.officeservices;

import java.io.IOException;

import org.alfresco.officeservices.exceptions.AccessDeniedException;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.exceptions.VermeerException;
import org.alfresco.officeservices.protocol.VermeerParameterString;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerResponse;

/**
 * Base servlet of the Vermeer dispatcher. Dispatches the "server version" and "url to web url" methods to
 * serverVersion() and urlToWebUrl(), which subclasses implement.
 **/
public abstract class AbstractDispatcherService extends AbstractVermeerService
{
    private static final long serialVersionUID = -2948372156012837406L;

    private static final ServiceLogger logger = new ServiceLogger(AbstractDispatcherService.class);

    /**
     * Dispatches the Vermeer method to serverVersion() or urlToWebUrl(); any other method is answered with an RPC
     * error.
     **/
    @Override
    public void vermeerService(String methodname, VermeerRequest vermeerRequest, VermeerResponse vermeerResponse) throws IOException, VermeerException,
            AuthenticationRequiredException, AccessDeniedException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (methodname.equalsIgnoreCase("server version"))
        {
            serverVersion(vermeerRequest, vermeerResponse);
        }
        else if (methodname.equalsIgnoreCase("url to web url"))
        {
            if (logger.isTraceEnabled())
            {
                logger.traceRawVermeerParameter(vermeerRequest, "url");
            }
            VermeerParameterString url = new VermeerParameterString(vermeerRequest, "url", true);
            urlToWebUrl(vermeerRequest, vermeerResponse, url.getValue());
        }
        else
        {
            logger.error("vermeerService: unknown RPC methodname " + methodname);
            vermeerResponse.error("unknown method key");
        }
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    /**
     * Answers the "server version" method.
     * 
     * @param vermeerRequest
     *            RPC input parameters from client
     * @param vermeerResponse
     *            RPC output parameters (=response) to client
     **/
    public abstract void serverVersion(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException;

    /**
     * Answers the "url to web url" method: splits the url into the URL of its web and the URL of the file within it.
     * 
     * @param vermeerRequest
     *            RPC input parameters from client
     * @param vermeerResponse
     *            RPC output parameters (=response) to client
     * @param url
     *            The server relative URL to split.
     **/
    public abstract void urlToWebUrl(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String url) throws IOException, VermeerException,
            AuthenticationRequiredException;
}
