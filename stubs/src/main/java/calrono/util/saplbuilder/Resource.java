package calrono.util.saplbuilder;

/**
 * Stand-in for the agent platform's Resource: a URI.
 */
public class Resource {
	private final String uri;

	public Resource(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
