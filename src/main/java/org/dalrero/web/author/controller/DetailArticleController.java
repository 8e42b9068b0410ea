/*
 * Serves one article's detail page: handleRequest reads the id query parameter, looks the article
 * up through the injected article manager and returns the detailArticle view with the article and
 * the referring page. A missing or non-numeric id, or an id that matches no article, ends in the
 * 404error view thrown inside a ModelAndViewDefiningException, which Spring renders in place of a
 * normal result. setArticleManager must be called before any request.
 */
package org.dalrero.web.author.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;

public class DetailArticleController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	private IArticleManager articleManager;

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		logger.info("Returning details view");

		// we get the article's id in the url
		String articleId = request.getParameter("id");

		try {
			// For example id=abc, or no id parameter at all, makes this constructor throw
			// NumberFormatException, which is caught below.
			Integer id = new Integer(articleId);
			// then we get the corresponding article from the DB
			Article article = articleManager.getArticle(id);
			if (article == null) {
				throw new ModelAndViewDefiningException(new ModelAndView(
						"404error"));
			} else {
				Map<String, Object> model = new HashMap<String, Object>();

				// The Referer header may be absent, in which case whereIcome is null in the model.
				String where = request.getHeader("REFERER");
				model.put("whereIcome", where);

				model.put("article", article);
				return new ModelAndView("detailArticle", model);
			}
		} catch (NumberFormatException n) {
			throw new ModelAndViewDefiningException(new ModelAndView(
					"404error"));
		}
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
		this.articleManager = articleManager;
	}

}
