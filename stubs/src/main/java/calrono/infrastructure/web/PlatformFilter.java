package calrono.infrastructure.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;

/**
 * Stand-in for the agent platform: before the page's servlet runs, it puts itself under the
 * request attribute "platform_interface". Its one worker agent reads the Turtle file named by the
 * system property worker.applications (stubs/applications.ttl by default).
 */
@WebFilter("/*")
public class PlatformFilter implements Filter, PlatformInterface {
	private WorkerAgent worker;

	public synchronized AgentWrapper getWorkerAgent() throws NoSuchWorkerException {
		if (worker == null) {
			worker = new WorkerAgent(System.getProperty("worker.applications", "stubs/applications.ttl"));
		}
		return worker;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		request.setAttribute("platform_interface", this);
		chain.doFilter(request, response);
	}

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}
}
