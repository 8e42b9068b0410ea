package org.dalrero.core.article;

import java.util.List;

import org.dalrero.core.users.User;

/**
 * An article submitted to a conference.
 */
public class Article {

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
	private State state;

	/** The main author */
	private User mainAuthor;

	/** The states of an article. */
	public enum State {
		SUBMITED, EVALUATED, ACCEPTED, REJECTED
	}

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
	public State getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(State state) {
		this.state = state;
	}

	/**
	 * @return the main author
	 */
	public User getMainAuthor() {
		return mainAuthor;
	}

	/**
	 * @param mainAuthor
	 *            the main author to set
	 */
	public void setMainAuthor(User mainAuthor) {
		this.mainAuthor = mainAuthor;
	}
}
