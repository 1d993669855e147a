package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.alfresco.officeservices.UserData;

/**
 * Stand-in for a sign-in service: HTTP Basic authentication that accepts any non-empty user name
 * (the password is not checked). Every servlet of the example calls these three helpers from its
 * authentication hooks.
 */
public class ExampleAuthentication
{
    /**
     * @return the user named in the Basic credentials, or null after a 401 challenge was sent
     */
    public static UserData negotiate(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String header = request.getHeader("Authorization");
        if (header != null && header.regionMatches(true, 0, "Basic ", 0, 6))
        {
            try
            {
                String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = credentials.indexOf(':');
                String username = (colon < 0) ? credentials : credentials.substring(0, colon);
                if (!username.isEmpty())
                {
                    return new UserData(username);
                }
            }
            catch (IllegalArgumentException iae)
            {
                // not Base64: answered with a challenge like missing credentials
            }
        }
        request(request, response);
        return null;
    }

    /**
     * Answers 401 with a Basic challenge.
     */
    public static void request(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.setHeader("WWW-Authenticate", "Basic realm=\"example\"");
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
    }

    /**
     * Basic authentication keeps no session, so there is nothing to end.
     */
    public static void invalidate(UserData userData, HttpServletRequest request, HttpServletResponse response)
    {
    }
}
