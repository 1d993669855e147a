/*
 * Checks that a GetLinks ServerLink element, written to a UTF-8 stream, escapes its text and
 * writes its link type and flags.
 */
package org.alfresco.officeservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The ServerLink element of a GetLinks response.
 */
public class GetLinksServerLinkTest
{
    @Test
    public void writeEncodesTitleAndUrl() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        new GetLinksServerLink("R&D <Docs>", "http://host/a?b=1&c=\"2\"", GetLinksServerLink.LINKTYPE_DOCUMENT_LIBRARY, true).write(out);
        // The & < > and double quotes in title and URL become entities. The link type constant
        // appears as its number, and with true passed both IsMember and IsPublished read true.
        assertEquals("<ServerLink><Title>R&amp;D &lt;Docs&gt;</Title><Url>http://host/a?b=1&amp;c=&quot;2&quot;</Url><LinkType>33554432</LinkType>"
                + "<IsMember>true</IsMember><IsPublished>true</IsPublished></ServerLink>", bytes.toString(StandardCharsets.UTF_8));
    }
}
