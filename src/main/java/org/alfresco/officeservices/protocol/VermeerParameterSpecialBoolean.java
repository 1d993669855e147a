package org.alfresco.officeservices.protocol;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/** Vermeer parameter data type SPECIAL-BOOLEAN */
public class VermeerParameterSpecialBoolean
{
   /** Unlike other classes, this class stores an internal value as an Integer
       instead of int, because we need to distinguish 0 (as a valid parameter)
       from a unspecified value. */
   protected Integer value = null;
   
   /** Constructs a new parameter of boolean type from the given parameter data.
       Accepts "true", "false" or an integer value.
       @param data The data string for the parameter; may be null if the parameter
                   wasn't specified at all. Note passing empty string is NOT null,
                   because the parameter exists and is empty - it is rejected
                   as an invalid integer value then. 
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterSpecialBoolean(String data) throws MalformedVermeerRequestException
   {
      if (data != null) {
         if (data.equalsIgnoreCase("true"))
            value = new Integer(1);
         else if (data.equalsIgnoreCase("false")) 
            value = new Integer(0);
         else {
            try {
               value = new Integer(Integer.parseInt(data));
            } catch (Exception e) {
               throw new MalformedVermeerRequestException("invalid integer value");
            }
         }
      }
   }
   
   /** Constructs a new parameter of the boolean type from the parameterName
       parameter of a given VermeerRequest.
       @param request The vermeer request to obtain the parameter from.
       @param parameterName The name of the parameter to get.
       @param required True if this parameter is required. If this parameter
              is required but is not specified, a {@link MalformedVermeerRequestException}
              is raised, otherwise a default null value is assigned to the parameter.
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterSpecialBoolean(VermeerRequest request, String parameterName, boolean required)
   throws MalformedVermeerRequestException
   {
      this(request.getParameter(parameterName));
      if (required && isNull()) 
         throw new MalformedVermeerRequestException(parameterName + " missing");
   }
   
   
   /** True if the parameter was not specified (constructed from null data);
       the caller should use this method to detect existence of the parameter
       and booleanValue() to get its value. */
   public boolean isNull() { return value == null; }
   
   /** Retrieve the inner boolean value for this parameter; any non-zero
       internal value is true. Must not be called in case of parameter
       omission (see isNull()).
       @return The value of this parameter. */
   public boolean booleanValue()
   {
      return value.intValue() != 0;
   }
   
   /** Retrieve the internal integer value for this parameter. Must not be
       called in case of parameter omission (see isNull()). You should use
       only booleanValue() for retrieving the value, this function is intented
       for internal use only.
       @return The value of this parameter. */
   public int internalValue() { return value; }
}
