/*
 * VermeerException with a fixed pair of status codes, whose message wraps the given detail in
 * "Malformed request (...)".
 */
package org.alfresco.officeservices.exceptions;

public class MalformedVermeerRequestException extends VermeerException
{
	private static final long serialVersionUID = 5601942449967121290L;

	public MalformedVermeerRequestException(String message)
	{
		super("Malformed request (" + message + ")", 262150, 0);
	}
}
