/*
 * Parses a SOAP batch parameter into its OnError setting and an ordered list of methods, one for
 * each child named Method. Each Method child goes to the ListUpdatesBatchMethod constructor, which
 * parses its own command, id and fields. toString renders the whole batch, including each method's
 * own string form.
 */
package org.alfresco.officeservices.lists;

import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.protocol.SoapParameter;

public class ListUpdatesBatch
{
    protected String onError;
    protected List<ListUpdatesBatchMethod> methods;

    public ListUpdatesBatch(SoapParameter batch)
    {
        SoapParameter onErrorParam = batch.getFirstSubParameterByName("OnError");
        // Without an OnError child, onError stays null and toString prints "OnError=null".
        if (onErrorParam != null)
        {
            onError = onErrorParam.getValue();
        }

        methods = new ArrayList<ListUpdatesBatchMethod>();
        List<SoapParameter> batchSubParameters = batch.getSubParameters();
        for (SoapParameter method : batchSubParameters)
        {
            // Children with any other name are ignored, and methods keep the document order of the
            // Method children.
            if (!method.getName().equals("Method"))
            {
                continue;
            }
            methods.add(new ListUpdatesBatchMethod(method));
        }
    }
    
    public String getOnError()
    {
        return this.onError;
    }
    
    public List<ListUpdatesBatchMethod> getMethods()
    {
        // Returns the field itself rather than a copy, so changes made by a caller affect this
        // batch.
        return this.methods;
    }
    
    @Override
    public String toString()
    {
        // e.g. OnError "Continue" with two methods gives "OnError=Continue Methods={m1,m2}", where
        // each mN is that method's toString.
        StringBuffer sb = new StringBuffer("OnError=" + onError + " Methods={");

        for (int i = 0; i < methods.size(); i++)
        {
            if (i != 0)
            {
                sb.append(',');
            }
            
            sb.append(methods.get(i));
        }
        sb.append('}');
        
        return sb.toString();
    }
}
