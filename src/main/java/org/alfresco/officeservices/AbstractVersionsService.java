/*
 * Serves two SOAP operations for file versions: listing the versions of a file and restoring one
 * of them. soapService sends each call to handleGetVersions or handleRestoreVersion. Each handler
 * reads its parameters from the SimpleSoapParser, makes the file name relative to the prefix built
 * by getSitePrefix, decodes it, and calls the abstract hooks that a subclass supplies. Both
 * handlers write the same results XML by hand, under a response element named after the operation.
 * Any missing parameter or failed hook ends the request with a SOAP error before that XML is
 * started.
 */
package org.alfresco.officeservices;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.protocol.HtmlEncoder;
import org.alfresco.officeservices.protocol.SimpleSoapParser;

/**
 * This is an abstract implementation of the SharePoint Versions Web Service.
 * Subclasses are responsible to implement all abstract methods.
 */
abstract public class AbstractVersionsService extends AbstractSoapService
{
    private static final long serialVersionUID = 746082483674875387L;

    private final static ServiceLogger logger = new ServiceLogger(AbstractVersionsService.class);

    /**
     * Compared in soapService against the incoming method name, and also used to build the
     * response element names: "GetVersions" yields GetVersionsResponse and GetVersionsResult.
     */
    public final static String METHODNAME_GETVERSIONS          = "GetVersions";
    public final static String METHODNAME_RESTOREVERSION       = "RestoreVersion";

    /**
     * Parameter names looked up in the parsed request; fileName is required by both operations,
     * fileVersion only by RestoreVersion.
     */
    public final static String METHODPARAMETER_FILENAME        = "fileName";
    public final static String METHODPARAMETER_FILEVERSION     = "fileVersion";

    /**
     * Set on both successful responses; it agrees with the utf-8 declaration in the XML prolog and
     * the "UTF-8" passed to every HtmlEncoder call.
     */
    protected final static String RESPONSE_CONTENT_TYPE = "text/xml; charset=utf-8";

    /**
     * One row of the version list, filled by subclasses in getVersions; each field ends up as one
     * attribute of a result element, and created is written twice, once per date format.
     */
    protected static class VersionInformation
    {
        // Version label
        protected String version;

        // Address of the file on the server
        protected String url;

        // Creation date of the version
        protected Date created;

        /**
         * Written as the createdBy attribute, while the display name below becomes createdByName.
         */
        protected String createdByUsername;

        protected String createdByDisplayName;

        /**
         * Kept as a string and written as given, so any unit or number format is decided by the
         * subclass.
         */
        protected String size;

        protected String comments;

        /**
         * Stores the given references directly; no value is checked or converted here.
         */
        public VersionInformation(String version, String url, Date created, String createdByUsername, String createdByDisplayName, String size, String comments)
        {
            this.version = version;
            this.url = url;
            this.created = created;
            this.createdByUsername = createdByUsername;
            this.createdByDisplayName = createdByDisplayName;
            this.size = size;
            this.comments = comments;
        }
    }

    /**
     * Matching is exact and case-sensitive; any other name is logged and answered with a SOAP
     * error, so a new operation needs its own branch here.
     */
    @Override
    public void soapService(UserData userData, String methodName, SimpleSoapParser parser, HttpServletRequest request,
            HttpServletResponse response) throws IOException, AuthenticationRequiredException
    {
        if (logger.isTraceEnabled())
            logger.traceEnter();

        if (methodName.equals(METHODNAME_GETVERSIONS))
            handleGetVersions(userData, parser, request, response);
        else
            if (methodName.equals(METHODNAME_RESTOREVERSION))
                handleRestoreVersion(userData, parser, request, response);
            else
            {
                logger.error("soapService: unknown RPC methodname " + methodName);
                SimpleSoapParser.soapErrorResponse(response, "Unknown methodname.");
            }

        if (logger.isTraceEnabled())
            logger.traceExit();
    }

    /**
     * Get the file versions
     * @throws AuthenticationRequiredException 
     */
    public abstract List<VersionInformation> getVersions(UserData userData, String baseUrl, String filename) throws AuthenticationRequiredException;

    /**
     * Get the guid of the list containing the file
     * @return The unique guid
     */
    public abstract String getListGUID(UserData userData, String fileName);

    /**
     * Get a URL that can be used to present the version dialog in SharePoint compatible tools.
     * @return the url of the settings page
     */
    public abstract String getSettingsURL(UserData userData, String baseUrl, String fileName);

    /**
     * Get a data format for file version date formatting 
     * @return the DateFormat used to render Date objects to a display string
     */
    public abstract DateFormat getDateFormat();

    /**
     * Return the site prefix (http://server:port/alfresco part of a request URL)
     * but compute the port that should be used
     */
    protected String getSitePrefix(HttpServletRequest request)
    {
        // Scheme and default port both follow isSecure, so a port is written only when it differs
        // from the default of that scheme.
        String protocol = (request.isSecure() ? "https://" : "http://");

        int defaultPort = (request.isSecure() ? 443 : 80);

        String portString = (request.getServerPort() != defaultPort ? ":" + Integer.toString(request.getServerPort())
                : "");

        return protocol + request.getServerName() + portString + request.getContextPath();

    }

    /**
     * Handle the GetVersions request and write the list of versions of a file.
     */
    protected void handleGetVersions(UserData userData, SimpleSoapParser parser, HttpServletRequest request,
            HttpServletResponse response) throws IOException, AuthenticationRequiredException
    {
        if (logger.isTraceEnabled())
            logger.traceEnter();

        // Without a file name nothing else is computed; the handler replies with a SOAP error and
        // returns.
        String filename = parser.getParameter(METHODPARAMETER_FILENAME);
        if (null == filename)
        {
            logger.error("handleGetVersions: Parameter \"" + METHODPARAMETER_FILENAME + "\" missing.");
            SimpleSoapParser.soapErrorResponse(response, "Missing parameter fileName");
            if (logger.isTraceEnabled())
                logger.traceExit();
            return;
        }

        // Built from the current request, so the same file gives different prefixes when reached
        // through different host names or ports.
        String baseUrl = getSitePrefix(request);
        if (logger.isDebugEnabled())
            logger.debug("handleGetVersions: baseUrl=" + baseUrl);

        if ((filename.length() >= baseUrl.length())
                && (filename.substring(0, baseUrl.length()).equalsIgnoreCase(baseUrl)))
        {
            filename = filename.substring(baseUrl.length());
            if ((filename.length() > 1) && (filename.charAt(0) == '/'))
                filename = filename.substring(1);
        }

        try
        {
            // Decoding runs after stripping, so the prefix comparison sees the name still encoded.
            // If UTF-8 is reported unsupported, the name stays encoded and only a debug line is
            // logged.
            filename = URLPathDecoder.decode(filename, "UTF-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            logger.debug("UTF-8 Encoding not supported", uee);
        }

        // baseUrl is passed as built above, while filename is the stripped and decoded form.
        List<VersionInformation> versions = getVersions(userData, baseUrl, filename);

        // Only null counts as failure; an empty list is accepted and produces a results element
        // with no result rows.
        if (null == versions)
        {
            logger.error("handleGetVersions: Error getting document versions. Got NULL instead of list of versions. "
                    + METHODPARAMETER_FILENAME + "=" + filename);
            SimpleSoapParser.soapErrorResponse(response, "Ereror getting document versions.");
            if (logger.isTraceEnabled())
                logger.traceExit();
            return;
        }

        // Both values are fetched only after the version list succeeded, so a failing getVersions
        // never reaches these hooks.
        String guid = getListGUID(userData, filename);
        String settingsurl = getSettingsURL(userData, baseUrl, filename);

        if (logger.isDebugEnabled())
        {
            logger.debug("handleGetVersions: guid=" + guid);
            logger.debug("handleGetVersions: settingsurl=" + settingsurl);
        }

        // Set before the output stream is obtained and written to, so the header is in place
        // before any body bytes go out.
        response.setContentType(RESPONSE_CONTENT_TYPE);

        ServletOutputStream out = response.getOutputStream();

        // The encoding is hardcoded to utf-8.
        out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        out.print("<soap:Body>");
        // The element names are derived from the operation constant, giving GetVersionsResponse
        // and GetVersionsResult.
        out.print("<" + METHODNAME_GETVERSIONS + "Response xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
        out.print("<" + METHODNAME_GETVERSIONS + "Result>");
        out.print("<results xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
        out.print("<list id=\"" + guid + "\" />");
        // Versioning is always reported as enabled, whatever file was asked for.
        out.print("<versioning enabled=\"1\" />");
        out.print("<settings url=\"");
        // The settings URL goes through HtmlEncoder before being placed inside the attribute
        // quotes.
        HtmlEncoder.writeEncoded(out, settingsurl, "UTF-8");
        out.print("\" />");

        // Fetched once and reused for every row of this response.
        DateFormat displayDateFormat = getDateFormat();

        // Each version becomes one self-closing result element; the list order from getVersions is
        // kept as is.
        for (VersionInformation version : versions)
        {
            out.print("<result");
            out.print(" version=\"");
            // Every attribute value is written through HtmlEncoder between literal quotes, so the
            // quotes themselves are printed separately around each call.
            HtmlEncoder.writeEncoded(out, version.version, "UTF-8");
            out.print("\"");
            out.print(" url=\"");
            HtmlEncoder.writeEncoded(out, version.url, "UTF-8");
            out.print("\"");
            out.print(" created=\"");
            // Human-readable form using the subclass's DateFormat; the createdRaw attribute below
            // carries the same instant through formatDate.
            HtmlEncoder.writeEncoded(out, displayDateFormat.format(version.created), "UTF-8");
            out.print("\"");
            out.print(" createdRaw=\"");
            HtmlEncoder.writeEncoded(out, formatDate(version.created), "UTF-8");
            out.print("\"");
            out.print(" createdBy=\"");
            HtmlEncoder.writeEncoded(out, version.createdByUsername, "UTF-8");
            out.print("\"");
            out.print(" createdByName=\"");
            HtmlEncoder.writeEncoded(out, version.createdByDisplayName, "UTF-8");
            out.print("\"");
            out.print(" size=\"");
            HtmlEncoder.writeEncoded(out, version.size, "UTF-8");
            out.print("\"");
            out.print(" comments=\"");
            HtmlEncoder.writeEncoded(out, version.comments, "UTF-8");
            out.print("\"");
            out.print(" />");
        }
        // Closing tags mirror the opening ones in reverse order; the envelope is only well-formed
        // once all five are written.
        out.print("</results>");
        out.print("</" + METHODNAME_GETVERSIONS + "Result>");
        out.print("</" + METHODNAME_GETVERSIONS + "Response>");
        out.print("</soap:Body>");
        out.print("</soap:Envelope>");

        if (logger.isTraceEnabled())
            logger.traceExit();
    }

    /**
     * Returning false makes handleRestoreVersion log the failure and send a SOAP error without
     * listing any versions.
     */
    public abstract boolean restoreVersion(UserData userData, String fileName, String version)
            throws AuthenticationRequiredException;

    /**
     * Restore a file to the requested version.
     */
    protected void handleRestoreVersion(UserData userData, SimpleSoapParser parser, HttpServletRequest request,
            HttpServletResponse response) throws IOException, AuthenticationRequiredException
    {
        if (logger.isTraceEnabled())
            logger.traceEnter();

        String fileName = parser.getParameter(METHODPARAMETER_FILENAME);
        if (null == fileName)
        {
            logger.error("handleRestoreVersion: Parameter \"" + METHODPARAMETER_FILENAME + "\" missing.");
            SimpleSoapParser.soapErrorResponse(response, "Missing parameter fileName");
            if (logger.isTraceEnabled())
                logger.traceExit();
            return;
        }

        // The version label is passed to restoreVersion as received; unlike the file name it is
        // neither stripped nor decoded.
        String fileVersion = parser.getParameter(METHODPARAMETER_FILEVERSION);
        if (null == fileVersion)
        {
            logger.error("handleRestoreVersion: Parameter \"" + METHODPARAMETER_FILEVERSION + "\" missing.");
            SimpleSoapParser.soapErrorResponse(response, "Missing parameter fileVersion");
            if (logger.isTraceEnabled())
                logger.traceExit();
            return;
        }

        String baseUrl = getSitePrefix(request);
        if (logger.isDebugEnabled())
            logger.debug("handleRestoreVersion: baseUrl=" + baseUrl);

        // Same prefix stripping and decoding as in GetVersions, so both methods hand subclasses
        // names of the same relative form.
        if ((fileName.length() >= baseUrl.length())
                && (fileName.substring(0, baseUrl.length()).equalsIgnoreCase(baseUrl)))
        {
            fileName = fileName.substring(baseUrl.length());
            if ((fileName.length() > 1) && (fileName.charAt(0) == '/'))
                fileName = fileName.substring(1);
        }
        try
        {
            fileName = URLPathDecoder.decode(fileName, "UTF-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            logger.debug("UTF-8 Encoding not supported", uee);
        }

        // The restore runs before the listing, so the versions returned below are read after the
        // file has been restored.
        if (!restoreVersion(userData, fileName, fileVersion))
        {
            logger.error("handleRestoreVersion: Error restoring document version. " + METHODPARAMETER_FILENAME + "="
                    + fileName + " " + METHODPARAMETER_FILEVERSION + "=" + fileVersion);
            SimpleSoapParser.soapErrorResponse(response, "Ereror restoring document version.");
            if (logger.isTraceEnabled())
                logger.traceExit();
            return;
        }

        // Same null rule as in GetVersions; a null here yields an error even though the restore
        // itself already succeeded.
        List<VersionInformation> versions = getVersions(userData, baseUrl, fileName);

        if (null == versions)
        {
            logger.error("handleRestoreVersion: Error getting document versions. Got NULL instead of list of versions. "
                    + METHODPARAMETER_FILENAME + "=" + fileName);
            SimpleSoapParser.soapErrorResponse(response, "Ereror getting document versions.");
            if (logger.isTraceEnabled())
                logger.traceExit();
            return;
        }

        // Response has the same shape as the GetVersions response:
        //
        // <?xml version=\"1.0\" encoding=\"utf-8\"?>
        // <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">
        //   <soap:Body>
        //    <RestoreVersionResponse xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">
        //     <RestoreVersionResult>
        //      <results xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">
        //       <list id=\"...\" />
        //       <versioning enabled=\"1\" />
        //       <settings url=\"...\" />
        //       <result version=\"...\" url=\"...\" created=\"...\" createdRaw=\"...\" createdBy=\"...\" createdByName=\"...\" size=\"...\" comments=\"...\" />
        //      </results>
        //     </RestoreVersionResult>
        //    </RestoreVersionResponse>
        //   </soap:Body>
        //  </soap:Envelope>

        String guid = getListGUID(userData, fileName);
        // Fetched only after both the restore and the listing succeeded.
        String settingsurl = getSettingsURL(userData, baseUrl, fileName);

        if (logger.isDebugEnabled())
        {
            logger.debug("handleRestoreVersion: guid=" + guid);
            logger.debug("handleRestoreVersion: settingsurl=" + settingsurl);
        }

        // Must come before getOutputStream and the first print, as in GetVersions.
        response.setContentType(RESPONSE_CONTENT_TYPE);

        ServletOutputStream out = response.getOutputStream();

        // The encoding is hardcoded to utf-8.
        out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        out.print("<soap:Body>");
        // Named from the restore constant, so the body differs from GetVersions only in these two
        // element names.
        out.print("<" + METHODNAME_RESTOREVERSION + "Response xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
        out.print("<" + METHODNAME_RESTOREVERSION + "Result>");
        out.print("<results xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">");
        out.print("<list id=\"" + guid + "\" />");
        out.print("<versioning enabled=\"1\" />");
        out.print("<settings url=\"");
        HtmlEncoder.writeEncoded(out, settingsurl, "UTF-8");
        out.print("\" />");

        // One DateFormat serves every row, as in handleGetVersions.
        DateFormat displayDateFormat = getDateFormat();

        // Row output is identical to handleGetVersions; a change to the attribute set has to be
        // made in both loops.
        for (VersionInformation version : versions)
        {
            out.print("<result");
            out.print(" version=\"");
            HtmlEncoder.writeEncoded(out, version.version, "UTF-8");
            out.print("\"");
            out.print(" url=\"");
            HtmlEncoder.writeEncoded(out, version.url, "UTF-8");
            out.print("\"");
            out.print(" created=\"");
            HtmlEncoder.writeEncoded(out, displayDateFormat.format(version.created), "UTF-8");
            out.print("\"");
            out.print(" createdRaw=\"");
            HtmlEncoder.writeEncoded(out, formatDate(version.created), "UTF-8");
            out.print("\"");
            out.print(" createdBy=\"");
            HtmlEncoder.writeEncoded(out, version.createdByUsername, "UTF-8");
            out.print("\"");
            out.print(" createdByName=\"");
            HtmlEncoder.writeEncoded(out, version.createdByDisplayName, "UTF-8");
            out.print("\"");
            out.print(" size=\"");
            HtmlEncoder.writeEncoded(out, version.size, "UTF-8");
            out.print("\"");
            out.print(" comments=\"");
            HtmlEncoder.writeEncoded(out, version.comments, "UTF-8");
            out.print("\"");
            out.print(" />");
        }
        // Closing tags in reverse order of the opening ones, using the restore element names.
        out.print("</results>");
        out.print("</" + METHODNAME_RESTOREVERSION + "Result>");
        out.print("</" + METHODNAME_RESTOREVERSION + "Response>");
        out.print("</soap:Body>");
        out.print("</soap:Envelope>");

        if (logger.isTraceEnabled())
            logger.traceExit();
    }

}
