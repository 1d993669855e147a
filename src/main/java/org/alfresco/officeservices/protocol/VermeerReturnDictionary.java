package org.alfresco.officeservices.protocol;

/**
 * A return value that is written as a Vermeer meta-info dictionary.
 */
public interface VermeerReturnDictionary extends VermeerReturnValue
{
}
