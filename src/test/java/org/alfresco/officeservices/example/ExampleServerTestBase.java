package org.alfresco.officeservices.example;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.alfresco.officeservices.vfs.VFSDocumentNode;
import org.alfresco.officeservices.vfs.VFSNode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the example server on a free port before each test and talks to it over HTTP.
 */
public abstract class ExampleServerTestBase
{
    protected ExampleServer server;

    protected final HttpClient client = HttpClient.newHttpClient();

    @BeforeEach
    public void startServer() throws Exception
    {
        server = new ExampleServer(0);
        server.start();
    }

    @AfterEach
    public void stopServer() throws Exception
    {
        server.stop();
    }

    /** A request builder for the path, with Basic credentials of the given user (none for null) */
    protected HttpRequest.Builder request(String path, String user)
    {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getPort() + path));
        if (user != null)
        {
            builder.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":secret").getBytes(StandardCharsets.UTF_8)));
        }
        return builder;
    }

    protected HttpResponse<String> send(HttpRequest.Builder builder) throws Exception
    {
        return client.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    /** Posts methodXml, wrapped in a SOAP 1.1 envelope and body, to the service at path */
    protected HttpResponse<String> soap(String path, String user, String methodXml) throws Exception
    {
        return soap(request(path, user), methodXml);
    }

    /** Posts methodXml, wrapped in a SOAP 1.1 envelope and body, with the request builder */
    protected HttpResponse<String> soap(HttpRequest.Builder builder, String methodXml) throws Exception
    {
        return send(builder.header("Content-Type", "text/xml; charset=utf-8").POST(HttpRequest.BodyPublishers.ofString(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + methodXml
                        + "</soap:Body></soap:Envelope>")));
    }

    /** Stores a document in the repository through the VFS, the folders of its path created first */
    protected VFSDocumentNode store(String path, String content) throws Exception
    {
        String[] names = path.split("/");
        String folder = "";
        for (int i = 0; i < names.length - 1; i++)
        {
            folder = folder + "/" + names[i];
            server.getFileSystem().createFolder(null, folder, VFSNode.CALLCONTEXT_UNDEFINED);
        }
        return server.getFileSystem().createDocument(null, path, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), VFSNode.CALLCONTEXT_UNDEFINED);
    }
}
