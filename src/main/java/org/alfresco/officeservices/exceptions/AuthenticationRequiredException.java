/*
 * Checked exception with no message or cause of its own.
 */
package org.alfresco.officeservices.exceptions;

public class AuthenticationRequiredException extends Exception
{
	private static final long serialVersionUID = 5752583717057067580L;
}
