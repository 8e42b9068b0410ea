/*
 * Renders the main page: handleRequest logs the call and returns the main view with no model data,
 * ignoring the request's parameters and never writing to the response itself.
 */
package org.dalrero.web.author.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class MainController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		logger.info("Returning main view");

		return new ModelAndView("main");
	}
}
