package org.alfresco.officeservices;

/**
 * This class contains constants needed for the operation of this package. The values are set here so they can be
 * exchanged for all relevant files in one place.
 * 
 */
public class Types
{

    /**
     * This class only contains constants, no instances. Therefore the constructor is private.
     */
    private Types()
    {
    }

    // Version information
    public static final int WSS_INT_VERSION_MAJOR = 15;

    /**
     * The int and String version fields are independent constants. A version change must update
     * both sets.
     */
    public static final int WSS_INT_VERSION_MINOR = 0;

    public static final int WSS_INT_VERSION_PHASE = 0;

    public static final int WSS_INT_VERSION_INCR = 4420;

    public static final String WSS_STR_VERSION_MAJOR = "15";

    public static final String WSS_STR_VERSION_MINOR = "0";

    public static final String WSS_STR_VERSION_PHASE = "0";

    public static final String WSS_STR_VERSION_INCR = "4420";

    /**
     * Evaluates to "15.0.0.4420" (major, minor, phase, increment joined by dots).
     */
    public static final String WSS_VERSION_STRING = WSS_STR_VERSION_MAJOR + "." + WSS_STR_VERSION_MINOR + "." + WSS_STR_VERSION_PHASE + "." + WSS_STR_VERSION_INCR;

    /**
     * The default domain name to be used in case a client only provides a user name.
     */
    public static final String USER_DEFAULT_DOMAIN = "OFFICE";
}
