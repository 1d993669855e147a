/*
 * Serves plain HTTP GET and HEAD requests for documents: the inherited StandardHttpService does
 * the serving and reads documents through the file system returned here, while authentication goes
 * through ExampleAuthentication's Basic helpers.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;

import org.alfresco.officeservices.StandardHttpService;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.vfs.VirtualFileSystem;

/**
 * Serves GET and HEAD of the in-memory repository's documents.
 */
public class ExampleHttpService extends StandardHttpService
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so not serialized with the servlet; the repository instance is shared with the
     * example's other services.
     */
    protected final transient InMemoryFileSystem fileSystem;

    public ExampleHttpService(InMemoryFileSystem fileSystem)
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
        // Every user reads the same repository, regardless of userData.
        return fileSystem;
    }
}
