/*
 * Exercises the Lists SOAP service of the example over its two lists. Shared Documents has the
 * repository's documents as items, while Tasks has items that are added, changed and deleted
 * through UpdateListItems batches. The helpers post each method as alice and return the body, wrap
 * Method elements in a Tasks batch, expect a SOAP fault as HTTP 500 with an exact faultstring, and
 * build absolute page URLs on the server's port. Each test starts a fresh server, so Tasks starts
 * empty and task IDs start at 1, which the expected IDs and change tokens rely on.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;
import org.junit.jupiter.api.Test;

/**
 * The Lists service of the example, over its lists "Shared Documents" and "Tasks".
 */
public class ListsServiceTest extends ExampleServerTestBase
{
    private static final String LISTS = "/_vti_bin/Lists.asmx";

    /**
     * Returns only the body; the status code is not checked here, unlike in assertFault.
     */
    private String lists(String methodXml) throws Exception
    {
        return soap(LISTS, "alice", methodXml).body();
    }

    /** Runs the Method elements on Tasks */
    private String updateTasks(String methods) throws Exception
    {
        // Each Method's ID and Cmd come back as the Result ID, such as 1,New for ID 1 with Cmd
        // New.
        return lists("<UpdateListItems><listName>Tasks</listName><updates><Batch OnError=\"Continue\">" + methods + "</Batch></updates></UpdateListItems>");
    }

    private void assertFault(String methodXml, String message) throws Exception
    {
        // A fault must come back with status 500 and the message as the exact faultstring text.
        HttpResponse<String> response = soap(LISTS, "alice", methodXml);
        assertEquals(500, response.statusCode(), methodXml);
        assertTrue(response.body().contains("<faultstring>" + message + "</faultstring>"), methodXml + " -> " + response.body());
    }

    private String pageUrl(String path)
    {
        // Uses the port the server listens on; the proxied case in checkOutFile builds its URL by
        // hand.
        return "<pageUrl>http://localhost:" + server.getPort() + "/" + path + "</pageUrl>";
    }

    @Test
    public void getListCollectionListsBothLists() throws Exception
    {
        // Shared Documents must come first, with template 101 and root folder /, and Tasks must
        // follow it.
        String body = lists("<GetListCollection/>");
        assertTrue(body.matches(".*<Lists><List [^>]*ID=\"Shared Documents\"[^>]*ServerTemplate=\"101\"[^>]*RootFolder=\"/\"[^>]* />"
                + "<List [^>]*ID=\"Tasks\"[^>]*/></Lists>.*"), body);
    }

    @Test
    public void getListDescribesEachList() throws Exception
    {
        store("a.txt", "a");
        store("docs/b.txt", "b");
        String documents = lists("<GetList><listName>Shared Documents</listName></GetList>");
        // ItemCount is 2 for the two stored documents, one at the root and one inside docs, so
        // nested documents count while the docs folder does not.
        assertTrue(documents.matches(".*<GetListResult><List [^>]*ID=\"Shared Documents\"[^>]*BaseType=\"1\"[^>]*ServerTemplate=\"101\"[^>]*ItemCount=\"2\""
                + "[^>]*RootFolder=\"/\"[^>]*><Fields>.*<Field Name=\"FileRef\".*</Fields>.*"), documents);
        String tasks = lists("<GetList><listName>Tasks</listName></GetList>");
        // Tasks has template 107, base type 0 and, on a fresh server, no items.
        assertTrue(tasks.matches(".*<List [^>]*ID=\"Tasks\"[^>]*BaseType=\"0\"[^>]*ServerTemplate=\"107\"[^>]*ItemCount=\"0\".*<Field Name=\"DueDate\".*"), tasks);
    }

    @Test
    public void getListAndViewGivesTheListAndItsDefaultView() throws Exception
    {
        // An empty viewName gives the default view, All Tasks; the next line names the same view
        // by its ID instead.
        String body = lists("<GetListAndView><listName>Tasks</listName><viewName></viewName></GetListAndView>");
        assertTrue(body.matches(".*<ListAndView><List [^>]*ID=\"Tasks\".*</List><View [^>]*DisplayName=\"All Tasks\".*</View></ListAndView>.*"), body);
        assertTrue(lists("<GetListAndView><listName>Tasks</listName><viewName>{8A3C6B2E-1F4D-4C5A-9E7B-0D1F2A3B4C02}</viewName></GetListAndView>").contains("DisplayName=\"All Tasks\""));
    }

    @Test
    public void getListItemsOfSharedDocumentsListsRepositoryDocuments() throws Exception
    {
        store("docs/a.txt", "a");
        String body = lists("<GetListItems><listName>Shared Documents</listName></GetListItems>");
        // Document rows use the document's path as ID and lookup values of the form id;#value, so
        // FileLeafRef for docs/a.txt is docs/a.txt;#a.txt. These attributes are single-quoted.
        assertTrue(body.matches(".*<rs:data ItemCount=\"1\"><z:row ows_ID='docs/a.txt'[^>]* ows_FileLeafRef='docs/a.txt;#a.txt' ows_FileRef='docs/a.txt;#docs/a.txt'"
                + " ows_FSObjType='docs/a.txt;#0' /></rs:data>.*"), body);
    }

    @Test
    public void getListItemsOfTasksListsAnAddedTask() throws Exception
    {
        // A New method whose ID field says New is still numbered 1.
        updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"ID\">New</Field><Field Name=\"Title\">Write report</Field></Method>");
        String body = lists("<GetListItems><listName>Tasks</listName></GetListItems>");
        assertTrue(body.matches(".*<rs:data ItemCount=\"1\"><z:row ows_ID='1'[^>]* ows_Title='Write report'[^>]*/></rs:data>.*"), body);
    }

    @Test
    public void updateListItemsNewAddsATask() throws Exception
    {
        // The first task gets ID 1 and Version 1, and Author takes the Basic user as alice;#alice.
        // Rows in results use double quotes, unlike those from GetListItems.
        String body = updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">Write report</Field><Field Name=\"Status\">Not Started</Field></Method>");
        assertTrue(body.matches(".*<Results><Result ID=\"1,New\" List=\"Tasks\" Version=\"1\"><ErrorCode>0x00000000</ErrorCode>"
                + "<z:row ows_ID=\"1\"[^>]* ows_Author=\"alice;#alice\"[^>]* ows_Title=\"Write report\"[^>]* ows_Status=\"Not Started\"[^>]*/></Result></Results>.*"), body);
    }

    @Test
    public void updateListItemsUpdateChangesATask() throws Exception
    {
        updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">Write report</Field></Method>");
        // Updating by the ID field raises Version from 1 to 2 and keeps Title while setting
        // PercentComplete.
        String body = updateTasks("<Method ID=\"1\" Cmd=\"Update\"><Field Name=\"ID\">1</Field><Field Name=\"PercentComplete\">50</Field></Method>");
        assertTrue(body.matches(".*<Result ID=\"1,Update\" List=\"Tasks\" Version=\"2\"><ErrorCode>0x00000000</ErrorCode>"
                + "<z:row ows_ID=\"1\"[^>]* ows_Title=\"Write report\"[^>]* ows_PercentComplete=\"50\".*"), body);
    }

    @Test
    public void updateListItemsDeleteRemovesATaskAndAnUnknownIdIsAnError() throws Exception
    {
        updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">Write report</Field></Method>");
        // In one batch the Delete of task 1 succeeds, and the later Update of the same ID fails
        // with 0x00000001 and no row; afterwards Tasks is empty.
        String body = updateTasks("<Method ID=\"1\" Cmd=\"Delete\"><Field Name=\"ID\">1</Field></Method>"
                + "<Method ID=\"2\" Cmd=\"Update\"><Field Name=\"ID\">1</Field><Field Name=\"Title\">gone</Field></Method>");
        assertTrue(body.contains("<Results><Result ID=\"1,Delete\" List=\"Tasks\"><ErrorCode>0x00000000</ErrorCode></Result>"
                + "<Result ID=\"2,Update\" List=\"Tasks\"><ErrorCode>0x00000001</ErrorCode></Result></Results>"), body);
        assertTrue(lists("<GetListItems><listName>Tasks</listName></GetListItems>").contains("<rs:data ItemCount=\"0\"></rs:data>"));
    }

    @Test
    public void updateListItemsOnSharedDocumentsAnswersEachMethodWithAnError() throws Exception
    {
        // On Shared Documents every method, New and Delete alike, is answered with error
        // 0x00000001, here without OnError set.
        String body = lists("<UpdateListItems><listName>Shared Documents</listName><updates><Batch><Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">a</Field></Method>"
                + "<Method ID=\"2\" Cmd=\"Delete\"><Field Name=\"ID\">a.txt</Field></Method></Batch></updates></UpdateListItems>");
        assertTrue(body.contains("<Results><Result ID=\"1,New\" List=\"Shared Documents\"><ErrorCode>0x00000001</ErrorCode></Result>"
                + "<Result ID=\"2,Delete\" List=\"Shared Documents\"><ErrorCode>0x00000001</ErrorCode></Result></Results>"), body);
    }

    @Test
    public void getListItemChangesGivesTheChangesSinceADate() throws Exception
    {
        updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">first</Field></Method>");
        // The first call has no since element, and its TimeStamp is kept for the second call.
        Matcher timestamp = Pattern.compile("TimeStamp=\"([^\"]+)\"").matcher(lists("<GetListItemChanges><listName>Tasks</listName></GetListItemChanges>"));
        assertTrue(timestamp.find());
        // A short pause so that the changes below are stamped after the kept TimeStamp.
        Thread.sleep(5);
        // The new task gets ID 2, and then task 1 is deleted.
        updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">second</Field></Method>"
                + "<Method ID=\"2\" Cmd=\"Delete\"><Field Name=\"ID\">1</Field></Method>");
        String body = lists("<GetListItemChanges><listName>Tasks</listName><since>" + timestamp.group(1) + "</since></GetListItemChanges>");
        // Since the TimeStamp, the first rs:data holds the added task 2 and the second holds only
        // the deleted ID 1 with its hidden version.
        assertTrue(body.matches(".*<rs:data ItemCount=\"1\"><z:row ows_ID=\"2\"[^>]*ows_Title=\"second\"[^>]*/></rs:data>"
                + "<rs:data ItemCount=\"1\"><z:row ows_ID=\"1\" ows_owshiddenversion=\"1\" /></rs:data>.*"), body);
    }

    @Test
    public void getListItemChangesSinceTokenGivesTheFullListThenOnlyTheChanges() throws Exception
    {
        updateTasks("<Method ID=\"1\" Cmd=\"New\"><Field Name=\"Title\">first</Field></Method><Method ID=\"2\" Cmd=\"New\"><Field Name=\"Title\">second</Field></Method>");
        // Without a token the whole list comes back, with LastChangeToken 2 after the two New
        // methods. After one Update and one Delete it is 4, so each method adds one.
        String full = lists("<GetListItemChangesSinceToken><listName>Tasks</listName></GetListItemChangesSinceToken>");
        assertTrue(full.matches(".*<Changes LastChangeToken=\"2\"><List [^>]*ID=\"Tasks\".*</List></Changes><rs:data ItemCount=\"2\">.*"), full);
        updateTasks("<Method ID=\"1\" Cmd=\"Update\"><Field Name=\"ID\">2</Field><Field Name=\"Title\">changed</Field></Method>"
                + "<Method ID=\"2\" Cmd=\"Delete\"><Field Name=\"ID\">1</Field></Method>");
        String changes = lists("<GetListItemChangesSinceToken><listName>Tasks</listName><changeToken>2</changeToken></GetListItemChangesSinceToken>");
        // With token 2, the deletion comes as an Id element of ChangeType Delete, and rs:data
        // holds only the updated task 2.
        assertTrue(changes.matches(".*<Changes LastChangeToken=\"4\"><Id ChangeType=\"Delete\">1</Id></Changes>"
                + "<rs:data ItemCount=\"1\"><z:row ows_ID='2'[^>]*ows_Title='changed'[^>]*/></rs:data>.*"), changes);
    }

    @Test
    public void checkOutFileChecksTheDocumentOut() throws Exception
    {
        VFSDocumentNode document = store("docs/a b.txt", "a");
        // The percent-encoded space in pageUrl is decoded to find docs/a b.txt, and the Basic user
        // becomes the checkout owner.
        assertTrue(lists("<CheckOutFile>" + pageUrl("docs/a%20b.txt") + "</CheckOutFile>").contains("<CheckOutFileResult>true</CheckOutFileResult>"));
        assertEquals("alice", document.getCheckoutOwner(VFSNode.CALLCONTEXT_UNDEFINED));
        // Bob cannot check out a document that alice already holds.
        assertTrue(soap(LISTS, "bob", "<CheckOutFile>" + pageUrl("docs/a%20b.txt") + "</CheckOutFile>").body().contains("<CheckOutFileResult>false</CheckOutFileResult>"));
        // Behind a proxy the client names another port than the server listens on
        VFSDocumentNode proxied = store("docs/c.txt", "c");
        // Host and pageUrl both name 9999, and the check-out still succeeds.
        assertTrue(soap(request(LISTS, "alice").header("Host", "localhost:9999"), "<CheckOutFile><pageUrl>http://localhost:9999/docs/c.txt</pageUrl></CheckOutFile>").body()
                .contains("<CheckOutFileResult>true</CheckOutFileResult>"));
        assertTrue(proxied.isCheckedOut(VFSNode.CALLCONTEXT_UNDEFINED));
    }

    @Test
    public void checkInFileAddsAMinorOrMajorVersion() throws Exception
    {
        VFSDocumentNode document = store("docs/a.txt", "a");
        document.checkout(VFSNode.CALLCONTEXT_UNDEFINED, "alice", 0);
        // Bob's check-in of alice's checkout fails and adds no version.
        assertTrue(soap(LISTS, "bob", "<CheckInFile>" + pageUrl("docs/a.txt") + "<comment>mine</comment></CheckInFile>").body().contains("<CheckInFileResult>false</CheckInFileResult>"));
        assertTrue(document.getVersions(VFSNode.CALLCONTEXT_UNDEFINED).isEmpty());
        // CheckinType 0 records minor version 0.1. After a new checkout, CheckinType 1 records
        // major version 1.0, and the two appear in that order in getVersions. The final check-in
        // also releases the document.
        assertTrue(lists("<CheckInFile>" + pageUrl("docs/a.txt") + "<comment>draft</comment><CheckinType>0</CheckinType></CheckInFile>")
                .contains("<CheckInFileResult>true</CheckInFileResult>"));
        document.checkout(VFSNode.CALLCONTEXT_UNDEFINED, "alice", 0);
        lists("<CheckInFile>" + pageUrl("docs/a.txt") + "<comment>final</comment><CheckinType>1</CheckinType></CheckInFile>");
        assertEquals("0.1", document.getVersions(VFSNode.CALLCONTEXT_UNDEFINED).get(0).getVersion());
        assertEquals("1.0", document.getVersions(VFSNode.CALLCONTEXT_UNDEFINED).get(1).getVersion());
        assertFalse(document.isCheckedOut(VFSNode.CALLCONTEXT_UNDEFINED));
    }

    @Test
    public void undoCheckOutReleasesTheDocument() throws Exception
    {
        VFSDocumentNode document = store("docs/a.txt", "a");
        document.checkout(VFSNode.CALLCONTEXT_UNDEFINED, "alice", 0);
        // Only the owner can undo a checkout: bob gets false and alice stays owner, alice gets
        // true, and a second undo on a document no longer checked out gets false.
        assertTrue(soap(LISTS, "bob", "<UndoCheckOut>" + pageUrl("docs/a.txt") + "</UndoCheckOut>").body().contains("<UndoCheckOutResult>false</UndoCheckOutResult>"));
        assertEquals("alice", document.getCheckoutOwner(VFSNode.CALLCONTEXT_UNDEFINED));
        assertTrue(lists("<UndoCheckOut>" + pageUrl("docs/a.txt") + "</UndoCheckOut>").contains("<UndoCheckOutResult>true</UndoCheckOutResult>"));
        assertFalse(document.isCheckedOut(VFSNode.CALLCONTEXT_UNDEFINED));
        assertTrue(lists("<UndoCheckOut>" + pageUrl("docs/a.txt") + "</UndoCheckOut>").contains("<UndoCheckOutResult>false</UndoCheckOutResult>"));
    }

    @Test
    public void getListContentTypeDescribesTheContentTypeWithItsFields() throws Exception
    {
        // The Report type, looked up by ExampleContentTypes.REPORT_ID, has a Forms/Report folder
        // and has Status and DueDate among its fields.
        String body = lists("<GetListContentType><listName>Shared Documents</listName><contentTypeId>" + ExampleContentTypes.REPORT_ID + "</contentTypeId></GetListContentType>");
        assertTrue(body.matches(".*<ContentType ID=\"" + ExampleContentTypes.REPORT_ID + "\" Name=\"Report\"[^>]*><Folder TargetName=\"Forms/Report\" />"
                + "<Fields>.*Name=\"Status\".*Name=\"DueDate\".*</Fields>.*"), body);
    }

    @Test
    public void getListContentTypesListsBothContentTypes() throws Exception
    {
        // The requested ID matches Document, which is marked BestMatch, and Report follows it.
        String body = lists("<GetListContentTypes><listName>Shared Documents</listName><contentTypeId>0x0101</contentTypeId></GetListContentTypes>");
        assertTrue(body.matches(".*<ContentTypes><ContentType Name=\"Document\" ID=\"0x0101\"[^>]* BestMatch=\"TRUE\">.*<ContentType Name=\"Report\".*</ContentTypes>.*"), body);
    }

    @Test
    public void getListContentTypesAndPropertiesListsBothContentTypes() throws Exception
    {
        // Tasks lists the same two content types, with empty Properties.
        String body = lists("<GetListContentTypesAndProperties><listName>Tasks</listName></GetListContentTypesAndProperties>");
        assertTrue(body.matches(".*<ContentTypes><ContentType Name=\"Document\".*<ContentType Name=\"Report\".*</ContentTypes><Properties></Properties>.*"), body);
    }

    @Test
    public void malformedRequestsAreFaults() throws Exception
    {
        // Each of these nine methods faults when listName is missing.
        for (String method : new String[] { "GetList", "GetListAndView", "GetListItems", "GetListItemChanges", "GetListItemChangesSinceToken", "UpdateListItems",
                "GetListContentType", "GetListContentTypes", "GetListContentTypesAndProperties" })
        {
            assertFault("<" + method + "/>", "Missing parameter listName");
        }
        // An unknown list name faults for GetList, GetListAndView and
        // GetListItemChangesSinceToken, and so does an unknown view name.
        assertFault("<GetList><listName>Calendar</listName></GetList>", "The requested list does not exist.");
        assertFault("<GetListAndView><listName>Calendar</listName><viewName></viewName></GetListAndView>", "The requested list does not exist.");
        assertFault("<GetListAndView><listName>Tasks</listName><viewName>All Documents</viewName></GetListAndView>", "The requested view does not exist.");
        assertFault("<GetListItemChangesSinceToken><listName>Calendar</listName></GetListItemChangesSinceToken>", "The requested list does not exist.");
        // A token the service cannot read faults.
        assertFault("<GetListItemChangesSinceToken><listName>Tasks</listName><changeToken>not-a-token</changeToken></GetListItemChangesSinceToken>",
                "Error getting list changes since token.");
        // On an unknown list, even an existing content type ID is answered as unknown.
        assertFault("<GetListContentType><listName>Calendar</listName><contentTypeId>0x0101</contentTypeId></GetListContentType>", "Unknown content type.");
        // A missing updates element and an empty one both fault, each naming what is missing.
        assertFault("<UpdateListItems><listName>Tasks</listName></UpdateListItems>", "Missing parameter updates");
        assertFault("<UpdateListItems><listName>Tasks</listName><updates/></UpdateListItems>", "Missing parameter Batch");
        // GetListItems on an unknown list is not a fault: it answers with an empty rs:data.
        assertTrue(lists("<GetListItems><listName>Calendar</listName></GetListItems>").contains("<rs:data ItemCount=\"0\"></rs:data>"));
    }
}
