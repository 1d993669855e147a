/*
 * Holds a document's bytes with a simple checkout and versioning model. Checkout remembers the
 * content at that moment so uncheckout can roll back any writes made since. Checkin turns the
 * current content into a numbered version, and restoreVersion copies an old version's bytes back
 * as a new major version. versions and versionContents are parallel lists kept in step by
 * addVersion, so index i of one matches index i of the other. The methods that read or change this
 * state synchronize on the document, so content, owner and version lists change together.
 */
package org.alfresco.officeservices.example;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alfresco.officeservices.lists.CheckinType;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.vfs.CheckoutResult;
import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSDocumentVersion;

/**
 * A document of the in-memory repository: its content, its checkout owner with the content it had
 * at checkout, and its versions, each version keeping the content it was checked in with.
 */
public class InMemoryDocument extends InMemoryNode implements VFSDocumentNode
{
    /**
     * Replaced as a whole by setContent rather than written into, so the arrays held by
     * versionContents and checkedOutContent remain the earlier contents.
     */
    protected byte[] content;

    /**
     * null while not checked out; non-null means both checked out and locked.
     */
    protected String checkoutOwner;

    /** The content at checkout, which uncheckout brings back */
    protected byte[] checkedOutContent;

    /**
     * Parallel to versionContents: entry i describes the bytes at versionContents index i.
     */
    protected final List<VFSDocumentVersion> versions = new ArrayList<>();

    protected final List<byte[]> versionContents = new ArrayList<>();

    /**
     * Numbering starts at 0.0; a first minor checkin gives 0.1, a first major one 1.0.
     */
    protected int majorVersion = 0;

    protected int minorVersion = 0;

    public InMemoryDocument(InMemoryFileSystem fileSystem, InMemoryFolder parent, String name, byte[] content)
    {
        super(fileSystem, parent, name);
        this.content = content;
    }

    /**
     * @return the current content
     */
    public synchronized byte[] getContent()
    {
        return content;
    }

    @Override
    protected InMemoryNode copyInto(InMemoryFolder target, String name)
    {
        // The copy starts from the same content array but carries no versions and no checkout
        // state.
        return new InMemoryDocument(fileSystem, target, name, getContent());
    }

    @Override
    public synchronized CheckoutResult checkout(int callContext, String userLoginName, int timeout)
    {
        // A repeated checkout by the owner succeeds; only another user is refused.
        if (checkoutOwner != null && !checkoutOwner.equals(userLoginName))
        {
            return CheckoutResult.DIFFERENTUSER;
        }
        if (checkoutOwner == null)
        {
            // The snapshot is taken only on the first checkout, so a repeated checkout by the
            // owner keeps the original baseline for uncheckout.
            checkedOutContent = content;
        }
        checkoutOwner = userLoginName;
        return CheckoutResult.OK;
    }

    @Override
    public synchronized boolean uncheckout(boolean dodelete, int callContext)
    {
        if (checkoutOwner == null)
        {
            return false;
        }
        // Goes through setContent so that lastModified also moves when the content is rolled back.
        setContent(checkedOutContent);
        checkoutOwner = null;
        checkedOutContent = null;
        return true;
    }

    @Override
    public synchronized boolean checkin(String comments, boolean majorVersion, int callContext, CheckinType checkinType)
    {
        if (checkoutOwner == null)
        {
            return false;
        }
        // A non-null checkinType overrides the boolean: MAJOR gives a major version,
        // OVERWRITE_MINOR replaces the latest entry, and any other type a minor one. The checkout
        // owner is recorded as the version's author.
        addVersion(comments, checkoutOwner, (checkinType == null) ? majorVersion : (checkinType == CheckinType.MAJOR), checkinType == CheckinType.OVERWRITE_MINOR);
        checkoutOwner = null;
        checkedOutContent = null;
        return true;
    }

    /**
     * Records the current content as a new version.
     * 
     * @param overwrite
     *            true to replace the latest version instead of adding one
     */
    protected void addVersion(String comments, String user, boolean major, boolean overwrite)
    {
        // Overwriting keeps the current numbers, so the replacement reuses the removed label: with
        // 0.1 and 0.2, an overwrite swaps 0.2 for a new 0.2. With no versions yet it falls through
        // to normal minor numbering, giving 0.1.
        if (overwrite && !versions.isEmpty())
        {
            versions.remove(versions.size() - 1);
            versionContents.remove(versionContents.size() - 1);
        }
        else if (major)
        {
            majorVersion++;
            minorVersion = 0;
        }
        else
        {
            minorVersion++;
        }
        // Size is taken from the current content, and the path gets a leading slash.
        versions.add(new VFSDocumentVersion(majorVersion + "." + minorVersion, "/" + getPath(), new Date(), user, content.length, comments));
        versionContents.add(content);
    }

    /**
     * Makes the content of the named version current, as a new major version.
     * 
     * @return false if there is no such version or another user has the document checked out
     */
    public synchronized boolean restoreVersion(String version, String user)
    {
        // A restore is allowed when nobody has the document checked out or the caller is the
        // owner.
        if (isCheckedOutByOther(user))
        {
            return false;
        }
        // The first version whose label matches is used.
        for (int i = 0; i < versions.size(); i++)
        {
            if (versions.get(i).getVersion().equals(version))
            {
                setContent(versionContents.get(i));
                // e.g. with versions 0.1, 0.2 and 1.0, restoring 0.1 copies its bytes back and
                // adds version 2.0.
                addVersion("restored version " + version, user, true, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean isLocked(int callContext)
    {
        return checkoutOwner != null;
    }

    @Override
    public synchronized boolean isCheckedOut(int callContext)
    {
        return checkoutOwner != null;
    }

    @Override
    public synchronized String getCheckoutOwner(int callContext)
    {
        return checkoutOwner;
    }

    /**
     * @return true if a user other than user has the document checked out
     */
    public synchronized boolean isCheckedOutByOther(String user)
    {
        return checkoutOwner != null && !checkoutOwner.equals(user);
    }

    @Override
    public synchronized String getWebdavLockToken(String username, int callContext)
    {
        // Only the checkout owner gets a token, built from the object's identity hash; everyone
        // else, including a null username, gets an empty string.
        return (username != null && username.equals(checkoutOwner)) ? "opaquelocktoken:" + Integer.toHexString(System.identityHashCode(this)) : "";
    }

    @Override
    public String getMimeString(int callContext)
    {
        // Guessed from the name's extension, with application/octet-stream when the name is not
        // recognized.
        String mime = URLConnection.guessContentTypeFromName(name);
        return (mime == null) ? "application/octet-stream" : mime;
    }

    @Override
    public void emitContent(OutputStream target, int callContext)
    {
        byte[] bytes = getContent();
        // Writes the whole content through the range method, from 0 to its length.
        emitContentRange(target, 0, bytes.length, false, callContext);
    }

    @Override
    public boolean storeContent(VermeerRequest vermeerRequest, int callContext)
    {
        return storeContent(vermeerRequest.getContentStream(), callContext);
    }

    @Override
    public boolean storeContent(InputStream source, int callContext)
    {
        try
        {
            // The whole stream is read into memory; a read failure is reported as false and leaves
            // the content unchanged.
            setContent(source.readAllBytes());
            return true;
        }
        catch (IOException ioe)
        {
            return false;
        }
    }

    protected synchronized void setContent(byte[] newContent)
    {
        content = newContent;
        // Every content change stamps lastModified, which isModifiedSince compares.
        lastModified = new Date();
    }

    @Override
    public synchronized List<VFSDocumentVersion> getVersions(int callContext)
    {
        // A copy, so callers can walk the list without holding the document's lock.
        return new ArrayList<>(versions);
    }

    @Override
    public long getSize(int callContext)
    {
        return getContent().length;
    }

    @Override
    public void emitContentRange(OutputStream os, long startIndex, long endIndex, boolean respectHttpByteRangesHeader, int callContext)
    {
        byte[] bytes = getContent();
        try
        {
            // endIndex is exclusive and capped at the length: for 10 bytes, start 4 and end 100
            // write bytes 4 to 9, six in all.
            os.write(bytes, (int) startIndex, (int) (Math.min(endIndex, bytes.length) - startIndex));
        }
        catch (IOException ioe)
        {
            throw new UncheckedIOException(ioe);
        }
    }

    /**
     * Compares whole seconds only: a change at 12:00:00.900 against a date of 12:00:00 counts as
     * not modified.
     */
    @Override
    public boolean isModifiedSince(Date date, int callContext)
    {
        // HTTP dates carry whole seconds
        return lastModified.getTime() / 1000 > date.getTime() / 1000;
    }
}
