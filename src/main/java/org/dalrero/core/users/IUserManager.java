package org.dalrero.core.users;

import java.util.List;

/**
 * Gives access to the users, their roles and their specialities.
 */
public interface IUserManager {

	/**
	 * @return the user with this login, or null when there is none
	 */
	User getUser(String login);

	/**
	 * @return all the users
	 */
	List<User> getUsers();

	/**
	 * @return the users holding the role in the conference
	 */
	List<User> getUsers(int conferenceId, Role.RoleType type);

	/**
	 * @return the roles of the user in all conferences
	 */
	List<Role> getRolesForUser(String login);

	/**
	 * @return true when the user holds the role in the conference
	 */
	boolean hasRoleForConference(String login, Role.RoleType type,
			Integer conferenceId);

	/**
	 * @return the PC members the article is assigned to
	 */
	List<User> getPCMemberForArticle(int articleId);

	/**
	 * @return the referees the PC member delegated the article to, empty when
	 *         none
	 */
	List<User> getRefereesOfPcMemberForArticle(String pcMemberLogin,
			Integer articleId);

	/**
	 * @return the specialities of the user
	 */
	List<Speciality> getSpecialitiesFromUser(String login);
}
