package org.alfresco.officeservices.example;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.vfs.StandardVirtualFileSystem;
import org.alfresco.officeservices.vfs.VFSNode;

/**
 * Stand-in for a document repository: a virtual file system held in memory. It starts with an
 * empty root folder; content arrives through the services or the VFS calls.
 */
public class InMemoryFileSystem extends StandardVirtualFileSystem
{
    protected final InMemoryFolder root = new InMemoryFolder(this, null, "");

    @Override
    protected VFSNode getFilesystemRoot(UserData userData, int callContext)
    {
        return root;
    }

    /**
     * @return the root folder, which every user shares
     */
    public InMemoryFolder getRoot()
    {
        return root;
    }
}
