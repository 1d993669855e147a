/*
 * Supplies an InfoPath form that has no linked resource. The constructors capture the form type
 * and flags, getFormData copies them into a new inner FormData object, and that object's
 * getTransferData builds a fixed XML document of "my:" fields from them. Each getFormData call
 * takes a snapshot of the current field values, so later changes to the protected fields only
 * affect data objects created afterwards. getURN returns a constant URN that still contains a
 * "$Subst:LCID;" token.
 */
package org.alfresco.officeservices.forms;

public class DefaultReviewRoutingInitForm implements InfoPathForm
{
	/**
	 * The supported default initialization form types.
	 */
	public enum DefaultInitializationFormType
	{
		REQUEST_APPROVAL,
		COLLECT_FEEDBACK
	}

	/**
	 * A null type is accepted by both constructors, but getTransferData then throws
	 * NullPointerException from its switch.
	 */
	protected DefaultInitializationFormType type;
	protected boolean serial;
	
	/**
	 * These three flags stay false when the two-argument constructor is used.
	 */
	private boolean initLock = false;
	private boolean groupTasks = false;
	private boolean noDueDate = false;
	
    public DefaultReviewRoutingInitForm(DefaultInitializationFormType type, boolean serial)
    {
        this.type = type;
        this.serial = serial;
    }

    public DefaultReviewRoutingInitForm(DefaultInitializationFormType type, boolean serial,
    		boolean initLock, boolean groupTasks, boolean noDueDate)
    {
        this.type = type;
        this.serial = serial;
        this.initLock = initLock;
        this.groupTasks = groupTasks;
        this.noDueDate = noDueDate;
    }

	/**
	 * Always false, matching getFormResource, which always returns null.
	 */
	public boolean hasFormResource()
	{
		return false;
	}

	public FormResource getFormResource()
	{
		return null;
	}

	public FormData getFormData()
	{
		return new DefaultReviewRoutingInitFormData(this.type, this.serial,
				this.initLock, this.groupTasks, this.noDueDate);
	}

	public String getURN()
	{
		return DEFAULT_REVIEW_ROUTING_INIT_FORM_URN;
	}
	
	/**
	 * Holds its own copies of the values, so its XML reflects the outer form's state at the time
	 * getFormData ran.
	 */
	private class DefaultReviewRoutingInitFormData implements FormData
	{
		private DefaultInitializationFormType type;
		private boolean serial;
		private boolean initLock = false;
		private boolean groupTasks = false;
		private boolean noDueDate = false;

		private DefaultReviewRoutingInitFormData(DefaultInitializationFormType type, boolean serial,
    		boolean initLock, boolean groupTasks, boolean noDueDate)
		{
			this.type = type;
			this.serial = serial;
	        this.initLock = initLock;
	        this.groupTasks = groupTasks;
	        this.noDueDate = noDueDate;
		}

		
		/**
		 * Builds the XML by plain concatenation. Only the type and the four booleans vary, and
		 * every other element is a fixed literal, so no value needs escaping.
		 */
		public String getTransferData()
		{
			StringBuilder transferData = new StringBuilder();
			
			transferData.append("<my:myFields xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:my=\"http://schemas.microsoft.com/office/infopath/2003/myXSD\" xml:lang=\"en-us\">");
			transferData.append("<my:Reviewers></my:Reviewers>");
			transferData.append("<my:CC></my:CC>");
			transferData.append("<my:DueDate xsi:nil=\"true\"></my:DueDate>");
			transferData.append("<my:Description></my:Description>");
			transferData.append("<my:Title></my:Title>");
			// Maps the type to DefaultTaskType: REQUEST_APPROVAL gives 1 and COLLECT_FEEDBACK
			// gives 2. The default branch can only be reached by an enum constant that has no case
			// here.
			switch(this.type)
			{
				case REQUEST_APPROVAL:
					transferData.append("<my:DefaultTaskType>1</my:DefaultTaskType>");
					break;
				case COLLECT_FEEDBACK:
					transferData.append("<my:DefaultTaskType>2</my:DefaultTaskType>");
					break;
				default:
					throw new IllegalArgumentException("Unknown default review routing form type");
			}
			// Booleans are written as the literals "true" or "false"; for example, serial=true
			// yields <my:CreateTasksInSerial>true</my:CreateTasksInSerial>.
			transferData.append("<my:CreateTasksInSerial>" + (this.serial ? "true" : "false") + "</my:CreateTasksInSerial>");
			transferData.append("<my:AllowDelegation>true</my:AllowDelegation>");
			transferData.append("<my:AllowChangeRequests>true</my:AllowChangeRequests>");
			transferData.append("<my:StopOnAnyReject xsi:nil=\"true\"></my:StopOnAnyReject>");
			transferData.append("<my:WantedTasks xsi:nil=\"true\"></my:WantedTasks>");
			transferData.append("<my:SetMetadataOnSuccess>false</my:SetMetadataOnSuccess>");
			transferData.append("<my:MetadataSuccessField></my:MetadataSuccessField>");
			transferData.append("<my:MetadataSuccessValue></my:MetadataSuccessValue>");
			transferData.append("<my:ApproveWhenComplete>false</my:ApproveWhenComplete>");
			transferData.append("<my:TimePerTaskVal xsi:nil=\"true\"></my:TimePerTaskVal>");
			transferData.append("<my:TimePerTaskType xsi:nil=\"true\"></my:TimePerTaskType>");
			transferData.append("<my:Voting>false</my:Voting>");
			transferData.append("<my:MetadataTriggerField></my:MetadataTriggerField>");
			transferData.append("<my:MetadataTriggerValue></my:MetadataTriggerValue>");
			transferData.append("<my:InitLock>" + (this.initLock ? "true" : "false") + "</my:InitLock>");
			transferData.append("<my:MetadataStop>false</my:MetadataStop>");
			transferData.append("<my:ItemChangeStop>false</my:ItemChangeStop>");
			transferData.append("<my:GroupTasks>" + (this.groupTasks ? "true" : "false") + "</my:GroupTasks>");
			// NoDueDate is written only when it is set; when the flag is false, the element is
			// left out entirely rather than written as false.
			if(this.noDueDate)
			{
        	    transferData.append("<my:NoDueDate>true</my:NoDueDate>");
        	}
			transferData.append("</my:myFields>");
			
			return transferData.toString();
		}
		
	}

	/**
	 * Nothing in this class replaces the "$Subst:LCID;" token, so callers receive it unchanged.
	 */
	public static final String DEFAULT_REVIEW_ROUTING_INIT_FORM_URN = "urn:schemas-microsoft-com:office:infopath:workflow:ReviewRouting-Init:$Subst:LCID;";
}
