/*
 * A folder in the in-memory repository, holding its children in a synchronized map keyed by name
 * that keeps them in insertion order. Both create methods insert with putIfAbsent, so a name
 * already in use returns null and leaves the existing child in place. copyInto builds a recursive
 * copy, asking each child to copy itself under the new folder.
 */
package org.alfresco.officeservices.example;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;

/**
 * A folder of the in-memory repository, holding its documents and subfolders by name.
 */
public class InMemoryFolder extends InMemoryNode
{
    /**
     * The synchronized wrapper makes single calls atomic; iterating over its views still needs the
     * map's lock.
     */
    protected final Map<String, InMemoryNode> children = Collections.synchronizedMap(new LinkedHashMap<>());

    public InMemoryFolder(InMemoryFileSystem fileSystem, InMemoryFolder parent, String name)
    {
        super(fileSystem, parent, name);
    }

    @Override
    public VFSNode getContainmentByName(UserData userData, String name, int callContext)
    {
        // null when no child has that name.
        return children.get(name);
    }

    @Override
    public List<VFSNode> getEnumerableContainees(UserData userData, int callContext)
    {
        // Iteration over a synchronized map's view must hold the map's lock, so the snapshot is
        // taken inside it.
        synchronized (children)
        {
            return new ArrayList<>(children.values());
        }
    }

    @Override
    public VFSDocumentNode createNewFile(UserData userData, String filename, VermeerRequest vermeerRequest, int callContext)
    {
        return createNewFile(userData, filename, vermeerRequest.getContentStream(), callContext);
    }

    @Override
    public VFSDocumentNode createNewFile(UserData userData, String filename, InputStream source, int callContext)
    {
        try
        {
            // A null source gives an empty document; the stream is read in full before the name is
            // checked.
            InMemoryDocument document = new InMemoryDocument(fileSystem, this, filename, (source == null) ? new byte[0] : source.readAllBytes());
            // If the name is taken, the new document is dropped and null returned, though the
            // source has already been read.
            return (children.putIfAbsent(filename, document) == null) ? document : null;
        }
        catch (IOException ioe)
        {
            throw new UncheckedIOException(ioe);
        }
    }

    @Override
    public VFSNode createNewFolder(UserData userData, String folderName, int callContext)
    {
        InMemoryFolder folder = new InMemoryFolder(fileSystem, this, folderName);
        // Same rule as for files: an existing child of that name is kept and null returned.
        return (children.putIfAbsent(folderName, folder) == null) ? folder : null;
    }

    @Override
    protected InMemoryNode copyInto(InMemoryFolder target, String name)
    {
        InMemoryFolder copy = new InMemoryFolder(fileSystem, target, name);
        // Walks a snapshot of the children, so changes to this folder during the copy do not
        // disturb the loop.
        for (VFSNode child : getEnumerableContainees(null, VFSNode.CALLCONTEXT_UNDEFINED))
        {
            InMemoryNode node = (InMemoryNode) child;
            // Each child is copied under its own name: subfolders recurse, and documents start
            // from the same content array.
            copy.children.put(node.name, node.copyInto(copy, node.name));
        }
        return copy;
    }
}
