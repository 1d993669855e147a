/*
 * Answers the dispatcher RPCs for the example: the inherited StandardDispatcherService does the
 * protocol work, this class only supplies Basic authentication through ExampleAuthentication and
 * the list of web prefixes.
 */
package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.List;

import org.alfresco.officeservices.StandardDispatcherService;
import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.protocol.VermeerRequest;

/**
 * Answers server version and url to web url for the example's single web, the root.
 */
public class ExampleDispatcherService extends StandardDispatcherService
{
    private static final long serialVersionUID = 1L;

    @Override
    public UserData negotiateAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        return ExampleAuthentication.negotiate(request, response);
    }

    @Override
    public void requestAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        ExampleAuthentication.request(request, response);
    }

    @Override
    public void invalidateAuthentication(UserData userData, HttpServletRequest request, HttpServletResponse response)
    {
        ExampleAuthentication.invalidate(userData, request, response);
    }

    /**
     * @return the one web of the example, the root
     */
    @Override
    public List<String> getServicePrefixes(VermeerRequest vermeerRequest)
    {
        // A single empty prefix makes the root the only web, so every URL maps to it.
        return List.of("");
    }
}
