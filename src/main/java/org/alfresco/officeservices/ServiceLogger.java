/*
 * Wraps two log4j loggers per owning class: an error logger for error, warn and debug messages and
 * a trace logger for method entry and exit, raw request parameters and return-list dumps. Both are
 * named from the owning class's simple name, and every message is passed with this class's own
 * name, so log4j can report the real caller's location instead of a frame in this class. Trace
 * output always goes at DEBUG level on the trace logger, so callers guard trace calls with
 * isTraceEnabled, which checks that logger at DEBUG.
 */
package org.alfresco.officeservices;

import org.alfresco.officeservices.protocol.VermeerRequest;
import org.alfresco.officeservices.protocol.VermeerReturnDocumentList;
import org.alfresco.officeservices.protocol.VermeerReturnList;
import org.alfresco.officeservices.protocol.VermeerReturnValue;
import org.alfresco.officeservices.protocol.VermeerReturnVectorUrlDirectory;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.message.SimpleMessage;

/**
 * Logging adapter for Office Services.
 */
public class ServiceLogger
{
    /**
     * Given to log4j as the fully qualified caller class, so location lookup skips frames of this
     * class and points at the code that called it.
     */
    private static final String FQCN = ServiceLogger.class.getName();
    
    protected Logger errorLogger;
    protected Logger traceLogger;
    
    public ServiceLogger(final Class<?> cls)
    {
        // Drops the package part: "org.alfresco.officeservices.StandardCopyService" gives
        // "aoservices-err.StandardCopyService" and "aoservices-trc.StandardCopyService". A class
        // with no package gives lastIndexOf -1, so substring(0) keeps the whole name.
        String classname = cls.getName();
        classname = classname.substring(classname.lastIndexOf('.') + 1);
        errorLogger = LogManager.getLogger("aoservices-err." + classname);
        traceLogger = LogManager.getLogger("aoservices-trc." + classname);
    }
    
    public boolean isDebugEnabled()
    {
        return errorLogger.isDebugEnabled();
    }
    
    public boolean isTraceEnabled()
    {
        // The trace logger only ever logs at DEBUG, so DEBUG on it is what switches tracing on,
        // not log4j's TRACE level.
        return traceLogger.isDebugEnabled();
    }
    
    public void error(final String message)
    {
        errorLogger.logMessage(Level.ERROR, null, FQCN, null, new SimpleMessage(message), null);
    }
    
    public void error(final String message, final Throwable t)
    {
        errorLogger.logMessage(Level.ERROR, null, FQCN, null, new SimpleMessage(message), t);
    }

    public void warn(final String message)
    {
        errorLogger.logMessage(Level.WARN, null, FQCN, null, new SimpleMessage(message), null);
    }
    
    public void warn(final String message, final Throwable t)
    {
        errorLogger.logMessage(Level.WARN, null, FQCN, null, new SimpleMessage(message), t);
    }
    
    public void debug(final String message)
    {
        errorLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage(message), null);
    }
    
    public void debug(final String message, final Throwable t)
    {
        errorLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage(message), t);
    }

    public void trace(final String message)
    {
        traceLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage(message), null);
    }

    protected String getMethodname(final int pos)
    {
        String methodname = "<unknown>";

        // Frame 0 is this method, frame 1 the ServiceLogger method that called it, frame 2 that
        // method's caller; so traceEnter called from StandardCopyService.getItem resolves pos 2 to
        // "StandardCopyService.getItem".
        StackTraceElement[] stacktrace = new Throwable().getStackTrace();
        try
        {
            String classname = stacktrace[pos].getClassName();
            classname = classname.substring(classname.lastIndexOf('.') + 1);
            methodname = classname + "." + stacktrace[pos].getMethodName();
        }
        catch(final IndexOutOfBoundsException ioobe)
        {
            // stack trace is shorter than the requested position
            methodname = "<unknown>";
        }

        return methodname;
    }
    
    public void traceEnter()
    {
        // Position 2 skips getMethodname and traceEnter itself to name the method being entered;
        // calling this through an extra wrapper would shift the name by one frame.
        traceLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage("ENTER " + getMethodname(2)), null);
    }
    
    public void traceExit()
    {
        traceLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage("EXIT " + getMethodname(2)), null);
    }
    
    public void traceRawVermeerParameter(final VermeerRequest request, final String parameterName)
    {
        // A null from getParameter gives the "is empty" line; the message is built whether or not
        // tracing is enabled, so callers check isTraceEnabled first.
        final String data = request.getParameter(parameterName);
        if(data == null)
        {
            traceLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage(getMethodname(2) + ": Parameter \"" + parameterName + "\" is empty."), null);
        }
        else
        {
            traceLogger.logMessage(Level.DEBUG, null, FQCN, null, new SimpleMessage(getMethodname(2) + ": Parameter \"" + parameterName + "\" contains raw data: " + data), null);
        }
    }
    
    public void traceReturnList(final VermeerReturnList items)
    {
        nestedTraceReturnList(items, 0);
    }
    
    /**
     * Logs one line per entry as "[index] name=value", indented two spaces per depth. A nested
     * list first logs its "<LIST>" header line and then recurses with depth + 1, so children
     * appear under their parent. For example, entry 0 named "x" at depth 1 is logged as "  [0] x="
     * followed by its trace string.
     */
    protected void nestedTraceReturnList(final VermeerReturnList items, final int depth)
    {
        StringBuffer spacer = new StringBuffer();
        for(int i = 0; i < depth; i++)
        {
            spacer.append("  ");
        }
        
        for(int i = 0; i < items.size(); i++)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(spacer);
            sb.append("[");
            sb.append(Integer.toString(i));
            sb.append("] ");
            sb.append(items.getName(i));
            sb.append("=");

            VermeerReturnValue value = items.getValue(i);
            if(value instanceof VermeerReturnList)
            {
                sb.append("<LIST>");
                trace(sb.toString());
                nestedTraceReturnList(((VermeerReturnList)value), depth + 1);
            }
            else
            if(value instanceof VermeerReturnDocumentList)
            {
                // Document and URL-vector entries are not recursed into; each element gets one
                // line indented two spaces past its parent, showing its name or URL and its
                // metainfo dictionary.
                sb.append("<DOCUMENT-LIST>");
                trace(sb.toString());
                for(int ii = 0; ii < ((VermeerReturnDocumentList)value).size(); ii++)
                {
                    sb = new StringBuffer();
                    sb.append(spacer);
                    sb.append("  ");
                    sb.append("[");
                    sb.append(Integer.toString(ii));
                    sb.append("] ");
                    sb.append(((VermeerReturnDocumentList)value).getDocumentName(ii));
                    sb.append("=");
                    sb.append(((VermeerReturnDocumentList)value).getMetainfoDictionary(ii).toTraceString());
                    trace(sb.toString());
                }
            }
            else
            if(value instanceof VermeerReturnVectorUrlDirectory)
            {
                sb.append("<VECTOR-URL>");
                trace(sb.toString());
                for(int ii = 0; ii < ((VermeerReturnVectorUrlDirectory)value).size(); ii++)
                {
                    sb = new StringBuffer();
                    sb.append(spacer);
                    sb.append("  ");
                    sb.append("[");
                    sb.append(Integer.toString(ii));
                    sb.append("] ");
                    sb.append(((VermeerReturnVectorUrlDirectory)value).getUrl(ii));
                    sb.append("=");
                    sb.append(((VermeerReturnVectorUrlDirectory)value).getMetainfoDictionary(ii).toTraceString());
                    trace(sb.toString());
                }
            }
            else
            {
                // Any other value type is logged inline through its own trace string.
                sb.append(value.toTraceString());
                trace(sb.toString());
            }
        }
    }
}
