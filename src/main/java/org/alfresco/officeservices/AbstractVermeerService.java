package org.alfresco.officeservices;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.alfresco.officeservices.exceptions.AccessDeniedException;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;
import org.alfresco.officeservices.exceptions.VermeerException;
import org.alfresco.officeservices.protocol.ResponseAlreadySentException;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerResponse;

/**
 * Base servlet of the Vermeer RPC services. Parses the POSTed Vermeer request, hands it to vermeerService() and
 * turns failures into Vermeer error packets. Subclasses implement the authentication related functions
 * negotiateAuthentication(), requestAuthentication() and invalidateAuthentication() as well as vermeerService().
 **/
public abstract class AbstractVermeerService extends HttpServlet
{
    private static final long serialVersionUID = 3817204596631290455L;

    /** Instantiate our logger (used internal to the framework). **/
    private static final ServiceLogger logger = new ServiceLogger(AbstractVermeerService.class);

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
     * Executes one Vermeer RPC method and writes its reply to the Vermeer response.
     * 
     * @param methodname
     *            The name of the RPC method (the part of the method parameter before the first colon).
     * @param vermeerRequest
     *            RPC input parameters from client
     * @param vermeerResponse
     *            RPC output parameters (=response) to client
     * @throws IOException
     *             in case of problems handling the data stream
     * @throws VermeerException
     *             in case of malformed input parameters; answered with an RPC error packet
     * @throws AuthenticationRequiredException
     *             if the RPC method needs authentication
     * @throws AccessDeniedException
     *             if the user has insufficient rights; answered with an RPC error packet
     **/
    public abstract void vermeerService(String methodname, VermeerRequest vermeerRequest, VermeerResponse vermeerResponse) throws IOException, VermeerException,
            AuthenticationRequiredException, AccessDeniedException;

    /**
     * Handles POST requests. Negotiates authentication, parses the Vermeer request and dispatches it to
     * vermeerService(). Failures are answered with a Vermeer error packet.
     * 
     * @param req
     *            The HttpServletRequest for the request to handle.
     * @param resp
     *            The HttpServletResponse to write the response to.
     * @throws IOException
     *             If an I/O error occurs during rendering the response.
     * @throws ServletException
     *             If an overall servlet-level error occurs during rendering the response.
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
            logger.debug("doPost: negogiating authentication");
        }
        // Negotiate authentication. Get UserData object
        UserData userData = negotiateAuthentication(req, resp);

        // If authentication was not completed, return from this method directly.
        if (userData == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: authentication negogiation requested immediate return.");
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return;
        }

        // Stays null if the request cannot be parsed; the error packet then carries an empty method.
        VermeerResponse vermeerResponse = null;
        try
        {
            VermeerRequest vermeerRequest = new VermeerRequest(req, userData);
            vermeerResponse = new VermeerResponse(resp, vermeerRequest.getParameter("method"));
            if (vermeerRequest.getMethodName() == null)
            {
                throw new MalformedVermeerRequestException("method missing");
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: method=" + vermeerRequest.getParameter("method"));
            }
            vermeerService(vermeerRequest.getMethodName(), vermeerRequest, vermeerResponse);
        }
        catch (VermeerException ve)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: vermeer exception.", ve);
            }
            sendError(vermeerResponse, resp, ve.getStatusCode(), ve.getOSStatusCode(), ve.getMessage(), ve);
        }
        catch (IndividualResponseRuntimeException irre)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: Individual Error Message Requested", irre);
            }
            sendError(vermeerResponse, resp, irre.getFpseStatusCode(), irre.getFpseOsStatusCode(), irre.getFpseMessage(), irre);
        }
        catch (AccessDeniedException ade)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doPost: access denied.", ade);
            }
            sendError(vermeerResponse, resp, 1, 0, "access denied", ade);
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
            // ALWAYS call invalidation of authentication - no matter if also unrecoverable errors occured.
            invalidateAuthentication(userData, req, resp);
        }
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    /**
     * Sends an error packet in place of the reply, or throws ResponseAlreadySentException if the reply already went
     * out.
     */
    private void sendError(VermeerResponse vermeerResponse, HttpServletResponse resp, int status, int osStatus, String msg, Exception cause) throws IOException
    {
        if (vermeerResponse == null)
        {
            vermeerResponse = new VermeerResponse(resp, null);
        }
        if (vermeerResponse.isSent())
        {
            throw new ResponseAlreadySentException("vermeer error after the response was sent: " + msg, cause);
        }
        vermeerResponse.error(status, osStatus, msg);
    }
}
