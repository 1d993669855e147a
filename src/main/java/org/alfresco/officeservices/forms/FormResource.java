package org.alfresco.officeservices.forms;

import java.io.InputStream;

/**
 * Defines a linked resource to a form.
 */
public interface FormResource
{
    /**
     * Size in bytes; being an int, it cannot exceed Integer.MAX_VALUE.
     */
    public int getSize();
	public String getFilename();
	public String getURN();
	public InputStream getContent();
}
