package org.dalrero.web.PCmember.controller;

import java.util.List;

/**
 * A referee as the delegation page shows it through DWR.
 */
public class RefereeBean {

	/** The first name */
	private String firstName;

	/** The last name */
	private String lastName;

	/** The login */
	private String login;

	/** The specialities */
	private List<String> specialities;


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
	 * @return the specialities
	 */
	public List<String> getSpecialities() {
		return specialities;
	}

	/**
	 * @param specialities
	 *            the specialities to set
	 */
	public void setSpecialities(List<String> specialities) {
		this.specialities = specialities;
	}
}
