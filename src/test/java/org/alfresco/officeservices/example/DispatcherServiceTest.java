/*
 * Checks the Vermeer dispatcher at shtml.dll/_vti_rpc. The rpc helper posts one form-encoded
 * parameter line as alice, and each test reads the reply packet. Both answers and errors come back
 * as text, with errors given as status, osstatus and msg entries.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The Vermeer dispatcher of the example, over HTTP.
 */
public class DispatcherServiceTest extends ExampleServerTestBase
{
    /** Posts the form-encoded parameter line to the dispatcher */
    protected HttpResponse<String> rpc(String body) throws Exception
    {
        // The parameter line goes out with a trailing newline and with Basic credentials for
        // alice.
        return send(request("/_vti_bin/shtml.dll/_vti_rpc", "alice").POST(HttpRequest.BodyPublishers.ofString(body + "\n")));
    }

    @Test
    public void serverVersion() throws Exception
    {
        // A plus sign stands for a space and %3A for the colon, and the reply echoes the method
        // name decoded.
        HttpResponse<String> response = rpc("method=server+version%3A6.0.2.5614");
        assertEquals("application/x-vermeer-rpc", response.headers().firstValue("Content-Type").orElseThrow());
        assertTrue(response.body().contains("\n<p>method=server version:6.0.2.5614\n<p>server version=\n<ul>\n<li>major ver=15\n<li>minor ver=0\n<li>phase ver=0\n"
                + "<li>ver incr=4420\n</ul>\n<p>source control=1\n</body>"), response.body());
    }

    @Test
    public void urlToWebUrlSplitsAtTheRootWeb() throws Exception
    {
        // An absolute path splits into the webUrl / and a fileUrl without the leading slash, while
        // a path without the leading slash is answered with status 1.
        String packet = rpc("method=url+to+web+url%3A6.0&url=%2Fdocs%2Fa.txt").body();
        assertTrue(packet.contains("\n<p>webUrl=/\n<p>fileUrl=docs/a.txt\n"), packet);
        String outside = rpc("method=url+to+web+url%3A6.0&url=docs%2Fa.txt").body();
        assertTrue(outside.contains("\n<p>status=\n<ul>\n<li>status=1\n<li>osstatus=0\n<li>msg=unhandled url\n"), outside);
    }

    @Test
    public void unknownMethodAndMissingParameterAnswerErrors() throws Exception
    {
        // An unknown method key gives status 1, and a missing url or method gives 262150 with the
        // missing name in msg.
        String unknown = rpc("method=no+such+method%3A6.0").body();
        assertTrue(unknown.contains("\n<li>status=1\n<li>osstatus=0\n<li>msg=unknown method key\n"), unknown);
        String missing = rpc("method=url+to+web+url%3A6.0").body();
        assertTrue(missing.contains("\n<li>status=262150\n<li>osstatus=0\n<li>msg=Malformed request (url missing)\n"), missing);
        String noMethod = rpc("url=%2F").body();
        assertTrue(noMethod.contains("\n<li>status=262150\n<li>osstatus=0\n<li>msg=Malformed request (method missing)\n"), noMethod);
    }
}
