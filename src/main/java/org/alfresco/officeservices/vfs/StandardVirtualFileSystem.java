package org.alfresco.officeservices.vfs;

import java.io.InputStream;
import java.util.StringTokenizer;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.VermeerRequest;

/**
 * Resolves paths by walking from the root one name at a time through getContainmentByName;
 * subclasses supply only the root node.
 */
public abstract class StandardVirtualFileSystem implements VirtualFileSystem
{
    /**
     * @param callContext determines the protocol used to request this information
     */
    protected abstract VFSNode getFilesystemRoot(UserData userData, int callContext) throws AuthenticationRequiredException;
    
	/**
	 * Returns the VFSNode represented by the specified path. This is a VFSDocumentNode if the
	 * path points to a document, or a VFSFolderNode if the path points to a folder
	 * 
	 * @param callContext a constant that represents the protocol used to make this call. E.g. Vermeer or HTTP GET. see CALLCONTEXT_ constants in
	 *        VFSNode
	 * 
	 * @return a VFSNode for the given path
	 */
	public VFSNode getNodeByPath(UserData userData, String path, int callContext) throws AuthenticationRequiredException
	{
        // Both / and \ separate names, and StringTokenizer skips empty tokens, so "a//b\c" walks
        // a, b, c. An empty path or "/" returns the root itself.
        StringTokenizer pathTokens = new StringTokenizer(path, "/\\", false);
        VFSNode result = getFilesystemRoot(userData, callContext);
        while (pathTokens.hasMoreTokens())
        {
            String pathElement = pathTokens.nextToken();
            if (pathElement.length() > 0)
            {
                // a file does not have child items, a folder does
                if (result == null || result instanceof VFSDocumentNode)
                {
                    // path contains more subitems, but current item is a file
                    return null;
                }
                // A missing child becomes null here; a further name then returns null, and a null
                // after the last name is returned as is.
                result = result.getContainmentByName(userData, pathElement, callContext);
            }
        }
        return result;
	}

	/**
	 * @param callContext determines the protocol that uses this interface
	 */
	public VFSDocumentNode createDocument(UserData userData, String path, InputStream content, int callContext) throws AuthenticationRequiredException
	{
        // Every name except the last is resolved as a folder; the last becomes the new file's
        // name. For "docs/a.txt", docs is resolved and a.txt is created in it.
        StringTokenizer pathTokens = new StringTokenizer(path, "/\\", false);
        VFSNode parent = getFilesystemRoot(userData, callContext);
        String filename = null;
        while (pathTokens.hasMoreTokens())
        {
            String pathElement = pathTokens.nextToken();
            if (pathElement.length() > 0)
            {
                if (filename != null)
                {
                    // we have more path elements. resolve current file reference to a whole node
                    // (note if there is no filename yet, parent must be a non-null folder uptill now!)
                    if (parent == null || parent instanceof VFSDocumentNode)
                    {
                        // path contains more subitems, but current item is a file
                        return null;
                    }
                    // Resolution runs one name behind: a name is resolved only once a later name
                    // shows it must be a folder.
                    parent = parent.getContainmentByName(userData, filename, callContext);
                }
                filename = pathElement;
            }
        }
        // An empty path leaves filename null, and an unresolved folder leaves parent null; either
        // way nothing is created and null is returned.
        if (parent != null && filename != null)
        {
            return parent.createNewFile(userData, filename, content, callContext);
        }
        return null;
	}

	/**
	 * For creating a document using the vermeer protocol
	 * @param callContext determines the protocol that uses this interface
	 */
	public VFSDocumentNode createDocument(UserData userData, String path, VermeerRequest vermeerRequest, int callContext) throws AuthenticationRequiredException
	{
        // Same walk as the stream variant; only the content source passed to createNewFile
        // differs.
        StringTokenizer pathTokens = new StringTokenizer(path, "/\\", false);
        VFSNode parent = getFilesystemRoot(userData, callContext);
        String filename = null;
        while (pathTokens.hasMoreTokens())
        {
            String pathElement = pathTokens.nextToken();
            if (pathElement.length() > 0)
            {
                if (filename != null)
                {
                    // we have more path elements. resolve current file reference to a whole node
                    // (note if there is no filename yet, parent must be a non-null folder uptill now!)
                    if (parent == null || parent instanceof VFSDocumentNode)
                    {
                        // path contains more subitems, but current item is a file
                        return null;
                    }
                    parent = parent.getContainmentByName(userData, filename, callContext);
                }
                filename = pathElement;
            }
        }
        if (parent != null && filename != null)
        {
            return parent.createNewFile(userData, filename, vermeerRequest, callContext);
        }
        return null;
	}
	
	/**
	 * @param callContext determines the protocol that uses this interface
	 */
	public VFSNode createFolder(UserData userData, String path, int callContext) throws AuthenticationRequiredException
	{
        // Same walk again, with the last name used for the new folder instead of a file.
        StringTokenizer pathTokens = new StringTokenizer(path, "/\\", false);
        VFSNode parent = getFilesystemRoot(userData, callContext);
        String filename = null;
        while (pathTokens.hasMoreTokens())
        {
            String pathElement = pathTokens.nextToken();
            if (pathElement.length() > 0)
            {
                if (filename != null)
                {
                    // we have more path elements. resolve current file reference to a whole node
                    // (note if there is no filename yet, parent must be a non-null folder uptill now!)
                    if (parent == null || parent instanceof VFSDocumentNode)
                    {
                        // path contains more subitems, but current item is a file
                        return null;
                    }
                    parent = parent.getContainmentByName(userData, filename, callContext);
                }
                filename = pathElement;
            }
        }
        if (parent != null && filename != null)
        {
            return parent.createNewFolder(userData, filename, callContext);
        }
        return null;
	}
}
