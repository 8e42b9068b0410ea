/*
 * Looks up users, their roles, specialities and article assignments with SQL through
 * SimpleJdbcTemplate. Every query that returns users shares USER_MAPPER, so a row of users, or the
 * u.* columns of a join, becomes a User in one way. Role lookups reuse ConferenceManager's query
 * and mapper, and role types are compared by their enum name.
 */
package org.dalrero.core.users;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;
import org.dalrero.core.conferences.ConferenceManager;

/**
 * The user manager, stored in the database.
 */
public class UserManager extends SimpleJdbcDaoSupport implements IUserManager {

	/** Maps the columns of the users table to a User. */
	public static final ParameterizedRowMapper<User> USER_MAPPER = new ParameterizedRowMapper<User>() {
		// The column names must match the users table; a NULL tokens column reads as 0, because
		// getInt returns 0 for SQL NULL.
		public User mapRow(ResultSet rs, int rowNum) throws SQLException {
			User user = new User();
			user.setLogin(rs.getString("login"));
			user.setPassword(rs.getString("password"));
			user.setFirstName(rs.getString("first_name"));
			user.setLastName(rs.getString("last_name"));
			user.setOrganization(rs.getString("organization"));
			user.setEmail(rs.getString("email"));
			user.setConferenceCreationTokens(rs.getInt("tokens"));
			return user;
		}
	};

	/**
	 * {@inheritDoc}
	 */
	public User getUser(String login) {
		List<User> users = getSimpleJdbcTemplate().query(
				"SELECT * FROM users WHERE login = ?", USER_MAPPER, login);
		// Gives null rather than throwing when no row matches the login; if several rows matched,
		// the first is taken.
		return users.isEmpty() ? null : users.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<User> getUsers() {
		return getSimpleJdbcTemplate().query(
				"SELECT * FROM users ORDER BY last_name, first_name",
				USER_MAPPER);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<User> getUsers(int conferenceId, Role.RoleType type) {
		// type.name() turns CHAIRMAN into the text "CHAIRMAN" stored in role_type; a null type
		// throws NullPointerException before any query runs.
		return getSimpleJdbcTemplate().query(
				"SELECT u.* FROM users u JOIN user_role r ON r.login = u.login"
						+ " WHERE r.conference_id = ? AND r.role_type = ?"
						+ " ORDER BY u.last_name, u.first_name", USER_MAPPER,
				conferenceId, type.name());
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Role> getRolesForUser(String login) {
		// The shared role query gets the login as its only argument, and the ordering by
		// conference and role is appended here.
		return getSimpleJdbcTemplate().query(
				ConferenceManager.ROLE_QUERY + " ORDER BY c.id, r.role_type",
				ConferenceManager.ROLE_MAPPER, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasRoleForConference(String login, Role.RoleType type,
			Integer conferenceId) {
		// The test is COUNT(*) > 0, so one matching row or several duplicates both give true, and
		// none gives false.
		return getSimpleJdbcTemplate().queryForInt(
				"SELECT COUNT(*) FROM user_role WHERE login = ?"
						+ " AND role_type = ? AND conference_id = ?", login,
				type.name(), conferenceId) > 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<User> getPCMemberForArticle(int articleId) {
		// Only the users linked to the article through article_member are returned, sorted by last
		// name alone.
		return getSimpleJdbcTemplate().query(
				"SELECT u.* FROM users u JOIN article_member m ON m.login = u.login"
						+ " WHERE m.article_id = ? ORDER BY u.last_name",
				USER_MAPPER, articleId);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<User> getRefereesOfPcMemberForArticle(String pcMemberLogin,
			Integer articleId) {
		// A referee is listed only when the delegation row matches both the given PC member and
		// the article.
		return getSimpleJdbcTemplate().query(
				"SELECT u.* FROM users u JOIN delegation d ON d.referee = u.login"
						+ " WHERE d.pc_member = ? AND d.article_id = ?"
						+ " ORDER BY u.last_name", USER_MAPPER, pcMemberLogin,
				articleId);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Speciality> getSpecialitiesFromUser(String login) {
		// Only the name column is selected, and the row mapper reads nothing else.
		return getSimpleJdbcTemplate().query(
				"SELECT name FROM speciality WHERE login = ? ORDER BY name",
				new ParameterizedRowMapper<Speciality>() {
					public Speciality mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						Speciality speciality = new Speciality();
						speciality.setName(rs.getString("name"));
						return speciality;
					}
				}, login);
	}
}
