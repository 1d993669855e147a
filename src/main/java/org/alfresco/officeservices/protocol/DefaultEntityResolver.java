package org.alfresco.officeservices.protocol;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves every external entity of a parsed request to empty input, so that a request cannot
 * make the parser load any outside file or URL.
 */
public class DefaultEntityResolver implements EntityResolver
{
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
    {
        return new InputSource(new StringReader(""));
    }
}
