package org.alfresco.officeservices.datamodel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats field values as text for XML responses.
 */
public class XMLValueFormatterParser
{
    private static final XMLValueFormatterParser instance = new XMLValueFormatterParser();

    /**
     * @return the shared instance
     */
    public static XMLValueFormatterParser getInstance()
    {
        return instance;
    }

    /**
     * Formats a value of a field. DATE_TIME values (Dates) are written as yyyy-MM-dd'T'HH:mm:ss'Z' in UTC, all other
     * values with toString().
     * 
     * @param definition
     *            the definition of the field
     * @param value
     *            the value, may be null
     * @return the formatted value, or null for null
     */
    public String format(FieldDefinition definition, Object value)
    {
        if (value == null)
        {
            return null;
        }
        if (definition.getFieldType() == FieldType.DATE_TIME)
        {
            // A new instance per call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.format((Date) value);
        }
        return value.toString();
    }
}
