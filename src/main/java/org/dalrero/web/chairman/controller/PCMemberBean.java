package org.dalrero.web.chairman.controller;

import java.util.List;

/**
 * A PC member as the dispatch page shows it through DWR.
 */
public class PCMemberBean {

	/** The first name */
	private String firstName;

	/** The last name */
	private String lastName;

	/** The login */
	private String login;

	/** The preference for the article */
	private String preference;

	/** The specialities */
	private List<String> specialities;

	/** The number of articles assigned */
	private int nbArticles;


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
	 * @return the preference for the article
	 */
	public String getPreference() {
		return preference;
	}

	/**
	 * @param preference
	 *            the preference for the article to set
	 */
	public void setPreference(String preference) {
		this.preference = preference;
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

	/**
	 * @return the number of articles assigned
	 */
	public int getNbArticles() {
		return nbArticles;
	}

	/**
	 * @param nbArticles
	 *            the number of articles assigned to set
	 */
	public void setNbArticles(int nbArticles) {
		this.nbArticles = nbArticles;
	}
}
