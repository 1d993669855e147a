/*
 * Holds the details of one document version, set once by the constructor and read back through
 * plain getters; no argument is checked, so nulls pass through unchanged.
 */
package org.alfresco.officeservices.vfs;

import java.util.Date;

/**
 * Represents a version of a document
 */
public class VFSDocumentVersion
{
	protected String version;
	protected String vfsFilename;
	protected Date createdOn;
	protected String createdBy;
	protected long size;
	protected String comments;

	/**
	 * The Date is stored by reference, so later changes to the caller's Date object also show in
	 * getCreatedOn.
	 */
	public VFSDocumentVersion(String version, String vfsFilename, Date createdOn, String createdBy, long size, String comments)
	{
		this.version = version;
		this.vfsFilename = vfsFilename;
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.size = size;
		this.comments = comments;
	}

	public String getVersion()
	{
		return version;
	}

	public String getVFSFilename()
	{
		return vfsFilename;
	}

	public Date getCreatedOn()
	{
		return createdOn;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public long getSize()
	{
		return size;
	}

	public String getComments()
	{
		return comments;
	}
}
