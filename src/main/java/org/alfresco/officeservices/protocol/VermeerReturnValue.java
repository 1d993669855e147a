package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;

/**
 * This interface specifies the necessary methods which are used by the
 * firewall servlet to return the result of a service call. The service
 * result is a return value which can be stored and then written into a 
 * servlet output stream using the encoding scheme of the firewall servlet.
 * 
 */
public interface VermeerReturnValue
{
	/**
	 * This method writes the return value to the servlet output stream
	 * by applying the encoding scheme of the firewall servlet if needed.
	 * 
	 * @param out
	 *        the servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream 
	 */
	void write(ServletOutputStream out) throws IOException;
	
	/**
	 * This method returns the string representation of the return value which
	 * is needed for the firewall servlet's return message trace.
	 * 
	 * @return the string representation of the return value.
	 */
	String toTraceString();
}
