package org.dalrero.core.exceptions;

/**
 * Thrown when a conference asked for does not exist.
 */
public class ConferenceDoesntExistException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            the detail message
	 */
	public ConferenceDoesntExistException(String message) {
		super(message);
	}
}
