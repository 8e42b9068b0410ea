/*
 * Shows the current author's articles: handleRequest asks the session service singleton for the
 * current conference id and user login, passes both to the injected article manager, and returns
 * the manageArticle view with the result under the listArticle key. It reads no request
 * parameters, so the list depends only on session state. NoConferenceSelectedException is declared
 * and not caught here, so it passes straight to the caller.
 */
package org.dalrero.web.author.controller;

import java.io.IOException;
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
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

public class ManageArticleController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	private IArticleManager articleManager;

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			NoConferenceSelectedException {
		logger.info("Returning manageArticle view");

		// We get all the article of the dedicated user
		List<Article> listArticle = articleManager.getArticleOfAuthor(
				SessionService.getInstance().getCurrentConferenceId(),
				SessionService.getInstance().getCurrentUserLogin());

		// Then we return the corresponding view
		return new ModelAndView("manageArticle", "listArticle", listArticle);
	}

	/**
	 * @return the articleManager
	 */
	public IArticleManager getArticleManager() {
		return articleManager;
	}

	/**
	 * @param articleManager
	 *            the articleManager to set
	 */
	public void setArticleManager(IArticleManager articleManager) {
		// Must be set before the first request, since handleRequest calls the manager without
		// checking it for null.
		this.articleManager = articleManager;
	}

}
