package org.dalrero.core.users;

/**
 * A user of the application.
 */
public class User {

	/** The login */
	private String login;

	/** The password */
	private String password;

	/** The first name */
	private String firstName;

	/** The last name */
	private String lastName;

	/** The organization */
	private String organization;

	/** The email address */
	private String email;

	/** The number of conference creation tokens left */
	private int conferenceCreationTokens;

	/**
	 * Two users are equal when they have the same login.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof User && login != null
				&& login.equals(((User) other).getLogin());
	}

	/**
	 * Hash code of the login.
	 */
	@Override
	public int hashCode() {
		return login == null ? 0 : login.hashCode();
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the first name
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName
	 *            the first name to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the last name
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName
	 *            the last name to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the organization
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * @param organization
	 *            the organization to set
	 */
	public void setOrganization(String organization) {
		this.organization = organization;
	}

	/**
	 * @return the email address
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email address to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the number of conference creation tokens left
	 */
	public int getConferenceCreationTokens() {
		return conferenceCreationTokens;
	}

	/**
	 * @param conferenceCreationTokens
	 *            the number of conference creation tokens left to set
	 */
	public void setConferenceCreationTokens(int conferenceCreationTokens) {
		this.conferenceCreationTokens = conferenceCreationTokens;
	}
}
