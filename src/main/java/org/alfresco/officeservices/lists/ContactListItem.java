/*
 * A contact entry for a list that stores every property in the inherited data map under an
 * "ows_"-prefixed key. Each setter overwrites any earlier value for the same key, and a
 * constructor argument is just the first value a setter stores.
 */
package org.alfresco.officeservices.lists;

import java.util.Date;

public class ContactListItem extends ListItem
{

	public ContactListItem(String id, Date dateLastModified, Date dateCreated, String createdByUserId,
			String createdByUserName, String lastModifiedByUserId, String lastModifiedByUserName, String version,
			boolean hasAttachments, String lastName)
	{
		super(id, dateLastModified, dateCreated, createdByUserId, createdByUserName, lastModifiedByUserId,
				lastModifiedByUserName, version, hasAttachments);
		// Every contact gets this same fixed Order value; it cannot be set through the
		// constructor.
		this.data.put("ows_Order", "100.000000000000");
		// The last name is stored as the item's title, under ows_Title, not under a last-name key.
		this.setLastName(lastName);
	}

	public void setLastName(String lastName)
	{
		// Calling this later replaces the value given to the constructor.
		data.put("ows_Title", lastName);
	}

	public void setFirstName(String firstName)
	{
		// First name and full name are stored separately; setting one does not update the other or
		// the title.
		data.put("ows_FirstName", firstName);
	}

	public void setFullName(String fullName)
	{
		data.put("ows_FullName", fullName);
	}

	public void setEmail(String eMail)
	{
		data.put("ows_Email", eMail);
	}

	public void setCompany(String company)
	{
		data.put("ows_Company", company);
	}

	public void setJobTitle(String jobTitle)
	{
		data.put("ows_JobTitle", jobTitle);
	}

	public void setWorkPhone(String workPhone)
	{
		data.put("ows_WorkPhone", workPhone);
	}

	public void setHomePhone(String homePhone)
	{
		data.put("ows_HomePhone", homePhone);
	}

	public void setCellPhone(String cellPhone)
	{
		data.put("ows_CellPhone", cellPhone);
	}

	public void setWorkFax(String workFax)
	{
		data.put("ows_WorkFax", workFax);
	}

	public void setWorkAddress(String workAddress)
	{
		data.put("ows_WorkAddress", workAddress);
	}

	public void setWorkCity(String workCity)
	{
		data.put("ows_WorkCity", workCity);
	}

	public void setWorkState(String workState)
	{
		data.put("ows_WorkState", workState);
	}

	public void setWorkZip(String workZip)
	{
		data.put("ows_WorkZip", workZip);
	}

	public void setWorkCountry(String workCountry)
	{
		data.put("ows_WorkCountry", workCountry);
	}

	public void setWebPage(String webPage)
	{
		data.put("ows_WebPage", webPage);
	}

	public void setComments(String comments)
	{
		data.put("ows_Comments", comments);
	}
}
