package org.alfresco.officeservices.protocol;

import java.util.List;

/** Represents a simple soap parameter; in the xml code, this parameter looks like:

      <paramName>paramValue</paramName>

   It is also possible the parameter will containe subparameters. Then the structure
   will look like:

      <paramName>
         <subparameter1 />
         <subparameter2 />
      </paramName>

   In the data model, both inner value and subparameters are stored at the same time.
   If the parameter does not have a value, the value field will return null, otherwise
   it will be a non-null empty string. The caller should use .getValue()==null or empty
   to detect the value of the parameter. If there are no subparameters, the value of 
   subparameters field will be null, otherwise it will be non-zero length list. 
   
   Case is SENSITIVE within the SoapParameter object; the name parameter etc. contains
   EXACTLY the same name as in the XML file. */
public class SoapParameter
{
   /** The name of this parameter. This contains the XML tag name. */
   protected String name;
   /** The value of the parameter. If the parameter is nil, value is null. If the
       parameter is just empty, the value is an empty non-null string (zero length). */
   protected String value;
   /** List of subparameters, if this parameter has any. If there are no 
       subparameters, this is a null pointer. */
   protected List<SoapParameter> subParameters;
   
   
   /** Creates a new simple parameter with the given name and value
       @param name The name of the parameter (XML tag name).
       @param value The value for this parameter. */
   public SoapParameter(String name, String value)
   {
      this.name = name;
      this.value = value;
   }

   /** Creates a new container parameter, that does not have a value but is
       a node for parsing only subparameters.
       @param name The name of the parameter (XML tag name).
       @param parameters The list of subparameters of this node. */
   public SoapParameter(String name, List<SoapParameter> parameters)
   {
      this.name = name;
      this.subParameters = parameters;
   }
   
   /** Creates a new mixed parameter that has both inner value and subparameters
       @param name The name of the parameter (XML tag name).
       @param value The inner value for this parameter.
       @param parameters The list of subparameters of this node. */
   public SoapParameter(String name, String value, List<SoapParameter> parameters)
   {
      this.name = name;
      this.value = value;
      this.subParameters = parameters;
   }
   
   /** Returns the name of this parameter */
   public String getName() { return name; }

   /** Returns the value of this parameter (content) */
   public String getValue() { return value; }
   
   /** Returns true if there are subparameters present (ie. the getSubParameters()
       does not return null), or false if there are no subparameters. */
   public boolean hasSubParameters() { return subParameters != null; }
   
   /** Returns the list of subparameters, or null if there are no subparameters. */
   public List<SoapParameter> getSubParameters() { return subParameters; }
   
   /** Returns the first subparameter with a given name, or returns null if no such parameter has been found. */
   public SoapParameter getFirstSubParameterByName(String name)
   {
      if (subParameters == null) return null;
      for (int i = 0; i < subParameters.size(); i++) {
         SoapParameter p = subParameters.get(i);
         if (p.getName().equals(name)) return p;
      }
      return null;
   }
}
