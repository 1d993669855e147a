package org.alfresco.officeservices;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;
import org.alfresco.officeservices.vfs.VirtualFileSystem;

/**
 * Base servlet serving HTTP HEAD and GET requests for documents of a virtual file system. Subclasses implement the
 * authentication related functions negotiateAuthentication(), requestAuthentication() and
 * invalidateAuthentication() as well as getVirtualFileSystem().
 **/
public abstract class StandardHttpService extends HttpServlet
{
    /**
     * Each subclass serves its own servlet instance, so every service file declares its own
     * serialVersionUID.
     */
    private static final long serialVersionUID = -7292866879080263707L;

    /** Instantiate our logger (used internal to the framework). **/
    private static final ServiceLogger logger = new ServiceLogger(StandardHttpService.class);

    // -------------------------------------------------------------------------------------------------------------
    // Threadlocals for expensive objects which are reused

    protected ThreadLocal<SimpleDateFormat> threadLocalDateFormatHeader = new ThreadLocal<>();

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe. Concurrent requests on one
     * servlet instance therefore each get their own copy per thread.
     */
    protected SimpleDateFormat getThreadDateFormatHeader()
    {
        SimpleDateFormat result = threadLocalDateFormatHeader.get();
        if (result == null)
        {
            // Locale.US keeps day and month names in English, as HTTP date headers require. The
            // result looks like "Tue, 15 Nov 1994 08:12:31 GMT".
            result = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            result.setTimeZone(TimeZone.getTimeZone("GMT"));
            threadLocalDateFormatHeader.set(result);
        }
        return result;
    }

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
     * Instantiates this service's virtual file system.
     * 
     * @param userData
     *            Authentication information for the user the virtual file system is to be created for.
     * @return A VirtualFileSystem.
     * @throws AuthenticationRequiredException
     *             If the available user data is not sufficient and authentication has to be negotiated again.
     **/
    public abstract VirtualFileSystem getVirtualFileSystem(UserData userData) throws AuthenticationRequiredException;

    /**
     * Generates the site prefix. This method takes into account if the site is running on a non-standard Http port
     * and generates a site prefix including the port number.
     * 
     * @param request
     *            HttpServletRequest
     * @return String
     **/
    protected String getSitePrefix(HttpServletRequest request)
    {
        // The scheme comes from request.isSecure(), not from any forwarded header.
        String protocol = (request.isSecure() ? "https://" : "http://");
        int defaultPort = (request.isSecure() ? 443 : 80);
        String portString = (request.getServerPort() != defaultPort ? (":" + Integer.toString(request.getServerPort())) : "");
        return (protocol + request.getServerName() + portString + request.getContextPath());
    }

    /**
     * Hook: Allows implementors of this class to preprocess the requested path.
     * 
     * Note: This implementation does nothing, but just return the unaltered path String.
     * 
     * @param requestedPath
     *            The path as requested by the client.
     * @return The preprocessed path.
     **/
    protected String preProcessRequestedPath(String requestedPath)
    {
        return requestedPath;
    }

    /**
     * Generates a GUID String for a node object. The first part is derived from the hash code of the site prefix and
     * the path, the remainder is constant. The GUID is ready for use in the ResourceTag header. In order to use it as
     * an ETag response header, please enclose it in quotation marks (see getEtagForNode()).
     * 
     * @param node
     *            The node for which to retrieve the GUID.
     * @param sitePrefix
     *            The prefix of the current service used to uniquely identify this site.
     * @param path
     *            The path of the object requested by the client (not null).
     * @return The respective GUID.
     **/
    protected String getGuidForNode(VFSNode node, String sitePrefix, String path)
    {
        // A negative hashCode gives eight hex digits in two's complement, for example -1 gives
        // "FFFFFFFF". Only short positive values need padding, for example 0x1A2B becomes
        // "00001A2B". The GUID depends only on the site prefix and path, so one URL always maps to
        // one GUID.
        String s = Integer.toHexString((sitePrefix + path).hashCode()).toUpperCase();
        while (s.length() < 8)
        {
            s = "0" + s;
        }
        return (s + "-F63E-729E-A8B4-68F52A115EB3");
    }

    /**
     * Generates the eTag required for HTTP GET/HEAD responses.
     * 
     * @param node
     *            The node for which to retrieve the etag.
     * @param sitePrefix
     *            The prefix of the current service used to uniquely identify this site.
     * @param path
     *            The path of the object requested by the client (not null).
     * @return The etag.
     **/
    protected String getEtagForNode(VFSNode node, String sitePrefix, String path)
    {
        // Example: "{00001A2B-F63E-729E-A8B4-68F52A115EB3},1765900800000" including the surrounding
        // double quotes. The number is the node's last modification time, so the ETag changes with
        // the content. doGet compares If-None-Match against this exact string.
        return ("\"{" + getGuidForNode(node, sitePrefix, path) + "}," + node.getDateLastModified(VFSNode.CALLCONTEXT_UNDEFINED).getTime() + "\"");
    }

    /**
     * Generates the ResourceTag required for HTTP GET/HEAD responses.
     * 
     * @param node
     *            The node for which to retrieve the resource tag.
     * @param sitePrefix
     *            The prefix of the current service used to uniquely identify this site.
     * @param path
     *            The path of the object requested by the client (not null).
     * @return The resource tag.
     **/
    protected String getResourceTagForNode(VFSNode node, String sitePrefix, String path)
    {
        // Example: rt:00001A2B-F63E-729E-A8B4-68F52A115EB3@00000000000, with no quotes.
        return ("rt:" + getGuidForNode(node, sitePrefix, path) + "@00000000000");
    }

    /**
     * Hook for implementors of this framework to do individual processing of non-document VFS nodes (e.g. folders) in
     * GET requests.
     * 
     * NOTE: Implementors MUST make sure that no content is emitted to the response stream before all hook specific
     * processing of the method call has finished. Only return true if the response was generated without error.
     * 
     * @param userData
     *            The UserData object created for the current user.
     * @param node
     *            The non-document node to handle
     * @param req
     *            The HttpServletRequest being handled.
     * @param resp
     *            The HttpServletResponse to write the response to.
     * @return true if the request was handled by the hook, otherwise and if and only if no content has been emitted
     *         yet: false (if false is returned, the framework implementation will respond with 404 Object not found to
     *         the client request).
     * @throws IOException
     *             If an I/O error occurs during rendering the response.
     * @throws ServletException
     *             If an overall servlet-level error occurs during rendering the response.
     **/
    protected boolean handleNonDocumentVFSNodes(UserData userData, VFSNode node, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        // Do nothing, but return false to let GET treat this
        // as an object not found (404).
        return false;
    }

    /**
     * Handler function for runtime unexpected exceptions occurring during processing of the request and generation of
     * the response. Produces a 500 response to the client.
     * 
     * @param methodName
     *            The method (HEAD/GET) to log for debugging.
     * @param e
     *            The exception to handle.
     * @param req
     *            The request for which to handle the exception.
     * @param resp
     *            The response to which the error has to be written.
     **/
    protected void handleUnexpectedException(String methodName, Exception e, HttpServletRequest req, HttpServletResponse resp)
    {
        // The exception is logged before any write is tried, so it is recorded even if the
        // response below cannot be produced.
        logger.error(methodName + ": Unexpected Exception while handling request", e);
        try
        {
            // If the response is already committed, the status change has no effect. getWriter()
            // throws IllegalStateException once getOutputStream() has been used, for example after
            // content streaming began.
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            resp.setCharacterEncoding("UTF-8");
            resp.getWriter().print("500: Internal server error.");
        }
        catch (IllegalStateException | IOException e1)
        {
            // We're out of options, here ... just quit
        }
    }

    /**
     * Handles HEAD requests. Negotiates authentication, looks up the requested node in the virtual file system and
     * responds with the document's headers. Non-document nodes get a 200 response without headers.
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
    protected void doHead(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("doHead: negogiating authentication");
        }
        // Negotiate authentication. Get UserData object
        UserData userData = negotiateAuthentication(req, resp);

        // If authentication was not completed, return from this method directly.
        if (userData == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doHead: authentication negogiation requested immediate return.");
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return;
        }

        // Every path below reaches the finally block. A null userData returns before this point,
        // so invalidateAuthentication never sees null.
        try
        {
            // getPathInfo() is null when the request maps exactly to the servlet path. In that
            // case the servlet path alone is the VFS path.
            String pathInfo = req.getPathInfo();
            String path = req.getServletPath();
            if (pathInfo != null)
            {
                path = path + pathInfo;
            }
            // The hook runs before lookup and before ETag/ResourceTag computation, so the tags are
            // derived from the processed path.
            path = preProcessRequestedPath(path);
            if (logger.isDebugEnabled())
            {
                logger.debug("doHead: path=" + path);
            }
            // Try to get the node from the virtual file system.
            VFSNode node = getVirtualFileSystem(userData).getNodeByPath(userData, path, VFSNode.CALLCONTEXT_HTTPHEAD);
            // Lookup returns null for a missing object. A missing node needs no separate
            // authentication failure here, because AuthenticationRequiredException is handled
            // below.
            if (node == null)
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("doHead: object does not exist. path=" + path);
                }
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
                resp.getWriter().print("404: object not found.");
                if (logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }
            // Try to cast the node to a VFSDocumentNode, since only documents get headers.
            VFSDocumentNode document = null;
            // Null was handled above, so a failed cast here means the node exists but is not a
            // document.
            try
            {
                document = (VFSDocumentNode) node;
            }
            catch (ClassCastException cce)
            {
                // Non-document nodes (e.g. folders) get a plain 200 response.
                if (logger.isDebugEnabled())
                {
                    logger.debug("doHead: virtual file system returned a non-document node (i.e. a directory). path=" + path);
                }
                // HEAD on a non-document returns 200 without headers and does not call
                // handleNonDocumentVFSNodes, unlike GET.
                resp.setStatus(HttpServletResponse.SC_OK);
                if (logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }

            // Log the content type
            if (logger.isDebugEnabled())
            {
                logger.debug("doHead: mimeString=" + document.getMimeString(VFSNode.CALLCONTEXT_HTTPHEAD));
            }
            // These headers mirror the GET response. HEAD writes no body, so only the declared
            // length is sent.
            resp.setStatus(HttpServletResponse.SC_OK);

            // Get the site prefix
            String sitePrefix = getSitePrefix(req);

            // Declare last modified date
            resp.setHeader("Last-Modified", getThreadDateFormatHeader().format(document.getDateLastModified(VFSNode.CALLCONTEXT_HTTPHEAD)));

            // Declare ETag
            resp.setHeader("ETag", getEtagForNode(document, sitePrefix, path));

            // Declare ResourceTag
            resp.setHeader("ResourceTag", getResourceTagForNode(document, sitePrefix, path));

            // Set the mime type
            resp.setContentType(document.getMimeString(VFSNode.CALLCONTEXT_HTTPHEAD));

            // Set the response length
            resp.setHeader("Content-Length", Long.toString(document.getSize(VFSNode.CALLCONTEXT_HTTPHEAD)));
        }
        catch (AuthenticationRequiredException are)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doHead: requested authentication.");
            }
            // This runs before the finally block, so the authentication challenge is written first
            // and invalidateAuthentication is still called afterwards.
            requestAuthentication(req, resp);
        }
        catch (IndividualResponseRuntimeException irre)
        {
            logger.debug("doHead: Individual Error Message Requested", irre);
            // Only IllegalStateException is caught, which covers an output stream that is already
            // in use. An IOException from the writer propagates after the finally block.
            try
            {
                resp.setStatus(irre.getWebdavStatus());
                resp.setCharacterEncoding("UTF-8");
                resp.getWriter().print(irre.getWebdavMessage());
            }
            catch (IllegalStateException e)
            {
                // We're out of options, here ... just quit
            }
        }
        catch (Exception e)
        {
            // Any other exception, runtime ones included, becomes a 500 response instead of
            // reaching the container.
            handleUnexpectedException("doHead", e, req, resp);
        }
        finally
        {
            // ALWAYS call invalidation of authentication - no matter if also unrecoverable errors occured.
            // That way, the implementor can ensure that authentications are always cleaned up correctly.
            invalidateAuthentication(userData, req, resp);
        }
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    /**
     * Handles GET requests. Negotiates authentication, looks up the requested node in the virtual file system and
     * emits the document's content (complete or a single requested range). Conditional requests are answered with
     * 304 if the document was not modified. Non-document nodes are passed to handleNonDocumentVFSNodes().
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
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("doGet: negogiating authentication");
        }
        // Negotiate authentication. Get UserData object
        UserData userData = negotiateAuthentication(req, resp);

        // If authentication was not completed, return from this method directly.
        if (userData == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doGet: authentication negogiation requested immediate return.");
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return;
        }

        // Same structure as doHead: every outcome inside this try still ends in
        // invalidateAuthentication.
        try
        {
            String pathInfo = req.getPathInfo();
            String path = req.getServletPath();
            if (pathInfo != null)
            {
                path = path + pathInfo;
            }
            path = preProcessRequestedPath(path);
            if (logger.isDebugEnabled())
            {
                logger.debug("doGet: path=" + path);
            }
            // Try to get the node from the virtual file system.
            VFSNode node = getVirtualFileSystem(userData).getNodeByPath(userData, path, VFSNode.CALLCONTEXT_HTTPGET);
            if (node == null)
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("doGet: file does not exist. path=" + path);
                }
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
                resp.getWriter().print("404: object not found.");
                if (logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }
            // Try to cast the node to a VFSDocumentNode, since we handle only documents for GET
            // at the moment.
            VFSDocumentNode document = null;
            try
            {
                document = (VFSDocumentNode) node;
            }
            catch (ClassCastException cce)
            {
                // Non-document nodes (e.g. folders) are passed to the hook for implementations.
                if (logger.isDebugEnabled())
                {
                    logger.debug("doGet: virtual file system returned a non-document node (i.e. a directory). path=" + path);
                }
                // The hook may already have written the response. It must return false only if
                // nothing was emitted, otherwise the 404 below would collide with its output.
                if (!(handleNonDocumentVFSNodes(userData, node, req, resp)))
                {
                    logger.debug("doGet: handling of non-document node failed.");
                    // If the non-document node was not handled, send a 404.
                    resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
                    resp.getWriter().print("404: object not found.");
                }
                if (logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }

            // Log the content type
            if (logger.isDebugEnabled())
            {
                logger.debug("doGet: mimeString=" + document.getMimeString(VFSNode.CALLCONTEXT_HTTPGET));
            }

            // If IfModificationSince Header exists, check if the document has been modified since that date
            boolean ifModifiedSince = true;
            // getDateHeader returns -1 when the header is absent. An unparseable date throws
            // IllegalArgumentException, which the generic handler turns into a 500.
            long ifModifiedSinceDate = req.getDateHeader("If-Modified-Since");
            if (ifModifiedSinceDate != -1)
            {
                ifModifiedSince = document.isModifiedSince(new Date(ifModifiedSinceDate), VFSNode.CALLCONTEXT_HTTPGET);
            }

            // If specified, check if ETag(s) do(es) not match the requested one.
            boolean ifNoneMatch = true;
            // The whole header value must equal this node's ETag exactly, quotes and the number
            // after the comma included. A list of tags or a weak tag never matches.
            String ifNoneMatchEtag = req.getHeader("If-None-Match");
            if (ifNoneMatchEtag != null)
            {
                String thisEtag = getEtagForNode(document, getSitePrefix(req), path);
                ifNoneMatch = !ifNoneMatchEtag.equals(thisEtag);
            }

            // Respond with 304 if either condition says the document was not modified.
            if (!ifModifiedSince || !ifNoneMatch)
            {
                // Document not modified ...
                resp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
                // The 304 carries no headers and no body. The finally block still invalidates
                // authentication.
                return;
            }
            else
            {
                long contentSize = document.getSize(VFSNode.CALLCONTEXT_HTTPGET);

                // Test if there is a requested subrange within the data.
                List<GetRange> ranges = null;
                try
                {
                    // Ranges are parsed before any header is set, so a 416 goes out without
                    // Last-Modified, ETag or content headers.
                    ranges = parseRanges(req, contentSize);
                }
                catch (InvalidRangeException ire)
                {
                    // Requested range was invalid, return the correct headers
                    resp.setHeader("Content-Range", "bytes */" + Long.toString(contentSize));
                    resp.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                    return;
                }

                // Get the site prefix
                String sitePrefix = getSitePrefix(req);

                // Declare last modified date
                resp.setHeader("Last-Modified", getThreadDateFormatHeader().format(document.getDateLastModified(VFSNode.CALLCONTEXT_HTTPGET)));

                // Declare ETag
                resp.setHeader("ETag", getEtagForNode(document, sitePrefix, path));

                // Declare ResourceTag
                resp.setHeader("ResourceTag", getResourceTagForNode(document, sitePrefix, path));

                // Set the mime type
                resp.setContentType(document.getMimeString(VFSNode.CALLCONTEXT_HTTPGET));

                // Set the content disposition
                resp.setHeader("Content-Disposition", getContentDispositionHeader(document));

                if (ranges == null)
                {
                    // Send complete file
                    resp.setStatus(HttpServletResponse.SC_OK);
                    // This uses setHeader instead of setContentLength(int), so sizes above
                    // Integer.MAX_VALUE are written correctly.
                    resp.setHeader("Content-Length", Long.toString(contentSize));
                    // All headers must be set before this call, because writing the body commits
                    // them.
                    document.emitContent(resp.getOutputStream(), VFSNode.CALLCONTEXT_HTTPGET);
                }
                else
                {
                    // Response contains the requested range ...
                    resp.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);

                    // There would be another case possible for multiple ranges, but we don't support
                    // this at the moment.
                    if (ranges.size() == 1)
                    {
                        GetRange range = ranges.get(0);
                        // Example: for a 1234 byte document and "bytes=0-499", this produces
                        // "bytes 0-499/1234".
                        resp.setHeader("Content-Range", "bytes " + range.start + "-" + range.end + "/" + range.length);
                        // Both ends are inclusive, so 0-499 is 500 bytes; emitContentRange takes the end one past the last byte.
                        long length = range.end - range.start + 1;
                        resp.setHeader("Content-Length", Long.toString(length));
                        document.emitContentRange(resp.getOutputStream(), range.start, range.end + 1, false, VFSNode.CALLCONTEXT_HTTPGET);
                    }
                    else
                    {
                        // Multiple ranges are not supported, return the correct headers
                        resp.setHeader("Content-Range", "bytes */" + Long.toString(contentSize));
                        // Also reached with an empty list, for example the header "bytes=" with no
                        // range. sendError replaces the 206 status set above.
                        resp.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                        return;
                    }
                }
            }
        }
        catch (AuthenticationRequiredException are)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("doGet: requested authentication.");
            }
            // The same challenge path as in doHead.
            requestAuthentication(req, resp);
        }
        catch (IndividualResponseRuntimeException irre)
        {
            logger.debug("doGet: Individual Error Message Requested", irre);
            try
            {
                resp.setStatus(irre.getWebdavStatus());
                resp.setCharacterEncoding("UTF-8");
                resp.getWriter().print(irre.getWebdavMessage());
            }
            catch (IllegalStateException e)
            {
                // We're out of options, here ... just quit
            }
        }
        catch (Exception e)
        {
            handleUnexpectedException("doGet", e, req, resp);
        }
        finally
        {
            // ALWAYS call invalidation of authentication - no matter if also unrecoverable errors occured.
            // That way, the implementor can ensure that authentications are always cleaned up correctly.
            invalidateAuthentication(userData, req, resp);
        }
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    /**
     * Generate the correct Content-Disposition header value to render the file anywhere but inline in the browser.
     * The file name is given both as a quoted string and as a UTF-8 encoded extended parameter.
     * 
     * @param doc
     *            VFSDocumentNode
     * @return String
     **/
    protected String getContentDispositionHeader(VFSDocumentNode doc)
    {
        // Get the name of the file being accessed
        String filename = doc.getName(VFSNode.CALLCONTEXT_HTTPGET);

        // Generate the Content-Disposition header
        StringBuilder sb = new StringBuilder();
        // The quoted filename is a fallback for clients that ignore filename*.
        sb.append("attachment; filename=\"");
        for (int i = 0; i < filename.length(); i++)
        {
            char c = filename.charAt(i);
            if (isValidQuotedStringHeaderParamChar(c))
            {
                sb.append(c);
            }
            else
            {
                // Characters not allowed in the quoted string become spaces. For example, a"b.docx
                // is sent as filename="a b.docx". The exact name is still carried by filename*.
                sb.append(" ");
            }
        }
        // An empty language tag follows the charset, so two single quotes appear before the
        // encoded name.
        sb.append("\"; filename*=UTF-8''");
        // filename* carries the exact name as percent-encoded UTF-8, including characters that
        // were replaced above.
        sb.append(urlEncoder.encode(filename));
        return sb.toString();
    }

    /**
     * Accepts code points 32 to 255 except DEL and the double quote. Control characters and
     * anything beyond Latin-1 are rejected.
     */
    protected boolean isValidQuotedStringHeaderParamChar(char c)
    {
        return c < 256 && c != 127 && c != '"' && c > 31;
    }

    /**
     * Parse a range definition from an HTTP request. This method extracts ranges found within the <code>Range</code>
     * header in the supplied request object. If mulitple ranges are defined, each one will be returned and the
     * application code will be responsible for processing them. If the range is invalid, an InvalidRangeException is
     * thrown that will eventually result in a <code>416 Requested Range Not Satisfiable</code> respone being sent to
     * the client.
     * 
     * A null return value indicates that no range request header was set.
     * 
     * @param request
     *            HttpServletRequest
     * @param contentSize
     *            long
     * @return List<GetRange>
     * @throws InvalidRangeException
     **/
    protected List<GetRange> parseRanges(HttpServletRequest request, long contentSize) throws InvalidRangeException
    {
        // Read the Range header
        String rangeHeader = request.getHeader("Range");
        // No header returns null, which means "send everything". An empty list never means this.
        if (rangeHeader == null)
        {
            return null;
        }
        else
        {
            // Only byte ranges are accepted. Any other unit is rejected with 416.
            if (!(rangeHeader.startsWith("bytes")))
            {
                throw new InvalidRangeException();
            }

            // Skips "bytes" plus the following separator character, for example the "=" in
            // "bytes=0-99".
            rangeHeader = rangeHeader.substring(6);

            // We have a range request, parse the request header
            List<GetRange> result = new ArrayList<>();

            // Split the range(s) up
            StringTokenizer rangeTokenizer = new StringTokenizer(rangeHeader, ",");
            // If any token is invalid, the whole header fails. Valid tokens before it are
            // discarded.
            while (rangeTokenizer.hasMoreTokens())
            {
                String rangeDefinition = rangeTokenizer.nextToken().trim();
                GetRange currentRange = new GetRange();
                // Every range carries the full document size, for Content-Range and for clamping
                // in validate().
                currentRange.length = contentSize;

                int dashPos = rangeDefinition.indexOf('-');

                if (dashPos == -1)
                {
                    throw new InvalidRangeException();
                }

                // A leading dash marks a suffix range. parseLong keeps the sign, so "-500" yields
                // -500. With size 1234 this gives start 734 and end 1233.
                if (dashPos == 0)
                {
                    // The range is a suffix range
                    try
                    {
                        // A bare "-" does not parse and becomes an InvalidRangeException.
                        long offset = Long.parseLong(rangeDefinition);
                        currentRange.start = contentSize + offset;
                        currentRange.end = contentSize - 1;
                    }
                    catch (NumberFormatException e)
                    {
                        throw new InvalidRangeException();
                    }
                }
                else
                {
                    try
                    {
                        currentRange.start = Long.parseLong(rangeDefinition.substring(0, dashPos));
                        // "500-" has nothing after the dash and runs to the last byte.
                        if (dashPos < rangeDefinition.length() - 1)
                        {
                            currentRange.end = Long.parseLong(rangeDefinition.substring(dashPos + 1, rangeDefinition.length()));
                        }
                        else
                        {
                            currentRange.end = contentSize - 1;
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        throw new InvalidRangeException();
                    }
                }

                // Sanity check the range definition
                if (!currentRange.validate())
                {
                    // Rejects a negative start (for example a suffix longer than the document),
                    // start after end, and any range on an empty document.
                    throw new InvalidRangeException();
                }

                result.add(currentRange);
            }

            return result;
        }
    }

    /**
     * Inner class that contains the information about one requested Range of a GET request.
     **/
    protected static class GetRange
    {
        /** The start of the range. **/
        public long start;

        /** The end of the range. **/
        public long end;

        /** The total number of available bytes for the object. **/
        public long length;

        /**
         * Validates the set data. Returns true if data seems correct such that follow up processing is possible. False
         * otherwise. This function also forces a set end to fit to the length.
         **/
        public boolean validate()
        {
            // Adjust the end address. If end > length, make it fit.
            if (end >= length)
            {
                // An end past the document is clamped. With length 1234, "0-9999" becomes 0-1233.
                end = length - 1;
            }

            // Perform some other basic checks for obious errors in the range.
            return (start >= 0 && end >= 0 && start <= end && length > 0);
        }
    }

    protected static class InvalidRangeException extends Exception
    {
        private static final long serialVersionUID = -949259025578849159L;

        public InvalidRangeException()
        {
            super();
        }

        public InvalidRangeException(String message, Throwable cause)
        {
            super(message, cause);
        }

        public InvalidRangeException(String message)
        {
            super(message);
        }

        public InvalidRangeException(Throwable cause)
        {
            super(cause);
        }
    }

    /**
     * Shared static instance used for the filename* parameter of Content-Disposition.
     */
    protected static URLEncoder urlEncoder = new URLEncoder(URLEncoder.PATH);
}
