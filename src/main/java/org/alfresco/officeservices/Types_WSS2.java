package org.alfresco.officeservices;

/**
 * This class contains constants needed for the operation of this package. The values are set here so they can be
 * exchanged for all relevant files in one place.
 * 
 */
public class Types_WSS2
{
	/**
	 * This class only contains constants, no instances. Therefore the
	 * constructor is private.
	 */
	private Types_WSS2()
	{
	}

	// Version information
    public static final int WSS_INT_VERSION_MAJOR = 6;
    /**
     * The int and String fields must be kept in step by hand. Neither set is derived from the
     * other.
     */
    public static final int WSS_INT_VERSION_MINOR = 0;
    public static final int WSS_INT_VERSION_PHASE = 2;
    public static final int WSS_INT_VERSION_INCR  = 5530;
    public static final String WSS_STR_VERSION_MAJOR = "6";
    public static final String WSS_STR_VERSION_MINOR = "0";
    public static final String WSS_STR_VERSION_PHASE = "2";
    public static final String WSS_STR_VERSION_INCR  = "5530";
    /**
     * Evaluates to "6.0.2.5530", built from the String constants above in major, minor, phase,
     * increment order.
     */
    public static final String WSS_VERSION_STRING = WSS_STR_VERSION_MAJOR + "." + 
                                                    WSS_STR_VERSION_MINOR + "." + 
                                                    WSS_STR_VERSION_PHASE + "." + 
                                                    WSS_STR_VERSION_INCR;
	
	/**
	 * The default domain name to be used in case a client only provides a user name.
	 */
	public static final String USER_DEFAULT_DOMAIN		= "OFFICE";
}
