/*
 * Serializes one FieldDefinition as a Field XML element. write emits fixed and derived attributes,
 * then either closes the tag at once or adds child Default and CHOICES elements. All attribute and
 * text output goes through AbstractSoapService helpers.
 */
package org.alfresco.officeservices.lists;

import java.io.IOException;
import java.io.PrintStream;

import org.alfresco.officeservices.AbstractSoapService;
import org.alfresco.officeservices.datamodel.FieldDefinition;
import org.alfresco.officeservices.datamodel.FieldType;

public class ContentTypeFieldDefinition
{
	protected FieldDefinition fieldDefinition;

	public ContentTypeFieldDefinition(FieldDefinition fieldDefinition)
	{
		this.fieldDefinition = fieldDefinition;
	}

	public void write(PrintStream out) throws IOException
	{
		out.print("<Field");
		AbstractSoapService.writeXmlAttribute(out, "ID", this.fieldDefinition.getID().toString(), true);
		AbstractSoapService.writeXmlAttribute(out, "Type", this.fieldDefinition.getFieldType().getTypeString(), true);
		AbstractSoapService.writeXmlAttribute(out, "Name", this.fieldDefinition.getName(), true);
		AbstractSoapService.writeXmlAttribute(out, "ShowInNewForm", this.fieldDefinition.isShowInNewForm() ? "TRUE"
				: "FALSE", true);
		AbstractSoapService.writeXmlAttribute(out, "ShowInFileDlg", this.fieldDefinition.isShowInFileDlg() ? "TRUE"
				: "FALSE", true);
		AbstractSoapService.writeXmlAttribute(out, "DisplayName", this.fieldDefinition.getDisplayName(), true);
		// Sealed and SourceID are the same constants for every field, whatever the definition
		// holds.
		AbstractSoapService.writeXmlAttribute(out, "Sealed", "TRUE", true);
		AbstractSoapService.writeXmlAttribute(out, "SourceID", "http://schemas.microsoft.com/sharepoint/v3", true);
		// The name is repeated as StaticName and ColName, so Name, StaticName and ColName always
		// carry the same value.
		AbstractSoapService.writeXmlAttribute(out, "StaticName", this.fieldDefinition.getName(), true);
		AbstractSoapService.writeXmlAttribute(out, "ColName", this.fieldDefinition.getName(), true);
		AbstractSoapService.writeXmlAttribute(out, "Required", this.fieldDefinition.isMandatory() ? "TRUE" : "FALSE",
				true);
		AbstractSoapService.writeXmlAttribute(out, "ShowInEditForm", this.fieldDefinition.isShowInEditForm() ? "TRUE"
				: "FALSE", true);
		// Optional limits appear only when they are set; Min and Max use the definition's
		// formatted strings rather than the raw values.
		if (this.fieldDefinition.getMaxTextLength() != null)
			AbstractSoapService.writeXmlAttribute(out, "MaxLength", this.fieldDefinition.getMaxTextLength().toString(),
					true);
		if (this.fieldDefinition.getMinValue() != null)
			AbstractSoapService.writeXmlAttribute(out, "Min", this.fieldDefinition.getFormattedMinValueString(), true);
		if (this.fieldDefinition.getMaxValue() != null)
			AbstractSoapService.writeXmlAttribute(out, "Max", this.fieldDefinition.getFormattedMaxValueString(), true);
		// getDateFormat must not return null for a DATE_TIME field, or this line throws
		// NullPointerException.
		if (this.fieldDefinition.getFieldType() == FieldType.DATE_TIME)
			AbstractSoapService.writeXmlAttribute(out, "Format", this.fieldDefinition.getDateFormat()
					.getFormatIdentifier(), true);
		// CHOICE fields write Format as Dropdown and FillInChoice as FALSE. A field has one type,
		// so at most one of the two Format branches runs.
		if (this.fieldDefinition.getFieldType() == FieldType.CHOICE)
		{
			AbstractSoapService.writeXmlAttribute(out, "Format", "Dropdown", true);
			AbstractSoapService.writeXmlAttribute(out, "FillInChoice", "FALSE", true);
		}
		// A body is needed only for choices or a default value. A non-choice field with no default
		// ends as <Field ... />, while a CHOICE field with a default gets Default first and then
		// CHOICES.
		boolean hasChildElements = this.fieldDefinition.getFieldType() == FieldType.CHOICE
				|| this.fieldDefinition.getDefaultValue() != null;
		if (hasChildElements)
		{
			out.print(">");
			if (this.fieldDefinition.getDefaultValue() != null)
			{
				out.print("<Default>");
				AbstractSoapService.writeEncoded(out, this.fieldDefinition.getDefaultValue());
				out.print("</Default>");
			}
			if (this.fieldDefinition.getFieldType() == FieldType.CHOICE)
			{
				out.print("<CHOICES>");
				// An empty choice list still writes an empty CHOICES element, and a null list
				// throws here.
				for (String choice : this.fieldDefinition.getChoices())
				{
					out.print("<CHOICE>");
					AbstractSoapService.writeEncoded(out, choice);
					out.print("</CHOICE>");
				}
				out.print("</CHOICES>");
			}
			out.print("</Field>");
		}
		else
		{
			out.print(" />");
		}
	}
}
