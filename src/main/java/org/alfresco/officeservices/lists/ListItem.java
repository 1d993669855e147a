/*
 * Holds one list row: fixed metadata fields plus an insertion-ordered map of extra named columns.
 * It writes the row as a single self-closing z:row element whose attributes carry the ows_ prefix.
 * Callers build the item with the constructor, add columns through setNamedColumn, then call
 * write. Because write reads the fields and the map at call time, values changed through the
 * setters appear in the next output. Attribute quoting and date text come from the static helpers
 * writeXmlAttribute and formatDate.
 */
package org.alfresco.officeservices.lists;

import static org.alfresco.officeservices.AbstractSoapService.formatDate;
import static org.alfresco.officeservices.AbstractSoapService.writeXmlAttribute;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ListItem
{
    protected String id;
    protected Date dateLastModifiedUTC;
    protected Date dateCreatedUTC;
    protected String createdByUserName;
    protected String createdByUserId;
    protected String lastModifiedByUserId;
    protected String lastModifiedByUserName;
    protected String version;
    protected boolean hasAttachments;
    
    /**
     * LinkedHashMap keeps columns in the order each name was first put, which is the order write
     * emits them; putting an existing name again replaces its value but keeps its original
     * position.
     */
    protected Map<String, String> data = new LinkedHashMap<String, String>();

    
    public ListItem(String id, Date dateLastModifiedUTC, Date dateCreatedUTC,
                    String createdByUserId, String createdByUserName, String lastModifiedByUserId,
                    String lastModifiedByUserName, String version, boolean hasAttachments)
    {
        this.id = id;
        this.dateLastModifiedUTC = dateLastModifiedUTC;
        this.dateCreatedUTC = dateCreatedUTC;
        this.createdByUserName = createdByUserName;
        this.createdByUserId = createdByUserId;
        this.lastModifiedByUserId = lastModifiedByUserId;
        this.lastModifiedByUserName = lastModifiedByUserName;
        this.version = version;
        this.hasAttachments = hasAttachments;
    }
    
    /**
     * doubleQuoted is passed unchanged to every attribute write. defineNamespace adds the
     * declaration of the z prefix, which the output needs when no enclosing element already
     * declares it.
     */
    public void write(PrintStream out, boolean doubleQuoted, boolean defineNamespace)
        throws IOException
    {
        out.print("<z:row");

        writeXmlAttribute(out, "ows_ID", id, doubleQuoted);
        writeXmlAttribute(out, "ows_Modified", formatDate(dateLastModifiedUTC), doubleQuoted);
        writeXmlAttribute(out, "ows_Created", formatDate(dateCreatedUTC), doubleQuoted);
        // Author and Editor join user id and name with ";#", e.g. id "12" and name "admin" give
        // "12;#admin"; a null part becomes the text "null" through string concatenation.
        writeXmlAttribute(out, "ows_Author", createdByUserId + ";#" + createdByUserName, doubleQuoted);
        writeXmlAttribute(out, "ows_Editor", lastModifiedByUserId + ";#" + lastModifiedByUserName, doubleQuoted);
        writeXmlAttribute(out, "ows_owshiddenversion", version, doubleQuoted);
        // The attachment flag is written as "-1" for true and "0" for false, and the moderation
        // status below is always "0".
        writeXmlAttribute(out, "ows_Attachments", (hasAttachments? "-1" : "0"), doubleQuoted);
        writeXmlAttribute(out, "ows__ModerationStatus", "0", doubleQuoted);
        
        for (Map.Entry<String, String> entry : data.entrySet())
        {
            String name = entry.getKey();
            String value = entry.getValue();
            // A column whose name or value is null is skipped, so a column set to null disappears
            // from the output rather than being written empty.
            if ((name == null) || (value == null))
            {
                continue;
            }
            
            // A column named ows_Title fans out into four attributes: the title under three names,
            // plus ows_SelectTitle, which carries the item id rather than the title.
            if (name.equals("ows_Title"))
            {
                writeXmlAttribute(out, "ows_Title", value, doubleQuoted);
                writeXmlAttribute(out, "ows_LinkTitleNoMenu", value, doubleQuoted);
                writeXmlAttribute(out, "ows_LinkTitle", value, doubleQuoted);
                writeXmlAttribute(out, "ows_SelectTitle", id, doubleQuoted);
            }
            else
            {
                // Any other key becomes the attribute name verbatim, so callers must supply the
                // ows_ prefix themselves.
                writeXmlAttribute(out, name, value, doubleQuoted);
            }
        }

        if (defineNamespace)
        {
            out.print(" xmlns:z=\"#RowsetSchema\"");
        }
        
        // The element is always self-closing; no child content is ever written.
        out.print(" />");
    }
    
    /**
     * A null name or value is stored here, but write skips that entry.
     */
    public void setNamedColumn(String colName, String value)
    {
        data.put(colName, value);
    }
    
    /**
     * Returns null both when the column was never set and when it was set to null.
     */
    public String getNamedColumn(String colName)
    {
        return data.get(colName);
    }


    public Date getDateLastModifiedUTC()
    {
        return dateLastModifiedUTC;
    }

    public void setDateLastModifiedUTC(Date dateLastModifiedUTC)
    {
        this.dateLastModifiedUTC = dateLastModifiedUTC;
    }

    public Date getDateCreatedUTC()
    {
        return dateCreatedUTC;
    }

    public void setDateCreatedUTC(Date dateCreatedUTC)
    {
        this.dateCreatedUTC = dateCreatedUTC;
    }

    public String getCreatedByUserName()
    {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName)
    {
        this.createdByUserName = createdByUserName;
    }

    public String getCreatedByUserId()
    {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId)
    {
        this.createdByUserId = createdByUserId;
    }

    public String getLastModifiedByUserId()
    {
        return lastModifiedByUserId;
    }

    public void setLastModifiedByUserId(String lastModifiedByUserId)
    {
        this.lastModifiedByUserId = lastModifiedByUserId;
    }

    public String getLastModifiedByUserName()
    {
        return lastModifiedByUserName;
    }

    public void setLastModifiedByUserName(String lastModifiedByUserName)
    {
        this.lastModifiedByUserName = lastModifiedByUserName;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public boolean isHasAttachments()
    {
        return hasAttachments;
    }

    public void setHasAttachments(boolean hasAttachments)
    {
        this.hasAttachments = hasAttachments;
    }
}
