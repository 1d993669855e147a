package org.alfresco.officeservices.lists;

/**
 * One Field of a method in an UpdateListItems batch: its Name attribute and its text.
 */
public class ListUpdatesBatchField
{
    protected String name;

    protected String value;

    public ListUpdatesBatchField(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return name + "=" + value;
    }
}
