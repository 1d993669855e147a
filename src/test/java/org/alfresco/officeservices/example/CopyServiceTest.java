/*
 * Checks that the Copy service's GetItem answers a stored document's Title and Modified fields and
 * its bytes as Base64. It does this once with a URL on the server's own port and once through a
 * Host header that names another port.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * The Copy service of the example.
 */
public class CopyServiceTest extends ExampleServerTestBase
{
    @Test
    public void getItemAnswersContentAndFields() throws Exception
    {
        // The umlauts make the UTF-8 bytes differ from the characters, and the text runs past 76
        // characters, so the MIME decoder below must cope with any line breaks in the stream.
        String content = "Grüße aus dem Beispiel, eine Zeile, die länger ist als eine Base64-Zeile von 76 Zeichen.";
        store("docs/Bericht ü.txt", content);
        // The space and ü are percent-encoded as UTF-8 and must resolve to the stored name.
        String body = soap("/_vti_bin/Copy.asmx", "alice",
                "<GetItem><Url>http://localhost:" + server.getPort() + "/docs/Bericht%20%C3%BC.txt</Url></GetItem>").body();
        assertTrue(body.contains("<FieldInformation Id=\"{fa564e0f-0c70-4ab9-b863-0177e6ddd247}\" Type=\"Text\" InternalName=\"Title\" DisplayName=\"Title\" Value=\"Bericht ü.txt\" />"), body);
        // Modified must be in UTC with a trailing Z and whole seconds.
        assertTrue(body.matches("(?s).*<FieldInformation [^>]*Type=\"DateTime\" InternalName=\"Modified\" [^>]*Value=\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ\" />.*"), body);
        String stream = body.substring(body.indexOf("<Stream>") + "<Stream>".length(), body.indexOf("</Stream>"));
        assertArrayEquals(content.getBytes(StandardCharsets.UTF_8), Base64.getMimeDecoder().decode(stream));
        // The Host header and the URL name port 9999, not the listening port, and the same stream
        // must still come back.
        String proxied = soap(request("/_vti_bin/Copy.asmx", "alice").header("Host", "localhost:9999"),
                "<GetItem><Url>http://localhost:9999/docs/Bericht%20%C3%BC.txt</Url></GetItem>").body();
        assertTrue(proxied.contains("<Stream>" + stream + "</Stream>"), proxied);
    }
}
