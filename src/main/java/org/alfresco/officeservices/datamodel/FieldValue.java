package org.alfresco.officeservices.datamodel;

/**
 * The value of one field of a document, together with the field's definition.
 */
public class FieldValue
{
    protected FieldDefinition definition;
    protected Object value;

    /**
     * @param definition
     *            the definition of the field
     * @param value
     *            the value, a Date for DATE_TIME fields; may be null
     */
    public FieldValue(FieldDefinition definition, Object value)
    {
        this.definition = definition;
        this.value = value;
    }

    public FieldDefinition getDefinition()
    {
        return definition;
    }

    public Object getValue()
    {
        return value;
    }
}
