package calrono.ontology;

import calrono.util.saplbuilder.Resource;

/**
 * Stand-in for the agent platform's application manager ontology: the worker's actions.
 */
public class am {
	public static final String NS = "http://www.calrono.jyu.fi/am#";
	public static final Resource getApplicationInfo = new Resource(NS + "getApplicationInfo");
	public static final Resource selectApplication = new Resource(NS + "selectApplication");
	public static final Resource deselectApplication = new Resource(NS + "deselectApplication");
}
