package org.dalrero.core.forum;

import java.util.Date;

/**
 * A message of the forum of an article.
 */
public class Message {

	/** The title */
	private String title;

	/** The text */
	private String text;

	/** The login of the author */
	private String author;

	/** The date it was posted */
	private Date date;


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
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the login of the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param author
	 *            the login of the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the date it was posted
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date it was posted to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}
}
