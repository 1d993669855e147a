package org.alfresco.officeservices;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Decodes the %XX sequences of a URL path as bytes of a charset. Unlike form decoding, '+' stays
 * '+'.
 */
public class URLPathDecoder
{
    /**
     * @param s
     *            the encoded path
     * @param charset
     *            the charset of the encoded bytes
     * @return the decoded path
     * @throws UnsupportedEncodingException
     *             if the charset is not supported
     */
    public static String decode(String s, String charset) throws UnsupportedEncodingException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(s.length());
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            int hi = (c == '%' && i + 2 < s.length()) ? Character.digit(s.charAt(i + 1), 16) : -1;
            int lo = (hi >= 0) ? Character.digit(s.charAt(i + 2), 16) : -1;
            if (lo >= 0)
            {
                bytes.write((hi << 4) | lo);
                i += 2;
                continue;
            }
            if (bytes.size() > 0)
            {
                sb.append(bytes.toString(charset));
                bytes.reset();
            }
            sb.append(c);
        }
        if (bytes.size() > 0)
        {
            sb.append(bytes.toString(charset));
        }
        return sb.toString();
    }
}
