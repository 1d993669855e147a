package org.alfresco.officeservices.vfs;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import org.alfresco.officeservices.lists.CheckinType;
import org.alfresco.officeservices.protocol.VermeerRequest;

/**
 * Document leaf of the VFS tree; path resolution stops at such a node, so no name can be resolved
 * beneath it.
 */
public interface VFSDocumentNode extends VFSNode
{
	/**
	 * try to empty this file's content and set lock flag in protected storage
	 * 
	 * @param callContext determines the protocol used to request this checkout
	 * 
	 * @return the outcome of the checkout
	 */
	public CheckoutResult checkout(int callContext, String userLoginName, int timeout);

	/**
	 * Restore checked-out file to previous content and unlock
	 * 
	 * @param callContext determines the protocol used to request this uncheckout
	 * 
	 * @return true if the file was checked out before this method was called
	 */
	public boolean uncheckout(boolean dodelete, int callContext);

	/**
	 * update file content, copy from temp file and set lock flags accordingly. Should only be called after a successfull checkout
	 * 
	 * @param checkinType
	 *            Mechanism for various checkin behaviors
	 * 
	 * @param callContext determines the protocol used to request this checkin
	 * 
	 * @return true if the file was checked out before this method was called
	 */
	public boolean checkin(String comments, boolean majorVersion, int callContext, CheckinType checkinType);

	/**
	 * @param callContext determines the protocol used to get this information. Unlike other information, locking information is actually retrieved over
	 *        WebDAV
	 * 
	 * @return true if this document is locked
	 */
	public boolean isLocked(int callContext);

	/**
	 * @param callContext determines the protocol used to get this information. Unlike other information, locking information is actually retrieved over
	 *        WebDAV
	 * 
	 * @return true if this document is checked out
	 */
	public boolean isCheckedOut(int callContext);

	/**
	 * @param callContext determines the protocol used to get this information. Unlike other information, locking information is actually retrieved over
	 *        WebDAV
	 * 
	 * @return the loginname of the user that checked out this file, or null if the file is not checked out
	 */
	public String getCheckoutOwner(int callContext);

	/**
	 * @param username
	 *            The current user
	 * @param callContext
	 *            determines the protocol used to get this information. Unlike other information, locking information is actually retrieved over WebDAV
	 * 
	 * @return a unique identifier (can be anything really, as long as it doesn't change) that can be used to query the lock state. This identifier is
	 *         used as a 'handle' to verify that the user is the same as the one that locked it. If userName is not an exclusive lock return the empty
	 *         string.
	 */
	public String getWebdavLockToken(String username, int callContext);

	/**
	 * @param callContext determines the protocol used to get this information
	 * 
	 * @return the mime string of this file, eg "text/plain" or "application/msword"
	 */
	public String getMimeString(int callContext);

	/**
	 * Write this file's content to the target stream, useful for downloading. Caller should not close this stream.
	 * 
	 * @param callContext determines the protocol used to get the content
	 */
	public void emitContent(OutputStream target, int callContext);

	/**
	 * Store the content carried by the given request in this file
	 * 
	 * @param vermeerRequest the request holding the new content
	 * @param callContext
	 *            determines the protocol used to store the content
	 * @return true if the content was stored
	 */
	public boolean storeContent(VermeerRequest vermeerRequest, int callContext);

	/**
	 * Store the content read from the source stream in this file
	 * 
	 * @param callContext determines the protocol used to store the content
	 * @return true if the content was stored
	 */
	public boolean storeContent(InputStream source, int callContext);

	/**
	 * @param callContext determines the protocol used to get this information
	 * 
	 * @return a list of the full file history, or an empty list of this file doesn't have versions. Oldest versions are at the head
	 */
	public List<VFSDocumentVersion> getVersions(int callContext);

	/**
	 * Gets the file size
	 * @param callContext determines the protocol used to get this information
	 */
	public long getSize(int callContext);

	/**
	 * Send the file content to the stream, starting from startindex! note that startindex is zero-based, and endindex is one-based
	 * 
	 * @param respectHttpByteRangesHeader
	 *            true when using HTTP protocol. If the 'Range' header is sent, the written range is included in the return headers.
	 * @param callContext determines the protocol that uses this interface
	 */
	public void emitContentRange(OutputStream os, long startIndex, long endIndex, boolean respectHttpByteRangesHeader, int callContext);

	/**
	 * @param date
	 *            The date to compare against
	 * @param callContext
	 *            determines the protocol the calls uses
	 * 
	 * @return true if this document is modified since the supplied date
	 */
	public boolean isModifiedSince(Date date, int callContext);
}
