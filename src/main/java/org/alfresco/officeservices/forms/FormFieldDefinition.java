/*
 * Holds a field's name, FormFieldType and display name as given to the constructor; the fields are
 * package-private, so classes in this package can also reassign them.
 */
package org.alfresco.officeservices.forms;

public class FormFieldDefinition
{
	String name;
	FormFieldType type; 
	String displayname;
	
	public FormFieldDefinition(String name, FormFieldType type, String displayname)
	{
		this.name = name;
		this.type = type;
		this.displayname = displayname;
	}
	
	public String getName()
	{
		return this.name;
	}
	public FormFieldType getType()
	{
		return this.type;
	}
	public String getDisplayname()
	{
		return this.displayname;
	}
}
