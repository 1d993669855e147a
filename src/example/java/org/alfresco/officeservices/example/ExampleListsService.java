package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.datamodel.ContentTypeDefinition;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.lists.AbstractListsService;
import org.alfresco.officeservices.lists.CheckinType;
import org.alfresco.officeservices.lists.ListChanges;
import org.alfresco.officeservices.lists.ListDescription;
import org.alfresco.officeservices.lists.ListItem;
import org.alfresco.officeservices.lists.ListType;
import org.alfresco.officeservices.lists.ListUpdatesBatch;
import org.alfresco.officeservices.lists.ListUpdatesBatchField;
import org.alfresco.officeservices.lists.ListUpdatesBatchMethod;
import org.alfresco.officeservices.lists.ListsGetListContentTypeContentType;
import org.alfresco.officeservices.lists.ListsGetListContentTypesContentType;
import org.alfresco.officeservices.lists.ListsGetListList;
import org.alfresco.officeservices.lists.StandardListChanges;
import org.alfresco.officeservices.lists.TaskListItem;
import org.alfresco.officeservices.lists.UpdateListItemResult;
import org.alfresco.officeservices.lists.UpdateListItemsResults;
import org.alfresco.officeservices.lists.ViewDescription;
import org.alfresco.officeservices.protocol.SimpleSoapParser;
import org.alfresco.officeservices.protocol.SoapParameter;
import org.alfresco.officeservices.vfs.CheckoutResult;
import org.alfresco.officeservices.vfs.VFSNode;

/**
 * The Lists service over the example's two lists: "Shared Documents", a document library whose
 * items are the repository's documents (each identified by its path), and "Tasks", whose items
 * live in memory and change through UpdateListItems. Every task change is logged; the number of
 * logged changes is the change token.
 */
public class ExampleListsService extends AbstractListsService
{
    private static final long serialVersionUID = 1L;

    public static final String DOCUMENTS = "Shared Documents";

    public static final String TASKS = "Tasks";

    /** The task fields UpdateListItems sets, each stored under its ows_ name */
    protected static final Set<String> TASK_FIELDS = Set.of("Title", "Body", "Priority", "Status", "PercentComplete", "AssignedTo", "StartDate", "DueDate");

    /** The repository keeps no authors, so its documents name this user */
    protected static final String REPOSITORY_USER = "repository";

    protected static final int CALLCONTEXT = VFSNode.CALLCONTEXT_LISTSSERVICE;

    /**
     * One change of a task, numbered from 1; a task no longer in tasks was deleted by it.
     */
    protected record TaskChange(int number, Date date, String id)
    {
    }

    protected final transient InMemoryFileSystem fileSystem;

    protected final transient ExampleContentTypes contentTypes;

    protected final transient Map<String, TaskListItem> tasks = new LinkedHashMap<>();

    protected final transient List<TaskChange> changes = new ArrayList<>();

    protected int lastTaskId = 0;

    public ExampleListsService(InMemoryFileSystem fileSystem, ExampleContentTypes contentTypes)
    {
        this.fileSystem = fileSystem;
        this.contentTypes = contentTypes;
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

    @Override
    protected ListsGetListList getList(UserData userData, String listName, HttpServletRequest request)
    {
        if (!isValidListName(userData, listName))
        {
            return null;
        }
        ListsGetListList list = new ListsGetListList(DOCUMENTS.equals(listName) ? ListsGetListList.SERVERTEMPLATE_DOCUMENT_LIBRARY : ListsGetListList.SERVERTEMPLATE_TASKS,
                listName, listName, "", getRootFolder(userData, listName), "/");
        list.setItemCount(changes(listName, null, null).getModifiedAndNewItems().size());
        return list;
    }

    @Override
    protected boolean isWSS3List(UserData userData, String listName)
    {
        return isValidListName(userData, listName);
    }

    @Override
    protected ListType getListType(UserData userData, String listName)
    {
        return DOCUMENTS.equals(listName) ? ListType.DOCUMENTS : TASKS.equals(listName) ? ListType.TASKS : ListType.UNSPECIFIED;
    }

    @Override
    protected boolean isValidListName(UserData userData, String listName)
    {
        return DOCUMENTS.equals(listName) || TASKS.equals(listName);
    }

    @Override
    protected String getAlternateServerURL(UserData userData, String listName, HttpServletRequest request)
    {
        return getSitePrefix(request);
    }

    /**
     * @return "/" for the document library, which is the repository's root folder, else null
     */
    @Override
    protected String getRootFolder(UserData userData, String listName)
    {
        return DOCUMENTS.equals(listName) ? "/" : null;
    }

    /**
     * @param since an ISO 8601 instant such as 2024-01-31T12:00:00Z, or null for all items
     */
    @Override
    protected ListChanges getListItemChanges(UserData userData, String listName, String since, HttpServletRequest request)
    {
        Date date = (since == null) ? null : Date.from(Instant.parse(since));
        return changes(listName, (date == null) ? null : change -> !change.date().before(date), date);
    }

    @Override
    protected ListChanges getListItems(UserData userData, String listName, SoapParameter query, SoapParameter queryOptions, SoapParameter viewFields, HttpServletRequest request)
    {
        return changes(listName, null, null);
    }

    /**
     * Tasks gives the tasks changed or deleted after the change numbered changeToken; Shared
     * Documents gives all its documents.
     * 
     * @return null for an unknown list or a token that is not a number
     */
    @Override
    protected ListChanges getListChangesSinceToken(UserData userData, String listName, SoapParameter viewFields, String rowLimit, SoapParameter queryOptions,
            String changeToken, SoapParameter contains, HttpServletRequest request)
    {
        if (!isValidListName(userData, listName))
        {
            return null;
        }
        if (changeToken == null)
        {
            return changes(listName, null, null);
        }
        int lastChange;
        try
        {
            lastChange = Integer.parseInt(changeToken);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
        return changes(listName, change -> change.number() > lastChange, null);
    }

    /**
     * @param accepts
     *            the task changes to report, null for all current tasks
     * @param since
     *            the date from which on documents must have been modified, null for all documents
     * @return the list's items, and for Tasks the ids of the tasks deleted; nothing for an unknown
     *         list
     */
    protected synchronized StandardListChanges changes(String listName, Predicate<TaskChange> accepts, Date since)
    {
        StandardListChanges result = new StandardListChanges(Instant.now().toString(), Integer.toString(changes.size()));
        if (DOCUMENTS.equals(listName))
        {
            addDocuments(fileSystem.getRoot(), since, result);
        }
        else if (TASKS.equals(listName))
        {
            Collection<String> ids = (accepts == null) ? tasks.keySet() : changes.stream().filter(accepts).map(TaskChange::id).distinct().toList();
            for (String id : ids)
            {
                if (tasks.containsKey(id))
                {
                    result.addModifiedListItem(tasks.get(id));
                }
                else
                {
                    result.addDeletedItemId(id);
                }
            }
        }
        return result;
    }

    /**
     * Adds the documents of folder and its subfolders modified at or after since (all for null).
     */
    protected void addDocuments(InMemoryFolder folder, Date since, StandardListChanges result)
    {
        for (VFSNode node : folder.getEnumerableContainees(null, CALLCONTEXT))
        {
            if (node instanceof InMemoryFolder subfolder)
            {
                addDocuments(subfolder, since, result);
            }
            else if (since == null || !node.getDateLastModified(CALLCONTEXT).before(since))
            {
                InMemoryDocument document = (InMemoryDocument) node;
                String path = document.getPath();
                Date modified = document.getDateLastModified(CALLCONTEXT);
                ListItem item = new ListItem(path, modified, modified, REPOSITORY_USER, REPOSITORY_USER, REPOSITORY_USER, REPOSITORY_USER,
                        Integer.toString(document.getVersions(CALLCONTEXT).size() + 1), false);
                item.setNamedColumn("ows_FileLeafRef", path + ";#" + document.getName(CALLCONTEXT));
                item.setNamedColumn("ows_FileRef", path + ";#" + path);
                item.setNamedColumn("ows_FSObjType", path + ";#0");
                result.addModifiedListItem(item);
            }
        }
    }

    /**
     * Runs the batch's New, Update and Delete methods on Tasks; other lists change nothing, so
     * each of their methods gets ERRORCODE_GENERAL.
     */
    @Override
    protected synchronized UpdateListItemsResults updateListItems(UserData userData, String listName, ListUpdatesBatch listUpdatesBatch, HttpServletRequest request)
    {
        UpdateListItemsResults results = new UpdateListItemsResults();
        for (ListUpdatesBatchMethod method : listUpdatesBatch.getMethods())
        {
            results.addUpdateListItemResult(TASKS.equals(listName) ? updateTask(userData.getUsername(), method)
                    : new UpdateListItemResult(method.getId(), method.getCmd(), listName, UpdateListItemResult.ERRORCODE_GENERAL));
        }
        return results;
    }

    /**
     * Runs one method on Tasks; Update and Delete name the task in the field ID.
     * 
     * @return its result, ERRORCODE_GENERAL for an unknown command or task
     */
    protected UpdateListItemResult updateTask(String user, ListUpdatesBatchMethod method)
    {
        String cmd = method.getCmd();
        boolean isNew = "New".equals(cmd);
        Date now = new Date();
        String id = isNew ? Integer.toString(++lastTaskId) : method.getFieldValueByName("ID");
        TaskListItem task = isNew ? new TaskListItem(id, now, now, user, user, user, user, "0", false, null) : tasks.get(id);
        if (task == null || !(isNew || "Update".equals(cmd) || "Delete".equals(cmd)))
        {
            return new UpdateListItemResult(method.getId(), cmd, TASKS, UpdateListItemResult.ERRORCODE_GENERAL);
        }
        changes.add(new TaskChange(changes.size() + 1, now, id));
        if ("Delete".equals(cmd))
        {
            tasks.remove(id);
            return new UpdateListItemResult(method.getId(), cmd, TASKS, null, null);
        }
        for (ListUpdatesBatchField field : method.getFields())
        {
            if (TASK_FIELDS.contains(field.getName()))
            {
                task.setNamedColumn("ows_" + field.getName(), field.getValue());
            }
        }
        task.setVersion(Integer.toString(Integer.parseInt(task.getVersion()) + 1));
        task.setDateLastModifiedUTC(now);
        task.setLastModifiedByUserId(user);
        task.setLastModifiedByUserName(user);
        tasks.put(id, task);
        return new UpdateListItemResult(method.getId(), cmd, TASKS, task.getVersion(), task);
    }

    @Override
    protected boolean checkoutFile(UserData userData, String relativeUrl, boolean checkoutToLocal, String lastmodified) throws AuthenticationRequiredException
    {
        InMemoryDocument document = findDocument(userData, relativeUrl);
        return document != null && document.checkout(CALLCONTEXT, userData.getUsername(), 0) == CheckoutResult.OK;
    }

    /**
     * @return false if the document is missing, not checked out or checked out by another user
     */
    @Override
    protected boolean checkinFile(UserData userData, String relativeUrl, String comment, CheckinType checkinType) throws AuthenticationRequiredException
    {
        InMemoryDocument document = findDocument(userData, relativeUrl);
        return document != null && !document.isCheckedOutByOther(userData.getUsername()) && document.checkin(comment, checkinType == CheckinType.MAJOR, CALLCONTEXT, checkinType);
    }

    /**
     * @return false if the document is missing, not checked out or checked out by another user
     */
    @Override
    protected boolean undoCheckOut(UserData userData, String relativeUrl) throws AuthenticationRequiredException
    {
        InMemoryDocument document = findDocument(userData, relativeUrl);
        return document != null && !document.isCheckedOutByOther(userData.getUsername()) && document.uncheckout(false, CALLCONTEXT);
    }

    /**
     * @return the document at the path below the root, or null
     */
    protected InMemoryDocument findDocument(UserData userData, String path) throws AuthenticationRequiredException
    {
        return (fileSystem.getNodeByPath(userData, path, CALLCONTEXT) instanceof InMemoryDocument document) ? document : null;
    }

    @Override
    protected ListsGetListContentTypeContentType getListContentType(UserData userData, String listName, String contentTypeId, HttpServletRequest request)
    {
        ContentTypeDefinition contentType = contentTypes.get(contentTypeId);
        return (isValidListName(userData, listName) && contentType != null) ? new ListsGetListContentTypeContentType(contentType, "Forms/" + contentType.getName()) : null;
    }

    /**
     * @return all content types of a known list, BestMatch the one of contentTypeId; null for an
     *         unknown list
     */
    @Override
    protected ListsGetListContentTypesContentType[] getListContentTypes(UserData userData, String listName, String contentTypeId, HttpServletRequest request)
    {
        if (!isValidListName(userData, listName))
        {
            return null;
        }
        return contentTypes.getAll().stream()
                .map(contentType -> new ListsGetListContentTypesContentType(contentType, contentType.getId().equals(contentTypeId), getSitePrefix(request) + "/" + listName))
                .toArray(ListsGetListContentTypesContentType[]::new);
    }

    @Override
    public List<ListDescription> getListCollection(SimpleSoapParser parser)
    {
        ListDescription documents = new ListDescription(ListType.DOCUMENTS, DOCUMENTS, DOCUMENTS, DOCUMENTS, "");
        documents.setRootFolder(getRootFolder(null, DOCUMENTS));
        return List.of(documents, new ListDescription(ListType.TASKS, TASKS, TASKS, TASKS, ""));
    }

    @Override
    protected ViewDescription getView(UserData userData, String listName, String viewName, HttpServletRequest request)
    {
        return ExampleViewsService.getView(listName, viewName);
    }
}
