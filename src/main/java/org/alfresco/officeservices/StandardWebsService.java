package org.alfresco.officeservices;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.alfresco.officeservices.protocol.SimpleSoapParser;

/**
 * Webs service resolving web URLs against a list of service prefixes. Subclasses implement getServicePrefixes().
 **/
public abstract class StandardWebsService extends AbstractWebsService
{
    private static final long serialVersionUID = -2155067930720095351L;

    /** Instantiate our logger (used internal to the framework). **/
    private static final ServiceLogger logger = new ServiceLogger(StandardWebsService.class);

    /**
     * Return the list of service prefixes. Each entry of this list describes the prefix to an URL of a service.
     * 
     * @param parser
     *            SimpleSoapParser
     * @param request
     *            HttpServletRequest
     * @return List<String>
     **/
    public abstract List<String> getServicePrefixes(SimpleSoapParser parser, HttpServletRequest request);

    /**
     * Computes the GetWebUrlFromPageUrl result.
     * 
     * The protocol and host part is split off the page URL. The remaining path is compared to the service prefixes
     * returned by getServicePrefixes(): if it equals a prefix or starts with a prefix followed by "/", the host part
     * plus that prefix is returned. Otherwise null is returned.
     * 
     * @param pageurl
     *            String
     * @param parser
     *            SimpleSoapParser
     * @param request
     *            HttpServletRequest
     * @return String
     **/
    @Override
    public String getWebUrlFromPageUrlResult(String pageurl, SimpleSoapParser parser, HttpServletRequest request)
    {
        if (logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("getWebUrlFromPageUrlResult: pageurl=" + pageurl);
        }

        /**
         * Determine the protocol header to the host name.
         **/
        String hostprefix = "";
        String cleanedPageurl = pageurl;
        if (cleanedPageurl.regionMatches(true, 0, "http://", 0, 7))
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("getWebUrlFromPageUrlResult: pageurl starts with \"http://\"");
            }
            cleanedPageurl = cleanedPageurl.substring(7);
            int delimpos = cleanedPageurl.indexOf('/');
            if (delimpos >= 0)
            {
                hostprefix = "http://" + cleanedPageurl.substring(0, delimpos);
                cleanedPageurl = cleanedPageurl.substring(delimpos);
            }
            else
            {
                // A URL without a path leaves an empty remainder, which matches only an empty
                // service prefix.
                hostprefix = "http://" + cleanedPageurl;
                cleanedPageurl = "";
            }
            /**
             * Got the hostprefix.
             **/
            if (logger.isDebugEnabled())
            {
                logger.debug("getWebUrlFromPageUrlResult: hostprefix=" + hostprefix);
                logger.debug("getWebUrlFromPageUrlResult: cleanedPageurl=" + cleanedPageurl);
            }
        }
        else
        {
            // Without a recognised scheme, the host prefix stays empty and the whole pageurl is
            // compared as a path.
            if (cleanedPageurl.regionMatches(true, 0, "https://", 0, 8))
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("getWebUrlFromPageUrlResult: pageurl starts with \"https://\"");
                }
                cleanedPageurl = cleanedPageurl.substring(8);
                int delimpos = cleanedPageurl.indexOf('/');
                if (delimpos >= 0)
                {
                    hostprefix = "https://" + cleanedPageurl.substring(0, delimpos);
                    cleanedPageurl = cleanedPageurl.substring(delimpos);
                }
                else
                {
                    hostprefix = "https://" + cleanedPageurl;
                    cleanedPageurl = "";
                }
                /**
                 * Got the hostprefix.
                 **/
                if (logger.isDebugEnabled())
                {
                    logger.debug("getWebUrlFromPageUrlResult: hostprefix=" + hostprefix);
                    logger.debug("getWebUrlFromPageUrlResult: cleanedPageurl=" + cleanedPageurl);
                }
            }
        }

        /**
         * Check if the cleaned URL matches one of our service prefixes. Return the right prefix if yes.
         **/
        List<String> servicePrefixes = getServicePrefixes(parser, request);
        // The first matching prefix in list order wins. If "/sites" comes before "/sites/a", it
        // captures "/sites/a/x.docx".
        for (String testServicePrefix : servicePrefixes)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("getWebUrlFromPageUrlResult: testing site prefix '" + testServicePrefix + "'");
            }
            if (testServicePrefix.equals(cleanedPageurl))
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("getWebUrlFromPageUrlResult: found correct webUrl " + hostprefix + testServicePrefix);
                }
                /**
                 * Return the detected match.
                 **/
                if (logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return (hostprefix + testServicePrefix);
            }
            else
            {
                // The required "/" stops "/sites/ab" from matching the prefix "/sites/a".
                if (cleanedPageurl.length() >= (testServicePrefix.length() + 1) && cleanedPageurl.startsWith(testServicePrefix + "/"))
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("getWebUrlFromPageUrlResult: found correct webUrl " + hostprefix + testServicePrefix);
                    }
                    /**
                     * Return the detected match.
                     **/
                    if (logger.isTraceEnabled())
                    {
                        logger.traceExit();
                    }
                    return (hostprefix + testServicePrefix);
                }
            }
        }
        /**
         * If no match exists, there MUST NOT be a WebUrl returned.
         **/
        if (logger.isTraceEnabled())
        {
            logger.traceExit();
        }
        // null means no web URL was found for the page.
        return (null);
    }
}
