package org.alfresco.officeservices;

/**
 * Selects whether files fetched through get.xml are also checked out. Checkout happens only when
 * the user has the needed permissions.
 */
public enum GetOption
{
	/**
	 * No special option in get.xml. Don't check out the files if the user has the appropriate permissions.
	 */
	NONE,

	/**
	 * The files have to be checked out exclusive if the user has the appropriate permissions.
	 */
	CHKOUTEXCLUSIVE,

	/**
	 * The files have to be checked out non-exclusive if the user has the appropriate permissions.
	 */
	CHKOUTNONEXCLUSIVE
}
