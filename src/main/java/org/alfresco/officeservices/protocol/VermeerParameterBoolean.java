package org.alfresco.officeservices.protocol;

import org.alfresco.officeservices.exceptions.MalformedVermeerRequestException;

/** Vermeer parameter data type BOOLEAN */
public class VermeerParameterBoolean
{
   protected Boolean value = null;
   
   /** Constructs a new parameter of boolean type from the given parameter data.
       @param data The data string for the parameter; may be null if the parameter
                   wasn't specified at all. Note passing empty string is NOT null,
                   because the parameter exists and is empty. 
       @exception MalformedVermeerRequestException One of the given parameters
                  is malformed. */
   public VermeerParameterBoolean(String data) throws MalformedVermeerRequestException
   {
      if (data != null) {
         if (data.equalsIgnoreCase("true"))
            value = Boolean.TRUE;
         else if (data.equalsIgnoreCase("false"))
            value = Boolean.FALSE;
         else throw new MalformedVermeerRequestException("invalid boolean value");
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
   public VermeerParameterBoolean(VermeerRequest request, String parameterName, boolean required)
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
   
   /** Retrieve the inner boolean value for this parameter. Must not be called
       in case of parameter omission (see isNull()). 
       @return The value of this parameter. */
   public boolean getValue()
   {
      return value;
   }
}
