/*
 * Checked exception that carries two integer codes beside its message; the constructor sets both,
 * and the getters return them unchanged.
 */
package org.alfresco.officeservices.exceptions;

public class VermeerException extends Exception
{
	private static final long serialVersionUID = -6271189795230051088L;

	/**
	 * The only constructor assigns both fields, so these defaults are always replaced.
	 */
	protected int statusCode = 1;
	protected int osStatusCode = 0;

	public VermeerException(String message, int statusCode, int osStatusCode)
	{
		super(message);
		this.statusCode = statusCode;
		this.osStatusCode = osStatusCode;
	}

	public int getStatusCode()
	{
		return this.statusCode;
	}

	public int getOSStatusCode()
	{
		return this.osStatusCode;
	}
}
