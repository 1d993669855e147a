package org.alfresco.officeservices.protocol;

import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/** Vermeer parameter data type VECTOR-STRING */
public class VermeerParameterVectorString
{
   protected List<String> value = null;
   
   /** Constructs a new parameter of vector-string type from the given parameter data.
    *  @param data The data string for the parameter; may be null if the parameter
    *  wasn't specified at all. Note passing empty string is NOT null,
    *  because the parameter exists and is empty. 
    * @exception MalformedVermeerRequestException One of the given parameters
    *  is malformed. 
    **/
   public VermeerParameterVectorString(String data) throws MalformedVermeerRequestException
   {
      if (data != null) {
         // the data has to be enclosed within [] tags
         if (data.length() < 2 || data.charAt(0) != '[' || data.charAt(data.length()-1) != ']') 
            throw new MalformedVermeerRequestException("invalid block marker");
         value = new ArrayList<String>();
         StringBuffer decodedString = new StringBuffer(data.length());
         boolean escaped = false;
         for (int i = 1, size = data.length(); i < size - 1; i++) {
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
            } else {
               // we're in the standard mode, so we search for any special side effect characters
               switch (c) {
               case '\\':
                  // begin a string escape sequence
                  escaped = true;
                  break;
                  
               case '[':
               case ']':
               case '=':
               case '\"':
                  // special characters must be escaped
                  throw new MalformedVermeerRequestException("invalid escapeing sequence");
                  
               case ';':
                  // end the current item, and post the string
                  value.add(decodedString.toString());
                  decodedString.setLength(0);
                  break;
               default:
                  // append literal
                  decodedString.append(c);
                  break;
               }
            }
         }
         if (escaped) throw new MalformedVermeerRequestException("invalid escapeing sequence");
         
         // if the vector does not end with ';', add the last node
         if (decodedString.length() > 0) {
            value.add(decodedString.toString());
         }
      }
   }
   
   /** Constructs a new parameter of the vector type from the parameterName
       parameter of a given VermeerRequest.
       @param request The vermeer request to obtain the parameter from.
       @param parameterName The name of the parameter to get.
       @param required True if this parameter is required. If this parameter
              is required but is not specified, a {@link MalformedVermeerRequestException}
              is raised, otherwise a default null value is assigned to the parameter.
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterVectorString(VermeerRequest request, String parameterName, boolean required)
   throws MalformedVermeerRequestException
   {
      this(request.getParameter(parameterName));
      if (required && isNull()) 
         throw new MalformedVermeerRequestException(parameterName + " missing");
   }
   
   
   /** True if the parameter was not specified (constructed from null data);
       the caller should use this method to detect existence of the parameter. */
   public boolean isNull() { return value == null; }

   /** Returns the number of entries in the array. */
   public int getSize() { return value.size(); }

   /** Returns the element of the vector at the given index. This call does
       no own checking of array bounds. */
   public String get(int index) { return value.get(index); }
}
