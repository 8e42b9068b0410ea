package org.dalrero.core.users;

import org.dalrero.core.conferences.Conference;

/**
 * A role held by a user in a conference.
 */
public class Role {

	/** The type of the role */
	private RoleType type;

	/** The conference the role is held in */
	private Conference conference;

	/** The types of role a user can hold in a conference. */
	public enum RoleType {
		CHAIRMAN, PCMEMBER, REFEREE, AUTHOR
	}

	/**
	 * @return the type of the role
	 */
	public RoleType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type of the role to set
	 */
	public void setType(RoleType type) {
		this.type = type;
	}

	/**
	 * @return the conference the role is held in
	 */
	public Conference getConference() {
		return conference;
	}

	/**
	 * @param conference
	 *            the conference the role is held in to set
	 */
	public void setConference(Conference conference) {
		this.conference = conference;
	}
}
