package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the composite return type for directory data. It uses
 * additional internal classes to store the directory's URL and the meta information
 * of every single directory.
 * 
 */
public class VermeerReturnVectorUrlDirectory implements VermeerReturnValue
{
	/**
	 * This class implements a single directory entry of the directory list. It stores
	 * the directory's URL and additional meta information which is represented by a 
	 * return dictionary.
	 */
	protected static class VermeerReturnVectorUrlDirectoryItem
	{
		/**
		 * It keeps the URL of a single directory.
		 */
		protected String url;

		/**
		 * It keeps the meta information of a single directory.
		 */
		protected VermeerReturnDictionary metainfoDictionary;

		/**
		 * It creates a directory list entry with the specified directory URL and
		 * the meta information.
		 * 
		 * @param url
		 *         the directory's URL
		 * @param metainfoDictionary
		 *         the directory's meta information
		 */
		public VermeerReturnVectorUrlDirectoryItem(String url, VermeerReturnDictionary metainfoDictionary)
        {
			this.url = url;
			this.metainfoDictionary = metainfoDictionary;
        }

		/**
		 * It returns the directory's URL.
		 * 
		 * @return the URL of the directory
		 */
		public String getUrl()
        {
	        return url;
        }

		/**
		 * It returns the meta information of a directory.
		 * 
		 * @return the meta information of a directory
		 */
		public VermeerReturnDictionary getMetainfoDictionary()
        {
	        return metainfoDictionary;
        }
	}

	/**
	 * It keeps a list of directory list items. The internal class 
	 * {@link VermeerReturnVectorUrlDirectoryItem}
	 * implements the directory list entries.
	 */
	protected List<VermeerReturnVectorUrlDirectoryItem> items = new ArrayList<>();

	/**
	 * This method adds the specified directory URL and its meta information
	 * to the directory list.
	 * 
	 * @param directoryUrl
	 *         the directory's URL
	 * @param metainfoDictionary
	 *         the directory's meta information
	 */
	public void add(String directoryUrl, VermeerReturnDictionary metainfoDictionary)
	{
		// Entries keep insertion order and duplicate urls are not rejected. write emits them in
		// the same order.
		this.items.add(new VermeerReturnVectorUrlDirectoryItem(directoryUrl, metainfoDictionary));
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
	 * This method returns the URL of the directory at the specified position.
	 * 
	 * @param i
	 *         the index of the list
	 * @return the URL of the directory at the specified position
	 */
	public String getUrl(int i)
	{
		// An index outside 0..size()-1 throws IndexOutOfBoundsException from the backing list.
		return this.items.get(i).getUrl();
	}

	/**
	 * This method returns the meta information of the directory at the specified position.
	 * 
	 * @param i
	 *         the index of the list
	 * @return the meta information of the directory at the specified position
	 */
	public VermeerReturnDictionary getMetainfoDictionary(int i)
	{
		return this.items.get(i).getMetainfoDictionary();
	}

	/**
	 * This method writes the directory list to the servlet output stream using the
	 * encoding scheme of the firewall servlet. Every directory entry is enclosed
	 * in bullet-list delimiters. Ever single directory entry is also a bullet list
	 * with URL and meta information of the directory.
	 * 
	 * @param out
	 *        the servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream
	 */
	@Override
	public void write(ServletOutputStream out) throws IOException
	{
		// An outer <ul> wraps all directories, and each directory gets its own nested <ul> with
		// url and meta_info.
		out.print("\n<ul>");

		for (VermeerReturnVectorUrlDirectoryItem item : this.items)
		{
			out.print("\n<ul>");
			out.print("\n<li>url=");
			// Only the url is encoded here. The dictionary writes and encodes its own content.
			out.print(VermeerResponse.encodeString(item.getUrl()));
			out.print("\n<li>meta_info=");
			// add does not check for null, so a null dictionary fails here with a
			// NullPointerException, not when it is added.
			item.getMetainfoDictionary().write(out);
			out.print("\n</ul>");
		}

		out.print("\n</ul>");
	}

	/**
	 * This method always returns <tt>####</tt> because a directory list
	 * cannot be stored in the firewall servlet's return message trace.
	 * 
	 * @return a string representation of the directory list
	 */
	@Override
	public String toTraceString()
	{
		// A constant placeholder is used because the directory data is not put into the trace.
		return "####";
	}
}
