package org.alfresco.officeservices.forms;

/**
 * Form data serialized according to a schema specified in another resource
 */
public interface FormData
{
	/**
	 * Returns the data as one string; the default review form returns myFields XML.
	 */
	public String getTransferData();
}
