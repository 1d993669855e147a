/*
 * Checks that every SERVERTEMPLATE_ constant of ListsGetListList writes the common list fields
 * plus the fields proper to its template. Each writer's output is parsed as XML and reduced to the
 * set of Field names inside Fields. The expected per-template fields come either from a fixed set
 * or from ListDescription, taking the fields of a typed list minus those of an UNSPECIFIED one.
 */
package org.alfresco.officeservices.lists;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The field templates of ListsGetListList.
 */
public class ListsGetListListTest
{
    /**
     * Lets a lambda that may throw checked exceptions write into the stream that fieldNames
     * parses.
     */
    private interface Writer
    {
        void write(PrintStream out) throws Exception;
    }

    /** @return the Name of every Field element within the Fields element that writer writes */
    private static Set<String> fieldNames(Writer writer) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is off, so the flush below is needed before the bytes are read; otherwise the
        // parser could see truncated XML.
        PrintStream out = new PrintStream(bytes, false, "utf-8");
        writer.write(out);
        out.flush();
        Element list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
        // Only the first Fields element is searched, but every Field element at any depth below it
        // counts. A reply with no Fields element ends in a NullPointerException.
        NodeList fields = ((Element) list.getElementsByTagName("Fields").item(0)).getElementsByTagName("Field");
        // A set, so a field written twice is counted once and order does not matter.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < fields.getLength(); i++)
        {
            names.add(((Element) fields.item(i)).getAttribute("Name"));
        }
        return names;
    }

    /** @return the fields ListDescription writes for type beyond those of every other list */
    private static Set<String> ownFields(ListType type) throws Exception
    {
        Set<String> names = fieldNames(out -> new ListDescription(type, "list", "List", "list", "").write(out, true));
        // Subtracting the fields of an UNSPECIFIED list leaves only those the given type adds,
        // such as DueDate for tasks.
        names.removeAll(fieldNames(out -> new ListDescription(ListType.UNSPECIFIED, "list", "List", "list", "").write(out, true)));
        return names;
    }

    @Test
    public void everyServerTemplateWritesTheCommonFieldsAndItsOwn() throws Exception
    {
        Set<String> library = Set.of("FileLeafRef", "FileRef", "FSObjType");
        // Document and picture libraries share the three file fields. Contacts, calendar and tasks
        // take their expected fields from the matching ListDescription type.
        Map<Integer, Set<String>> own = Map.of(ListsGetListList.SERVERTEMPLATE_DOCUMENT_LIBRARY, library, ListsGetListList.SERVERTEMPLATE_PICTURE_LIBRARY,
                library, ListsGetListList.SERVERTEMPLATE_CONTACTS, ownFields(ListType.CONTACTS), ListsGetListList.SERVERTEMPLATE_CALENDAR,
                ownFields(ListType.EVENTS), ListsGetListList.SERVERTEMPLATE_TASKS, ownFields(ListType.TASKS));
        // Reflection over the public fields means that any SERVERTEMPLATE_ constant added later is
        // tested automatically. A template missing from the map is checked only for the six common
        // fields.
        for (Field constant : ListsGetListList.class.getFields())
        {
            if (!constant.getName().startsWith("SERVERTEMPLATE_"))
            {
                continue;
            }
            // A null instance works here only because the constants are static.
            int serverTemplate = constant.getInt(null);
            Set<String> names = fieldNames(out -> new ListsGetListList(serverTemplate, "list", "List", "", "/", "/").write(out));
            assertTrue(names.containsAll(List.of("ID", "Title", "Modified", "Created", "Author", "Editor")), constant.getName() + " " + names);
            assertTrue(names.containsAll(own.getOrDefault(serverTemplate, Set.of())), constant.getName() + " " + names);
        }
        // Stops the tasks check above from passing trivially because ownFields returned an empty
        // set.
        assertTrue(own.get(ListsGetListList.SERVERTEMPLATE_TASKS).contains("DueDate"));
    }
}
