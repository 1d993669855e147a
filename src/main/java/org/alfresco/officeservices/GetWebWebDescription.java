/*
 * Holds one web's title, URL, description, language id and theme, and prints them as attributes of
 * one self-closing Web element for the GetWeb response.
 */
package org.alfresco.officeservices;

import java.io.IOException;
import java.io.PrintStream;

public class GetWebWebDescription
{
	protected String title;
	protected String url;
	protected String description;
	protected String lcid;
	protected String theme;
	
	/**
	 * Language ids are held as strings; the constructor's lcid argument is written unchanged as
	 * the Language attribute, and these constants are ready-made values for it.
	 */
	public static final String LCID_ENUS = "1033";
	public static final String LCID_ENGB = "2057";
	public static final String LCID_DEDE = "1031";
	
	
	public GetWebWebDescription(String webTitle, String webUrl, String description, String lcid, String theme) {
		this.title = webTitle;
		this.url = webUrl;
		this.description = description;
		this.lcid = lcid;
		this.theme = theme;
	}

	public void write(PrintStream out)
		throws IOException
	{
		out.print("<Web");

		// All five attributes are written in this fixed order, whatever their values.
		AbstractSoapService.writeXmlAttribute(out, "Title", title, true);
		AbstractSoapService.writeXmlAttribute(out, "Url", url, true);
		AbstractSoapService.writeXmlAttribute(out, "Description", description, true);
		AbstractSoapService.writeXmlAttribute(out, "Language", lcid, true);
		AbstractSoapService.writeXmlAttribute(out, "Theme", theme, true);
		
		out.print(" />");
	}
}
