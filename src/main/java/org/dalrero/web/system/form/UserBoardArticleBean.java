package org.dalrero.web.system.form;

import java.util.List;

import org.dalrero.core.article.Article;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.users.User;

/**
 * An article as the user board shows it.
 */
public class UserBoardArticleBean {

	/** The id */
	private Integer id;

	/** The title */
	private String title;

	/** The topic */
	private String topic;

	/** The abstract */
	private String abstractText;

	/** The secondary authors */
	private List<String> secondaryAuthors;

	/** The path of the uploaded file */
	private String URL_article;

	/** The state */
	private Article.State state;

	/** The conference */
	private Conference conference;

	/** The referees the article is delegated to */
	private List<User> referee;

	/** Whether the article is evaluated */
	private boolean evaluated;


	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the topic
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * @param topic
	 *            the topic to set
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * @return the abstract
	 */
	public String getAbstractText() {
		return abstractText;
	}

	/**
	 * @param abstractText
	 *            the abstract to set
	 */
	public void setAbstractText(String abstractText) {
		this.abstractText = abstractText;
	}

	/**
	 * @return the secondary authors
	 */
	public List<String> getSecondaryAuthors() {
		return secondaryAuthors;
	}

	/**
	 * @param secondaryAuthors
	 *            the secondary authors to set
	 */
	public void setSecondaryAuthors(List<String> secondaryAuthors) {
		this.secondaryAuthors = secondaryAuthors;
	}

	/**
	 * @return the path of the uploaded file
	 */
	public String getURL_article() {
		return URL_article;
	}

	/**
	 * @param URL_article
	 *            the path of the uploaded file to set
	 */
	public void setURL_article(String URL_article) {
		this.URL_article = URL_article;
	}

	/**
	 * @return the state
	 */
	public Article.State getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(Article.State state) {
		this.state = state;
	}

	/**
	 * @return the conference
	 */
	public Conference getConference() {
		return conference;
	}

	/**
	 * @param conference
	 *            the conference to set
	 */
	public void setConference(Conference conference) {
		this.conference = conference;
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

	/**
	 * @return whether the article is evaluated
	 */
	public boolean isEvaluated() {
		return evaluated;
	}

	/**
	 * @param evaluated
	 *            whether the article is evaluated to set
	 */
	public void setEvaluated(boolean evaluated) {
		this.evaluated = evaluated;
	}
}
