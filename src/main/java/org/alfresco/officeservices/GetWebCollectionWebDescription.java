/*
 * Holds a web's title and URL and prints them as Title and Url attributes of one self-closing Web
 * element, used inside GetWebCollection responses.
 */
package org.alfresco.officeservices;

import java.io.IOException;
import java.io.PrintStream;

public class GetWebCollectionWebDescription
{
	protected String title;
	protected String url;
	
	public GetWebCollectionWebDescription(String webTitle, String webUrl) {
		title = webTitle;
		url = webUrl;
	}

	public void write(PrintStream out)
		throws IOException
	{
		out.print("<Web");

		AbstractSoapService.writeXmlAttribute(out, "Title", title, true);
		AbstractSoapService.writeXmlAttribute(out, "Url", url, true);
		
		out.print(" />");
	}
}
