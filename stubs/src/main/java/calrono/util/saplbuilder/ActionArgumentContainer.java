package calrono.util.saplbuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the agent platform's ActionArgumentContainer: the named arguments of an action.
 */
public class ActionArgumentContainer {
	private final Map<Resource, Resource> arguments = new HashMap<Resource, Resource>();

	public void addArgument(Resource name, Resource value) {
		arguments.put(name, value);
	}

	public Resource getArgument(Resource name) {
		return arguments.get(name);
	}
}
