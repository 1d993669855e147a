/*
 * Writes one View element for the GetList SOAP response. The constructor fixes the name, type,
 * base view id and display name, and addViewField collects field names in order. write prints the
 * attributes and, when details are requested, a Query, a ViewFields list and a ViewData element,
 * in that order; otherwise it closes the element straight away.
 */
package org.alfresco.officeservices.lists;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.AbstractSoapService;

/**
 * Class that handles the information returned for a <View> element returned as part of the
 * ListsGetList SOAP call.
 */
public class ViewDescription
{
    protected String id;
    protected String type;
    protected String baseViewId;
    protected String displayName;
    protected List<String> viewFields = new ArrayList<String>();
    
    public static final String VIEWTYPE_HTML = "HTML";
    public static final String VIEWTYPE_CALENDAR = "CALENDAR";
    
    /**
     * BASEVIEWID_CALENDAR and BASEVIEWID_DISCUSSION share the value "2", so the written BaseViewID
     * alone cannot tell the two apart.
     */
    public static final String BASEVIEWID_LIST = "1";
    public static final String BASEVIEWID_CALENDAR = "2";
    public static final String BASEVIEWID_DISCUSSION = "2";
    
    public ViewDescription(String id, String type, String baseViewId, String displayName)
    {
        this.id = id;
        this.type = type;
        this.baseViewId = baseViewId;
        this.displayName = displayName;
    }
    
    public void addViewField(String fieldRef)
    {
        viewFields.add(fieldRef);
    }
    
    public void write(PrintStream out, boolean includeDetails) throws IOException
    {
        out.print("<View");
        AbstractSoapService.writeXmlAttribute(out, "Name", id, true);
        // Every view is marked as the default view, whatever its id.
        AbstractSoapService.writeXmlAttribute(out, "DefaultView", "TRUE", true);
        AbstractSoapService.writeXmlAttribute(out, "Type", type, true);
        
        // Calling equals on the constant keeps a null type from throwing. Only the calendar type
        // gets the RecurrenceRowset attribute.
        if (VIEWTYPE_CALENDAR.equals(type))
            AbstractSoapService.writeXmlAttribute(out, "RecurrenceRowset", "TRUE", true);
        
        AbstractSoapService.writeXmlAttribute(out, "DisplayName", displayName, true);
        AbstractSoapService.writeXmlAttribute(out, "Url", "", true);
        AbstractSoapService.writeXmlAttribute(out, "Level", "1", true);
        AbstractSoapService.writeXmlAttribute(out, "BaseViewID", baseViewId, true);
        AbstractSoapService.writeXmlAttribute(out, "ContentTypeID", "0x", true);
        AbstractSoapService.writeXmlAttribute(out, "ImageUrl", "", true);
        
        // Without details, the element closes itself after the attributes, and no child elements
        // or field list are written.
        if (!includeDetails)
        {
            out.print(" />");
            return;
        }
        
        out.print(">");
        
        writeQuery(out);
        writeViewFields(out);
        writeViewData(out);
        
        out.print("</View>");
    }
    
    protected void writeQuery(PrintStream out) throws IOException
    {
        // Empty query, no view filtering is applied
        out.print("<Query>");
        out.print("</Query>");
    }
    
    protected void writeViewFields(PrintStream out) throws IOException
    {
        out.print("<ViewFields>");
        
        // Each field name becomes a FieldRef with a Name attribute, in the order it was added;
        // with no fields, ViewFields is written empty.
        for (String fieldRef : viewFields)
        {
            out.print("<FieldRef");
            AbstractSoapService.writeXmlAttribute(out, "Name", fieldRef, true);
            out.print("/>");
        }
        
        out.print("</ViewFields>");
    }
    
    protected void writeViewData(PrintStream out) throws IOException
    {
        // Only an empty placeholder element is written
        out.print("<ViewData>");
        out.print("</ViewData>");
    }
}
