/*
 * Checks the Versions SOAP service of the example server against one document that the setup
 * checks in twice. The first check-in is by alice with content "first" and the second by bob with
 * content "second". Each test posts a SOAP call through the base class helpers and matches the XML
 * reply with contains or a regular expression.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Versions service of the example, over a document checked in twice.
 */
public class VersionsServiceTest extends ExampleServerTestBase
{
    /**
     * Runs before each test, so every test starts from the same two versions: 1.0 with comment
     * "one" and 1.1 with comment "two", the major and minor numbers following the flag passed to
     * checkin.
     */
    @BeforeEach
    public void checkInTwice() throws Exception
    {
        VFSDocumentNode document = store("docs/a b.txt", "first");
        document.checkout(VFSNode.CALLCONTEXT_UNDEFINED, "alice", 0);
        document.checkin("one", true, VFSNode.CALLCONTEXT_UNDEFINED, null);
        document.checkout(VFSNode.CALLCONTEXT_UNDEFINED, "bob", 0);
        // The content is replaced between checkout and check-in, so the second version holds
        // "second", which is 6 bytes against the 5 of "first".
        document.storeContent(new ByteArrayInputStream("second".getBytes(StandardCharsets.UTF_8)), VFSNode.CALLCONTEXT_UNDEFINED);
        document.checkin("two", false, VFSNode.CALLCONTEXT_UNDEFINED, null);
    }

    @Test
    public void getVersionsListsBothCheckins() throws Exception
    {
        // The file name is sent percent-encoded (a%20b.txt), but the url attribute in the reply
        // must carry the decoded space.
        String body = soap("/_vti_bin/Versions.asmx", "alice",
                "<GetVersions><fileName>http://localhost:" + server.getPort() + "/docs/a%20b.txt</fileName></GetVersions>").body();
        assertTrue(body.contains("url=\"http://localhost:" + server.getPort() + "/docs/a b.txt\""), body);
        // The pattern needs both results in check-in order inside one results element, with sizes
        // equal to the UTF-8 byte counts of the two contents.
        assertTrue(body.matches(".*<result version=\"1.0\" [^>]* createdBy=\"alice\" [^>]* size=\"5\" comments=\"one\" />"
                + "<result version=\"1.1\" [^>]* createdBy=\"bob\" [^>]* size=\"6\" comments=\"two\" /></results>.*"), body);
        // With a Host header naming port 9999, the returned url must follow that header rather
        // than the port the server really listens on.
        String proxied = soap(request("/_vti_bin/Versions.asmx", "alice").header("Host", "localhost:9999"),
                "<GetVersions><fileName>http://localhost:9999/docs/a%20b.txt</fileName></GetVersions>").body();
        assertTrue(proxied.contains("url=\"http://localhost:9999/docs/a b.txt\""), proxied);
    }

    @Test
    public void restoreVersionMakesOldContentCurrent() throws Exception
    {
        // Restoring 1.0 as carol must add a new version 2.0, created by carol, whose size of 5
        // matches the restored content "first".
        String body = soap("/_vti_bin/Versions.asmx", "carol",
                "<RestoreVersion><fileName>http://localhost:" + server.getPort() + "/docs/a%20b.txt</fileName><fileVersion>1.0</fileVersion></RestoreVersion>").body();
        assertTrue(body.matches(".*<result version=\"2.0\" [^>]* createdBy=\"carol\" [^>]* size=\"5\" [^>]*/></results>.*"), body);
        // A plain GET afterwards proves the restored content became current.
        assertEquals("first", send(request("/docs/a%20b.txt", "alice")).body());
    }

    @Test
    public void restoreVersionIsRefusedWhileAnotherUserHasTheDocumentCheckedOut() throws Exception
    {
        ((VFSDocumentNode) server.getFileSystem().getNodeByPath(null, "docs/a b.txt", VFSNode.CALLCONTEXT_UNDEFINED)).checkout(VFSNode.CALLCONTEXT_UNDEFINED, "alice", 0);
        // Alice holds the checkout, so carol's restore must fail with a fault and leave the
        // current content at "second".
        String body = soap("/_vti_bin/Versions.asmx", "carol",
                "<RestoreVersion><fileName>http://localhost:" + server.getPort() + "/docs/a%20b.txt</fileName><fileVersion>1.0</fileVersion></RestoreVersion>").body();
        assertTrue(body.contains("<faultstring>Ereror restoring document version.</faultstring>"), body);
        assertEquals("second", send(request("/docs/a%20b.txt", "alice")).body());
    }
}
