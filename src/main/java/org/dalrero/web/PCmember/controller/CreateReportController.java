/*
 * Serves the report creation page: the request handler logs one info line and returns a view named
 * createReport with no model data. An article manager is held in a field that a getter and setter
 * read and write.
 */
package org.dalrero.web.PCmember.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.IArticleManager;

/**
 * Controller to create a report for an article. 
 * 
 */
public class CreateReportController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	
	private IArticleManager articleManager;

	public CreateReportController() {
		
	}
	
	
	/**
	 * Overrides the form controller's request handling, so every request gets the same view
	 * whatever its method or parameters, and no form binding or submission runs here.
	 */
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		logger.info("Return report creation view");
		
		return new ModelAndView("createReport");
	}


	/**
	 * @return the articleManager
	 */
	public IArticleManager getArticleManager() {
		return articleManager;
	}


	/**
	 * @param articleManager the articleManager to set
	 */
	public void setArticleManager(IArticleManager articleManager) {
		this.articleManager = articleManager;
	}
	
	
}
