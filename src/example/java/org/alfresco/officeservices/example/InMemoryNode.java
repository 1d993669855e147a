/*
 * Base node of an in-memory tree in which a folder's children map, keyed by name, is the only link
 * from parent to child. Because of that, rename, delete, move and copy always update the map key
 * and the node's name together. Move and copy first resolve their target through
 * destinationFolder(), which looks the folder up by path and refuses a name already taken there.
 * isAncestorOf() keeps a folder from landing inside its own subtree. Folder-only operations answer
 * null or an empty list here.
 */
package org.alfresco.officeservices.example;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerReturnDictionary;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;

/**
 * A file or folder of the in-memory repository: its name, its parent folder and its last-modified
 * date. Folder operations answer null or an empty list here; InMemoryFolder overrides them.
 */
public abstract class InMemoryNode implements VFSNode
{
    protected final InMemoryFileSystem fileSystem;

    protected InMemoryFolder parent;

    protected String name;

    /**
     * Set when the node is created; no method in this class updates it, including rename and move.
     */
    protected Date lastModified = new Date();

    protected InMemoryNode(InMemoryFileSystem fileSystem, InMemoryFolder parent, String name)
    {
        this.fileSystem = fileSystem;
        this.parent = parent;
        this.name = name;
    }

    @Override
    public String getName(int callContext)
    {
        return name;
    }

    /**
     * @return the path below the root, without a leading slash, e.g. "docs/a.txt"
     */
    public String getPath()
    {
        // The root has no parent, and its direct children return their bare name, so the root's
        // own name never appears. For example, root > docs > a.txt gives "docs/a.txt".
        return (parent == null || parent.parent == null) ? name : parent.getPath() + "/" + name;
    }

    @Override
    public VermeerReturnDictionary getVermeerMetaInfoDictionary(int callContext)
    {
        return new InMemoryMetaInfo(this);
    }

    @Override
    public VFSNode getContainmentByName(UserData userData, String name, int callContext)
    {
        return null;
    }

    @Override
    public List<VFSNode> getEnumerableContainees(UserData userData, int callContext)
    {
        return List.of();
    }

    @Override
    public VFSDocumentNode createNewFile(UserData userData, String filename, VermeerRequest vermeerRequest, int callContext)
    {
        return null;
    }

    @Override
    public VFSDocumentNode createNewFile(UserData userData, String filename, InputStream source, int callContext)
    {
        return null;
    }

    @Override
    public VFSNode createNewFolder(UserData userData, String folderName, int callContext)
    {
        return null;
    }

    @Override
    public boolean rename(String newName, int callContext)
    {
        // The root cannot be renamed, and a name already used in the folder is refused rather than
        // overwritten. Renaming a node to its current name also fails, because that key is
        // present.
        if (parent == null || parent.children.containsKey(newName))
        {
            return false;
        }
        // The old key must be removed before the name changes, or the entry under the old name
        // would be left behind.
        parent.children.remove(name);
        name = newName;
        parent.children.put(name, this);
        return true;
    }

    @Override
    public boolean delete(int callContext)
    {
        return parent != null && parent.children.remove(name) != null;
    }

    @Override
    public boolean move(UserData userData, String destinationUrl, int callContext)
    {
        InMemoryFolder target = destinationFolder(userData, destinationUrl, callContext);
        // This refuses the root and any target that is this node or lies below it; such a move
        // would cut the subtree off from the tree.
        if (parent == null || target == null || isAncestorOf(target))
        {
            return false;
        }
        parent.children.remove(name);
        parent = target;
        // The new name is the last URL segment, which destinationFolder() has already checked is
        // free in the target.
        name = lastName(destinationUrl);
        target.children.put(name, this);
        return true;
    }

    @Override
    public boolean copy(UserData userData, String destinationUrl, int callContext)
    {
        InMemoryFolder target = destinationFolder(userData, destinationUrl, callContext);
        if (target == null || isAncestorOf(target))
        {
            return false;
        }
        // The copy is built with target as its parent and stored under the same last segment.
        target.children.put(lastName(destinationUrl), copyInto(target, lastName(destinationUrl)));
        return true;
    }

    /**
     * @return a copy of this node named name in the folder target
     */
    protected abstract InMemoryNode copyInto(InMemoryFolder target, String name);

    /**
     * @return the folder that is to hold the node at destinationUrl, or null if it is missing or
     *         already holds that name
     */
    protected InMemoryFolder destinationFolder(UserData userData, String destinationUrl, int callContext)
    {
        // Backslashes count as separators. For example, "docs\sub\b.txt" looks up folder
        // "docs/sub" for the name "b.txt", and a URL with no slash looks up the empty path.
        String path = destinationUrl.replace('\\', '/');
        int slash = path.lastIndexOf('/');
        VFSNode folder;
        try
        {
            folder = fileSystem.getNodeByPath(userData, (slash < 0) ? "" : path.substring(0, slash), callContext);
        }
        catch (AuthenticationRequiredException are)
        {
            // the in-memory repository never asks for authentication
            return null;
        }
        String newName = lastName(destinationUrl);
        // A missing node, or one that is not a folder, fails the instanceof check. A URL ending in
        // a slash yields an empty name and is refused.
        if (!(folder instanceof InMemoryFolder) || newName.isEmpty() || ((InMemoryFolder) folder).children.containsKey(newName))
        {
            return null;
        }
        return (InMemoryFolder) folder;
    }

    protected static String lastName(String url)
    {
        String path = url.replace('\\', '/');
        // With no slash, lastIndexOf gives -1, so the substring starts at 0 and the whole path is
        // the name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    protected boolean isAncestorOf(InMemoryFolder folder)
    {
        // The walk starts at folder itself, so passing this node's own folder also returns true.
        for (InMemoryFolder f = folder; f != null; f = f.parent)
        {
            if (f == this)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Date getDateLastModified(int callContext)
    {
        return lastModified;
    }
}
