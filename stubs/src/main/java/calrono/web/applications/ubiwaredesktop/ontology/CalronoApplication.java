package calrono.web.applications.ubiwaredesktop.ontology;

import calrono.ontology.applications;
import calrono.util.saplbuilder.Resource;

/**
 * Stand-in for the agent platform's application bean. Storage fills each field from the
 * predicate of the same local name, and resourceURI from the subject.
 */
public class CalronoApplication {
	public static final String handledResource = applications.NS + "CalronoApplication";
	private Resource resourceURI;
	private String hasDisplayName;
	private boolean isMenuVisible;
	private boolean isSelectable;
	private boolean isSelected;
	private boolean isDeselectable;

	public Resource getResourceURI() {
		return resourceURI;
	}

	public String getHasDisplayName() {
		return hasDisplayName;
	}

	public boolean getIsMenuVisible() {
		return isMenuVisible;
	}

	public boolean getIsSelectable() {
		return isSelectable;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public boolean getIsDeselectable() {
		return isDeselectable;
	}
}
