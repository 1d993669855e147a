/*
 * Maps a string code to a check-in kind: "0" is MINOR, "2" is OVERWRITE_MINOR, and "1", null or
 * any other value is MAJOR.
 */
package org.alfresco.officeservices.lists;

public enum CheckinType
{
	MAJOR, MINOR, OVERWRITE_MINOR;
	
	public static CheckinType parse(String typeString)
	{
		if(typeString == null)
		{
			return MAJOR;
		}
		else if(typeString.equals("0"))
		{
			return MINOR;
		}
		else if(typeString.equals("1"))
		{
			return MAJOR;
		}
		else if(typeString.equals("2"))
		{
			return OVERWRITE_MINOR;
		}
		else
		{
			return MAJOR;
		}
	}
}
