package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;

/**
 * This class implements the simple return type for string values. It just stores 
 * a string value which will be encoded and written to the servlet output stream 
 * using the encoding scheme of the firewall servlet.
 * 
 */
public class VermeerReturnStringValue implements VermeerReturnValue
{
	/**
	 * It keeps the string value to be stored.
	 */
	protected String value;

	/**
	 * It initializes the return value with the specified string value.
	 * 
	 * @param value
	 *         the string value to be stored
	 */
	public VermeerReturnStringValue(String value)
	{
		this.value = value;
	}

	/**
	 * This method returns the stored string value by writing it to the servlet
	 * output stream using the encoding scheme of the firewall servlet.
	 * 
	 * @param out
	 *        the servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream 
	 */
	@Override
	public void write(ServletOutputStream out) throws IOException
	{
		// The value is encoded only here, on output.
		out.print(VermeerResponse.encodeString(this.value));
	}

	/**
	 * This method returns the stored string value which will be used in the
	 * firewall servlet's return message trace.
	 * 
	 * @return the stored string value
	 */
	@Override
	public String toTraceString()
	{
		// The trace gets the raw, unencoded value. A null value is returned as null.
		return this.value;
	}
}
