package org.alfresco.officeservices;

/**
 * This runtime exception signals a requested individual response message, carrying the
 * WebDAV status and message as well as the FPSE status codes and message to be returned
 * to the calling client.
 * 
 */
public class IndividualResponseRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = -6764407549992644235L;

	/**
	 * Holds two separate answers, a WebDAV status and message and FPSE status codes and message,
	 * so a handler can reply in its own protocol. Being unchecked, it passes through methods
	 * without a throws clause.
	 */
	protected int webdavStatus;
	protected String webdavMessage;
	
	protected int fpseStatusCode;
	protected int fpseOsStatusCode;
	protected String fpseMessage;
	
	public IndividualResponseRuntimeException(int webdavStatus, String webdavMessage, int fpseStatusCode, int fpseOsStatusCode, String fpseMessage) {
		// The exception message holds only the WebDAV part. The FPSE values are reachable only
		// through their getters.
		super("Requested Individual Response Message: webdavStatus=" + webdavStatus + " webdavMessage='" + webdavMessage + "'");
		this.webdavStatus = webdavStatus;
		this.webdavMessage = webdavMessage;

		this.fpseStatusCode = fpseStatusCode;
		this.fpseOsStatusCode = fpseOsStatusCode;
		this.fpseMessage = fpseMessage;
	}

	public int getWebdavStatus() {
		return webdavStatus;
	}

	public String getWebdavMessage() {
		return webdavMessage;
	}

	public int getFpseStatusCode() {
		return fpseStatusCode;
	}

	public int getFpseOsStatusCode() {
		return fpseOsStatusCode;
	}

	public String getFpseMessage() {
		return fpseMessage;
	}
}
