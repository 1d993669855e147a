/*
 * Lists the kinds a list can be declared as, with UNSPECIFIED standing for no particular kind.
 */
package org.alfresco.officeservices.lists;

public enum ListType
{
    UNSPECIFIED, CONTACTS, EVENTS, TASKS, DOCUMENTS;
}
