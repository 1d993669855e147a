package org.alfresco.officeservices.example;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.List;

import org.alfresco.officeservices.UserData;
import org.alfresco.officeservices.lists.AbstractViewsService;
import org.alfresco.officeservices.lists.ViewDescription;
import org.alfresco.officeservices.protocol.SimpleSoapParser;

/**
 * Gives the default view of each of the example's lists, "Shared Documents" and "Tasks".
 */
public class ExampleViewsService extends AbstractViewsService
{
    private static final long serialVersionUID = 1L;

    @Override
    public UserData negotiateAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        return ExampleAuthentication.negotiate(request, response);
    }

    @Override
    public void requestAuthentication(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        ExampleAuthentication.request(request, response);
    }

    @Override
    public void invalidateAuthentication(UserData userData, HttpServletRequest request, HttpServletResponse response)
    {
        ExampleAuthentication.invalidate(userData, request, response);
    }

    /**
     * Also used by the Lists service for GetListAndView.
     * 
     * @param viewName
     *            the view's display name or ID, or empty for the default view
     * @return a new instance of the default view of the named list, or null for another list or
     *         a viewName that is not that view's
     */
    public static ViewDescription getView(String listName, String viewName)
    {
        String id;
        String displayName;
        List<String> viewFields;
        if (ExampleListsService.DOCUMENTS.equals(listName))
        {
            id = "{8A3C6B2E-1F4D-4C5A-9E7B-0D1F2A3B4C01}";
            displayName = "All Documents";
            viewFields = List.of("DocIcon", "LinkFilename", "Modified", "Editor");
        }
        else if (ExampleListsService.TASKS.equals(listName))
        {
            id = "{8A3C6B2E-1F4D-4C5A-9E7B-0D1F2A3B4C02}";
            displayName = "All Tasks";
            viewFields = List.of("LinkTitle", "AssignedTo", "Status", "DueDate");
        }
        else
        {
            return null;
        }
        if (!(viewName.isEmpty() || viewName.equalsIgnoreCase(id) || viewName.equalsIgnoreCase(displayName)))
        {
            return null;
        }
        ViewDescription view = new ViewDescription(id, ViewDescription.VIEWTYPE_HTML, ViewDescription.BASEVIEWID_LIST, displayName);
        viewFields.forEach(view::addViewField);
        return view;
    }

    @Override
    public Iterable<ViewDescription> getViewCollectionResult(String listName, SimpleSoapParser parser, HttpServletRequest request)
    {
        ViewDescription view = getView(listName, "");
        return (view == null) ? null : List.of(view);
    }
}
