package org.dalrero.web.PCmember.form;

import java.util.List;

import org.dalrero.core.article.Article;
import org.dalrero.core.users.User;

/**
 * An article to evaluate as the evaluation list shows it.
 */
public class EvaluationArticleBean {

	/** The article */
	private Article article;

	/** Whether the current user evaluated it */
	private boolean evaluated;

	/** The referees the article is delegated to */
	private List<User> referee;


	/**
	 * @return the article
	 */
	public Article getArticle() {
		return article;
	}

	/**
	 * @param article
	 *            the article to set
	 */
	public void setArticle(Article article) {
		this.article = article;
	}

	/**
	 * @return whether the current user evaluated it
	 */
	public boolean isEvaluated() {
		return evaluated;
	}

	/**
	 * @param evaluated
	 *            whether the current user evaluated it to set
	 */
	public void setEvaluated(boolean evaluated) {
		this.evaluated = evaluated;
	}

	/**
	 * @return the referees the article is delegated to
	 */
	public List<User> getReferee() {
		return referee;
	}

	/**
	 * @param referee
	 *            the referees the article is delegated to to set
	 */
	public void setReferee(List<User> referee) {
		this.referee = referee;
	}
}
