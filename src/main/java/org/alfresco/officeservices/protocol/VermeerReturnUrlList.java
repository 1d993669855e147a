package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the composite return type for url data.
 * 
 */
public class VermeerReturnUrlList implements VermeerReturnValue
{
	/**
	 * It keeps a list of urls.
	 */
	protected List<String> items = new ArrayList<>();

	/**
	 * This method adds the specified url to the list.
	 * 
	 * @param url
	 *         the single url to be stored
	 */
	public void add(String url)
	{
		// Urls keep insertion order and duplicates are kept.
		this.items.add(url);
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
	 * This method writes the url list to the servlet output stream using the
	 * encoding scheme of the firewall servlet.
	 * 
	 * @param out
	 *        the servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream
	 */
	@Override
	public void write(ServletOutputStream out) throws IOException
	{
		// Each url is a bare <li> without a key. An empty list writes only the opening and closing
		// tags.
		out.print("\n<ul>");

		for (String item : this.items)
		{
			out.print("\n<li>");
			// Each url is encoded separately, so markup inside one url stays within its own list
			// item.
			out.print(VermeerResponse.encodeString(item));
		}

		out.print("\n</ul>");
	}

	/**
	 * This method always returns <tt>####</tt> because a url list
	 * cannot be stored in the firewall servlet's return message trace.
	 * 
	 * @return a string representation of the url list
	 */
	@Override
	public String toTraceString()
	{
		return "####";
	}
}
