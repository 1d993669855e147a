/*
 * Builds an embedded Jetty server bound to localhost whose single servlet context sends each
 * protocol endpoint to its example service. The services share one in-memory file system and one
 * set of content types, so a document or content type changed through one endpoint is seen by the
 * others. start and stop hand over to Jetty, and getPort reads the port the first connector
 * actually bound, which matters when 0 asked for a free one. main parses the optional port, starts
 * the server, prints its URL and blocks until the server stops.
 */
package org.alfresco.officeservices.example;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * The library's caller: subclasses every service over an in-memory repository and serves them
 * with embedded Jetty on localhost. Usage: ExampleServer [port] (default 8080, 0 for a free port).
 */
public class ExampleServer
{
    /**
     * Passed to the HTTP, author, lists, versions and copy services, so they all read and write
     * the same documents.
     */
    protected final InMemoryFileSystem fileSystem = new InMemoryFileSystem();

    /**
     * Shared by the Lists and Webs services, so a content type changed through Webs shows up in
     * Lists.
     */
    protected final ExampleContentTypes contentTypes = new ExampleContentTypes();

    protected final Server server = new Server();

    public ExampleServer(int port)
    {
        ServerConnector connector = new ServerConnector(server);
        // Binding to localhost keeps the server reachable from the local machine only.
        connector.setHost("localhost");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ExampleHttpService(fileSystem), "/*");
        context.addServlet(new ExampleDispatcherService(), "/_vti_bin/shtml.dll/*");
        context.addServlet(new ExampleAuthorService(fileSystem), "/_vti_bin/_vti_aut/author.dll");
        context.addServlet(new ExampleListsService(fileSystem, contentTypes), "/_vti_bin/Lists.asmx");
        context.addServlet(new ExampleViewsService(), "/_vti_bin/Views.asmx");
        context.addServlet(new ExampleWebsService(contentTypes), "/_vti_bin/Webs.asmx");
        context.addServlet(new ExampleVersionsService(fileSystem), "/_vti_bin/Versions.asmx");
        context.addServlet(new ExampleCopyService(fileSystem), "/_vti_bin/Copy.asmx");
        server.setHandler(context);
    }

    public void start() throws Exception
    {
        server.start();
    }

    public void stop() throws Exception
    {
        server.stop();
    }

    /**
     * @return the port the server listens on, the chosen one when started with port 0
     */
    public int getPort()
    {
        // Index 0 is the one connector added in the constructor; its local port is meaningful once
        // start() has opened it.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public InMemoryFileSystem getFileSystem()
    {
        return fileSystem;
    }

    public static void main(String[] args) throws Exception
    {
        // A non-numeric first argument makes parseInt throw NumberFormatException before anything
        // starts.
        ExampleServer exampleServer = new ExampleServer((args.length > 0) ? Integer.parseInt(args[0]) : 8080);
        exampleServer.start();
        System.out.println("Example server listening on http://localhost:" + exampleServer.getPort() + "/");
        // join keeps the main thread waiting until the server is stopped.
        exampleServer.server.join();
    }
}
