/*
 * Holds one server link (title, URL, numeric link type, membership and published flags) and prints
 * it as a ServerLink element whose children come in a fixed order: Title, Url, LinkType, IsMember,
 * IsPublished.
 */
package org.alfresco.officeservices;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Class representing a Server Link Description to be returned by GetLinks.
 * 
 */

public class GetLinksServerLink
{
	protected String title;
	protected String url;
	protected long linkType;
	protected boolean member;
	/**
	 * Not set by the constructor, so each link reports IsPublished true unless a subclass or
	 * same-package code changes this protected field.
	 */
	protected boolean published = true;
	
	/**
	 * The values are single bits or sums of bits, and several exceed the int range, hence long.
	 * For example, LINKTYPE_DOCUMENT_LIBRARY_TEMPLATE_SOURCE equals 2^60 plus
	 * LINKTYPE_DOCUMENT_LIBRARY (33554432).
	 */
	public static final long LINKTYPE_SITE = 1L;
	public static final long LINKTYPE_PERSONAL_SITE = 2L;
	public static final long LINKTYPE_PORTAL_SITE = 4L; 
	public static final long LINKTYPE_PROJECT_WORKSPACE_SITE = 8L;
	public static final long LINKTYPE_DOCUMENT_CENTER = 16777216L;
	public static final long LINKTYPE_DOCUMENT_LIBRARY = 33554432L;
	public static final long LINKTYPE_DATA_CONNECTION_LIBRARY = 67108864L;
	public static final long LINKTYPE_SLIDE_LIBRARY = 134217728L;
	public static final long LINKTYPE_PROFILE_SITE = 72057594037927936L;
	public static final long LINKTYPE_PERSONAL_DOCUMENTS_LIBRARY = 144115188075855872L;
	public static final long LINKTYPE_DOCUMENT_LIBRARY_TEMPLATE_SOURCE = 1152921504640401408L; 
	public static final long LINKTYPE_ASSET_LIBRARY_TEMPLATE_SOURCE = 1152921504875282432L;
	public static final long LINKTYPE_PROCESS_REPOSITORY_TEMPLATE_SOURCE = 1152921505143717888L;
	
	public GetLinksServerLink(String title, String url, long linkType, boolean member) {
		this.title = title;
		this.url = url;
		this.linkType = linkType;
		this.member = member;
	}
	
	public void write(PrintStream out)
		throws IOException
	{
		out.print("<ServerLink>");

		out.print("<Title>");
		AbstractSoapService.writeEncoded(out, title);
		out.print("</Title>");
		
		out.print("<Url>");
		AbstractSoapService.writeEncoded(out, url);
		out.print("</Url>");
		
		out.print("<LinkType>");
		// The link type is written as a plain decimal long, so LINKTYPE_DOCUMENT_LIBRARY appears
		// as <LinkType>33554432</LinkType>.
		AbstractSoapService.writeEncoded(out, Long.toString(linkType));
		out.print("</LinkType>");

		out.print("<IsMember>");
		// Booleans are written as the lowercase words true and false.
		AbstractSoapService.writeEncoded(out, member ? "true" : "false");
		out.print("</IsMember>");
		
		out.print("<IsPublished>");
		AbstractSoapService.writeEncoded(out, published ? "true" : "false");
		out.print("</IsPublished>");
		
		out.print("</ServerLink>");
	}
	
}
