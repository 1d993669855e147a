/*
 * A calendar event entry that stores its properties in the inherited data map under "ows_" keys;
 * dates are converted with AbstractSoapService.formatDate when they are set.
 */
package org.alfresco.officeservices.lists;

import java.util.Date;

import org.alfresco.officeservices.AbstractSoapService;

public class EventListItem extends ListItem
{

	public EventListItem(String id, Date dateLastModified, Date dateCreated, String createdByUserId,
			String createdByUserName, String lastModifiedByUserId, String lastModifiedByUserName, String version,
			boolean hasAttachments, String title, Date eventDateUTC)
	{
		super(id, dateLastModified, dateCreated, createdByUserId, createdByUserName, lastModifiedByUserId,
				lastModifiedByUserName, version, hasAttachments);
		this.setTitle(title);
		this.setEventDateUTC(eventDateUTC);
	}

	public void setTitle(String title)
	{
		// The title uses the same ows_Title key that ContactListItem uses for a contact's last
		// name.
		data.put("ows_Title", title);
	}

	public void setLocation(String location)
	{
		data.put("ows_Location", location);
	}

	public void setDescription(String description)
	{
		data.put("ows_Description", description);
	}

	public void setEventDateUTC(Date eventDateUTC)
	{
		data.put("ows_EventDate", AbstractSoapService.formatDate(eventDateUTC));
	}

	public void setEndDateUTC(Date endDateUTC)
	{
		data.put("ows_EndDate", AbstractSoapService.formatDate(endDateUTC));
	}

	public void setRecurrence(String recurrence)
	{
		data.put("ows_fRecurrence", recurrence);
	}

	public void setAllDayEvent(boolean allDayEvent)
	{
		// The all-day flag is stored as "1" or "0", not as true or false.
		data.put("ows_fAllDayEvent", allDayEvent ? "1" : "0");
	}
}
