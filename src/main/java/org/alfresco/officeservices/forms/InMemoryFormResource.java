/*
 * Serves form content from a byte array that is stored by reference, not copied; getSize reports
 * the array length, and each getContent call returns a new stream positioned at the first byte.
 */
package org.alfresco.officeservices.forms;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Simple form resource implementation that holds the form content completely in memory
 */
public class InMemoryFormResource implements FormResource
{
	/**
	 * A null array makes getSize and getContent throw NullPointerException.
	 */
	private byte [] content;
	private String filename;
	private String urn;
	
	public InMemoryFormResource(byte[] content, String filename, String urn)
	{
		this.content = content;
		this.filename = filename;
		this.urn = urn;
	}
	
	public int getSize()
	{
	    return this.content.length;
	}
	
	public String getFilename()
	{
		return this.filename;
	}

	public String getURN()
	{
		return this.urn;
	}

	public InputStream getContent()
	{
		return new ByteArrayInputStream(this.content);
	}
}
