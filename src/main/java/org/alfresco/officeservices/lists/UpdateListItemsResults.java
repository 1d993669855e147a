/*
 * Gathers UpdateListItemResult objects and writes them, in the order they were added, inside a
 * single Results element. With none added it writes an empty Results element.
 */
package org.alfresco.officeservices.lists;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that handles the information returned as a result of the UpdateListItems SOAP call.
 */
public class UpdateListItemsResults
{
    protected List<UpdateListItemResult> results = new ArrayList<UpdateListItemResult>();
    
    public UpdateListItemsResults()
    {
        
    }
    
    public void addUpdateListItemResult(UpdateListItemResult result)
    {
        // There is no null check here; a null entry only fails later, when write reaches it.
        this.results.add(result);
    }
    
    public void write(PrintStream out) throws IOException
    {
        out.print("<Results>");
        
        for (UpdateListItemResult result : results)
        {
            result.write(out);
        }
        
        out.print("</Results>");
    }
}
