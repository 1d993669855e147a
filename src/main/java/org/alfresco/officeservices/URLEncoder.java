package org.alfresco.officeservices;

import java.nio.charset.StandardCharsets;

/**
 * Percent-encodes the UTF-8 bytes of every character that is not an unreserved URL character
 * (A-Z a-z 0-9 - . _ ~). In PATH mode the path separator '/' is kept as well.
 */
public class URLEncoder
{
    /** Mode that encodes every reserved character, '/' included */
    public static final int COMPONENT = 0;

    /** Mode that keeps '/' so that whole paths stay readable */
    public static final int PATH = 1;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    protected int mode;

    /**
     * @param mode
     *            COMPONENT or PATH
     */
    public URLEncoder(int mode)
    {
        this.mode = mode;
    }

    /**
     * @param s
     *            the string to encode
     * @return the encoded string
     */
    public String encode(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (byte b : s.getBytes(StandardCharsets.UTF_8))
        {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '.' || c == '_' || c == '~' || (c == '/' && mode == PATH))
            {
                sb.append(c);
            }
            else
            {
                sb.append('%').append(HEX[c >> 4]).append(HEX[c & 0xf]);
            }
        }
        return sb.toString();
    }
}
