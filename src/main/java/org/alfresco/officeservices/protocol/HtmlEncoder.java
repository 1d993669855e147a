package org.alfresco.officeservices.protocol;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes text into XML or HTML output with the markup characters replaced by entities.
 */
public class HtmlEncoder
{
    /**
     * Writes the text to the stream in the given charset, with &amp; &lt; &gt; &quot; and ' as
     * entities. A null text writes nothing.
     * 
     * @param out
     *            the stream to write to
     * @param text
     *            the text to write, may be null
     * @param charset
     *            the charset of the written bytes
     * @throws IOException
     *             if writing fails
     */
    public static void writeEncoded(OutputStream out, String text, String charset) throws IOException
    {
        if (text == null)
        {
            return;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        out.write(sb.toString().getBytes(charset));
    }
}
