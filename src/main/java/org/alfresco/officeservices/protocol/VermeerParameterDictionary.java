package org.alfresco.officeservices.protocol;

import java.util.HashMap;
import java.util.Map;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/** Vermeer parameter data type DICTIONARY */
public class VermeerParameterDictionary
{
   protected Map<String,String> dictionary = null;
   
   /** Constructs a new parameter of dictionary type from the given parameter data.
       @param data The data string for the parameter; may be null if the parameter
                   wasn't specified at all. Note passing empty string is NOT null,
                   because the parameter exists and is empty. 
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterDictionary(String data) throws MalformedVermeerRequestException
   {
      if (data != null) {
         // the data has to be enclosed within [] tags
         if (data.length() < 2 || data.charAt(0) != '[' || data.charAt(data.length()-1) != ']') 
            throw new MalformedVermeerRequestException("invalid block marker");
         dictionary = new HashMap<String,String>();
         StringBuffer decodedString = new StringBuffer(data.length());
         String key = null;
         boolean escaped = false;
         int nestedCount = 0;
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
            } else if (nestedCount > 0) {
               // we're at the nested level, so we only search for level changes;
               // all other nested characters are copied literally
               switch (c) {
               case '[':
                  decodedString.append(c);
                  nestedCount++;
                  break;
               case ']':
                  decodedString.append(c);
                  nestedCount--;
                  break;
               default:
                  decodedString.append(c);
                  break;
               }
            } else {
               // we're in the standard mode, so we search for any special side effect characters
               switch (c) {
               case '\\':
                  // begin a string escape sequence
                  escaped = true;
                  break;
                  
               case '[':
                  decodedString.append(c);
                  nestedCount++;
                  break;
               case ']':
                  // unmatched closing character, error
                  throw new MalformedVermeerRequestException("invalid nesting sequence");
                  
               case '=':
                  // mark the current string as a key
                  key = decodedString.toString();
                  decodedString.setLength(0);
                  break;
               case ';':
                  // end the current item, if there was a key, post the string, otherwise post a name-only variable
                  if (key == null) dictionary.put(decodedString.toString(), null);
                  else dictionary.put(key, decodedString.toString());
                  key = null;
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
         
         // if the dictionary does not end with ';', add the last node
         if (key == null) {
            if (decodedString.length() > 0) dictionary.put(decodedString.toString(), null);
         } else {
            dictionary.put(key, decodedString.toString());
         }
      }
   }

   /** Constructs a new parameter of the dictionary type from the parameterName
       parameter of a given VermeerRequest.
       @param request The vermeer request to obtain the parameter from.
       @param parameterName The name of the parameter to get.
       @param required True if this parameter is required. If this parameter
              is required but is not specified, a {@link MalformedVermeerRequestException}
              is raised, otherwise a default null value is assigned to the parameter.
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterDictionary(VermeerRequest request, String parameterName, boolean required)
   throws MalformedVermeerRequestException
   {
      this(request.getParameter(parameterName));
      if (required && isNull()) 
         throw new MalformedVermeerRequestException(parameterName + " missing");
   }
      
   /** True if the parameter was not specified (constructed from null data);
       the caller should use this method to detect existence of the parameter
       and get() to get its entries. */
   public boolean isNull() { return dictionary == null; }

   /** Returns an element of the parameter table which has a given key. Returns null if no such key can be found. */
   public String get(String key)
   {
      return dictionary == null ? null : dictionary.get(key);
   }
}
