package org.alfresco.officeservices;

import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSDocumentVersion;
import org.alfresco.officeservices.vfs.VFSNode;
import org.alfresco.officeservices.vfs.VirtualFileSystem;

/**
 * Versions service based on a virtual file system. Subclasses implement getVirtualFileSystem() and may override
 * getListGUID() and restoreVersion(UserData, VFSDocumentNode, String).
 **/
public abstract class StandardVersionsService extends AbstractVersionsService
{
    private static final long serialVersionUID = 8282089887134693258L;

    /** Instantiate our logger (used internal to the framework). **/
    private static final ServiceLogger logger = new ServiceLogger(StandardVersionsService.class);

    /**
     * Instantiates this service's virtual file system.
     * 
     * @param userData
     *            Authentication information for the user the virtual file system is to be created for.
     * @return A VirtualFileSystem.
     * @throws AuthenticationRequiredException
     *             If the available user data is not sufficient and authentication has to be negotiated again.
     **/
    public abstract VirtualFileSystem getVirtualFileSystem(UserData userData) throws AuthenticationRequiredException;

    /**
     * Hook for a way to get the list GUID associated with the file. This implementation returns a constant GUID.
     * 
     * @param userData
     *            UserData
     * @param filename
     *            String
     * @return String
     **/
    @Override
    public String getListGUID(UserData userData, String filename)
    {
        // The same GUID is returned for every file and user.
        return ("{12345678-0000-0000-0000-1234567890AB}");
    }

    /**
     * Get versions of a specified file. Filename is the already URL Decoded filename that was requested.
     * 
     * @param userData
     *            UserData
     * @param baseUrl
     *            String
     * @param filename
     *            String
     * @return List<VersionInformation>, or null if the document was not found or has no version list
     * @throws AuthenticationRequiredException
     **/
    @Override
    public List<VersionInformation> getVersions(UserData userData, String baseUrl, String filename) throws AuthenticationRequiredException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("getVersions: baseUrl=" + baseUrl);
            logger.debug("getVersions: filename=" + filename);
        }

        // Convert the filename to a VFSNode
        VFSDocumentNode document = null;
        try
        {
            // A null node casts to null without error. ClassCastException here only means the node
            // is not a document.
            document = (VFSDocumentNode) getVirtualFileSystem(userData).getNodeByPath(userData, filename, VFSNode.CALLCONTEXT_VERSIONSSERVICE);
        }
        catch (ClassCastException cce)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("getVersions: virtual file system returned a non-document node (i.e. a directory)");
            }
            document = null;
        }
        // A missing path and a non-document node both return null, so callers cannot tell them
        // apart.
        if (document == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("getVersions: document not found. filename=" + filename);
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return (null);
        }

        // Get the versions ...
        List<VFSDocumentVersion> documentVersions = document.getVersions(VFSNode.CALLCONTEXT_VERSIONSSERVICE);

        // null is treated as an error and is distinct from an empty list. An empty list yields an
        // empty result.
        if (documentVersions == null)
        {
            logger.error("getVersions: error retrieving versions from document. Got NULL instead of list of versions. filename=" + filename);
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return (null);
        }
        else
        {
            List<VersionInformation> resultVersions = new ArrayList<VersionInformation>();
            for (VFSDocumentVersion documentVersion : documentVersions)
            {
                // No separator is inserted, so baseUrl and the VFS filename must already join
                // correctly. The size is passed as a decimal string.
                resultVersions.add(new VersionInformation(documentVersion.getVersion(), baseUrl + documentVersion.getVFSFilename(), documentVersion.getCreatedOn(),
                        documentVersion.getCreatedBy(), documentVersion.getCreatedBy(), Long.toString(documentVersion.getSize()), documentVersion.getComments()));
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            return (resultVersions);
        }
    }

    /**
     * Restores the version of the named file to the version mentioned. The actual processing is done in
     * restoreVersion(UserData, VFSDocumentNode, String), which has to be overridden for this functionality to work.
     * 
     * @param userData
     *            UserData
     * @param fileName
     *            String
     * @param fileVersion
     *            String
     * @return boolean
     **/
    @Override
    public boolean restoreVersion(UserData userData, String fileName, String fileVersion) throws AuthenticationRequiredException
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("restoreVersion: fileName=" + fileName);
            logger.debug("restoreVersion: fileVersion=" + fileVersion);
        }

        // Convert the filename to a VFSNode
        VFSDocumentNode document = null;
        try
        {
            // Authentication failures from getVirtualFileSystem propagate to the caller and are
            // not turned into false.
            document = (VFSDocumentNode) getVirtualFileSystem(userData).getNodeByPath(userData, fileName, VFSNode.CALLCONTEXT_VERSIONSSERVICE);
        }
        catch (ClassCastException cce)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("restoreVersion: virtual file system returned a non-document node (i.e. a directory)");
            }
            document = null;
        }
        if (document == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("restoreVersion: document not found. filename=" + fileName);
            }
            if (logger.isTraceEnabled())
            {
                logger.traceExit();
            }
            // false here looks the same to the caller as an unimplemented or failed restore.
            return (false);
        }
        // Delegates to the overload taking the resolved document, which subclasses override.
        boolean result = restoreVersion(userData, document, fileVersion);
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
        return (result);
    }

    /**
     * Inheriting filesystem implementations have to override this function in order to enable restoring of versions.
     * 
     * @param userData
     *            UserData
     * @param document
     *            VFSDocumentNode
     * @param fileVersion
     *            String
     * @return boolean
     * @throws AuthenticationRequiredException
     **/
    public boolean restoreVersion(UserData userData, VFSDocumentNode document, String fileVersion) throws AuthenticationRequiredException
    {
        // Unimplemented default implementation simply returns false to the caller.
        return (false);
    }
}
