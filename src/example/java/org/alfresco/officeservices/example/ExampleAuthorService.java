/*
 * Answers the Vermeer author RPCs (open service, get and put, move and copy, meta info, check-out
 * and check-in, listing, folder creation and removal) from the InMemoryFileSystem given to the
 * constructor. Methods that take a path look it up through the file system with a call-context
 * constant naming the operation, then answer either an error through vermeerResponse.error or a
 * set of named return items followed by send. The helpers find, checkout and checkedOutByOther
 * answer the error themselves and report it as null or a boolean, so the RPC that called them only
 * has to return without sending. The three authentication hooks pass straight through to
 * ExampleAuthentication's static Basic helpers.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.Map;

import org.alfresco.officeservices.AbstractAuthorService;
import org.alfresco.officeservices.GetOption;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.VermeerParameterVectorString;
import org.alfresco.officeservices.protocol.VermeerParameterVectorUrlinfo;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerResponse;
import org.alfresco.officeservices.protocol.VermeerReturnDictionaryService;
import org.alfresco.officeservices.protocol.VermeerReturnDocumentList;
import org.alfresco.officeservices.protocol.VermeerReturnList;
import org.alfresco.officeservices.protocol.VermeerReturnStringValue;
import org.alfresco.officeservices.protocol.VermeerReturnUrlList;
import org.alfresco.officeservices.protocol.VermeerReturnVectorUrlDirectory;
import org.alfresco.officeservices.vfs.CheckoutResult;
import org.alfresco.officeservices.vfs.VFSNode;

/**
 * The Vermeer author service over the in-memory repository. Document paths are relative to the
 * root, the example's only web.
 */
public class ExampleAuthorService extends AbstractAuthorService
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared with the other example services built over the same repository; being transient, it
     * is not serialized with the servlet, so a deserialized instance would hold null here.
     */
    protected final transient InMemoryFileSystem fileSystem;

    public ExampleAuthorService(InMemoryFileSystem fileSystem)
    {
        this.fileSystem = fileSystem;
    }

    @Override
    public UserData negotiateAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        return ExampleAuthentication.negotiate(request, response);
    }

    @Override
    public void requestAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        ExampleAuthentication.request(request, response);
    }

    @Override
    public void invalidateAuthentication(UserData userData, HttpServletRequest request, HttpServletResponse response)
    {
        ExampleAuthentication.invalidate(userData, request, response);
    }

    /**
     * Looks up a node of the given kind.
     * 
     * @return the node at path, or null after answering an RPC error naming path
     */
    protected <T extends InMemoryNode> T find(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String path, Class<T> type, int callContext)
            throws IOException, AuthenticationRequiredException
    {
        // The lookup may give null or a node of another kind; isInstance is false for null, so a
        // missing path and a wrong kind (a folder where a document is wanted) both end in the
        // error below.
        VFSNode node = fileSystem.getNodeByPath(vermeerRequest.getUserData(), path, callContext);
        if (type.isInstance(node))
        {
            return type.cast(node);
        }
        // The error is already answered here, so a caller that gets null must return without
        // calling send.
        vermeerResponse.error("not found: " + path);
        return null;
    }

    /**
     * Checks the document out to the requesting user.
     * 
     * @return false after answering an RPC error if another user has it checked out
     */
    protected boolean checkout(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, InMemoryDocument document, int timeout) throws IOException
    {
        // Any result other than OK counts as a conflict and is reported with the current owner;
        // the CHECKOUT context is used even when getDocument calls this for an exclusive get.
        if (document.checkout(VFSNode.CALLCONTEXT_CHECKOUT, vermeerRequest.getUserData().getUsername(), timeout) != CheckoutResult.OK)
        {
            vermeerResponse.error("checked out by " + document.getCheckoutOwner(VFSNode.CALLCONTEXT_CHECKOUT) + ": " + document.getPath());
            return false;
        }
        return true;
    }

    /**
     * @return true after answering an RPC error if another user has the document checked out
     */
    protected boolean checkedOutByOther(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, InMemoryDocument document, int callContext) throws IOException
    {
        // Only another user's check-out blocks; on true the error has already been answered, so
        // the caller just returns.
        if (document.isCheckedOutByOther(vermeerRequest.getUserData().getUsername()))
        {
            vermeerResponse.error("checked out by " + document.getCheckoutOwner(callContext) + ": " + document.getPath());
            return true;
        }
        return false;
    }

    /**
     * @return the document item of get and put document: its name and meta info
     */
    protected VermeerReturnList describe(InMemoryDocument document, int callContext)
    {
        // The document's repository path doubles as document_name, so the client sees the same
        // path it would use in later requests.
        VermeerReturnList list = new VermeerReturnList();
        list.add("document_name", new VermeerReturnStringValue(document.getPath()));
        list.add("meta_info", document.getVermeerMetaInfoDictionary(callContext));
        return list;
    }

    /**
     * Adds the node to documents if it is a document, else to folders.
     */
    protected void addNode(VFSNode node, VermeerReturnDocumentList documents, VermeerReturnVectorUrlDirectory folders, int callContext)
    {
        // The cast expects every node from the repository to be an InMemoryNode; anything that is
        // not a document, not only a folder, goes into folders.
        String path = ((InMemoryNode) node).getPath();
        if (node instanceof InMemoryDocument)
        {
            documents.add(path, node.getVermeerMetaInfoDictionary(callContext));
        }
        else
        {
            folders.add(path, node.getVermeerMetaInfoDictionary(callContext));
        }
    }

    @Override
    public void openService(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse) throws IOException
    {
        VermeerReturnList service = new VermeerReturnList();
        // "/" names the root as the one web; the meta info carries the requesting user's name.
        service.add("service_name", new VermeerReturnStringValue("/"));
        service.add("meta_info", new VermeerReturnDictionaryService("", "", vermeerRequest.getUserData().getUsername(), true));
        vermeerResponse.addReturnItem("service", service);
        vermeerResponse.send();
    }

    @Override
    public void getDocument(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String documentName, GetOption getOption, int force, int timeout)
            throws IOException, AuthenticationRequiredException
    {
        InMemoryDocument document = find(vermeerRequest, vermeerResponse, documentName, InMemoryDocument.class, VFSNode.CALLCONTEXT_GETDOCUMENT);
        // Short-circuit order matters: find already answered a missing document, and a check-out
        // is tried only for CHKOUTEXCLUSIVE, so other get options read the document without
        // locking it; a failed check-out has answered its own error.
        if (document == null || (getOption == GetOption.CHKOUTEXCLUSIVE && !checkout(vermeerRequest, vermeerResponse, document, timeout)))
        {
            return;
        }
        vermeerResponse.addReturnItem("message", new VermeerReturnStringValue("successfully retrieved document '" + document.getPath() + "'"));
        vermeerResponse.addReturnItem("document", describe(document, VFSNode.CALLCONTEXT_GETDOCUMENT));
        // Unlike the other replies, send receives the document so its content follows the return
        // items.
        vermeerResponse.send(document, VFSNode.CALLCONTEXT_GETDOCUMENT);
    }

    @Override
    public void putDocument(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String documentName, Map<String, String> metaInfo, String putOption, String comment,
            boolean keepCheckedOut) throws IOException, AuthenticationRequiredException
    {
        UserData userData = vermeerRequest.getUserData();
        VFSNode node = fileSystem.getNodeByPath(userData, documentName, VFSNode.CALLCONTEXT_PUTDOCUMENT);
        // An existing node is accepted only if it is a document and putOption contains "overwrite"
        // or "edit" as a substring; for example an existing document with putOption "edit" is
        // overwritten, the same document with an empty putOption gives "already exists", and an
        // existing folder always fails.
        if (node != null && !(node instanceof InMemoryDocument && (putOption.contains("overwrite") || putOption.contains("edit"))))
        {
            vermeerResponse.error("already exists: " + documentName);
            return;
        }
        // When nothing exists at the path, createDocument is given the request itself; a null
        // result means the document could not be made.
        InMemoryDocument document = (InMemoryDocument) ((node != null) ? node : fileSystem.createDocument(userData, documentName, vermeerRequest, VFSNode.CALLCONTEXT_PUTDOCUMENT));
        if (document == null)
        {
            vermeerResponse.error("cannot create document: " + documentName);
            return;
        }
        // Checked after creation as well, so an existing document locked by another user is never
        // overwritten.
        if (checkedOutByOther(vermeerRequest, vermeerResponse, document, VFSNode.CALLCONTEXT_PUTDOCUMENT))
        {
            return;
        }
        // Content is stored here only for an existing node; a newly created document was built
        // from the same request by createDocument.
        if (node != null)
        {
            document.storeContent(vermeerRequest, VFSNode.CALLCONTEXT_PUTDOCUMENT);
        }
        if (keepCheckedOut)
        {
            // Timeout 0 and the result is not checked; the document is left checked out to the
            // uploader.
            document.checkout(VFSNode.CALLCONTEXT_PUTDOCUMENT, userData.getUsername(), 0);
        }
        vermeerResponse.addReturnItem("message", new VermeerReturnStringValue("successfully put document '" + document.getPath() + "'"));
        vermeerResponse.addReturnItem("document", describe(document, VFSNode.CALLCONTEXT_PUTDOCUMENT));
        vermeerResponse.send();
    }

    @Override
    public void moveDocument(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String oldUrl, String newUrl, String putOption, String renameOption)
            throws IOException, AuthenticationRequiredException
    {
        // putOption and renameOption are not used; move and copy share one path, differing only in
        // the copy flag.
        moveOrCopy(vermeerRequest, vermeerResponse, oldUrl, newUrl, false);
    }

    @Override
    public void moveDocument_Copy(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String oldUrl, String newUrl, String putOption, String renameOption)
            throws IOException, AuthenticationRequiredException
    {
        moveOrCopy(vermeerRequest, vermeerResponse, oldUrl, newUrl, true);
    }

    /**
     * Moves or copies the document or folder at oldUrl to newUrl and answers the move document reply.
     */
    protected void moveOrCopy(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String oldUrl, String newUrl, boolean copy)
            throws IOException, AuthenticationRequiredException
    {
        UserData userData = vermeerRequest.getUserData();
        // Asking for InMemoryNode accepts documents and folders alike.
        InMemoryNode node = find(vermeerRequest, vermeerResponse, oldUrl, InMemoryNode.class, VFSNode.CALLCONTEXT_MOVEDOCUMENT);
        if (node == null)
        {
            return;
        }
        // Taken before the move so the reply names the source path even when moving changes the
        // node's path.
        String oldPath = node.getPath();
        if (!(copy ? node.copy(userData, newUrl, VFSNode.CALLCONTEXT_MOVEDOCUMENT) : node.move(userData, newUrl, VFSNode.CALLCONTEXT_MOVEDOCUMENT)))
        {
            vermeerResponse.error("cannot " + (copy ? "copy " : "move ") + oldUrl + " to " + newUrl);
            return;
        }
        // Looked up again at newUrl so the reply reports the target's path and meta info; for a
        // copy this is the new node, not the one found above. For example moving a.docx to b.docx
        // answers "renamed", with moved_pairs [a.docx, b.docx].
        InMemoryNode target = (InMemoryNode) fileSystem.getNodeByPath(userData, newUrl, VFSNode.CALLCONTEXT_MOVEDOCUMENT);
        VermeerReturnDocumentList documents = new VermeerReturnDocumentList();
        // The target goes into document_list even when a folder was moved or copied.
        documents.add(target.getPath(), target.getVermeerMetaInfoDictionary(VFSNode.CALLCONTEXT_MOVEDOCUMENT));
        VermeerReturnUrlList movedPairs = new VermeerReturnUrlList();
        movedPairs.add(oldPath);
        movedPairs.add(target.getPath());
        vermeerResponse.addReturnItem("message", new VermeerReturnStringValue("successfully " + (copy ? "copied" : "renamed") + " URL '" + oldPath + "' as '" + target.getPath() + "'"));
        vermeerResponse.addReturnItem("document_list", documents);
        vermeerResponse.addReturnItem("moved_pairs", movedPairs);
        vermeerResponse.send();
    }

    @Override
    public void getDocsMetaInfo(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, VermeerParameterVectorString urlList) throws IOException, AuthenticationRequiredException
    {
        VermeerReturnDocumentList documents = new VermeerReturnDocumentList();
        VermeerReturnVectorUrlDirectory folders = new VermeerReturnVectorUrlDirectory();
        VermeerReturnUrlList failed = new VermeerReturnUrlList();
        // URLs are handled in order: a missing one goes to failedUrls, the rest to document_list
        // or urldirs by kind; the reply is sent even when every URL failed.
        for (int i = 0; i < urlList.getSize(); i++)
        {
            VFSNode node = fileSystem.getNodeByPath(vermeerRequest.getUserData(), urlList.get(i), VFSNode.CALLCONTEXT_GETMETAINFO);
            if (node == null)
            {
                failed.add(urlList.get(i));
            }
            else
            {
                addNode(node, documents, folders, VFSNode.CALLCONTEXT_GETMETAINFO);
            }
        }
        vermeerResponse.addReturnItem("document_list", documents);
        vermeerResponse.addReturnItem("urldirs", folders);
        vermeerResponse.addReturnItem("failedUrls", failed);
        vermeerResponse.send();
    }

    @Override
    public void checkoutDocument(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String documentName, boolean exclusive, boolean nonExclusive, int timeout)
            throws IOException, AuthenticationRequiredException
    {
        InMemoryDocument document = find(vermeerRequest, vermeerResponse, documentName, InMemoryDocument.class, VFSNode.CALLCONTEXT_CHECKOUT);
        // The exclusive and nonExclusive flags are not used, so every check-out request is handled
        // the same way.
        if (document != null && checkout(vermeerRequest, vermeerResponse, document, timeout))
        {
            vermeerResponse.addReturnItem("meta_info", document.getVermeerMetaInfoDictionary(VFSNode.CALLCONTEXT_CHECKOUT));
            vermeerResponse.send();
        }
    }

    @Override
    public void uncheckoutDocument(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String documentName, boolean force, boolean rlsShortTerm)
            throws IOException, AuthenticationRequiredException
    {
        InMemoryDocument document = find(vermeerRequest, vermeerResponse, documentName, InMemoryDocument.class, VFSNode.CALLCONTEXT_UNCHECKOUT);
        // With force the other-owner check is skipped by short-circuit, so any user can release
        // another's check-out; the uncheckout result is not checked.
        if (document != null && (force || !checkedOutByOther(vermeerRequest, vermeerResponse, document, VFSNode.CALLCONTEXT_UNCHECKOUT)))
        {
            document.uncheckout(false, VFSNode.CALLCONTEXT_UNCHECKOUT);
            vermeerResponse.addReturnItem("meta_info", document.getVermeerMetaInfoDictionary(VFSNode.CALLCONTEXT_UNCHECKOUT));
            vermeerResponse.send();
        }
    }

    @Override
    public void checkinDocument(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String documentName, String comment, boolean keepCheckedOut)
            throws IOException, AuthenticationRequiredException
    {
        InMemoryDocument document = find(vermeerRequest, vermeerResponse, documentName, InMemoryDocument.class, VFSNode.CALLCONTEXT_CHECKIN);
        if (document == null || checkedOutByOther(vermeerRequest, vermeerResponse, document, VFSNode.CALLCONTEXT_CHECKIN))
        {
            return;
        }
        // A false result is reported as the document not being checked out.
        if (!document.checkin(comment, true, VFSNode.CALLCONTEXT_CHECKIN, null))
        {
            vermeerResponse.error("not checked out: " + documentName);
            return;
        }
        if (keepCheckedOut)
        {
            // Re-checks the document out to the same user after the check-in when keepCheckedOut
            // asks for it, with timeout 0.
            document.checkout(VFSNode.CALLCONTEXT_CHECKIN, vermeerRequest.getUserData().getUsername(), 0);
        }
        vermeerResponse.addReturnItem("meta_info", document.getVermeerMetaInfoDictionary(VFSNode.CALLCONTEXT_CHECKIN));
        vermeerResponse.send();
    }

    @Override
    public void listDocuments(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, String initialUrl) throws IOException, AuthenticationRequiredException
    {
        // Only a folder is accepted; a document path answers "not found".
        InMemoryFolder folder = find(vermeerRequest, vermeerResponse, initialUrl, InMemoryFolder.class, VFSNode.CALLCONTEXT_LISTDOCUMENTS);
        if (folder == null)
        {
            return;
        }
        VermeerReturnDocumentList documents = new VermeerReturnDocumentList();
        VermeerReturnVectorUrlDirectory folders = new VermeerReturnVectorUrlDirectory();
        // Only the folder's direct children are listed; subfolders appear in urldirs but are not
        // descended into.
        for (VFSNode child : folder.getEnumerableContainees(vermeerRequest.getUserData(), VFSNode.CALLCONTEXT_LISTDOCUMENTS))
        {
            addNode(child, documents, folders, VFSNode.CALLCONTEXT_LISTDOCUMENTS);
        }
        vermeerResponse.addReturnItem("document_list", documents);
        vermeerResponse.addReturnItem("urldirs", folders);
        vermeerResponse.send();
    }

    @Override
    public void createUrlDirectories(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, VermeerParameterVectorUrlinfo urlDirs) throws IOException, AuthenticationRequiredException
    {
        // Stops at the first failure: earlier folders stay created and later ones are not tried;
        // for [a, a/b, c] failing at a/b, a exists, c is never tried, and the error names a/b.
        for (int i = 0; i < urlDirs.getSize(); i++)
        {
            if (fileSystem.createFolder(vermeerRequest.getUserData(), urlDirs.get(i), VFSNode.CALLCONTEXT_CREATEURLDIRECTORIES) == null)
            {
                vermeerResponse.error("cannot create url-directory: " + urlDirs.get(i));
                return;
            }
        }
        vermeerResponse.addReturnItem("message", new VermeerReturnStringValue("successfully created url-directories"));
        vermeerResponse.send();
    }

    @Override
    public void removeDocuments(VermeerRequest vermeerRequest, VermeerResponse vermeerResponse, VermeerParameterVectorString urlList) throws IOException, AuthenticationRequiredException
    {
        VermeerReturnDocumentList removedDocuments = new VermeerReturnDocumentList();
        VermeerReturnVectorUrlDirectory removedFolders = new VermeerReturnVectorUrlDirectory();
        VermeerReturnUrlList failed = new VermeerReturnUrlList();
        for (int i = 0; i < urlList.getSize(); i++)
        {
            VFSNode node = fileSystem.getNodeByPath(vermeerRequest.getUserData(), urlList.get(i), VFSNode.CALLCONTEXT_REMOVEDOCUMENTS);
            // A missing node and a refused delete are both reported only through failed_urls, not
            // as an RPC error.
            if (node == null || !node.delete(VFSNode.CALLCONTEXT_REMOVEDOCUMENTS))
            {
                failed.add(urlList.get(i));
            }
            else
            {
                // The node object held from before the delete still supplies its path and meta
                // info for the reply.
                addNode(node, removedDocuments, removedFolders, VFSNode.CALLCONTEXT_REMOVEDOCUMENTS);
            }
        }
        // The success message is sent even when some or all URLs failed; callers must read
        // failed_urls.
        vermeerResponse.addReturnItem("message", new VermeerReturnStringValue("successfully removed documents"));
        vermeerResponse.addReturnItem("removed_docs", removedDocuments);
        vermeerResponse.addReturnItem("removed_dirs", removedFolders);
        vermeerResponse.addReturnItem("failed_urls", failed);
        vermeerResponse.send();
    }
}
