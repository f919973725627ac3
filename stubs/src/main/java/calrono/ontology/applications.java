package calrono.ontology;

import calrono.util.saplbuilder.Resource;

/**
 * Stand-in for the agent platform's applications ontology.
 */
public class applications {
	public static final String NS = "http://www.calrono.jyu.fi/applications#";
	public static final Resource application = new Resource(NS + "application");
}
