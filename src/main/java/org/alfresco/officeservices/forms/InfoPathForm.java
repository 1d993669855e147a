package org.alfresco.officeservices.forms;

/**
 * Defines access to an InfoPath form and its data.
 *
 */
public interface InfoPathForm
{
	/**
	 * When false, getFormResource may return null, as the default review form does.
	 */
	public boolean hasFormResource();
	public FormResource getFormResource();

	/**
	 * Form data itself, that conforms to the form, links to which can be resolved
	 * by an implementation of FormResource.
	 */
	public FormData getFormData();
	
	/**
	 * The form's URN.
	 */
	public String getURN();
	
}
