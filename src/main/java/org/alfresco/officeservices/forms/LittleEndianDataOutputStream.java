/*
 * Writes integers least significant byte first, passing each byte straight to the wrapped stream
 * rather than through FilterOutputStream's own write method.
 */
package org.alfresco.officeservices.forms;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LittleEndianDataOutputStream extends FilterOutputStream
{
    public LittleEndianDataOutputStream(OutputStream out)
    {
        super(out);
    }

    public final void writeByte(int b) throws IOException
    {
        out.write(b);
    }

    public final void writeShort(int s) throws IOException
    {
        // The unsigned shift plus the 0xFF mask keeps one byte at a time; for example, 0x1234 is
        // written as 0x34 and then 0x12.
        out.write((s >>> 0) & 0xFF);
        out.write((s >>> 8) & 0xFF);
    }

    public final void writeChar(int c) throws IOException
    {
        out.write((c >>> 0) & 0xFF);
        out.write((c >>> 8) & 0xFF);
    }

    /**
     * Four bytes are written lowest first, so 0x01020304 is written as 04 03 02 01.
     */
    public final void writeInt(int i) throws IOException
    {
        out.write((i >>> 0) & 0xFF);
        out.write((i >>> 8) & 0xFF);
        out.write((i >>> 16) & 0xFF);
        out.write((i >>> 24) & 0xFF);
    }
}
