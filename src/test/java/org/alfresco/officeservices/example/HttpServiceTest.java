/*
 * Exercises the example's HTTP engine against documents placed with store. It covers GET with its
 * headers, HEAD, single byte ranges, conditional requests, 404 for missing paths and folders, and
 * the Basic challenge of all three engines. It also checks the null results of the VFS for paths
 * that run through documents or missing folders. Each test gets a fresh server from the base
 * class.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;

import org.junit.jupiter.api.Test;

/**
 * GET and HEAD of documents through the example's StandardHttpService.
 */
public class HttpServiceTest extends ExampleServerTestBase
{
    @Test
    public void getReturnsDocumentWithHeaders() throws Exception
    {
        VFSDocumentNode document = store("docs/Bericht ü.txt", "hello world");
        HttpResponse<String> response = send(request("/docs/Bericht%20%C3%BC.txt", "alice"));
        assertEquals(200, response.statusCode());
        assertEquals("hello world", response.body());
        assertTrue(response.headers().firstValue("Content-Type").orElseThrow().startsWith("text/plain"));
        assertNotNull(response.headers().firstValue("Last-Modified").orElse(null));
        // The ETag is a quoted, braced ID followed by a comma and the document's last-modified
        // time in milliseconds, so the tag follows the content's change time.
        assertTrue(response.headers().firstValue("ETag").orElseThrow().matches("\"\\{[0-9A-F]{8}-F63E-729E-A8B4-68F52A115EB3\\}," + document.getDateLastModified(VFSNode.CALLCONTEXT_UNDEFINED).getTime() + "\""));
        assertTrue(response.headers().firstValue("ResourceTag").orElseThrow().startsWith("rt:"));
        // filename* carries the name percent-encoded as UTF-8, in the form RFC 5987 defines.
        assertTrue(response.headers().firstValue("Content-Disposition").orElseThrow().endsWith("filename*=UTF-8''Bericht%20%C3%BC.txt"));
    }

    @Test
    public void headSendsHeadersWithoutBody() throws Exception
    {
        store("a.txt", "12345678");
        // HEAD still reports Content-Length 8, the byte count of the stored text, but sends no
        // body.
        HttpResponse<String> response = send(request("/a.txt", "alice").method("HEAD", HttpRequest.BodyPublishers.noBody()));
        assertEquals(200, response.statusCode());
        assertEquals("8", response.headers().firstValue("Content-Length").orElseThrow());
        assertNotNull(response.headers().firstValue("ETag").orElse(null));
        assertEquals("", response.body());
    }

    @Test
    public void rangesAreServedOrRefused() throws Exception
    {
        store("a.txt", "0123456789");
        // Both ends of the range are inclusive: bytes=0-4 gives the five bytes 01234 out of 10.
        HttpResponse<String> partial = send(request("/a.txt", "alice").header("Range", "bytes=0-4"));
        assertEquals(206, partial.statusCode());
        assertEquals("bytes 0-4/10", partial.headers().firstValue("Content-Range").orElseThrow());
        assertEquals("01234", partial.body());
        // A suffix range of -3 gives the last three bytes, 789.
        assertEquals("789", send(request("/a.txt", "alice").header("Range", "bytes=-3")).body());
        // A start past the 10-byte length and a request for two ranges are both refused with 416.
        assertEquals(416, send(request("/a.txt", "alice").header("Range", "bytes=20-30")).statusCode());
        assertEquals(416, send(request("/a.txt", "alice").header("Range", "bytes=0-1,4-5")).statusCode());
    }

    @Test
    public void conditionalGetAnswersNotModified() throws Exception
    {
        VFSDocumentNode document = store("a.txt", "content");
        String etag = send(request("/a.txt", "alice")).headers().firstValue("ETag").orElseThrow();
        assertEquals(304, send(request("/a.txt", "alice").header("If-None-Match", etag)).statusCode());
        assertEquals(200, send(request("/a.txt", "alice").header("If-None-Match", "\"other\"")).statusCode());
        // A date after the change time gives 304, and one before it gives 200.
        assertEquals(304, send(request("/a.txt", "alice").header("If-Modified-Since", "Fri, 01 Jan 2100 00:00:00 GMT")).statusCode());
        assertEquals(200, send(request("/a.txt", "alice").header("If-Modified-Since", "Mon, 01 Jan 2001 00:00:00 GMT")).statusCode());
        // New content changes the tag, so the old ETag no longer matches and the new body is sent.
        document.storeContent(new ByteArrayInputStream("changed".getBytes(StandardCharsets.UTF_8)), VFSNode.CALLCONTEXT_UNDEFINED);
        assertEquals("changed", send(request("/a.txt", "alice").header("If-None-Match", etag)).body());
    }

    @Test
    public void missingPathAndFolderAreNotFound() throws Exception
    {
        store("docs/a.txt", "content");
        assertEquals(404, send(request("/docs/missing.txt", "alice")).statusCode());
        // A folder path is not served as a document, so it is 404 as well.
        assertEquals(404, send(request("/docs", "alice")).statusCode());
    }

    /** The one 401 test: each of the three engines (HTTP, Vermeer, SOAP) negotiates on its own */
    @Test
    public void missingCredentialsAreChallenged() throws Exception
    {
        store("a.txt", "content");
        // A null user sends no Authorization header.
        HttpResponse<String> response = send(request("/a.txt", null));
        assertEquals(401, response.statusCode());
        assertEquals("Basic realm=\"example\"", response.headers().firstValue("WWW-Authenticate").orElseThrow());
        // The Vermeer author.dll and the SOAP Webs service must challenge as well.
        assertEquals(401, send(request("/_vti_bin/_vti_aut/author.dll", null).POST(HttpRequest.BodyPublishers.ofString("method=open+service%3A6.0\n"))).statusCode());
        assertEquals(401, soap("/_vti_bin/Webs.asmx", null, "<GetWebCollection/>").statusCode());
    }

    @Test
    public void fileSystemResolvesNoPathThroughDocumentsOrMissingFolders() throws Exception
    {
        store("docs/a.txt", "content");
        // A path through a document resolves to no node, and createDocument returns null rather
        // than creating a missing folder or writing under a document.
        assertNull(server.getFileSystem().getNodeByPath(null, "docs/a.txt/b.txt", VFSNode.CALLCONTEXT_UNDEFINED));
        assertNull(server.getFileSystem().createDocument(null, "missing/b.txt", new ByteArrayInputStream(new byte[0]), VFSNode.CALLCONTEXT_UNDEFINED));
        assertNull(server.getFileSystem().createDocument(null, "docs/a.txt/b.txt", new ByteArrayInputStream(new byte[0]), VFSNode.CALLCONTEXT_UNDEFINED));
    }
}
