package calrono.infrastructure.web;

/**
 * Stand-in for the agent platform's exception: no worker agent can be had.
 */
public class NoSuchWorkerException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSuchWorkerException(String message, Throwable cause) {
		super(message, cause);
	}
}
