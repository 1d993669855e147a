/*
 * Copies the id, names, type string and formatted value of one FieldValue's definition into
 * strings at construction time, then prints them as attributes of one self-closing
 * FieldInformation element; later changes to the FieldValue are not reflected.
 */
package org.alfresco.officeservices;

import java.io.IOException;
import java.io.PrintStream;

import org.alfresco.officeservices.datamodel.FieldValue;
import org.alfresco.officeservices.datamodel.XMLValueFormatterParser;

/*
 * Description of a single field value, written as a FieldInformation XML element.
 */

public class FieldInformation
{
	protected String id;
	protected String internalName;
	protected String displayName;
	protected String type;
	protected String value;
	
	public FieldInformation(FieldValue fieldValue) {
		id = fieldValue.getDefinition().getID().toString();
		internalName = fieldValue.getDefinition().getName();
		displayName = fieldValue.getDefinition().getDisplayName();
		type = fieldValue.getDefinition().getFieldType().getTypeString();
		// The value is formatted with the shared XMLValueFormatterParser, using the field
		// definition; a null result means no Value attribute is written.
		value = XMLValueFormatterParser.getInstance().format(fieldValue.getDefinition(), fieldValue.getValue());
	}
	

	public void write(PrintStream out)
		throws IOException
	{
		out.print("<FieldInformation");
		// Attributes come out in a fixed order: Id, Type, InternalName, DisplayName, then Value if
		// present.
		AbstractSoapService.writeXmlAttribute(out, "Id", id, true);
		AbstractSoapService.writeXmlAttribute(out, "Type", type, true);
		AbstractSoapService.writeXmlAttribute(out, "InternalName", internalName, true);
		AbstractSoapService.writeXmlAttribute(out, "DisplayName", displayName, true);

		if(value != null) {
			AbstractSoapService.writeXmlAttribute(out, "Value", value, true);
		}

		out.print(" />");
	}
}
