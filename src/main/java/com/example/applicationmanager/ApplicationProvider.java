package com.example.applicationmanager;

import java.util.Set;

import calrono.web.applications.ubiwaredesktop.ontology.CalronoApplication;

/**
 * Provides a set of known applications
 * 
 * 
 */
public interface ApplicationProvider {
	/**
	 * Get a set of applications
	 * @return a set of applications
	 */
	Set<CalronoApplication> getApplications();
}
