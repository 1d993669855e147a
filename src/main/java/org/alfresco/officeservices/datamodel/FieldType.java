package org.alfresco.officeservices.datamodel;

/**
 * The type of a field, with the type string written into SOAP responses.
 */
public enum FieldType
{
    TEXT("Text"),
    NUMBER("Number"),
    DATE_TIME("DateTime"),
    CHOICE("Choice");

    private final String typeString;

    private FieldType(String typeString)
    {
        this.typeString = typeString;
    }

    /**
     * @return the type string as written into the Type attribute of a field
     */
    public String getTypeString()
    {
        return typeString;
    }
}
