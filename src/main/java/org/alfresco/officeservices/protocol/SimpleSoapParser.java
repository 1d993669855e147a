package org.alfresco.officeservices.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SimpleSoapParser
{
   /** Stores the last error that has occurred */
   private SSPError lastError = SSPError.NONE;
   /** The XML document we're working on */
   private Document xmlDocument;

   /** The method name, as given by the tag name of the method element */
   private String methodName = "";
   /** The table of method parameters, keyed by lowercased parameter name */
   private Map<String,SoapParameter> methodparams = new HashMap<String,SoapParameter>();

   /** Helper function for outputting SOAP error responses (such as exceptions)
       into the given HttpServletResponse. The function is static so callers
       do not have to aqquire the parser. */
   public static void soapErrorResponse(HttpServletResponse response, String errormessage) throws IOException
   {
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      response.setContentType("text/xml");
      ServletOutputStream out = response.getOutputStream();
      out.print("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
      out.print("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
      out.print("<soap:Body>");
      out.print("<soap:Fault>");
      out.print("<faultcode>soap:Server</faultcode>");
      out.print("<faultstring>");
      HtmlEncoder.writeEncoded(out, errormessage, "UTF-8");
      out.print("</faultstring>");
      out.print("<detail>");
      out.print("<errorstring xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">Internal failure.</errorstring>");
      out.print("<errorcode xmlns=\"http://schemas.microsoft.com/sharepoint/soap/\">0x00000001</errorcode>");
      out.print("</detail>");
      out.print("</soap:Fault>");
      out.print("</soap:Body>");
      out.print("</soap:Envelope>");
   }
   
   /** Constructs and initializes the parser using the given input stream as the 
       SOAP input data. The parser reads the data and assembles the internal data 
       structure. After this constructor terminates, the caller can query the 
       operation and its parameters. If an error occurs during parsing, this will 
       be indicated by the value of getLastError().
       @param inStream The InputStream that delivers the XML data. */
   public SimpleSoapParser(InputStream inStream) throws IOException, ParserConfigurationException
   {
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         DocumentBuilder builder = factory.newDocumentBuilder();
         builder.setEntityResolver(new DefaultEntityResolver());
         xmlDocument = builder.parse(inStream);
   
         // check if we have "Envelope"
         Element envelopeElement = xmlDocument.getDocumentElement();
         String envelopeElementName = envelopeElement.getNodeName();

         // check eventual namespace in xx:yy style
         String nsprefix = "";
         if (envelopeElementName.indexOf(':') != -1) {
            nsprefix = envelopeElementName.substring(0, envelopeElementName.indexOf(':')) + ":";
            envelopeElementName = envelopeElementName.substring(envelopeElementName.indexOf(':') + 1);
         }
   
         if (envelopeElementName.equals("Envelope")) {
            processSoapEnvelope(envelopeElement, nsprefix);
         } else {
            lastError = SSPError.NO_ENVELOPE;
         }
      } catch (SAXException saxException) {
         lastError = SSPError.XML_MALFORMED;
      }
   }

   /** Returns the last error that has been returned during one of the previous
       operations. */
   public SSPError getLastError() { return lastError; }
   
   /** Returns the name of the operation. */
   public String getMethodName() { return methodName; }
   
   /** Returns the value of a given parameter as a string, or null if such
       parameter does not exist. This method is a shortcut of 
       getSoapParameter(parametername).getValue(), but checks for null pointer
       exception before. */
   public String getParameter(String parametername)
   {
      SoapParameter sp = methodparams.get(parametername.toLowerCase());
      if (sp == null) return null;
      return sp.getValue();
   }
   
   /** Returns a SoapParameter object of a given name, or null if such
       parameter is not present in the operation.
       @param parametername The name of the parameter; the lookup is case-insensitive.
       @return Returns the data structure parameter. Note that the parameter
               may itself be a container for subparameters and may have no
               actual value - you can test it with .hasSubParameters(). */
   public SoapParameter getSoapParameter(String parametername)
   {
      return methodparams.get(parametername.toLowerCase());
   }
   
   /** Recursive processing: parse the <Envelope> tag body */
   private void processSoapEnvelope(Element envelopeElement, String nsprefix)
   {
      // try to find the <Body>
      NodeList nlist = envelopeElement.getElementsByTagName(nsprefix + "Body");
      if (nlist.getLength() <= 0) {
         lastError = SSPError.NO_BODY;
      } else {
         Element bodyElement = (Element)nlist.item(0);
         processSoapBody(bodyElement);
      }
   }
   
   /** Recursive processing: parse the <Body> tag body */
   private void processSoapBody(Element bodyElement)
   {
      // get the list of elements within the body; the first
      // element found will be considered the operation
      NodeList nlist = bodyElement.getChildNodes();
      for (int i = 0; i < nlist.getLength(); i++) {
         Node bodySubnode = nlist.item(i);
         if (bodySubnode.getNodeType() == Node.ELEMENT_NODE) {
            processSoapMethod((Element)bodySubnode);
            break;
         }
      }
   }
   
   /** Recursive processing: parse the <Methodname> tag body  */
   private void processSoapMethod(Element methodElement)
   {
      // set the method
      methodName = methodElement.getTagName();
      // clear the parameters
      methodparams.clear();
      
      // process all parameters
      NodeList nlist = methodElement.getChildNodes();
      for (int i = 0; i < nlist.getLength(); i++) {
         Node methodSubnode = nlist.item(i);
         if (methodSubnode.getNodeType() == Node.ELEMENT_NODE) {
            Element paramElement = (Element)methodSubnode;
            SoapParameter soapParameter = parseParameter(paramElement);
            methodparams.put(soapParameter.getName().toLowerCase(), soapParameter);
         }
      }
   }
   
   /** Parses a parameter; this is used a recursive helper, to process also the
       subtags of a parameter node. Returns the parsed parameter so the caller
       can process the list of parameters itself. */
   protected SoapParameter parseParameter(Element paramElement)
   {
      String paramName = paramElement.getTagName();
      StringBuffer paramText = new StringBuffer();
      List<SoapParameter> subParameters = new ArrayList<SoapParameter>();

      NodeList pvlist = paramElement.getChildNodes();
      for (int ii = 0; ii < pvlist.getLength(); ii++) {
         Node n = pvlist.item(ii);
         if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
            paramText.append(n.getNodeValue());
            
         } else if (n.getNodeType() == Node.ELEMENT_NODE) {
            subParameters.add(parseParameter((Element)n));

         } else if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
            subParameters.add(new SoapParameter(n.getNodeName(), n.getNodeValue()));
         }
      }

      // process also element attributes, that may be eventually defined on the parameter tag
      if (paramElement.hasAttributes()) {
         NamedNodeMap attrs = paramElement.getAttributes();
         for (int i = 0; i < attrs.getLength(); i++) {
            Attr attribute = (Attr)attrs.item(i);
            subParameters.add(new SoapParameter(attribute.getName(), attribute.getValue()));
         }
      }
      
      if (subParameters.size() > 0) {
         if (paramText.length() > 0)
            return new SoapParameter(paramName, paramText.toString(), subParameters);
         else
            return new SoapParameter(paramName, subParameters);
      } else
         return new SoapParameter(paramName, paramText.toString());
   }
}
