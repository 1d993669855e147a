/*
 * Exposes a list's new or modified items, its deleted item IDs, the current timestamp and the last
 * change token.
 */
package org.alfresco.officeservices.lists;

import java.util.List;

public interface ListChanges
{
	public String getCurrentTimestamp();
	public String getLastChangeToken();
	public List<ListItem> getModifiedAndNewItems();
	public List<String> getDeletedItemIDs();
}
