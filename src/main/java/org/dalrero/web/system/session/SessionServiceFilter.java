/*
 * Binds each HTTP request to SessionService's thread-local for the whole chain, then lets the
 * service prepare its request attributes.
 */
package org.dalrero.web.system.session;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class SessionServiceFilter implements Filter {

	public void init(FilterConfig config) throws ServletException {
		SessionService.servletContext = config.getServletContext();
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		if (request instanceof HttpServletRequest) {
			SessionService.request.set((HttpServletRequest) request);
			SessionService.getInstance().init();
		}
		try {
			chain.doFilter(request, response);
		} finally {
			// Clearing in finally stops a pooled thread from carrying this request into a later
			// one, even when the chain throws.
			SessionService.request.remove();
		}
	}

	public void destroy() {
		SessionService.servletContext = null;
	}
}
