/*
 * Checks the transfer data XML of the default review/routing init form for the two form types and
 * the boolean flags the constructors take.
 */
package org.alfresco.officeservices.forms;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.alfresco.officeservices.forms.DefaultReviewRoutingInitForm.DefaultInitializationFormType;
import org.junit.jupiter.api.Test;

/**
 * The transfer data of the default review/routing init form.
 */
public class DefaultReviewRoutingInitFormTest
{
    @Test
    public void transferDataCarriesTypeAndFlags()
    {
        // Two-argument form: REQUEST_APPROVAL must be written as DefaultTaskType 1, and the true
        // flag as CreateTasksInSerial true.
        String approval = new DefaultReviewRoutingInitForm(DefaultInitializationFormType.REQUEST_APPROVAL, true).getFormData().getTransferData();
        // The data must start with the my:myFields element and end with GroupTasks false, so no
        // NoDueDate element follows it.
        assertTrue(approval.startsWith("<my:myFields ") && approval.endsWith("<my:GroupTasks>false</my:GroupTasks></my:myFields>"), approval);
        assertTrue(approval.contains("<my:DefaultTaskType>1</my:DefaultTaskType><my:CreateTasksInSerial>true</my:CreateTasksInSerial>"), approval);
        // Five-argument form: COLLECT_FEEDBACK must become DefaultTaskType 2, and its three extra
        // true flags must show as InitLock, GroupTasks and NoDueDate true, with NoDueDate last.
        String feedback = new DefaultReviewRoutingInitForm(DefaultInitializationFormType.COLLECT_FEEDBACK, false, true, true, true).getFormData().getTransferData();
        assertTrue(feedback.contains("<my:DefaultTaskType>2</my:DefaultTaskType><my:CreateTasksInSerial>false</my:CreateTasksInSerial>"), feedback);
        assertTrue(feedback.contains("<my:InitLock>true</my:InitLock>") && feedback.endsWith("<my:GroupTasks>true</my:GroupTasks><my:NoDueDate>true</my:NoDueDate></my:myFields>"),
                feedback);
    }
}
