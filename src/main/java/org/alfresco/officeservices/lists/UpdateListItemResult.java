/*
 * Writes the outcome of one UpdateListItems operation as a Result element. The first constructor
 * describes a success that carries the changed item and its version; the second describes a
 * failure that carries only an error code. write prints the ID, List and optional Version
 * attributes, then an eight-digit hexadecimal ErrorCode, then the changed item only when the
 * operation succeeded.
 */
package org.alfresco.officeservices.lists;

import java.io.IOException;
import java.io.PrintStream;

import org.alfresco.officeservices.AbstractSoapService;

/**
 * Class that handles the information returned as a result of the UpdateListItems SOAP call.
 */
public class UpdateListItemResult
{
    protected String id;
    protected String method;
    protected String list;
    protected String version;
    protected int errorCode = 0;
    protected ListItem changedItem;
    
    public static final int ERRORCODE_SUCCESS = 0x0;
    public static final int ERRORCODE_GENERAL = 0x1;
    
    /**
     * errorCode keeps its initial 0, so this constructor always yields a success result.
     */
    public UpdateListItemResult(String id, String method, String list, String version, ListItem changedItem)
    {
        this.id = id;
        this.method = method;
        this.list = list;
        this.version = version;
        this.changedItem = changedItem;
    }
    
    /**
     * version and changedItem stay null here, so write leaves out the Version attribute and the
     * item.
     */
    public UpdateListItemResult(String id, String method, String list, int errorCode)
    {
        this.id = id;
        this.method = method;
        this.list = list;
        this.errorCode = errorCode;
    }
    
    public void write(PrintStream out) throws IOException
    {
        out.print("<Result");
        // ID joins the item id and the method with a comma; for example, id "5" and method "New"
        // give "5,New".
        AbstractSoapService.writeXmlAttribute(out, "ID", id + "," + method, true);
        AbstractSoapService.writeXmlAttribute(out, "List", list, true);
        
        if (version != null)
            AbstractSoapService.writeXmlAttribute(out, "Version", version, true);
        
        out.print(">");
        out.print("<ErrorCode>");
        out.print("0x");
        String errorCodeStr = Integer.toHexString(errorCode);
        
        // Pad the hex error code to eight digits
        int leadingZerosCount = (errorCodeStr.length() < 8) ? 8 - errorCodeStr.length() : 0;
        // Example: errorCode 1 gives "1", so seven zeros are added and the output reads
        // 0x00000001. A negative code already has eight hex digits, so no zeros are added.
        for (int i = 0; i < leadingZerosCount; i++)
            out.print("0");
        
        out.print(errorCodeStr);
        out.print("</ErrorCode>");
        
        // The null check matters because a result can have a success code and still carry no item,
        // which happens when the error constructor is given 0.
        if ((errorCode == ERRORCODE_SUCCESS) && (changedItem != null))
            changedItem.write(out, true, true);
        
        out.print("</Result>");
    }
    
    
}
