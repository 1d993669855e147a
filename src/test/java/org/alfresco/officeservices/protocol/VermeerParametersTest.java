/*
 * Checks the parsing rules of the Vermeer parameter types, each with well-formed input and input
 * that must throw MalformedVermeerRequestException. The string, dictionary and vector types share
 * a backslash escape for the characters ; = \ [ and ], and the vector and dictionary types take
 * the whole value in square brackets.
 */
package org.alfresco.officeservices.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;
import org.junit.jupiter.api.Test;

/**
 * The syntax rules of the Vermeer parameter types, each with good input and malformed input.
 */
public class VermeerParametersTest
{
    @Test
    public void stringUnescapes() throws Exception
    {
        // The Java literal is the text a\;b\=c\\\[d\], which must unescape to a;b=c\[d].
        assertEquals("a;b=c\\[d]", new VermeerParameterString("a\\;b\\=c\\\\\\[d\\]").getValue());
        assertTrue(new VermeerParameterString(null).isNull());
        // A backslash before any other character, here x, is malformed.
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterString("a\\x"));
    }

    @Test
    public void booleanIsTrueOrFalse() throws Exception
    {
        // Case is ignored, so TRUE and false both parse, but words such as yes do not.
        assertTrue(new VermeerParameterBoolean("TRUE").getValue());
        assertFalse(new VermeerParameterBoolean("false").getValue());
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterBoolean("yes"));
    }

    @Test
    public void integerParses() throws Exception
    {
        assertEquals(-42, new VermeerParameterInteger("-42").getValue());
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterInteger("4x"));
    }

    @Test
    public void specialBooleanTakesBooleansAndIntegers() throws Exception
    {
        // true maps to 1, and a number such as 2 is kept as the internal value. An empty value is
        // rejected.
        assertEquals(1, new VermeerParameterSpecialBoolean("true").internalValue());
        assertFalse(new VermeerParameterSpecialBoolean("false").booleanValue());
        assertEquals(2, new VermeerParameterSpecialBoolean("2").internalValue());
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterSpecialBoolean(""));
    }

    @Test
    public void dictionaryKeepsNestedBlocks() throws Exception
    {
        // Plain values are unescaped, and a nested bracket block is kept raw with its brackets. A
        // key without "=" reads as null, the same as a missing key.
        VermeerParameterDictionary dictionary = new VermeerParameterDictionary("[document_name=docs/a\\;b.txt;meta_info=[vti_title;SW|x];flag]");
        assertEquals("docs/a;b.txt", dictionary.get("document_name"));
        assertEquals("[vti_title;SW|x]", dictionary.get("meta_info"));
        assertNull(dictionary.get("flag"));
        assertNull(dictionary.get("missing"));
        // Text after the closing bracket makes the dictionary malformed.
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterDictionary("[a=b]c]"));
    }

    @Test
    public void vectorStringSplitsAtSemicolons() throws Exception
    {
        // The trailing semicolon gives no empty third entry, so the size is 2, and "b\;c"
        // unescapes to "b;c".
        VermeerParameterVectorString vector = new VermeerParameterVectorString("[docs/a.txt;b\\;c;]");
        assertEquals(2, vector.getSize());
        assertEquals("docs/a.txt", vector.get(0));
        assertEquals("b;c", vector.get(1));
        // An unescaped "=" inside a string vector is malformed.
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterVectorString("[a=b]"));
    }

    @Test
    public void vectorUrlinfoKeepsUrls() throws Exception
    {
        // Each entry is a bracketed url/meta_info pair, and only the unescaped url is kept. An
        // empty meta_info block is allowed.
        VermeerParameterVectorUrlinfo vector = new VermeerParameterVectorUrlinfo("[[url=docs;meta_info=[]];[url=docs/a\\;b;meta_info=[vti_x;SW|y]]]");
        assertEquals(2, vector.getSize());
        assertEquals("docs", vector.get(0));
        assertEquals("docs/a;b", vector.get(1));
        // An entry that has a url but no meta_info is malformed.
        assertThrows(MalformedVermeerRequestException.class, () -> new VermeerParameterVectorUrlinfo("[[url=docs]]"));
    }
}
