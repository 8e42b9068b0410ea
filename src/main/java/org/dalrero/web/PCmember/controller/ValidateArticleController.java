/*
 * Gives the "validateArticle" view every article of the conference held in the session, under the
 * model key "listArticleValidate". Because handleRequest is overridden, SimpleFormController's
 * form binding and submission handling never run, and the page is read-only. The article manager
 * must be set through its setter before a request arrives.
 */
package org.dalrero.web.PCmember.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.exceptions.ConferenceDoesntExistException;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

public class ValidateArticleController extends SimpleFormController {

	/** Logger for this class and subclasses */
	protected final Log logger		  = LogFactory.getLog(getClass());
	
	private  IArticleManager articleManager;
	
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException, NoConferenceSelectedException {
	
		logger.info("Returning validateArticle view");
		List<Article> listArticleValidate = new ArrayList<Article>();
		try 
		{
			// A ConferenceDoesntExistException for the session's conference id becomes
			// NoConferenceSelectedException, so an unrecognised conference is handled like having
			// none selected.
			listArticleValidate = articleManager.getArticles(SessionService.getInstance().getCurrentConferenceId());
		}catch (ConferenceDoesntExistException e) 
		{
			throw new NoConferenceSelectedException();
		}
		
		
			// The list is empty rather than null when the conference has no articles.
			return new ModelAndView("validateArticle","listArticleValidate", listArticleValidate);
		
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
