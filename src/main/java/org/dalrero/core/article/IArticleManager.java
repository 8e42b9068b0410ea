package org.dalrero.core.article;

import java.util.List;

import org.dalrero.core.conferences.Conference;
import org.dalrero.core.exceptions.ConferenceDoesntExistException;

/**
 * Gives access to the articles, the preferences of the PC members and the
 * assignment of the articles to PC members and referees.
 */
public interface IArticleManager {

	/**
	 * @return the article with this id, or null when there is none
	 */
	Article getArticle(Integer id);

	/**
	 * @return the articles of the conference
	 * @throws ConferenceDoesntExistException
	 *             when the conference does not exist
	 */
	List<Article> getArticles(Integer conferenceId)
			throws ConferenceDoesntExistException;

	/**
	 * @return the articles of the main author in all conferences
	 */
	List<Article> getArticleOfAuthor(String login);

	/**
	 * @return the articles of the main author in the conference
	 */
	List<Article> getArticleOfAuthor(Integer conferenceId, String login);

	/**
	 * @return the articles of the conference assigned to the PC member
	 */
	List<Article> getArticlesOfMember(Integer conferenceId, String login);

	/**
	 * @return the articles delegated to the referee
	 */
	List<Article> getArticlesOfReferee(String login);

	/**
	 * @return the conference the article is submitted to
	 */
	Conference getConferenceForArticle(Integer articleId);

	/**
	 * Store a new article; its main author becomes AUTHOR in the conference.
	 * 
	 * @return the stored article
	 */
	Article addArticle(String title, String topic, String abstractText,
			String urlArticle, String mainAuthorLogin,
			List<String> secondaryAuthors, Article.State state,
			Integer conferenceId);

	/**
	 * Store the changes of the article.
	 */
	void updateArticle(Article article);

	/**
	 * Remove the article.
	 */
	void removeArticle(Integer id);

	/**
	 * @return the preferences stated for the article
	 */
	List<Preference> getPreferencesForArticle(Integer articleId);

	/**
	 * @return the preference of the user for the article, or null when none
	 */
	Preference getPreferenceForUserAndArticle(Integer articleId, String login);

	/**
	 * Store the preference of the user for the article.
	 */
	void addOrUpdatePreference(Integer articleId, String login,
			Preference.PreferenceType type);

	/**
	 * Assign the article to the PC member.
	 */
	void assignArticleToPCMember(int articleId, String login);

	/**
	 * Take the article back from the PC member.
	 */
	void unassignArticleToPCMember(int articleId, String login);

	/**
	 * Delegate the article of the PC member to the referee.
	 */
	void delegateArticleToReferee(int articleId, String refereeLogin,
			String pcMemberLogin);

	/**
	 * Take the article delegated by the PC member back from the referee.
	 */
	void undelegateArticleToReferee(int articleId, String refereeLogin,
			String pcMemberLogin);
}
