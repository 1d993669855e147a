/*
 * Connects the library's versions endpoint to the in-memory repository. Authentication is handed
 * to ExampleAuthentication, and every user gets the same shared file system. A restore casts the
 * document to InMemoryDocument and passes the caller's name, so the document itself decides
 * whether to refuse. Version dates use the short US date and time style.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Locale;

import org.alfresco.officeservices.StandardVersionsService;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VirtualFileSystem;

/**
 * Lists and restores the versions of the in-memory repository's documents.
 */
public class ExampleVersionsService extends StandardVersionsService
{
    private static final long serialVersionUID = 1L;

    /**
     * Marked transient, so it is left out of the servlet's serialized form.
     */
    protected final transient InMemoryFileSystem fileSystem;

    public ExampleVersionsService(InMemoryFileSystem fileSystem)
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

    @Override
    public VirtualFileSystem getVirtualFileSystem(UserData userData)
    {
        // userData is not consulted: every user sees the one shared repository.
        return fileSystem;
    }

    /**
     * @return null: the example has no version settings page
     */
    @Override
    public String getSettingsURL(UserData userData, String baseUrl, String fileName)
    {
        return null;
    }

    @Override
    public DateFormat getDateFormat()
    {
        // A new DateFormat on each call, since DateFormat instances are not safe to share between
        // concurrent requests.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
    }

    /**
     * Makes the content of the named version current, as a new version; refused (false) while
     * another user has the document checked out.
     */
    @Override
    public boolean restoreVersion(UserData userData, VFSDocumentNode document, String fileVersion)
    {
        // The cast relies on document nodes being InMemoryDocument, which is what InMemoryFolder
        // creates; the call also returns false when no version carries the label fileVersion.
        return ((InMemoryDocument) document).restoreVersion(fileVersion, userData.getUsername());
    }
}
