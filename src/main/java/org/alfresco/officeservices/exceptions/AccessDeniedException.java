/*
 * Checked exception for refused access; the second constructor keeps the underlying cause.
 */
package org.alfresco.officeservices.exceptions;

public class AccessDeniedException extends Exception
{
    private static final long serialVersionUID = -1L;
    
    public AccessDeniedException()
    {
    	super();
    }
    
    public AccessDeniedException(Throwable t)
    {
    	super(t);
    }
}
