package org.dalrero.web.PCmember.form;

import org.dalrero.core.article.Article;

/**
 * Pairs an article with a message count; both fields stay null until set.
 */
public class ArticleForumBean {

	private Article article;
	private Integer numberMessage;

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
	 * @return the numberMessage
	 */
	public Integer getNumberMessage() {
		return numberMessage;
	}

	/**
	 * @param numberMessage
	 *            the numberMessage to set
	 */
	public void setNumberMessage(Integer numberMessage) {
		this.numberMessage = numberMessage;
	}

}
