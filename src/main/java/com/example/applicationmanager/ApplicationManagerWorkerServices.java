/*
 * The worker operations behind the manager. Three queries split the applications by their selected
 * and deselectable flags, and two commands change the selection of one application.
 */
package com.example.applicationmanager;

import java.util.Set;

import calrono.web.applications.ubiwaredesktop.ontology.CalronoApplication;

/**
 * Worker actions used by the application manager.
 *
 */
public interface ApplicationManagerWorkerServices {
	Set<CalronoApplication> getSelectableApplications();
	void selectApplication(CalronoApplication ab);

	void deselectApplication(CalronoApplication ab);

	Set<CalronoApplication> getDeSelectableApplications();

	Set<CalronoApplication> getNotDeselectableApplications();
}
