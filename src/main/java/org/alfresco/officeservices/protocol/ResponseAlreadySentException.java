package org.alfresco.officeservices.protocol;

/** Exception indicating that a failure of a vermeer request has occured, but the
    response code has already been sent by the writer, so the usual error response
    cannot be sent any more. It usually means that the writer has already started 
    producing response data, so the given response data is corrupted and invalid.
    The servlet will usually be ment to close the connection, so the client will
    receive a malformed HTTP response. */
public class ResponseAlreadySentException extends RuntimeException 
{
   private static final long serialVersionUID = -1632095402269235532L;

   // All the constructors
   public ResponseAlreadySentException() { super(); }
   public ResponseAlreadySentException(String message, Throwable cause) { super(message, cause); }
   public ResponseAlreadySentException(String message) { super(message); }
   public ResponseAlreadySentException(Throwable cause) { super(cause); }
}
