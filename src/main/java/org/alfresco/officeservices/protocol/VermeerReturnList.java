package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a simple list of items which are represented by
 * a key-value pair. The stored items will be written to the servlet output stream
 * using the encoding scheme of the firewall servlet.
 * 
 */
public class VermeerReturnList implements VermeerReturnValue
{
	/**
	 * This flag indicates whether the list is a top-level list or an inner
	 * list (default) of another composite return type. This will be used
	 * while returning the list to the servlet output stream.
	 */
	protected boolean topLevel = false;

	/**
	 * This class implements a key-value pair to store as an item of the list.
	 */
	protected static class VermeerReturnListItem
	{
		/**
		 * It keeps the key (name) of the list item.
		 */
		protected String name;

		/**
		 * It keeps the value of the list item.
		 */
		protected VermeerReturnValue value;

		/**
		 * This constructor sets the specified key and value.
		 * 
		 * @param name
		 *         the key of the list item
		 * @param value
		 *         the value of the list item
		 */
		public VermeerReturnListItem(String name, VermeerReturnValue value)
        {
			this.name = name;
			this.value = value;
        }

		/**
		 * It returns the key of the list item.
		 * 
		 * @return the key of the list item
		 */
		public String getName()
        {
	        return name;
        }

		/**
		 * It returns the value of the list item.
		 * 
		 * @return the value of the list item
		 */
		public VermeerReturnValue getValue()
        {
	        return value;
        }
	}

	/**
	 * It keeps a list of return list items. The internal class 
	 * {@link VermeerReturnListItem}
	 * implements the list entries.
	 */
	protected List<VermeerReturnListItem> items = new ArrayList<>();

	/**
	 * This constructor creates a return list with the specified indicator
	 * for a top-level list.
	 * 
	 * @param isTopLevel
	 *         the indicator showing whether the return list is a top-level list
	 */
	public VermeerReturnList(boolean isTopLevel)
    {
		this.topLevel = isTopLevel;
    }

	/**
	 * This constructor creates a default list instance which will be written 
	 * as an inner list of another composite return type into a bullet list.
	 */
	public VermeerReturnList()
    {
		// The default is an inner list, which is wrapped in <ul> and uses <li> items.
		this(false);
    }

	/**
	 * This method adds the specified key-value pair to the list.
	 * 
	 * @param name
	 *        the key of the item which will be added to the list
	 * @param value
	 *        the value of the item which will be added to the list
	 */
	public void add(String name, VermeerReturnValue value)
    {
		// Items keep insertion order and duplicate names are allowed. Both are written out
		// unchanged.
		this.items.add(new VermeerReturnListItem(name, value));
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
	 * This method returns the key of the item at the specified position.
	 * 
	 * @param i
	 *         the index of the list
	 * @return the key of the item at the specified position
	 */
	public String getName(int i)
    {
		return this.items.get(i).getName();
    }

	/**
	 * This method returns the value of the item at the specified position.
	 * 
	 * @param i
	 *         the index of the list
	 * @return the value of the item at the specified position
	 */
	public VermeerReturnValue getValue(int i)
    {
		return this.items.get(i).getValue();
    }

	/**
	 * This method writes the list to the servlet output stream. If the list
	 * is an inner list the output will be enclosed into bullet list delimiters.
	 * The outputs of the list items contain only simple key-value pairs.
	 * 
	 * @param out
	 *        the servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream
	 */
	@Override
	public void write(ServletOutputStream out) throws IOException
	{
		// A top-level list has no surrounding <ul>, and each item starts with <p> instead of <li>.
		if (! this.topLevel)
			out.print("\n<ul>");

		for (VermeerReturnListItem listItem : this.items)
		{
			if (this.topLevel)
				out.print("\n<p>");
			else
				out.print("\n<li>");

			// The name is printed without encoding, so it must not contain '=' or list markup.
			out.print(listItem.getName());
			out.print("=");
			// Each value writes itself. A nested VermeerReturnList therefore produces its own
			// nested <ul> block.
			listItem.getValue().write(out);
		}
		
		if (! this.topLevel)
			out.print("\n</ul>");
	}

	/**
	 * This method always returns <tt>####</tt> because service lists
	 * cannot be stored in the firewall servlet's return message trace.
	 * 
	 * @return a string representation of the service list
	 */
	@Override
	public String toTraceString()
	{
		// A constant placeholder is used because the list content is not put into the trace.
		return "####";
	}
}
