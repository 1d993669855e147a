package org.alfresco.officeservices;

/**
 * Information about the authenticated user of a request. Created by the integrator's
 * negotiateAuthentication() and handed to every hook of the services.
 */
public class UserData
{
    /** The login name of the authenticated user */
    protected String username;

    /**
     * @param username
     *            the login name of the authenticated user
     */
    public UserData(String username)
    {
        this.username = username;
    }

    /**
     * @return the login name of the authenticated user
     */
    public String getUsername()
    {
        return username;
    }
}
