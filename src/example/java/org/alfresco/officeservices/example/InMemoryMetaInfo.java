/*
 * Builds the Vermeer meta-info dictionary of a node once, in the constructor, then renders it on
 * demand. The last-modified date is always present; a document adds its size and, if it has a
 * checkout owner, that owner. The LinkedHashMap keeps insertion order, so write() and
 * toTraceString() list the date first.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.ServletOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.alfresco.officeservices.protocol.VermeerResponse;
import org.alfresco.officeservices.protocol.VermeerReturnDictionary;
import org.alfresco.officeservices.vfs.VFSNode;

/**
 * The Vermeer meta-info dictionary of a node of the in-memory repository: vti_timelastmodified,
 * for documents vti_filesize, and vti_sourcecontrolcheckedoutby while checked out.
 */
public class InMemoryMetaInfo implements VermeerReturnDictionary
{
    /** Values keyed by name, each prefixed with its Vermeer type code (e.g. "IR|12") */
    protected final Map<String, String> entries = new LinkedHashMap<>();

    public InMemoryMetaInfo(InMemoryNode node)
    {
        // The zone text is a fixed '-0000' literal, so the UTC zone set next is what makes that
        // suffix true.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss '-0000'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        entries.put("vti_timelastmodified", "TR|" + format.format(node.getDateLastModified(VFSNode.CALLCONTEXT_UNDEFINED)));
        if (node instanceof InMemoryDocument)
        {
            InMemoryDocument document = (InMemoryDocument) node;
            entries.put("vti_filesize", "IR|" + document.getSize(VFSNode.CALLCONTEXT_UNDEFINED));
            String owner = document.getCheckoutOwner(VFSNode.CALLCONTEXT_UNDEFINED);
            // A null owner means the document is not checked out, so the key is left out entirely
            // rather than given an empty value.
            if (owner != null)
            {
                entries.put("vti_sourcecontrolcheckedoutby", "SR|" + owner);
            }
        }
    }

    @Override
    public void write(ServletOutputStream out) throws IOException
    {
        out.print("\n<ul>");
        for (Map.Entry<String, String> entry : entries.entrySet())
        {
            // Each entry becomes two list items, the bare key and then its encoded value.
            out.print("\n<li>" + entry.getKey());
            out.print("\n<li>" + VermeerResponse.encodeString(entry.getValue()));
        }
        out.print("\n</ul>");
    }

    @Override
    public String toTraceString()
    {
        return entries.toString();
    }
}
