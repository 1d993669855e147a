/*
 * Checks that GetViewCollection returns the single default view of each known list and a SOAP
 * fault for an unknown list name.
 */
package org.alfresco.officeservices.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The Views service of the example.
 */
public class ViewsServiceTest extends ExampleServerTestBase
{
    @Test
    public void getViewCollectionGivesTheDefaultViewOfEachList() throws Exception
    {
        // The view Name must be an upper-case hex identifier in braces, and "Shared Documents"
        // gets the "All Documents" view.
        assertTrue(soap("/_vti_bin/Views.asmx", "alice", "<GetViewCollection><listName>Shared Documents</listName></GetViewCollection>").body()
                .matches(".*<Views><View Name=\"\\{[0-9A-F-]+}\" DefaultView=\"TRUE\" Type=\"HTML\" DisplayName=\"All Documents\"[^>]*/></Views>.*"));
        assertTrue(soap("/_vti_bin/Views.asmx", "alice", "<GetViewCollection><listName>Tasks</listName></GetViewCollection>").body()
                .contains("DisplayName=\"All Tasks\""));
        // Calendar is not a known list here, so the call must give HTTP 500 with the fault text.
        HttpResponse<String> unknown = soap("/_vti_bin/Views.asmx", "alice", "<GetViewCollection><listName>Calendar</listName></GetViewCollection>");
        assertEquals(500, unknown.statusCode());
        assertTrue(unknown.body().contains("<faultstring>Invalid listName.</faultstring>"), unknown.body());
    }
}
