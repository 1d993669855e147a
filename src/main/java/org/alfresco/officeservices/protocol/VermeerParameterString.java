package org.alfresco.officeservices.protocol;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/** Vermeer parameter data type STRING */
public class VermeerParameterString
{
   protected String value = null;
   
   /** Constructs a new parameter of string type from the given parameter data.
       @param data The data string for the parameter; may be null if the parameter
                   wasn't specified at all. Note passing empty string is NOT null,
                   because the parameter exists and is empty. 
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterString(String data) throws MalformedVermeerRequestException
   {
      if (data != null) {
         StringBuffer decodedString = new StringBuffer(data.length());
         boolean escaped = false;
         for (int i = 0, size = data.length(); i < size; i++) {
            char c = data.charAt(i);
            if (escaped) {
               // check the escaped characters; only a strictly limited set of 
               // characters can be escaped using backslash
               switch (c) {
               case '\\':
                  decodedString.append('\\');
                  break;
               case '"':
                  decodedString.append('\"');
                  break;
               case ';':
                  decodedString.append(';');
                  break;
               case '=':
                  decodedString.append('=');
                  break;
               case '[':
                  decodedString.append('[');
                  break;
               case ']':
                  decodedString.append(']');
                  break;
               default:
                  throw new MalformedVermeerRequestException("invalid escapeing sequence");
               }
               escaped = false;    // reset the escape sequence flag
            } else if (c == '\\') {
               escaped = true;
            } else {
               decodedString.append(c);
            }
         }
         if (escaped) throw new MalformedVermeerRequestException("invalid escapeing sequence");
         
         value = decodedString.toString();
      }
   }
   
   /** Constructs a new parameter of the string type from the parameterName
       parameter of a given VermeerRequest.
       @param request The vermeer request to obtain the parameter from.
       @param parameterName The name of the parameter to get.
       @param required True if this parameter is required. If this parameter
              is required but is not specified, a {@link MalformedVermeerRequestException}
              is raised, otherwise a default null value is assigned to the parameter.
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterString(VermeerRequest request, String parameterName, boolean required)
   throws MalformedVermeerRequestException
   {
      this(request.getParameter(parameterName));
      if (required && isNull()) 
         throw new MalformedVermeerRequestException(parameterName + " missing");
   }
   
   
   /** True if the parameter was not specified (constructed from null data);
       the caller should use this method to detect existence of the parameter
       and getValue() to get its value. */
   public boolean isNull() { return value == null; }
   
   /** Retrieve the inner string value for this parameter. Returns null in
       case of parameter omission. 
       @return The value of this parameter. */
   public String getValue()
   {
      return value;
   }
}
