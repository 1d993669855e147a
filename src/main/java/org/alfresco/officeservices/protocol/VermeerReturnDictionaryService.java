package org.alfresco.officeservices.protocol;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;

/**
 * This class implements the dictionary return value which is filled with
 * service-related properties. It keeps a reference to the service name which
 * is evaluated from the intercepted request.
 * 
 */
public class VermeerReturnDictionaryService implements VermeerReturnDictionary
{
	/**
	 * It keeps the current service name e.g. <tt>/sites/MyFancySite/MyDocLib</tt>.
	 */
	protected String serviceName;

	/**
	 * It keeps the server part of current service name e.g. <tt>/sites/MyFancySite</tt>.
	 */
	protected String sitePrefix;

	/**
	 * It keeps the current user name which is taken from the underlying authentication mechanism.
	 */
	protected String username;

	/**
	 * It keeps the current user domain which is taken from the underlying authentication mechanism.
	 */
	protected String userDomain;
	
	/**
	 * It defines whether urls are treated as case sensitive. Default is <b>true</b>.
	 */
	protected boolean caseSensitiveUrls = true;

	/**
	 * It keeps the server's time zone in a format as described in RFC 822 (e.g. for the 
	 * Eastern Time Zone in the USA (except Michigan), offset from UTC in minutes "-0400").
	 * The default value is GMT ("+0000").
	 */
	protected String serverTimezone = "+0000";
	
	/**
	 * It keeps the server's top site collection context url.
	 */
	protected String siteCollectionUrl;
	
	/**
	 * This constructor sets the current service name, the current site prefix
	 * and the current username properties. Additionally the user domain name
	 * will be set to <tt>OFFICE</tt>.
	 * 
	 * @param serviceName
	 *         the current service name
	 * @param sitePrefix
	 *         the current site prefix
	 * @param username
	 *         the current user name
	 * @param caseSensitiveUrls
	 *         defines whether urls are treated as case sensitive
	 */
	public VermeerReturnDictionaryService(String serviceName, String sitePrefix,
	            String username, boolean caseSensitiveUrls)
    {
	    this.serviceName  = serviceName;
	    this.sitePrefix   = sitePrefix;
	    this.username     = username;
	    // With this constructor vti_username is always written as OFFICE, an escaped backslash,
	    // then the encoded user name.
	    this.userDomain   = "OFFICE";
	    this.caseSensitiveUrls   = caseSensitiveUrls;
	    // The site collection url starts out equal to the service name, so vti_sitecollectionurl
	    // always has a value unless setSiteCollectionUrl replaces it.
	    this.siteCollectionUrl = serviceName;
    }

	/**
	 * If set, the server's time zone will be set during write output to the servlet output stream. The server's
	 * time zone must be specified in a format as described in RFC 822 (e.g. for the Eastern Time Zone
	 * in the USA (except Michigan), offset from UTC in minutes "-0400").
	 * 
	 * @param serverTz the server's time zone
	 */
	public void setServerTimezone(String serverTz)
	{
		// Written after "SX|" exactly as given, without encoding, so it must already be an offset
		// such as "-0400". A null is printed as the text "null".
		this.serverTimezone = serverTz;
	}

	/**
	 * If set, the server's top site collection context url will be set during write output to the servlet output stream.
	 * 
	 * @param siteCollectionUrl the top site collection context url
	 */
	public void setSiteCollectionUrl(String siteCollectionUrl)
	{
		// Printed exactly as given, without encoding. A null is printed as the text "null".
		this.siteCollectionUrl = siteCollectionUrl;
	}
	
	/**
	 * This constructor sets the current service name, the current site prefix,
	 * the current username and the user domain name.
	 * 
	 * @param serviceName
	 *         the current service name
	 * @param sitePrefix
	 *         the current site prefix
	 * @param username
	 *         the current user name
	 * @param userDomain
	 *         the current user domain name
	 * @param caseSensitiveUrls
	 *         defines whether urls are treated as case sensitive
	 */
	public VermeerReturnDictionaryService(String serviceName, String sitePrefix,
	            String username, String userDomain, boolean caseSensitiveUrls)
    {
	    this.serviceName  = serviceName;
	    this.sitePrefix   = sitePrefix;
	    this.username     = username;
	    this.userDomain   = userDomain;
	    this.caseSensitiveUrls   = caseSensitiveUrls;
	    this.siteCollectionUrl = serviceName;
    }

	/**
	 * This method prints the service properties to the firewall servlet output stream.
	 * 
	 * @param out
	 *        the firewall servlet output stream to be written
	 * @throws IOException
	 *         is thrown in case of any I/O error which comes from the output stream
	 */
	@Override
	public void write(ServletOutputStream out) throws IOException
	{
		// Every property is written as two list items in a row: the key, then its value prefixed
		// with a type code such as "SX|" or "IX|". Any key added here needs exactly one value line
		// right after it.
		out.print("\n<ul>");

		out.print("\n<li>vti_defaultlanguage");
		out.print("\n<li>SW|de");

		out.print("\n<li>vti_usernames");
		out.print("\n<li>VR|");

		out.print("\n<li>vti_servercharsets");
		out.print("\n<li>VX|windows-1257 big5 windows-1252 windows-874 utf-8 windows-1251 windows-1256 euc-kr gb2312 windows-1253 "
		        + "windows-1258 koi8-r iso-8859-1 gb18030 iso-2022-jp ks_c_5601-1987 windows-1250 windows-1255 us-ascii euc-jp "
		        + "unicode unicodeFFFE windows-1254 iso-8859-2 iso-8859-15 shift_jis");

		out.print("\n<li>vti_scnoprompt");
		out.print("\n<li>IX|1");

		out.print("\n<li>vti_toolpaneurl");
		// sitePrefix is joined in as given, without encoding. A null prefix produces
		// "null/_layouts/...".
		out.print("\n<li>SX|" + this.sitePrefix + "/_layouts/1031/toolpane.aspx");

		out.print("\n<li>vti_assemblyversion");
		// The '=' signs inside this value are written as &#61;, because a literal '=' is what
		// separates a name from its value in the enclosing list output.
		out.print("\n<li>SX|Microsoft.SharePoint, Version&#61;11.0.0.0, Culture&#61;neutral, PublicKeyToken&#61;71e9bce111e9429c");

		out.print("\n<li>vti_webtemplate");
		out.print("\n<li>IR|1");

		out.print("\n<li>vti_custommasterurl");
		out.print("\n<li>SX|" + this.serviceName + "/_catalogs/masterpage/default.master");

		out.print("\n<li>vti_associatevisitorgroup");
		out.print("\n<li>SW|4");

		out.print("\n<li>vti_hasonetlayoutfiles");
		out.print("\n<li>BR|true");

		out.print("\n<li>vti_extenderversion");
		out.print("\n<li>SR|12.0.0.4518");

		out.print("\n<li>vti_associategroups");
		// The semicolons between the group numbers are written as &#59; so they stay literal
		// characters inside the value.
		out.print("\n<li>SW|5&#59;4&#59;3&#59;6&#59;7&#59;8&#59;9&#59;10&#59;11&#59;14");

		out.print("\n<li>vti_casesensitiveurls");
		// The boolean is written as the integer 1 or 0 that the IX type code takes.
		out.print("\n<li>IX|" + (this.caseSensitiveUrls ? "1" : "0"));

		out.print("\n<li>vti_longfilenames");
		out.print("\n<li>IX|1");

		out.print("\n<li>vti_htmlextensions");
		out.print("\n<li>SX|.html.htm.shtml.shtm.stm.htt.htx.asp.aspx.alx.asa.hta.htc.jsp.cfm.odc.dwt.php.phtml.php2.php3.php4");

		out.print("\n<li>vti_masterurl");
		out.print("\n<li>SX|" + this.serviceName + "/_catalogs/masterpage/default.master");

		out.print("\n<li>vti_sourcecontrolsystem");
		out.print("\n<li>SX|lw");

		out.print("\n<li>vti_username");
		out.print("\n<li>SX|");
		// The domain and the escaped backslash are written only when a domain is set. Otherwise
		// the value is just the encoded user name.
		if (this.userDomain != null) {
			out.print(VermeerResponse.encodeString(this.userDomain));
			out.print("&#92;");
		}
		out.print(VermeerResponse.encodeString(this.username));

		out.print("\n<li>vti_approvallevels");
		// The escaped backslash before the space keeps "Pending Review" as one entry in this
		// space-separated list.
		out.print("\n<li>VR|Approved Rejected Pending&#92; Review");

		out.print("\n<li>vti_welcomenames");
		out.print("\n<li>VX|default.htm default.aspx");

		out.print("\n<li>vti_servertz");
		out.print("\n<li>SX|" + this.serverTimezone);
		
		out.print("\n<li>vti_sourcecontrolcookie");
		out.print("\n<li>SX|fp_internal");

		out.print("\n<li>vti_adminurl");
		out.print("\n<li>SX|" + this.sitePrefix + "/_layouts/1031/settings.aspx");
		
		out.print("\n<li>vti_sitecollectionurl");
		out.print("\n<li>SX|" + this.siteCollectionUrl);

		out.print("\n<li>vti_language");
		out.print("\n<li>IR|1033");

		out.print("\n<li>vti_showhiddenpages");
		out.print("\n<li>IW|1");

		out.print("\n<li>vti_categories");
		out.print("\n<li>VR|Category-A Category-B Category-C");

		out.print("\n<li>vti_featurelist");
		out.print("\n<li>VX|vti_RulesScript vti_ServerIndexServer vti_TimedDocEvents vti_ServiceMarkUrlDirExec vti_DocSaveToDB "
		        + "vti_ServiceMarkUrlDirBrowse vti_ACAll vti_ServerODBC vti_ServerASP vti_ServiceMarkUrlDirScript");

		out.print("\n<li>vti_hasfulltextsearch");
		out.print("\n<li>IX|0");

		out.print("\n<li>vti_httpdversion");
		out.print("\n<li>SX|Microsoft-IIS/6.0");

		out.print("\n<li>vti_serverlanguages");
		out.print("\n<li>VX|en-us");

		out.print("\n<li>vti_sourcecontrolproject");
		// The angle brackets are written as &#60; and &#62;, so they cannot be read as list
		// markup.
		out.print("\n<li>SX|&#60;STS-based Locking&#62;");

		out.print("\n<li>vti_doclibwebviewenabled");
		out.print("\n<li>IX|1");

		out.print("\n<li>vti_disablewebdesignfeatures");
		out.print("\n<li>SX|wdfopensite");

		out.print("\n<li>vti_associateownergroup");
		out.print("\n<li>SW|3");

		out.print("\n<li>vti_associatemembergroup");
		out.print("\n<li>SW|5");

		out.print("\n</ul>");
	}

	/**
	 * This method returns a string representation of the dictionary return value
	 * which is used by the firewall servlet's return message trace.
	 * 
	 * @return a string representation of the dictionary return value
	 */
	@Override
	public String toTraceString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("vti_username=");
		// Unlike write, this appends the domain and the separator even when no domain is set. Only
		// vti_username goes into the trace.
		sb.append(VermeerResponse.encodeString(this.userDomain));
		sb.append("&#92;");
		sb.append(VermeerResponse.encodeString(this.username));

		return sb.toString();
	}
}
