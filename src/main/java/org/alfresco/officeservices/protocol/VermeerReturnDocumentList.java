package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the composite return type for document data. It uses
 * additional internal classes to store the document's name and the meta information
 * of every single document.
 * 
 */
public class VermeerReturnDocumentList implements VermeerReturnValue
{
	/**
	 * This class implements a single document entry of the document list. It stores
	 * the document's name and additional meta information which is represented by a 
	 * return dictionary.
	 */
	protected static class VermeerReturnDocumentListItem
	{
		/**
		 * It keeps the document's name.
		 */
		protected String documentName;

		/**
		 * It keeps the document's meta information.
		 */
		protected VermeerReturnDictionary metainfoDictionary;

		/**
		 * It creates a document list entry with the specified document name and
		 * the meta information.
		 * 
		 * @param documentName
		 *         the document's name
		 * @param metainfoDictionary
		 *         the document's meta information
		 */
		public VermeerReturnDocumentListItem(String documentName,
		            VermeerReturnDictionary metainfoDictionary)
        {
			this.documentName = documentName;
			this.metainfoDictionary = metainfoDictionary;
        }

		/**
		 * It returns the document's name.
		 * 
		 * @return the document's name
		 */
		public String getDocumentName()
        {
	        return documentName;
        }

		/**
		 * It returns the document's meta information.
		 * 
		 * @return the document's meta information
		 */
		public VermeerReturnDictionary getMetainfoDictionary()
        {
	        return metainfoDictionary;
        }
	}

	/**
	 * It keeps a list of document list items. The internal class 
	 * {@link VermeerReturnDocumentListItem}
	 * implements the document list entries.
	 */
	protected List<VermeerReturnDocumentListItem> items = new ArrayList<>();

	/**
	 * This method adds the specified document name and its meta information
	 * to the document list.
	 * 
	 * @param documentUrl
	 *         the document's name
	 * @param metainfoDictionary
	 *         the document's meta information
	 */
	public void add(String documentUrl, VermeerReturnDictionary metainfoDictionary)
	{
		// Entries keep insertion order and duplicates are not rejected. write emits them in the
		// same order.
		this.items.add(new VermeerReturnDocumentListItem(documentUrl, metainfoDictionary));
	}

	/**
	 * This method returns the size of the list.
	 * 
	 * @return the size of the list
	 */
	public int size()
	{
		return this.items.size();
	}

	/**
	 * This method returns the name of the document at the specified position.
	 * 
	 * @param i
	 *         the index of the list
	 * @return the name of the document at the specified position
	 */
	public String getDocumentName(int i)
	{
		// An index outside 0..size()-1 throws IndexOutOfBoundsException from the backing list.
		return this.items.get(i).getDocumentName();
	}

	/**
	 * This method returns the meta information of the document at the specified position.
	 * 
	 * @param i
	 *         the index of the list
	 * @return the meta information of the document at the specified position
	 */
	public VermeerReturnDictionary getMetainfoDictionary(int i)
	{
		return this.items.get(i).getMetainfoDictionary();
	}

	/**
	 * This method writes the document list to the servlet output stream using the
	 * encoding scheme of the firewall servlet. Every document entry is enclosed
	 * in bullet-list delimiters. Ever single document entry is also a bullet list
	 * with document name and document meta information.
	 * 
	 * @param out
	 *        the servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream
	 */
	@Override
	public void write(ServletOutputStream out) throws IOException
	{
		// An outer <ul> wraps all entries, and each document gets its own nested <ul>. An empty
		// list writes only the opening and closing tags.
		out.print("\n<ul>");

		for (VermeerReturnDocumentListItem item : this.items)
		{
			out.print("\n<ul>");
			out.print("\n<li>document_name=");
			// Only the name is encoded here. The meta information is written by the dictionary
			// itself.
			out.print(VermeerResponse.encodeString(item.getDocumentName()));
			out.print("\n<li>meta_info=");
			// add does not check for null, so a null dictionary fails here with a
			// NullPointerException, not when it is added.
			item.getMetainfoDictionary().write(out);
			out.print("\n</ul>");
		}

		out.print("\n</ul>");
	}

	/**
	 * This method always returns <tt>####</tt> because a document list
	 * cannot be stored in the firewall servlet's return message trace.
	 * 
	 * @return a string representation of the document list
	 */
	@Override
	public String toTraceString()
	{
		// A constant placeholder is used because the list content is not put into the trace.
		return "####";
	}
}
