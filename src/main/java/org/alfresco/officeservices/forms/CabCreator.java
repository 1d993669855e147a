/*
 * writeTo wraps the stream in a LittleEndianDataOutputStream and calls writeHeader, which only
 * flushes it, so no bytes are added to the stream.
 */
package org.alfresco.officeservices.forms;

import java.io.IOException;
import java.io.OutputStream;

public class CabCreator
{
    public void writeTo(OutputStream out) throws IOException
    {
        LittleEndianDataOutputStream ledos = new LittleEndianDataOutputStream(out);
        
        writeHeader(ledos);
    }
    
    private void writeHeader(LittleEndianDataOutputStream ledos) throws IOException
    {
        ledos.flush();
    }
}
