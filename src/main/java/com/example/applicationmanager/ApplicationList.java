/*
 * A multi-select Vaadin table that lists the applications handed out by an ApplicationProvider,
 * one row per application with a name label and an icon for whether it is visible in the menu.
 * Attaching the table first builds the two icon resources and then fills the rows. Later calls to
 * update fetch the applications again and rebuild the rows. Each row's item id is the application
 * object itself, so getValue yields the set of chosen applications.
 */
package com.example.applicationmanager;

import com.vaadin.terminal.ClassResource;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.Label;
import com.vaadin.ui.Table;

import java.util.Collection;
import java.util.Set;

import calrono.web.applications.ubiwaredesktop.ontology.CalronoApplication;

/**
 * A table whose contents are provided by an application provider.
 *
 */
public class ApplicationList extends Table {

	private static final long serialVersionUID = 1L;
	private ApplicationProvider appProvider;
	private ClassResource visible;
	private ClassResource invisible;

	public ApplicationList(ApplicationProvider appProvider) {
		this.appProvider = appProvider;
	    setSizeFull();	
	    setMultiSelect(true);
	    setSelectable(true);
	    setNullSelectionAllowed(false);
	    addContainerProperty("Name", Label.class,  null);
	    addContainerProperty("Visible", Embedded.class,  null);
	    
	}
	
	/**
	 * Fetches from the provider again on every call, drops all old rows and adds one row per
	 * application, with immediate mode off while the rows are rebuilt.
	 */
	private void refreshTable() {
		Collection<CalronoApplication> applications = appProvider.getApplications();
		removeAllItems();
		setImmediate(false);
		for(CalronoApplication app : applications) {
			    
		    Label name = new Label(app.getHasDisplayName());
		    Embedded visibilityIcon = null;
		    
		    if (app.getIsMenuVisible()) {
				visibilityIcon = getVisible();
		    } else {
		    	visibilityIcon = getInvisible();
		    }
		    // The application is the item id, which is what getValue later hands back for each
		    // chosen row.
		    addItem(new Object[] {name, visibilityIcon}, app);
		} 
		setImmediate(true);
	}
	
	
	
	@Override
	public void attach() {
		super.attach();
		 // Needs getApplication(), so the resources are built on attach, before refreshTable,
		 // because the icon getters read these fields.
		 visible = new ClassResource("visible.png", getApplication());
		 invisible = new ClassResource("invisible.png", getApplication());
		refreshTable();	
		
	}
	
	
	
	/**
	 * Builds a fresh Embedded on each call, so every row gets its own icon component over the
	 * shared resource.
	 */
	private Embedded getInvisible() {
		return  new  Embedded(null, invisible);
	}

	private Embedded getVisible() {
		return  new  Embedded(null, visible);
	}



	public void update() {
		refreshTable();
	}

	@Override
	public Set<CalronoApplication> getValue() {
		// The cast holds because the table is multi-select and every item id added in refreshTable
		// is a CalronoApplication.
		return (Set<CalronoApplication>) super.getValue();
	}

	

}
