/*
 * Drives the example server's Vermeer author endpoint over HTTP and checks the reply packets as
 * text. Each request is built by rpcAs and posted to author.dll as a given user. Replies are
 * matched against the packet layout of VermeerResponse, and errors through assertError. Many tests
 * then read the example file system back through document() or the server to confirm the change
 * really happened.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSDocumentVersion;
import org.alfresco.officeservices.vfs.VFSNode;
import org.junit.jupiter.api.Test;

/**
 * The Vermeer author service of the example, over HTTP.
 */
public class AuthorServiceTest extends ExampleServerTestBase
{
    /** Posts a Vermeer request: name/value pairs form-encoded, then LF and the content */
    protected String rpcAs(String user, String content, String... pairs) throws Exception
    {
        // The body is the parameter line that VermeerRequest reads up to the first line feed.
        // Whatever follows that line feed is the document content.
        StringBuilder body = new StringBuilder();
        // pairs alternates name, value, so an odd count would fail on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2)
        {
            // Only values are form-encoded, and names go in raw. URLEncoder turns "open
            // service:6.0.2.5614" into "open+service%3A6.0.2.5614", and the server's URLDecoder
            // turns '+' back into a space.
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        // The separator LF is always added, even for empty content. Content may hold its own line
        // feeds, since only the first one ends the parameter line.
        body.append('\n').append(content);
        return send(request("/_vti_bin/_vti_aut/author.dll", user).header("Content-Type", "application/x-vermeer-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))).body();
    }

    protected String rpc(String... pairs) throws Exception
    {
        // alice is the default caller, so checkout owners in the tests are alice unless rpcAs
        // names another user.
        return rpcAs("alice", "", pairs);
    }

    protected static void assertError(String packet, String msg)
    {
        // Matches the packet that VermeerResponse.error(msg) builds: a status list with status 1,
        // osstatus 0 and the message. Other status codes need their own check, as the last test
        // shows.
        assertTrue(packet.contains("\n<p>status=\n<ul>\n<li>status=1\n<li>osstatus=0\n<li>msg=" + msg + "\n"), packet);
    }

    protected VFSDocumentNode document(String path) throws Exception
    {
        // A path that resolves to nothing gives null, which the cast lets through; assertNull
        // relies on this.
        return (VFSDocumentNode) server.getFileSystem().getNodeByPath(null, path, VFSNode.CALLCONTEXT_UNDEFINED);
    }

    @Test
    public void openServiceCarriesUser() throws Exception
    {
        String packet = rpc("method", "open service:6.0.2.5614", "service_name", "/");
        assertTrue(packet.startsWith("<html><head><title>vermeer RPC packet</title></head>\n<body>\n<p>method=open service:6.0.2.5614\n<p>service=\n<ul>\n<li>service_name=/"), packet);
        // The user is written as OFFICE\alice. encodeString turns the backslash into its decimal
        // reference &#92;.
        assertTrue(packet.contains("\n<li>vti_username\n<li>SX|OFFICE&#92;alice\n"), packet);
    }

    @Test
    public void putThenGetDocumentReturnsSameBytes() throws Exception
    {
        // A file under docs is stored first so that the folder exists. A put into a missing folder
        // answers an error, as the next test shows.
        store("docs/keep.txt", "x");
        String put = rpcAs("alice", "line 1\nline 2", "method", "put document:6.0", "document", "[document_name=/docs/a.txt;meta_info=[]]", "put_option", "edit",
                "comment", "", "keep_checked_out", "false");
        // The name is sent with a leading slash, and the reply is expected to give it without one.
        assertTrue(put.contains("\n<p>document=\n<ul>\n<li>document_name=docs/a.txt\n<li>meta_info=\n<ul>\n<li>vti_timelastmodified"), put);
        assertTrue(put.contains("\n<li>vti_filesize\n<li>IR|13\n"), put);
        String get = rpc("method", "get document:6.0", "document_name", "docs/a.txt", "get_option", "none", "force", "false", "timeout", "0");
        assertTrue(get.contains("\n<li>document_name=docs/a.txt\n<li>meta_info=\n<ul>"), get);
        assertTrue(get.contains("\n<li>vti_filesize\n<li>IR|13\n"), get);
        assertFalse(get.contains("vti_sourcecontrolcheckedoutby"), get);
        // The document bytes follow straight after the closing html line, as send(document, ...)
        // writes them.
        assertTrue(get.endsWith("</body>\n</html>\nline 1\nline 2"), get);
    }

    @Test
    public void putOverExistingDocumentNeedsOverwrite() throws Exception
    {
        store("a.txt", "old");
        // An empty put_option must not replace an existing file. The next assertion checks that
        // the old content survives.
        assertError(rpcAs("alice", "new", "method", "put document:6.0", "document", "[document_name=a.txt]", "put_option", "", "comment", "", "keep_checked_out", "false"),
                "already exists: a.txt");
        assertEquals("old", new String(((InMemoryDocument) document("a.txt")).getContent(), StandardCharsets.UTF_8));
        // overwrite replaces the content. keep_checked_out true leaves alice as checkout owner, as
        // the packet reports.
        String packet = rpcAs("alice", "new", "method", "put document:6.0", "document", "[document_name=a.txt]", "put_option", "overwrite", "comment", "", "keep_checked_out", "true");
        assertTrue(packet.contains("\n<li>vti_sourcecontrolcheckedoutby\n<li>SR|alice\n"), packet);
        assertEquals("new", new String(((InMemoryDocument) document("a.txt")).getContent(), StandardCharsets.UTF_8));
        assertError(rpcAs("alice", "new", "method", "put document:6.0", "document", "[document_name=missing/b.txt]", "put_option", "", "comment", "", "keep_checked_out", "false"),
                "cannot create document: missing/b.txt");
    }

    @Test
    public void moveAndCopyDocument() throws Exception
    {
        store("docs/a.txt", "content");
        String moved = rpc("method", "move document:6.0", "oldUrl", "docs/a.txt", "newUrl", "docs/b.txt", "put_option", "", "rename_option", "");
        assertTrue(moved.contains("\n<p>document_list=\n<ul>\n<ul>\n<li>document_name=docs/b.txt\n"), moved);
        assertTrue(moved.contains("\n<p>moved_pairs=\n<ul>\n<li>docs/a.txt\n<li>docs/b.txt\n</ul>"), moved);
        assertNull(document("docs/a.txt"));
        // docopy true copies instead of moving, so docs/b.txt still exists afterwards.
        String copied = rpc("method", "move document:6.0", "oldUrl", "docs/b.txt", "newUrl", "c.txt", "docopy", "true");
        assertTrue(copied.contains("\n<p>moved_pairs=\n<ul>\n<li>docs/b.txt\n<li>c.txt\n</ul>"), copied);
        assertNotNull(document("docs/b.txt"));
        assertNotNull(document("c.txt"));
        // Without a put_option, moving onto the existing c.txt fails.
        assertError(rpc("method", "move document:6.0", "oldUrl", "docs/b.txt", "newUrl", "c.txt"), "cannot move docs/b.txt to c.txt");
    }

    @Test
    public void getDocsMetaInfoSortsDocumentsFoldersAndFailures() throws Exception
    {
        store("docs/a.txt", "content");
        // url_list is a bracketed, semicolon-separated list. Each entry lands in one reply list:
        // documents, folders (urldirs), or failedUrls for paths that resolve to nothing.
        String packet = rpc("method", "getdocsmetainfo:6.0", "url_list", "[docs/a.txt;docs;missing.txt]");
        assertTrue(packet.contains("\n<p>document_list=\n<ul>\n<ul>\n<li>document_name=docs/a.txt\n"), packet);
        assertTrue(packet.contains("\n<p>urldirs=\n<ul>\n<ul>\n<li>url=docs\n"), packet);
        assertTrue(packet.contains("\n<p>failedUrls=\n<ul>\n<li>missing.txt\n</ul>"), packet);
    }

    @Test
    public void checkoutIsOneUsersAndUncheckoutBringsBackItsContent() throws Exception
    {
        store("a.txt", "content");
        String checkout = rpc("method", "checkout document:6.0", "document_name", "a.txt", "force", "1", "timeout", "0");
        assertTrue(checkout.contains("\n<p>meta_info=\n<ul>") && checkout.contains("\n<li>vti_sourcecontrolcheckedoutby\n<li>SR|alice\n"), checkout);
        // alice replaces the content while keeping her checkout. The later plain GET shows this
        // draft is dropped by uncheckout.
        rpcAs("alice", "draft", "method", "put document:6.0", "document", "[document_name=a.txt]", "put_option", "overwrite", "comment", "", "keep_checked_out", "true");
        // Each of bob's checkout, exclusive get, put, uncheckout and checkin is refused while
        // alice holds the file.
        assertError(rpcAs("bob", "", "method", "checkout document:6.0", "document_name", "a.txt", "force", "1", "timeout", "0"), "checked out by alice: a.txt");
        assertError(rpcAs("bob", "", "method", "get document:6.0", "document_name", "a.txt", "get_option", "chkoutexclusive", "force", "0", "timeout", "0"),
                "checked out by alice: a.txt");
        assertError(rpcAs("bob", "x", "method", "put document:6.0", "document", "[document_name=a.txt]", "put_option", "overwrite", "comment", "", "keep_checked_out", "false"),
                "checked out by alice: a.txt");
        assertError(rpcAs("bob", "", "method", "uncheckout document:6.0", "document_name", "a.txt", "force", "false", "rlsshortterm", "false"), "checked out by alice: a.txt");
        assertError(rpcAs("bob", "", "method", "checkin document:6.0", "document_name", "a.txt", "comment", "", "keep_checked_out", "false"), "checked out by alice: a.txt");
        assertEquals("alice", document("a.txt").getCheckoutOwner(VFSNode.CALLCONTEXT_UNDEFINED));
        // No version exists yet: a put that keeps the file checked out adds none, and bob's
        // refused checkin adds none either.
        assertTrue(document("a.txt").getVersions(VFSNode.CALLCONTEXT_UNDEFINED).isEmpty());
        String uncheckout = rpc("method", "uncheckout document:6.0", "document_name", "a.txt", "force", "false", "rlsshortterm", "false");
        assertFalse(uncheckout.contains("vti_sourcecontrolcheckedoutby"), uncheckout);
        assertEquals("content", send(request("/a.txt", "alice")).body());
        // Once released, bob's get with chkoutexclusive checks the file out to him.
        rpcAs("bob", "", "method", "get document:6.0", "document_name", "a.txt", "get_option", "chkoutexclusive", "force", "0", "timeout", "0");
        assertEquals("bob", document("a.txt").getCheckoutOwner(VFSNode.CALLCONTEXT_UNDEFINED));
        // force true lets alice undo bob's checkout.
        rpc("method", "uncheckout document:6.0", "document_name", "a.txt", "force", "true", "rlsshortterm", "false");
        assertFalse(document("a.txt").isCheckedOut(VFSNode.CALLCONTEXT_UNDEFINED));
    }

    @Test
    public void checkinAddsVersionWithComment() throws Exception
    {
        store("a.txt", "content");
        // The checkout is made on the node directly, with alice as owner, so only checkin goes
        // through RPC.
        document("a.txt").checkout(VFSNode.CALLCONTEXT_UNDEFINED, "alice", 0);
        String packet = rpc("method", "checkin document:6.0", "document_name", "a.txt", "comment", "first draft", "keep_checked_out", "false");
        assertTrue(packet.contains("\n<p>meta_info=\n<ul>") && !packet.contains("vti_sourcecontrolcheckedoutby"), packet);
        List<VFSDocumentVersion> versions = document("a.txt").getVersions(VFSNode.CALLCONTEXT_UNDEFINED);
        assertEquals(1, versions.size());
        assertEquals("first draft", versions.get(0).getComments());
        // The first checkin released the checkout with keep_checked_out false, so a second one
        // fails.
        assertError(rpc("method", "checkin document:6.0", "document_name", "a.txt", "comment", "", "keep_checked_out", "false"), "not checked out: a.txt");
    }

    @Test
    public void listDocumentsOfFolder() throws Exception
    {
        store("docs/a.txt", "content");
        store("docs/sub/b.txt", "content");
        String packet = rpc("method", "list documents:6.0", "initialUrl", "docs");
        assertTrue(packet.contains("\n<p>document_list=\n<ul>\n<ul>\n<li>document_name=docs/a.txt\n"), packet);
        assertTrue(packet.contains("\n<p>urldirs=\n<ul>\n<ul>\n<li>url=docs/sub\n"), packet);
        // The listing is one level deep: the folder docs/sub is named but its file b.txt is not.
        assertFalse(packet.contains("b.txt"), packet);
    }

    @Test
    public void createUrlDirectories() throws Exception
    {
        // The parent comes before its child in the list, so docs exists when docs/sub is created.
        String packet = rpc("method", "create url-directories:6.0", "urldirs", "[[url=docs;meta_info=[]];[url=docs/sub;meta_info=[]]]");
        assertTrue(packet.contains("\n<p>message=successfully created url-directories\n"), packet);
        assertTrue(server.getFileSystem().getNodeByPath(null, "docs/sub", VFSNode.CALLCONTEXT_UNDEFINED) instanceof InMemoryFolder);
        // A directory whose parent is missing is refused.
        assertError(rpc("method", "create url-directories:6.0", "urldirs", "[[url=missing/sub;meta_info=[]]]"), "cannot create url-directory: missing/sub");
    }

    @Test
    public void removeDocuments() throws Exception
    {
        store("a.txt", "content");
        store("docs/b.txt", "content");
        String packet = rpc("method", "remove documents:6.0", "url_list", "[a.txt;docs;missing.txt]");
        assertTrue(packet.contains("\n<p>removed_docs=\n<ul>\n<ul>\n<li>document_name=a.txt\n"), packet);
        assertTrue(packet.contains("\n<p>removed_dirs=\n<ul>\n<ul>\n<li>url=docs\n"), packet);
        assertTrue(packet.contains("\n<p>failed_urls=\n<ul>\n<li>missing.txt\n</ul>"), packet);
        // Removing the folder docs also removes docs/b.txt, leaving the root empty.
        assertTrue(server.getFileSystem().getRoot().getEnumerableContainees(null, VFSNode.CALLCONTEXT_UNDEFINED).isEmpty());
    }

    @Test
    public void missingDocumentOrFolderIsNamed() throws Exception
    {
        store("docs/a.txt", "content");
        assertError(rpc("method", "get document:6.0", "document_name", "docs/missing.txt", "get_option", "none", "force", "0", "timeout", "0"), "not found: docs/missing.txt");
        // Listing a path that is a document, not a folder, answers not found.
        assertError(rpc("method", "list documents:6.0", "initialUrl", "docs/a.txt"), "not found: docs/a.txt");
    }

    @Test
    public void unsupportedUnknownAndMalformedRequestsAnswerErrors() throws Exception
    {
        // Known but unsupported methods answer "unable to handle this method", while unrecognised
        // names answer "unknown method key".
        assertError(rpc("method", "get documents:6.0"), "unable to handle this method");
        assertError(rpc("method", "put documents:6.0"), "unable to handle this method");
        assertError(rpc("method", "create url-directory:6.0"), "unable to handle this method");
        assertError(rpc("method", "no such method:6.0"), "unknown method key");
        String missing = rpc("method", "checkout document:6.0", "document_name", "a.txt", "timeout", "0");
        // Leaving out the required force parameter gives a different status code, so this is
        // matched by hand instead of with assertError.
        assertTrue(missing.contains("\n<li>status=262150\n<li>osstatus=0\n<li>msg=Malformed request (force missing)\n"), missing);
    }
}
