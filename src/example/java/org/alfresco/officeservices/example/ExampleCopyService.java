/*
 * Serves Copy-service GetItem requests from the in-memory repository: the inherited
 * StandardCopyService reads documents through the file system returned here, and this class
 * supplies the fields reported with each document. Authentication goes through
 * ExampleAuthentication's Basic helpers, like the other example services.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.List;

import org.alfresco.officeservices.FieldInformation;
import org.alfresco.officeservices.StandardCopyService;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.datamodel.FieldDefinition;
import org.alfresco.officeservices.datamodel.FieldType;
import org.alfresco.officeservices.datamodel.FieldValue;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;
import org.alfresco.officeservices.vfs.VirtualFileSystem;

/**
 * Answers GetItem from the in-memory repository: the document's content and, as its fields, the
 * title (the file name) and the last-modified date.
 */
public class ExampleCopyService extends StandardCopyService
{
    private static final long serialVersionUID = 1L;

    /**
     * The last-modified field that GetItem reports next to the shared Title field.
     */
    protected static final FieldDefinition MODIFIED = new FieldDefinition("{28cf69c5-fa48-462a-b5cd-27b6f9d2bd5f}", "Modified", "Modified", FieldType.DATE_TIME);

    /**
     * Transient, so not serialized with the servlet; the same repository instance is shared with
     * the other services.
     */
    protected final transient InMemoryFileSystem fileSystem;

    public ExampleCopyService(InMemoryFileSystem fileSystem)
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
        // Every user gets the same repository; userData does not select a different view.
        return fileSystem;
    }

    @Override
    protected List<FieldInformation> getFieldInformations(UserData userData, VFSDocumentNode document)
    {
        // The title is the document's name, not a separate title property, and the modified date
        // is its last-modified date; both are read in the COPYSERVICE call context.
        return List.of(new FieldInformation(new FieldValue(ExampleContentTypes.TITLE, document.getName(VFSNode.CALLCONTEXT_COPYSERVICE))),
                new FieldInformation(new FieldValue(MODIFIED, document.getDateLastModified(VFSNode.CALLCONTEXT_COPYSERVICE))));
    }
}
