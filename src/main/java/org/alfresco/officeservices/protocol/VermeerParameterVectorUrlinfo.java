package org.alfresco.officeservices.protocol;

import java.util.ArrayList;
import java.util.List;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/** Vermeer parameter data type VECTOR-URLINFO */
public class VermeerParameterVectorUrlinfo
{
   /** Each element in the vector contains the URL of the document; the complete
       details about the file must be obtained by other means. */
   protected List<String> value = null;
   
   /** Constructs a new parameter of VECTOR-URLINFO type from the given
       parameter data. In this format, the parameter looks like this:
       [ent1;ent2;ent3], where each entity is in the format:
       [url=URL;meta_info=[...]]
   
       @param data The data string for the parameter; may be null if the parameter
                   wasn't specified at all. Note passing empty string is NOT null,
                   because the parameter exists and is empty. 
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterVectorUrlinfo(String data) throws MalformedVermeerRequestException
   {
      if (data != null) {
         // the data has to be enclosed within [] tags
         if (data.length() < 2 || data.charAt(0) != '[' || data.charAt(data.length()-1) != ']') 
            throw new MalformedVermeerRequestException("invalid block marker");
         value = new ArrayList<String>();
         
         // strip the [] from the string
         data = data.substring(1, data.length() - 1);
         
         int pos = 0;
         while (pos < data.length()) {
            StringBuffer url = new StringBuffer();
            pos = parseUrlinfo(data, pos, url);
            value.add(url.toString());
            
            if (pos < data.length()) {
               if (data.charAt(pos) != ';') throw new MalformedVermeerRequestException("Expector vector separator");
               pos++;
            }
         }
      }
   }
   
   protected int parseUrlinfo(String data, int start, StringBuffer url)
   throws MalformedVermeerRequestException
   {
      // check, if we have the [url= sequence, if not, then fail the request
      if (data.length() - start < 5 || !data.substring(start, start+5).equals("[url="))
         throw new MalformedVermeerRequestException("Missing url in URLINFO block");
      
      // step forward the [url= sequence
      start += 5;
      
      // process the url value inside
      start = parseString(data, start, url);
      
      // again have to check for meta_info tag, fail if not present
      if (data.length() - start < 12 || !data.substring(start, start + 12).equals(";meta_info=["))
         throw new MalformedVermeerRequestException("Missing meta_info in URLINFO block");
      
      // step over the meta_info tag
      start += 12;
      
      // skip the meta_info block
      while (start < data.length() && data.charAt(start) != ']') start++;
      if (start == data.length()) throw new MalformedVermeerRequestException("Unterminated meta_info block");
      start++;
      if (start == data.length()) throw new MalformedVermeerRequestException("Unterminated meta_info block");
      if (data.charAt(start) != ']') throw new MalformedVermeerRequestException("Unterminated meta_info block");
      
      // we're at the ] of the block
      return start + 1;
   }
   
   protected int parseString(String data, int start, StringBuffer result)
   throws MalformedVermeerRequestException
   {
      int i = start;
      int max = data.length();
      boolean escaped = false;
      for (; i < max; i++) {
         char c = data.charAt(i);
         if (escaped) {
            // check the escaped characters; only a strictly limited set of 
            // characters can be escaped using backslash
            switch (c) {
            case '\\':
               result.append('\\');
               break;
            case '"':
               result.append('\"');
               break;
            case ';':
               result.append(';');
               break;
            case '=':
               result.append('=');
               break;
            case '[':
               result.append('[');
               break;
            case ']':
               result.append(']');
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
            case '=':
            case '\"':
               // special characters must be escaped
               throw new MalformedVermeerRequestException("invalid escapeing sequence");
               
            case ';':
               // end of the string value
               return i;
            case ']':
               // end of block
               return i;
            default:
               // append literal
               result.append(c);
               break;
            }
         }
      }
      
      return i + 1;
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
   public VermeerParameterVectorUrlinfo(VermeerRequest request, String parameterName, boolean required)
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
       no own checking of array bounds. The data are returned as just URLs. */
   public String get(int index) { return value.get(index); }
}
