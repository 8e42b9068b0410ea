package org.dalrero.web.admin;

/**
 * A user as the admin page shows it through DWR.
 */
public class DWRPersonBean {

	/** The login */
	private String login;

	/** The first name */
	private String firstName;

	/** The last name */
	private String lastName;

	/** The position in the list */
	private int id;

	/** The number of conference creation tokens */
	private int numTokens;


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
	 * @return the position in the list
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the position in the list to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the number of conference creation tokens
	 */
	public int getNumTokens() {
		return numTokens;
	}

	/**
	 * @param numTokens
	 *            the number of conference creation tokens to set
	 */
	public void setNumTokens(int numTokens) {
		this.numTokens = numTokens;
	}
}
