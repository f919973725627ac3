package calrono.infrastructure.web;

/**
 * Stand-in for the agent platform's interface to its agents, as the page gets it.
 */
public interface PlatformInterface {
	AgentWrapper getWorkerAgent() throws NoSuchWorkerException;
}
