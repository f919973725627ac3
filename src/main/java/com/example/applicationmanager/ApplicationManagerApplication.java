/*
 * A Vaadin web application for choosing which applications are selected. Three ApplicationList
 * tables sit in one row: selectable applications on the left, then a column of Select, Deselect
 * and Refresh buttons, then the selected applications split into those that can be deselected and
 * those that cannot. Each table gets its rows from workerServices, which is built from the first
 * servlet request. Clicking a row in the left or upper right table turns on only the matching
 * action button. Each action button sends the chosen applications to the worker one by one and
 * then reloads all three tables.
 */
package com.example.applicationmanager;

import com.vaadin.Application;
import com.vaadin.event.ItemClickEvent;
import com.vaadin.terminal.Sizeable;
import com.vaadin.terminal.gwt.server.HttpServletRequestListener;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrono.infrastructure.web.NoSuchWorkerException;
import calrono.web.applications.ubiwaredesktop.ontology.CalronoApplication;

/**
 * Provides a web interface for selecting 
 * and deselecting Calrono Applications
 *
 */
public class ApplicationManagerApplication extends Application 
										   implements HttpServletRequestListener {

	private static final long serialVersionUID = 1L;
	private ApplicationManagerWorkerServices workerServices;	
	private ApplicationList deSelectableApplications;
	private ApplicationList selectableApplications;
	private Button selectButton;
	private Button deselectButton;
	private Button refreshButton;
	private ApplicationList unDeselectableApplications;

	/**
	 * Builds workerServices only once per application instance, on its first request, so it is set
	 * before any table asks its provider for rows. A missing worker becomes an Error that ends the
	 * request.
	 */
	public void onRequestStart(HttpServletRequest request, HttpServletResponse response) {
		if (workerServices == null) {
			try {
				workerServices = new ApplicationManagerWorkerServicesImpl(request);
			} catch (NoSuchWorkerException e) {
				throw new Error(e);
			}
		}	
	}

	public void onRequestEnd(HttpServletRequest request, HttpServletResponse response) {
	}

	@Override
	public void init() {

		Window mainWindow = new Window("ApplicationManager");
		setTheme("applicationmanagertheme");
		
		HorizontalLayout frame = new HorizontalLayout();
		VerticalLayout buttonPanel = new VerticalLayout();
		
		// Select starts disabled and is turned on only after a row in the selectable table is
		// clicked.
		selectButton  = new Button("Select", new Button.ClickListener()	 {
			
			private static final long serialVersionUID = 1L;
			
			public void buttonClick(Button.ClickEvent event) {
				selectApplicationButtonClick();
			}	
		});
		selectButton.setWidth("50%");
		selectButton.setEnabled(false);
		
		deselectButton  = new Button("Deselect", new Button.ClickListener()	 {
			
			private static final long serialVersionUID = 1L;
			
			public void buttonClick(Button.ClickEvent event) {
				deselectApplicationButtonClick();
			}
		});
		deselectButton.setWidth("50%");
		deselectButton.setEnabled(false);
		
		refreshButton  = new Button("Refresh", new Button.ClickListener()	 {
			
			private static final long serialVersionUID = 1L;
			public void buttonClick(Button.ClickEvent event) {
				updateAppTables();
			}		
		
		});
		refreshButton.setWidth("50%");
		refreshButton.setEnabled(true);
		
		// Each provider reads the workerServices field when the table refreshes, not when it is
		// built, so the field may still be null here in init.
		deSelectableApplications = 
			new ApplicationList(new ApplicationProvider() {
				
				@Override
				public Set<CalronoApplication> getApplications() {
					return workerServices.getDeSelectableApplications();
				}
		});
		
		selectableApplications = 
			new ApplicationList(new ApplicationProvider() {
				
				@Override
				public Set<CalronoApplication> getApplications() {
					return workerServices.getSelectableApplications();
				}
		});
		
		// Clicking a selectable row turns on Select and turns off Deselect. The deselectable table
		// below does the reverse, so at most one of the two actions is on at a time.
		selectableApplications.addListener(new ItemClickEvent.ItemClickListener() {
			
			private static final long serialVersionUID = 1L;

			public void itemClick(ItemClickEvent event) {
				switchToSelectionMode();
				
			}
		});
		
		deSelectableApplications.addListener(new ItemClickEvent.ItemClickListener() {

			private static final long serialVersionUID = 1L;

			public void itemClick(ItemClickEvent event) {
				switchToDeselctionMode();			
			}
		});
		
		unDeselectableApplications = 
				new ApplicationList(new ApplicationProvider() {
					
					@Override
					public Set<CalronoApplication> getApplications() {
						return workerServices.getNotDeselectableApplications();
					}
		});
		
		
		selectableApplications.setCaption("Choose an application to select it.");
		deSelectableApplications.setCaption("Choose an application to deselect it.");
		unDeselectableApplications.setCaption("These application cannot be removed");
		
		selectableApplications.setHeight(15, Sizeable.UNITS_CM);
		deSelectableApplications.setHeight(7, Sizeable.UNITS_CM);
		unDeselectableApplications.setHeight(7, Sizeable.UNITS_CM);
		
		// This list is only for display: with selection off, its getValue is never read and no
		// click listener is added.
		unDeselectableApplications.setSelectable(false);
			
		buttonPanel.addComponent(selectButton);
		buttonPanel.setComponentAlignment(selectButton, Alignment.MIDDLE_CENTER);
		buttonPanel.addComponent(deselectButton);
		buttonPanel.setComponentAlignment(deselectButton, Alignment.MIDDLE_CENTER);
		buttonPanel.addComponent(refreshButton);
		buttonPanel.setComponentAlignment(refreshButton, Alignment.BOTTOM_CENTER);
		buttonPanel.setSizeFull();
		
		VerticalLayout installedApps = new VerticalLayout();
		
		installedApps.addComponent(deSelectableApplications);
		installedApps.addComponent(unDeselectableApplications);
		
		
		frame.addComponent(selectableApplications);
		frame.addComponent(buttonPanel);
		frame.addComponent(installedApps);
		
		frame.setSizeFull();
		mainWindow.addComponent(frame);
		setMainWindow(mainWindow);		
	}
	
	/**
	 * Used when a row in the selectable table was clicked. It turns off Deselect so it cannot act
	 * on the other table's choice.
	 */
	protected void switchToSelectionMode() {
		deselectButton.setEnabled(false);
		selectButton.setEnabled(true);
	}

	/**
	 * Turns off Deselect and Refresh while the worker calls run and turns both on again at the
	 * end. The tables reload only if at least one application was sent. For example, an empty
	 * choice makes no worker call and no reload.
	 */
	protected void deselectApplicationButtonClick() {
		deselectButton.setEnabled(false);
		refreshButton.setEnabled(false);
		
		boolean deselectedSomething = false;
		for (CalronoApplication ab : deSelectableApplications.getValue()) {
			workerServices.deselectApplication(ab);
			deselectedSomething = true;
		}
		
		if (deselectedSomething) {
			updateAppTables();
		}
		
		refreshButton.setEnabled(true);
		deselectButton.setEnabled(true);
		
		
	}

	/**
	 * Works like deselectApplicationButtonClick, but uses the left table's chosen rows and the
	 * Select button.
	 */
	protected void selectApplicationButtonClick() {
		selectButton.setEnabled(false);
		refreshButton.setEnabled(false);
		
		boolean newSelection = false;

		// Sends each chosen application as its own selectApplication call.
		for (CalronoApplication ab : selectableApplications.getValue()) {
			workerServices.selectApplication(ab);
			newSelection = true;
		}
		
		if (newSelection) {
			updateAppTables();
		}
		
		refreshButton.setEnabled(true);
		selectButton.setEnabled(true);
		
	}

	/**
	 * Each table's update makes its own getApplicationInfo request to the worker, so one refresh
	 * makes three round trips. Refresh stays off until all three are done.
	 */
	private void updateAppTables() {
		refreshButton.setEnabled(false);
		unDeselectableApplications.update();
		selectableApplications.update();
		deSelectableApplications.update();
		refreshButton.setEnabled(true);
	}

	/**
	 * Used when a row in the deselectable table was clicked. It is the mirror of
	 * switchToSelectionMode.
	 */
	protected void switchToDeselctionMode() {
		selectButton.setEnabled(false);
		deselectButton.setEnabled(true);
	}
}
