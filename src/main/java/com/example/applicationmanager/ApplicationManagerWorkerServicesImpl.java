/*
 * Carries out the manager's operations through a worker agent taken from the current servlet
 * request. Each of the three queries sends a synchronous getApplicationInfo action and reads the
 * RDF reply into a fresh Storage. It then filters the CalronoApplication resources by their flags.
 * Select and deselect each send one action carrying the application's resource URI. The agent is
 * the only state that the calls share.
 */
package com.example.applicationmanager;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import calrono.infrastructure.web.AgentWrapper;
import calrono.infrastructure.web.NoSuchWorkerException;
import calrono.infrastructure.web.PlatformInterface;
import calrono.ontology.am;
import calrono.ontology.applications;
import calrono.rdf2bean.core.Storage;
import calrono.util.saplbuilder.ActionArgumentContainer;
import calrono.web.applications.ubiwaredesktop.ontology.CalronoApplication;

public class ApplicationManagerWorkerServicesImpl implements
		ApplicationManagerWorkerServices {
	private AgentWrapper workerAgent;
	
	/**
	 * The request must carry a PlatformInterface under the "platform_interface" attribute.
	 * getWorkerAgent may throw NoSuchWorkerException.
	 */
	public ApplicationManagerWorkerServicesImpl(HttpServletRequest request) throws NoSuchWorkerException {
		PlatformInterface pi = (PlatformInterface) request
				.getAttribute("platform_interface");
		workerAgent = pi.getWorkerAgent();
	}

	@Override
	public Set<CalronoApplication> getSelectableApplications() {
		String rdf = workerAgent.syncAction(am.getApplicationInfo,
				new ActionArgumentContainer());
		Storage s = getNewStorage();
		try {
			// Appends " . " to the reply before parsing it. Any parse failure becomes an Error.
			s.read2(rdf + " . ");
		} catch (Exception e) {
			throw new Error("getting the list of not yet selected applications failed",e);
		}

		Set<CalronoApplication> apps = s
				.getAllResourcesOfThisType(CalronoApplication.class);
		Set<CalronoApplication> selectableApps = new HashSet<CalronoApplication>();
		for (CalronoApplication calronoApplication : apps) {
			// The nested ifs act as a logical and: keep an application that is selectable and not
			// yet selected.
			if(calronoApplication.getIsSelectable()) 
			if (!calronoApplication.getIsSelected()) {
				selectableApps.add(calronoApplication);
			}
		}
		return selectableApps;
	}

	@Override
	public void selectApplication(CalronoApplication ab) {
		ActionArgumentContainer c = new  ActionArgumentContainer();
		c.addArgument(applications.application , ab.getResourceURI());
		// The reply is printed to standard output and is not checked.
		String reply = workerAgent.syncAction(am.selectApplication, c);
		System.out.println(reply);
	}
	
	@Override
	public void deselectApplication(CalronoApplication ab) {
		ActionArgumentContainer c = new  ActionArgumentContainer();
		c.addArgument(applications.application , ab.getResourceURI());
		String reply = workerAgent.syncAction(am.deselectApplication, c);
		System.out.println(reply);
	}

	@Override
	public Set<CalronoApplication> getDeSelectableApplications() {
		String rdf = workerAgent.syncAction(am.getApplicationInfo,
				new ActionArgumentContainer());
		Storage s = getNewStorage();
		try {
			s.read2(rdf + " . ");
		} catch (Exception e) {
			throw new Error("getting the list of selected applications failed",e);
		}

		Set<CalronoApplication> apps = s
				.getAllResourcesOfThisType(CalronoApplication.class);
		Set<CalronoApplication> deselectableApps = new HashSet<CalronoApplication>();
		for (CalronoApplication calronoApplication : apps) {
			// Keeps applications that are both selected and deselectable. A selected application
			// lands here or in getNotDeselectableApplications, never both. For example, an
			// application that is selected but not deselectable goes only to the other list.
			if (calronoApplication.getIsSelected()) 
				if (calronoApplication.getIsDeselectable()) {
					deselectableApps.add(calronoApplication);
				}
			}
		return deselectableApps;
	}

	/**
	 * A new Storage limited to the rdf type and hasDisplayName properties, with CalronoApplication
	 * registered. A SecurityException during registration is printed, and the storage is still
	 * returned.
	 */
	private static Storage getNewStorage() {
		Set<String> props = new HashSet<String>();
		props.add("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");
		props.add("http://www.calrono.jyu.fi/applications#hasDisplayName");
		Storage s = new Storage(props);
		try {
			s.register(CalronoApplication.class, CalronoApplication.handledResource);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public Set<CalronoApplication> getNotDeselectableApplications() {
		String rdf = workerAgent.syncAction(am.getApplicationInfo,
				new ActionArgumentContainer());
		Storage s = getNewStorage();
		try {
			s.read2(rdf + " . ");
		} catch (Exception e) {
			throw new Error("getting the list of not yet selected applications failed",e);
		}

		Set<CalronoApplication> apps = s
				.getAllResourcesOfThisType(CalronoApplication.class);
		Set<CalronoApplication> nonDeselectableApps = new HashSet<CalronoApplication>();
		for (CalronoApplication calronoApplication : apps) {
			// Keeps applications that are selected but not deselectable. These fill the read-only
			// table.
			if (!calronoApplication.getIsDeselectable()) 
				if (calronoApplication.getIsSelected()) {
					nonDeselectableApps.add(calronoApplication);
				}
			}
		return nonDeselectableApps;
	}

}
