package org.dalrero.web.author.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.Controller;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.forum.IMessageManager;
import org.dalrero.core.users.IUserManager;

/**
 * Controller to delete articles.
 * A test is made to determine if there is no preference, assigned PC member or
 * forum message related to the article : if there is, the removal fails.
 */
public class ArticleDeleteController implements Controller {
	private IMessageManager messageManager;
	private IArticleManager articleManager;
	private IUserManager userManager;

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
		this.articleManager = articleManager;
	}

	/**
	 * @return the userManager
	 */
	public IUserManager getUserManager() {
		return userManager;
	}

	/**
	 * @param userManager
	 *            the userManager to set
	 */
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// get article's id
		try {
			Integer articleId = Integer.parseInt(request
					.getParameter("articleId"));

			// get article
			Article article = articleManager.getArticle(articleId);
			if (article != null) {
				// make some tests
				if (!articleManager.getPreferencesForArticle(articleId)
						.isEmpty()
						|| !userManager.getPCMemberForArticle(articleId)
								.isEmpty()
						|| !messageManager.getMessagesForArticle(articleId)
								.isEmpty()) {

					// forbid the removal
					return new ModelAndView(new RedirectView(
							"manageArticle.htm?delete=ko"));
				}

				// remove the article
				articleManager.removeArticle(articleId);
			} else {
				return new ModelAndView(new RedirectView("404error.htm"));
			}
		} catch (NumberFormatException n) {
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
		
		return new ModelAndView(new RedirectView("manageArticle.htm?delete=ok"));
	}

	/**
	 * @param messageManager the messageManager to set
	 */
	public void setMessageManager(IMessageManager messageManager) {
		this.messageManager = messageManager;
	}

	/**
	 * @return the messageManager
	 */
	public IMessageManager getMessageManager() {
		return messageManager;
	}
}
