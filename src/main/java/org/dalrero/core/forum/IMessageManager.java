package org.dalrero.core.forum;

import java.util.List;

/**
 * Gives access to the forum messages on the articles.
 */
public interface IMessageManager {

	/**
	 * @return the messages on the article, oldest first
	 */
	List<Message> getMessagesForArticle(Integer articleId);

	/**
	 * Post a message on the article.
	 */
	void addMessage(String message, String title, Integer articleId,
			String login);
}
