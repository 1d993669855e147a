package org.alfresco.officeservices.vfs;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerReturnDictionary;

/**
 * Interface to represent a file or folder node in the VFS tree
 */
public interface VFSNode
{
    /**
     * Used internally in VFS implementations 
     */
    public static final int CALLCONTEXT_FLAG_VERMEER = 0x0100;

    /**
     * Used internally in VFS implementations 
     */
    public static final int CALLCONTEXT_FLAG_WEBDAV = 0x0200;

    /**
     * Used internally in VFS implementations
     */
    public static final int CALLCONTEXT_UNDEFINED = 0x0000;

    /**
     * Used internally in VFS implementations
     * Used in a call context when versions service uses the Vermeer protocol to request data 
     */
    public static final int CALLCONTEXT_VERSIONSSERVICE = 0x0001;

    /**
     * Used internally in VFS implementations
     * Used in a call context when browsing service uses the Vermeer protocol to request data 
     */
    public static final int CALLCONTEXT_BROWSINGSERVICE = 0x0002;

    /**
     * Used internally in VFS implementations
     * Used in a call context when copy service uses the Vermeer protocol to request data 
     */
    public static final int CALLCONTEXT_COPYSERVICE = 0x0003;

    /**
     * Used internally in VFS implementations
     * Used in a call context when service for lists uses the Vermeer protocol to request data 
     */
    public static final int CALLCONTEXT_LISTSSERVICE = 0x0004;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to CHECKIN uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_CHECKIN = CALLCONTEXT_FLAG_VERMEER | 0x0001;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to CHECKOUT uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_CHECKOUT = CALLCONTEXT_FLAG_VERMEER | 0x0002;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to GETMETAINFO uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_GETMETAINFO = CALLCONTEXT_FLAG_VERMEER | 0x0003;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to GET DOCUMENT uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_GETDOCUMENT = CALLCONTEXT_FLAG_VERMEER | 0x0004;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to LISTDOCUMENTS uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_LISTDOCUMENTS = CALLCONTEXT_FLAG_VERMEER | 0x0005;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to PUT DOCUMENT uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_PUTDOCUMENT = CALLCONTEXT_FLAG_VERMEER | 0x0006;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to UNCHECKOUT uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_UNCHECKOUT = CALLCONTEXT_FLAG_VERMEER | 0x0007;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to MOVE DOCUMENT uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_MOVEDOCUMENT = CALLCONTEXT_FLAG_VERMEER | 0x0008;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to CREATE URL DIRECTORIES uses the Vermeer protocol
     */
    public static final int CALLCONTEXT_CREATEURLDIRECTORIES = CALLCONTEXT_FLAG_VERMEER | 0x0009;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to REMOVE DOCUMENTS uses the Vermeer protocol 
     */
    public static final int CALLCONTEXT_REMOVEDOCUMENTS = CALLCONTEXT_FLAG_VERMEER | 0x000a;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP GET uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPGET = CALLCONTEXT_FLAG_WEBDAV | 0x0001;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP HEAD uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPHEAD = CALLCONTEXT_FLAG_WEBDAV | 0x0002;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP PUT uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPPUT = CALLCONTEXT_FLAG_WEBDAV | 0x0003;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP PROPFIND uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPPROPFIND = CALLCONTEXT_FLAG_WEBDAV | 0x0004;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP PROPPATCH uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPPROPPATCH = CALLCONTEXT_FLAG_WEBDAV | 0x0005;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP LOCK uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPLOCK = CALLCONTEXT_FLAG_WEBDAV | 0x0006;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP UNLOCK uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPUNLOCK = CALLCONTEXT_FLAG_WEBDAV | 0x0007;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP MKCOL uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPMKCOL = CALLCONTEXT_FLAG_WEBDAV | 0x0008;
    
    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP MOVE uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPMOVE = CALLCONTEXT_FLAG_WEBDAV | 0x0009;

    /**
     * Used internally in VFS implementations
     * Used in a call context when request to HTTP DELETE uses the HTTP protocol 
     */
    public static final int CALLCONTEXT_HTTPDELETE = CALLCONTEXT_FLAG_WEBDAV | 0x000a;


    /**
     * @return The name of this node. It may be the title or filename property if supported by the underlying system.
     * @param callContext determines the protocol that uses this interface 
     */
	String getName(int callContext);

	/**
	 * @param callContext determines the protocol that uses this interface 
	 * @return a VermeerReturnDictionary with all the Vermeer meta info properties, or null if not applicable (e.g. not a documentLibrary item)
	 */
	public VermeerReturnDictionary getVermeerMetaInfoDictionary(int callContext);
	
	/**
	 * Get a single child item by its name.
	 * 
	 * @param name The filename/foldername to find
	 * @param callContext determines the protocol that uses this interface 
	 * 
	 * @return
	 *     either a VFSDocumentNode, a VFSFolderNode (or a browselisting, for compatibility), or null if not found
	 */
	public VFSNode getContainmentByName(UserData userData, String name, int callContext);

	/**
	 * @param userData the requesting user
	 * @param callContext determines the protocol that uses this interface 
	 * @return a list of all child items. includes subfolders and contained documents for a document library 
	 */
	List<VFSNode> getEnumerableContainees(UserData userData, int callContext);

	/**
	 * Create new file. Only applicable for folders
	 *  
	 * @param callContext determines the protocol that uses this interface 
	 */
	VFSDocumentNode createNewFile(UserData userData, String filename, VermeerRequest vermeerRequest, int callContext);

	/**
	 * Create new folder. Only applicable for folders
	 * @param callContext determines the protocol that uses this interface 
	 */
	VFSNode createNewFolder(UserData userData, String folderName, int callContext);

	/**
	 * Rename this (virtual) file or folder.
	 * 
	 * @param newName The new file or folder name. May not include any path information.
	 * @param callContext determines the protocol that uses this interface 
	 * @return true if the file was renamed, false otherwise
	 */
	boolean rename(String newName, int callContext);

	/**
	 * Create new file. Only applicable for folders
	 *  
	 * @param callContext determines the protocol that uses this interface 
	 */
	VFSDocumentNode createNewFile(UserData userData, String filename, InputStream source, int callContext);

	/**
	 * Delete a file or folder.
	 * 
	 * @param callContext determines the protocol that uses this interface 
	 * @return true if the file was deleted, false otherwise
	 */
	boolean delete(int callContext);

	/**
	 * Move this VirtualFile to the location described by the destinationUrl
	 * 
	 * @param destinationUrl
	 *            url to move file to
	 * @param callContext determines the protocol that uses this interface 
	 * @return true if the move was succesfull, false otherwise
	 */
	boolean move(UserData userData, String destinationUrl, int callContext);

	/**
	 * Copy this VirtualFile to the location described by the destinationUrl
	 * 
	 * @param destinationUrl
	 *            url to copy file to
	 * @param callContext determines the protocol that uses this interface 
	 * @return true if the copy was succesfull, false otherwise
	 */
	boolean copy(UserData userData, String destinationUrl, int callContext);
	
	/**
	 * @param callContext determines the protocol that uses this interface 
	 * @return the date this node was last modified
	 */
    public Date getDateLastModified(int callContext);
}
