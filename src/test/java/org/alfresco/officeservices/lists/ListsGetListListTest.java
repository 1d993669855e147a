package org.alfresco.officeservices.lists;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The field templates of ListsGetListList.
 */
public class ListsGetListListTest
{
    @Test
    public void everyServerTemplateWritesWellFormedNonEmptyFields() throws Exception
    {
        for (Field constant : ListsGetListList.class.getFields())
        {
            if (!constant.getName().startsWith("SERVERTEMPLATE_"))
            {
                continue;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            PrintStream out = new PrintStream(bytes, false, "utf-8");
            new ListsGetListList(constant.getInt(null), "list", "List", "", "/", "/").write(out);
            out.flush();
            Element list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
            Element fields = (Element) list.getElementsByTagName("Fields").item(0);
            assertTrue(fields.getElementsByTagName("Field").getLength() >= 6, constant.getName());
        }
    }
}
