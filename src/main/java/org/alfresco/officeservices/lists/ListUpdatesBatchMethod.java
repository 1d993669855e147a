/*
 * Parses one Method element of an update batch. It reads the Cmd and ID children, plus each Field
 * child as a name/value pair, taking the name from the field's Name sub-parameter and the value
 * from the field itself. getFieldValueByName searches the parsed pairs, and toString renders the
 * method for the enclosing batch's string.
 */
package org.alfresco.officeservices.lists;

import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.protocol.SoapParameter;

public class ListUpdatesBatchMethod
{
    protected String id;
    protected String cmd;
    protected List<ListUpdatesBatchField> fields;

    public ListUpdatesBatchMethod(SoapParameter method)
    {
        SoapParameter cmdParam = method.getFirstSubParameterByName("Cmd");
        // A missing Cmd or ID child leaves the matching field null.
        if (cmdParam != null)
        {
            cmd = cmdParam.getValue();
        }
        
        SoapParameter idParam = method.getFirstSubParameterByName("ID");
        if (idParam != null)
        {
            id = idParam.getValue();
        }
        
        fields = new ArrayList<ListUpdatesBatchField>();
        List<SoapParameter> methodSubParameters = method.getSubParameters();
        for (SoapParameter field : methodSubParameters)
        {
            if (!field.getName().equals("Field"))
            {
                continue;
            }
            SoapParameter fieldName = field.getFirstSubParameterByName("Name");
            // A Field with no Name sub-parameter, or with a null name or value, is dropped, so
            // fields holds only complete pairs.
            if (fieldName == null)
            {
                continue;
            }
            String name = fieldName.getValue();
            String value = field.getValue();
            
            if ((name == null) || (value == null))
            {
                continue;
            }
            
            // Pairs with the same name are all kept, in document order.
            fields.add(new ListUpdatesBatchField(name, value));
        }
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public String getCmd()
    {
        return this.cmd;
    }
    
    public List<ListUpdatesBatchField> getFields()
    {
        return this.fields;
    }
    
    /**
     * Scans in order and returns the first match, so with duplicate names the earliest field wins;
     * returns null when nothing matches.
     */
    public String getFieldValueByName(String fieldName)
    {
        for (ListUpdatesBatchField field : fields)
        {
            if (field.getName().equals(fieldName))
            {
                return field.getValue();
            }
        }
        
        return null;
    }
    
    @Override
    public String toString()
    {
        // e.g. ID "3", Cmd "Update" and two fields give "ID=3 Cmd=Update Fields={f1,f2}", where
        // each fN is that field's toString.
        StringBuffer sb = new StringBuffer("ID=" + id + " Cmd=" + cmd + " Fields={");

        for (int i = 0; i < fields.size(); i++)
        {
            if (i != 0)
            {
                sb.append(',');
            }
            sb.append(fields.get(i));
        }
        sb.append('}');
        
        return sb.toString();
    }
}
