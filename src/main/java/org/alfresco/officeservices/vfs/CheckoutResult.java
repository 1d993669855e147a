package org.alfresco.officeservices.vfs;

/**
 * Outcome of VFSDocumentNode.checkout; DIFFERENTUSER keeps a checkout held by someone else apart
 * from other failures.
 */
public enum CheckoutResult
{
	/** the resource was succsessfully checked out */
	OK,
	
	/** the resource was already checked out by another user */
	DIFFERENTUSER,
	
	/** the resource could not be checked out */
	FAILED
}
