package org.dalrero.web.PCmember.form;

/**
 * The form to post a message on the forum of an article.
 */
public class FormArticleMessage {

	/** The title */
	private String title;

	/** The message */
	private String message;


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
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
