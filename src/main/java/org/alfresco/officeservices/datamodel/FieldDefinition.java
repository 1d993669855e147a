package org.alfresco.officeservices.datamodel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Definition of a field of a content type. A field is shown in the new, edit and file dialog forms and is not
 * mandatory; it has no length or value limits and no default value. Date-time fields show date and time unless
 * setDateFormat() says otherwise; choice fields offer the values given by setChoices().
 */
public class FieldDefinition
{
    /**
     * How a date-time field shows its value.
     */
    public enum DateFormat
    {
        DATE_ONLY("DateOnly"),
        DATE_TIME("DateTime");

        private final String formatIdentifier;

        private DateFormat(String formatIdentifier)
        {
            this.formatIdentifier = formatIdentifier;
        }

        /**
         * @return the identifier written into the Format attribute of a field
         */
        public String getFormatIdentifier()
        {
            return formatIdentifier;
        }
    }

    protected String id;
    protected String name;
    protected String displayName;
    protected FieldType fieldType;

    protected boolean showInNewForm = true;
    protected boolean showInFileDlg = true;
    protected boolean showInEditForm = true;
    protected boolean mandatory = false;

    protected Integer maxTextLength;
    protected Double minValue;
    protected Double maxValue;
    protected DateFormat dateFormat = DateFormat.DATE_TIME;
    protected String defaultValue;
    protected List<String> choices = new ArrayList<String>();

    /**
     * @param id
     *            the field id, usually a GUID in braces
     * @param name
     *            the internal name of the field
     * @param displayName
     *            the name shown to the user
     * @param fieldType
     *            the type of the field
     */
    public FieldDefinition(String id, String name, String displayName, FieldType fieldType)
    {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.fieldType = fieldType;
    }

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }

    public boolean isShowInNewForm()
    {
        return showInNewForm;
    }

    public boolean isShowInFileDlg()
    {
        return showInFileDlg;
    }

    public boolean isShowInEditForm()
    {
        return showInEditForm;
    }

    public boolean isMandatory()
    {
        return mandatory;
    }

    /**
     * @return the maximum text length, or null for no limit
     */
    public Integer getMaxTextLength()
    {
        return maxTextLength;
    }

    /**
     * @return the minimum value, or null for no limit
     */
    public Double getMinValue()
    {
        return minValue;
    }

    /**
     * @return the maximum value, or null for no limit
     */
    public Double getMaxValue()
    {
        return maxValue;
    }

    /**
     * @return the minimum value as plain decimal text without trailing zeros, or null
     */
    public String getFormattedMinValueString()
    {
        return formatValue(minValue);
    }

    /**
     * @return the maximum value as plain decimal text without trailing zeros, or null
     */
    public String getFormattedMaxValueString()
    {
        return formatValue(maxValue);
    }

    public DateFormat getDateFormat()
    {
        return dateFormat;
    }

    /**
     * @param dateFormat
     *            how a date-time field shows its value
     */
    public void setDateFormat(DateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    /**
     * @return the default value, or null for none
     */
    public String getDefaultValue()
    {
        return defaultValue;
    }

    public List<String> getChoices()
    {
        return choices;
    }

    /**
     * @param choices
     *            the values a choice field offers
     */
    public void setChoices(List<String> choices)
    {
        this.choices = choices;
    }

    private static String formatValue(Double value)
    {
        return (value == null ? null : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
    }
}
