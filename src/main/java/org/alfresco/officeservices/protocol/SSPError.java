package org.alfresco.officeservices.protocol;

/** Error codes returned by the simple soap parser */
public enum SSPError
{
   /* no error, everything is ok */
   NONE,
   /* the xml code is malformed, so no operation can be performed */
   XML_MALFORMED,
   /* the xml file does not have <Envelope> tag as its main tag */
   NO_ENVELOPE,
   /* the soap envelope does not have <Body> tag */
   NO_BODY
}
