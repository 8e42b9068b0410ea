package org.dalrero.core.exceptions;

/**
 * Thrown when a user has no conference creation token left to use.
 */
public class NoConferenceCreationTokenLeftException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param login
	 *            the login of the user
	 */
	public NoConferenceCreationTokenLeftException(String login) {
		super("No conference creation token left for " + login);
	}
}
