package org.alfresco.officeservices.vfs;

import java.io.InputStream;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.AccessDeniedException;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.VermeerRequest;

/**
 * Path-based entry point to the VFS tree; callContext takes the VFSNode CALLCONTEXT_ constants,
 * which combine a protocol flag with an operation code.
 */
public interface VirtualFileSystem
{
	/**
	 * Returns the VFSNode represented by the specified path. This is a VFSDocumentNode if the
	 * path points to a document, or a VFSFolderNode if the path points to a folder
	 * 
	 * @param path
	 *            The path of the file object to find
	 * @param callContext
	 *            a constant that represents the protocol used to request this information
	 * 
	 * @return a VFSNode for the given path
	 */
	public VFSNode getNodeByPath(UserData userData, String path, int callContext) throws AuthenticationRequiredException;

	/**
	 * @param path The path for the document to be created
	 * @param content the stream of bytes to write in the document. Note that for Vermeer, a VermeerRequest object is used
	 * @return the newly created document
	 * @throws AccessDeniedException when a document or folder already exists on the given path
	 */
	public VFSDocumentNode createDocument(UserData userData, String path, InputStream content, int callContext) throws AuthenticationRequiredException, AccessDeniedException;
	/**
	 * Vermeer variant of createDocument: the content comes from the request instead of a stream.
	 * StandardVirtualFileSystem returns null when the parent path cannot be resolved.
	 */
	public VFSDocumentNode createDocument(UserData userData, String path, VermeerRequest vermeerRequest, int callContext) throws AuthenticationRequiredException, AccessDeniedException;
	
	/**
	 * @param callContext determines the protocol that uses this interface
	 */
	public VFSNode createFolder(UserData userData, String path, int callContext) throws AuthenticationRequiredException;
}
