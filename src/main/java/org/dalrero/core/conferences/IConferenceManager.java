package org.dalrero.core.conferences;

import java.util.List;

import org.dalrero.core.exceptions.NoConferenceCreationTokenLeftException;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.User;

/**
 * Gives access to the conferences, the roles held in them and the conference
 * creation tokens.
 */
public interface IConferenceManager {

	/**
	 * @return true while the user has a conference creation token left
	 */
	boolean canCreateConference(String login);

	/**
	 * @return the roles of the user in the conference
	 */
	List<Role> getRoles(String login, Integer conferenceId);

	/**
	 * @return all the conferences
	 */
	List<Conference> getConferences();

	/**
	 * @return the conferences in which the user holds a role
	 */
	List<Conference> getConferences(User user);

	/**
	 * @return the conference with this id, or null when there is none
	 */
	Conference getConference(Integer id);

	/**
	 * Store a new conference.
	 * 
	 * @return the stored conference, with its id
	 */
	Conference addConference(Conference conference);

	/**
	 * Give one more conference creation token to the user.
	 */
	void addConferenceCreationToken(String login);

	/**
	 * Take one conference creation token from the user.
	 * 
	 * @throws NoConferenceCreationTokenLeftException
	 *             when the user has none left
	 */
	void useConferenceCreationToken(String login)
			throws NoConferenceCreationTokenLeftException;

	/**
	 * @return the number of conference creation tokens of the user
	 */
	int conferenceCreationTokens(String login);

	/**
	 * Give the role in the conference to the user.
	 */
	void addRole(Role.RoleType type, String login, Integer conferenceId);
}
