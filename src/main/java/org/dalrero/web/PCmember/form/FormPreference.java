package org.dalrero.web.PCmember.form;

import java.util.List;

import org.dalrero.core.article.Preference;

/**
 * The form of the preferences of a PC member.
 */
public class FormPreference {

	/** The preferences, one for each article */
	private List<Preference> preferences;


	/**
	 * @return the preferences, one for each article
	 */
	public List<Preference> getPreferences() {
		return preferences;
	}

	/**
	 * @param preferences
	 *            the preferences, one for each article to set
	 */
	public void setPreferences(List<Preference> preferences) {
		this.preferences = preferences;
	}
}
