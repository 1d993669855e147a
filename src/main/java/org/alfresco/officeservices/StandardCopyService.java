/*
 * Answers the copy service's GetItem request by returning one document from the per-user virtual
 * file system as a SOAP response. The requested path first passes through preProcessRequestedPath,
 * then is resolved to a node; a missing or non-document node gets a SOAP error. Otherwise the
 * envelope, the field records from getFieldInformations and the Base64-encoded content are all
 * built in one in-memory buffer, so the exact content length can be set before anything is sent.
 * Subclasses supply the file system and the field records, and may override the path
 * pre-processing.
 */
package org.alfresco.officeservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import jakarta.servlet.http.HttpServletResponse;

import net.iharder.Base64;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.SimpleSoapParser;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;
import org.alfresco.officeservices.vfs.VirtualFileSystem;

public abstract class StandardCopyService extends AbstractCopyService
{
    private static final long serialVersionUID = -6674774147209688382L;

    private static final ServiceLogger logger = new ServiceLogger(StandardCopyService.class);

    /**
     * Called once per request with the caller's data; an AuthenticationRequiredException here
     * propagates out of getItem.
     */
    public abstract VirtualFileSystem getVirtualFileSystem(final UserData userData) throws AuthenticationRequiredException;
    
    @Override
    protected void getItem(final UserData userData, final String filename, final HttpServletResponse response) throws IOException, AuthenticationRequiredException
    {
        if(logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if(logger.isDebugEnabled())
        {
            logger.debug("getItem: filename=" + filename);
        }
        
        String filenameLocal = preProcessRequestedPath(filename);
        
        VFSDocumentNode document = null;
        try
        {
            // A directory or other non-document node fails this cast; the catch below turns it
            // into null, so it ends up in the same error path as a missing file.
            document = (VFSDocumentNode) getVirtualFileSystem(userData).getNodeByPath(userData, filenameLocal, VFSNode.CALLCONTEXT_COPYSERVICE);
        }
        catch(ClassCastException cce)
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("getItem: virtual file system returned a non-document node (i.e. a directory)");
            }
            document = null;
        }
        if(document == null)
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("getItem: document not found. filename=" + filenameLocal);
            }
            // Sent as a SOAP error body rather than thrown, so the client gets a protocol-level
            // "Invalid URL." answer.
            SimpleSoapParser.soapErrorResponse(response, "Invalid URL.");
            
            if(logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return;
        }
        
        final List<FieldInformation> fieldInformations = getFieldInformations(userData, document);
        
        //
        // stream back the file
        //

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bos, false, "utf-8");
        out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        out.print("<soap:Body>");
        out.print("<GetItemResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
        out.print("<GetItemResult>");
        // The result code is always "0" on this path; failures never reach here.
        out.print("0");
        out.print("</GetItemResult>");
        out.print("<Fields>");
        // A null list from the subclass still yields an empty Fields element.
        if(fieldInformations != null)
        {
            for(final FieldInformation fieldInfo : fieldInformations)
            {
                fieldInfo.write(out);
            }
        }
        out.print("</Fields>");
        out.print("<Stream>");
        // Flushed so every header byte is in bos before the Base64 stream starts appending to the
        // same buffer; the two streams share bos, so this order keeps the XML and the content
        // bytes in sequence.
        out.flush();
        
        // document content is written base64 encoded directly into the buffer
        final Base64.OutputStream base64Out = new Base64.OutputStream(bos, Base64.ENCODE | Base64.DO_BREAK_LINES);
        document.emitContent(base64Out, VFSNode.CALLCONTEXT_COPYSERVICE);
        // Writes the last partial Base64 group with its padding without closing bos, which is
        // still needed for the closing tags.
        base64Out.flushBase64();
        
        out.print("</Stream>");
        out.print("</GetItemResponse>");
        out.print("</soap:Body>");
        out.print("</soap:Envelope>");
        out.flush();
        
        response.setContentType("text/xml; charset=utf-8");
        // bos.size() counts bytes, and the whole body is UTF-8, so it matches what is written
        // next.
        response.setContentLength(bos.size());
        
        bos.writeTo(response.getOutputStream());
        
        if(logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }
    
    /**
     * Collects information about the file as needed for the SharePoint field information record.
     * 
     * @param userData          Authentication information.
     * @param document          The virtual file system node for the file.
     * @return                  A list of fields as needed for the response.
     */
    protected abstract List<FieldInformation> getFieldInformations(final UserData userData, final VFSDocumentNode document);
    
    /**
     * Provides an opportunity to pre-process and update the requested path.
     * 
     * @param   requestedPath     The requested path.
     * @return                    The pre-processed path.  
     */
    protected String preProcessRequestedPath(final String requestedPath)
    {
        return requestedPath;
    }
}
