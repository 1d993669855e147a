/*
 * A ViewDescription subtype that adds no state or behaviour; its constructor passes all four
 * arguments straight to the superclass.
 */
package org.alfresco.officeservices.lists;

public class ListsGetListAndViewView extends ViewDescription
{

    public ListsGetListAndViewView(String id, String type, String baseViewId,
                                   String displayName)
    {
        super(id, type, baseViewId, displayName);
    }
}
