/*
 * Models a task list item by storing each task value in the inherited data under an ows_-prefixed
 * key, turning ints and dates into strings on the way.
 */
package org.alfresco.officeservices.lists;

import java.util.Date;

import org.alfresco.officeservices.AbstractSoapService;

public class TaskListItem extends ListItem
{
    public TaskListItem(String id, Date dateLastModified, Date dateCreated, 
                        String createdByUserId, String createdByUserName,
                        String lastModifiedByUserId, String lastModifiedByUserName,
                        String version, boolean hasAttachments, String title)
    {
        super(id, dateLastModified, dateCreated, createdByUserId, createdByUserName,
                lastModifiedByUserId, lastModifiedByUserName, version, hasAttachments);
            
        // The title is the only task value set at construction; body, priority, status, percent
        // complete, dates and assignee are added later through the setters.
        setTitle(title);
    }
   
    public void setTitle(String title)
    {
        this.data.put("ows_Title", title);        
    }
    
    public void setBody(String body)
    {
        this.data.put("ows_Body", body);        
    }
    
    public void setPriority(String priority)
    {
        this.data.put("ows_Priority", priority);
    }
    
    public void setStatus(String status)
    {
        this.data.put("ows_Status", status);
    }
    
    public void setPercentComplete(int percentComplete)
    {
        // Stored as a plain decimal string, so 50 becomes "50". There is no range check, so values
        // outside 0 to 100 pass through unchanged.
        this.data.put("ows_PercentComplete", Integer.toString(percentComplete));
    }
    
    public void setStartDateUTC(Date startDateUTC)
    {
        // Both date setters format through AbstractSoapService.formatDate. No time zone conversion
        // happens here, so the caller must already supply UTC, as the name says.
        this.data.put("ows_StartDate", AbstractSoapService.formatDate(startDateUTC));
    }
    
    public void setDueDateUTC(Date dueDateUTC)
    {
        this.data.put("ows_DueDate", AbstractSoapService.formatDate(dueDateUTC));
    }
    
    public void setAssignedTo(String assignedToUserID, String assignedToUserName)
    {
        // Joined with ";#" and no escaping. For example, "u1" and "Admin" become "u1;#Admin".
        this.data.put("ows_AssignedTo", assignedToUserID + ";#" + assignedToUserName);
    }
}
