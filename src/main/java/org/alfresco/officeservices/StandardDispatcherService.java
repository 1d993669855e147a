/*
 * Implements two requests of the dispatcher protocol on top of a subclass-provided list of service
 * prefixes. serverVersion always answers with a fixed version description from Types plus a
 * source-control flag. urlToWebUrl splits a requested URL into the prefix that serves it and the
 * path below that prefix, trying prefixes in the order the subclass returns them and answering
 * from the first that matches. A URL no prefix covers is logged as an error and answered with a
 * protocol error.
 */
package org.alfresco.officeservices;

import java.io.IOException;
import java.util.List;

import org.alfresco.officeservices.exceptions.AuthenticationRequiredException;
import org.alfresco.officeservices.exceptions.VermeerException;
import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerResponse;
import org.alfresco.officeservices.protocol.VermeerReturnList;
import org.alfresco.officeservices.protocol.VermeerReturnStringValue;

public abstract class StandardDispatcherService extends AbstractDispatcherService
{
    private static final long serialVersionUID = 6883875497866743392L;

    private static final ServiceLogger logger = new ServiceLogger(StandardDispatcherService.class);

    public abstract List<String> getServicePrefixes(final VermeerRequest vermeerRequest); 
    
    @Override
    public void serverVersion(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse) throws IOException, VermeerException, AuthenticationRequiredException
    {
        if(logger.isTraceEnabled())
        {
            logger.traceEnter();
        }

        // A nested return list whose four named parts come from the Types version constants,
        // reported under the single item "server version".
        final VermeerReturnList serverVersionDescription = new VermeerReturnList();
        
        // report server version
        serverVersionDescription.add("major ver", new VermeerReturnStringValue(Types.WSS_STR_VERSION_MAJOR));
        serverVersionDescription.add("minor ver", new VermeerReturnStringValue(Types.WSS_STR_VERSION_MINOR));
        serverVersionDescription.add("phase ver", new VermeerReturnStringValue(Types.WSS_STR_VERSION_PHASE));
        serverVersionDescription.add("ver incr", new VermeerReturnStringValue(Types.WSS_STR_VERSION_INCR));
        
        vermeerResponse.addReturnItem("server version", serverVersionDescription);
        vermeerResponse.addReturnItem("source control", new VermeerReturnStringValue("1"));
        if(logger.isDebugEnabled())
        {
            logger.debug("serverVersion: sending version response " + Types.WSS_VERSION_STRING);
        }
        vermeerResponse.send();
        
        if(logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }

    
    @Override
    public void urlToWebUrl(final VermeerRequest vermeerRequest, final VermeerResponse vermeerResponse, final String url) throws IOException, VermeerException, AuthenticationRequiredException
    {
        if(logger.isTraceEnabled())
        {
            logger.traceEnter();
        }
        if(logger.isDebugEnabled())
        {
            logger.debug("urlToWebUrl: requested URL " + url);
        }
        
        // Order matters: the first matching prefix wins, so an empty prefix listed early would
        // claim every URL that starts with "/".
        final List<String> servicePrefixes = getServicePrefixes(vermeerRequest);
        for(String servicePrefix : servicePrefixes)
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("urlToWebUrl: comparing with service prefix " + servicePrefix);
            }
            
            // An exact match means the URL is the web itself, so fileUrl is empty; an empty prefix
            // matching an empty URL is reported as webUrl "/".
            if(servicePrefix.equals(url))
            {
                if(servicePrefix.length() == 0)
                {
                    servicePrefix = "/";
                }
                vermeerResponse.addReturnItem("webUrl", new VermeerReturnStringValue(servicePrefix));
                vermeerResponse.addReturnItem("fileUrl", new VermeerReturnStringValue(""));
                vermeerResponse.send();
                
                if(logger.isDebugEnabled())
                {
                    logger.debug("urlToWebUrl: matching requested URL. webUrl=" + servicePrefix + " fileUrl=");
                }
                
                if(logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }
            else
            if(url.length() >= servicePrefix.length() + 1 && url.startsWith(servicePrefix + "/"))
            {
                // The extra 1 drops the separating slash, so fileUrl is relative to the web.
                String fileUrl = url.substring(servicePrefix.length() + 1);        
                // The empty prefix is swapped for "/" only after fileUrl is cut, since the cut
                // needs the original length of zero.
                if(servicePrefix.length() == 0)
                {
                    servicePrefix = "/";
                }
                vermeerResponse.addReturnItem("webUrl", new VermeerReturnStringValue(servicePrefix));
                vermeerResponse.addReturnItem("fileUrl", new VermeerReturnStringValue(fileUrl));
                vermeerResponse.send();
                
                if(logger.isDebugEnabled())
                {
                    logger.debug("urlToWebUrl: matching requested URL. webUrl=" + servicePrefix + " fileUrl=" + fileUrl);
                }
                
                if(logger.isTraceEnabled())
                {
                    logger.traceExit();
                }
                return;
            }
        }
        
        // Reached only when no prefix matched, including when the prefix list is empty.
        logger.error("urlToWebUrl: unhandled URL " + url);
        
        vermeerResponse.error("unhandled url");
        
        if(logger.isTraceEnabled())
        {
            logger.traceExit();
        }
    }
}
