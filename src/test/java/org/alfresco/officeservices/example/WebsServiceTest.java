/*
 * Checks the Webs SOAP service of the example server and the error paths of the SOAP engine.
 * Successful calls go through webs, which also asserts HTTP 200, and failures go through
 * assertFault. Expected URLs are built from root so they follow the port the test server got. One
 * test changes content type 0x0101 and then reads it back, so its steps must run in that order.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The Webs service of the example, and the SOAP engine's error paths.
 */
public class WebsServiceTest extends ExampleServerTestBase
{
    /**
     * Posts the method as alice and fails unless the status is 200, giving the body as the failure
     * message so a fault is shown.
     */
    protected String webs(String methodXml) throws Exception
    {
        HttpResponse<String> response = soap("/_vti_bin/Webs.asmx", "alice", methodXml);
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /**
     * A fault must come with status 500, the soap:Server code and exactly the given message.
     */
    protected static void assertFault(HttpResponse<String> response, String message)
    {
        assertEquals(500, response.statusCode());
        assertTrue(response.body().contains("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + message + "</faultstring>"), response.body());
    }

    /**
     * Has no trailing slash, matching how the service writes Url attributes and
     * WebUrlFromPageUrlResult.
     */
    protected String root()
    {
        return "http://localhost:" + server.getPort();
    }

    @Test
    public void webUrlFromPageUrlFindsTheRootWeb() throws Exception
    {
        assertTrue(webs("<WebUrlFromPageUrl><pageUrl>" + root() + "/docs/a.docx</pageUrl></WebUrlFromPageUrl>")
                .contains("<WebUrlFromPageUrlResult>" + root() + "</WebUrlFromPageUrlResult>"));
        // A page URL outside the server, here with an ftp scheme, must give a fault instead of a
        // web URL.
        assertFault(soap("/_vti_bin/Webs.asmx", "alice", "<WebUrlFromPageUrl><pageUrl>ftp://elsewhere/a.docx</pageUrl></WebUrlFromPageUrl>"), "Invalid page url.");
    }

    @Test
    public void getWebDescribesTheRootWeb() throws Exception
    {
        // The root URL with a trailing slash is accepted, but a folder path such as /docs is not a
        // web and must fault.
        assertTrue(webs("<GetWeb><webUrl>" + root() + "/</webUrl></GetWeb>").contains("<GetWebResult><Web Title=\"Example\" Url=\"" + root() + "\""));
        assertFault(soap("/_vti_bin/Webs.asmx", "alice", "<GetWeb><webUrl>" + root() + "/docs</webUrl></GetWeb>"), "Unknown Web.");
    }

    @Test
    public void getWebCollectionListsTheRootWeb() throws Exception
    {
        assertTrue(webs("<GetWebCollection/>").contains("<Webs><Web Title=\"Example\" Url=\"" + root() + "\" /></Webs>"));
    }

    @Test
    public void getContentTypesListsBoth() throws Exception
    {
        String body = webs("<GetContentTypes/>");
        // The built-in Document type 0x0101 carries the root URL as its Scope, next to the Report
        // type the example defines.
        assertTrue(body.contains("<ContentType Name=\"Document\" ID=\"0x0101\" Description=\"Create a new document.\" Scope=\"" + root() + "\""), body);
        assertTrue(body.contains("<ContentType Name=\"Report\" ID=\"" + ExampleContentTypes.REPORT_ID + "\""), body);
    }

    @Test
    public void getContentTypeShowsFieldDefinitions() throws Exception
    {
        String body = webs("<GetContentType><contentTypeId>" + ExampleContentTypes.REPORT_ID + "</contentTypeId></GetContentType>");
        assertTrue(body.contains("<ContentType ID=\"" + ExampleContentTypes.REPORT_ID + "\" Name=\"Report\""), body);
        assertTrue(body.contains("Type=\"Text\" Name=\"Title\""), body);
        assertTrue(body.contains("Type=\"Choice\" Name=\"Status\""), body);
        // A Choice field must list its choices in order inside CHOICES, and the DateTime field
        // must carry Format="DateOnly".
        assertTrue(body.contains("<CHOICES><CHOICE>Draft</CHOICE><CHOICE>Final</CHOICE></CHOICES></Field>"), body);
        assertTrue(body.matches(".*Type=\"DateTime\" Name=\"DueDate\"[^>]* Format=\"DateOnly\" />.*"), body);
        // Report has never had a customXsn stored, so none may appear.
        assertFalse(body.contains("customXsn"), body);
    }

    @Test
    public void updateContentTypeXmlDocumentStoresCustomXsn() throws Exception
    {
        // The document uses the values True and False, which the service must store and later
        // write back upper-cased.
        String customXsn = "<newDocument><customXsn xmlns=\"http://schemas.microsoft.com/office/2006/metadata/customXsn\"><xsnLocation>" + root()
                + "/forms/report.xsn</xsnLocation><cached>True</cached><openByDefault>False</openByDefault><xsnScope>" + root()
                + "</xsnScope></customXsn></newDocument>";
        assertTrue(webs("<UpdateContentTypeXmlDocument><contentTypeId>0x0101</contentTypeId>" + customXsn + "</UpdateContentTypeXmlDocument>")
                .contains("<UpdateContentTypeXmlDocumentResult><Success /></UpdateContentTypeXmlDocumentResult>"));
        // Reading 0x0101 back shows the stored customXsn under the ntns prefix, with cached TRUE
        // and openByDefault FALSE.
        assertTrue(webs("<GetContentType><contentTypeId>0x0101</contentTypeId></GetContentType>").contains("<ntns:xsnLocation>" + root()
                + "/forms/report.xsn</ntns:xsnLocation><ntns:cached>TRUE</ntns:cached><ntns:openByDefault>FALSE</ntns:openByDefault><ntns:xsnScope>" + root()
                + "</ntns:xsnScope>"));
        // An unknown content type id gives an empty result element instead of a fault, so callers
        // cannot rely on a fault here.
        assertTrue(webs("<UpdateContentTypeXmlDocument><contentTypeId>0x0199</contentTypeId>" + customXsn + "</UpdateContentTypeXmlDocument>")
                .contains("<UpdateContentTypeXmlDocumentResult></UpdateContentTypeXmlDocumentResult>"));
    }

    @Test
    public void badRequestsGetFaults() throws Exception
    {
        // A body that is not XML and an envelope with a Header but no Body both count as invalid
        // SOAP requests.
        assertFault(send(request("/_vti_bin/Webs.asmx", "alice").POST(HttpRequest.BodyPublishers.ofString("not xml"))), "Invalid SOAP request.");
        assertFault(send(request("/_vti_bin/Webs.asmx", "alice").POST(HttpRequest.BodyPublishers.ofString(
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Header/></soap:Envelope>"))), "Invalid SOAP request.");
        // DeleteWeb is sent in the SharePoint SOAP namespace, so the fault comes from the
        // unsupported method name and not from the namespace.
        assertFault(soap("/_vti_bin/Webs.asmx", "alice", "<m:DeleteWeb xmlns:m=\"http://schemas.microsoft.com/sharepoint/soap/\"/>"), "Unknown methodname.");
        // A method element without its required child must name the missing parameter in the
        // fault.
        assertFault(soap("/_vti_bin/Webs.asmx", "alice", "<GetContentType/>"), "Missing parameter contentTypeId");
    }
}
