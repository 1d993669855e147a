/*
 * Holds the result of a change query on a list: the current timestamp, a change token, a list of
 * new or modified items and a list of deleted item ids. Callers add entries one at a time and read
 * them back through the ListChanges getters.
 */
package org.alfresco.officeservices.lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard implementation of the ListChanges interface.
 */
public class StandardListChanges implements ListChanges
{
    protected String currentTimeStamp;
    protected String lastChangeToken;
    /**
     * The adders append without checking for duplicates. The getters return these same list
     * objects, not copies, so any change made through a getter shows up here.
     */
    protected List<String> deletedItemIDs = new ArrayList<String>();
    protected List<ListItem> modifiedAndNewItems = new ArrayList<ListItem>();
    
    public StandardListChanges(String timestamp, String token)
    {
        this.currentTimeStamp = timestamp;
        this.lastChangeToken = token;
    }
    
    public void addModifiedListItem(ListItem modifiedOrNewItem)
    {
        modifiedAndNewItems.add(modifiedOrNewItem);
    }
    
    public void addDeletedItemId(String deletedItemId)
    {
        deletedItemIDs.add(deletedItemId);
    }
    
    public String getCurrentTimestamp()
    {
        return currentTimeStamp;
    }
    
    public List<String> getDeletedItemIDs()
    {
        return deletedItemIDs;
    }
    
    public List<ListItem> getModifiedAndNewItems()
    {
        return modifiedAndNewItems;
    }
    
    public String getLastChangeToken()
    {
        return lastChangeToken;
    }
    
    public void setCurrentTimestamp(String timestamp)
    {
        this.currentTimeStamp = timestamp;
    }
    
    public void setLastChangeToken(String token)
    {
        this.lastChangeToken = token;
    }
}
