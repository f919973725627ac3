package calrono.infrastructure.web;

import calrono.util.saplbuilder.ActionArgumentContainer;
import calrono.util.saplbuilder.Resource;

/**
 * Stand-in for the agent platform's handle on an agent: it runs an action and answers as text.
 */
public interface AgentWrapper {
	String syncAction(Resource action, ActionArgumentContainer arguments);
}
