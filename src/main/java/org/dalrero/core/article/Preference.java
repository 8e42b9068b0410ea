package org.dalrero.core.article;

import org.dalrero.core.users.User;

/**
 * The preference of a PC member for an article.
 */
public class Preference {

	/** The article */
	private Article article;

	/** The PC member */
	private User pcMember;

	/** The preference type */
	private PreferenceType preferenceType;

	/** The preferences a PC member can state for an article. */
	public enum PreferenceType {
		INDIFFERENT, CONFLICT
	}

	/**
	 * @return the article
	 */
	public Article getArticle() {
		return article;
	}

	/**
	 * @param article
	 *            the article to set
	 */
	public void setArticle(Article article) {
		this.article = article;
	}

	/**
	 * @return the PC member
	 */
	public User getPcMember() {
		return pcMember;
	}

	/**
	 * @param pcMember
	 *            the PC member to set
	 */
	public void setPcMember(User pcMember) {
		this.pcMember = pcMember;
	}

	/**
	 * @return the preference type
	 */
	public PreferenceType getPreferenceType() {
		return preferenceType;
	}

	/**
	 * @param preferenceType
	 *            the preference type to set
	 */
	public void setPreferenceType(PreferenceType preferenceType) {
		this.preferenceType = preferenceType;
	}
}
