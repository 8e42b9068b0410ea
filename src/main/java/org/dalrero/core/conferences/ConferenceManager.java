/*
 * Stores conferences, the roles users hold in conferences, and each user's count of conference
 * creation tokens, using SimpleJdbcTemplate. CONFERENCE_MAPPER, ROLE_QUERY and ROLE_MAPPER are
 * public so other managers can reuse them, and ROLE_MAPPER builds its conference with
 * CONFERENCE_MAPPER from the same row. Tokens live in the tokens column of users:
 * addConferenceCreationToken raises the count, useConferenceCreationToken lowers it only while it
 * is positive, and canCreateConference reads it through conferenceCreationTokens.
 */
package org.dalrero.core.conferences;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;
import org.dalrero.core.exceptions.NoConferenceCreationTokenLeftException;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.User;

/**
 * The conference manager, stored in the database.
 */
public class ConferenceManager extends SimpleJdbcDaoSupport implements
		IConferenceManager {

	/** Maps the columns of the conference table to a Conference. */
	public static final ParameterizedRowMapper<Conference> CONFERENCE_MAPPER = new ParameterizedRowMapper<Conference>() {
		// Reads columns by name, so it maps any row carrying the conference columns, including
		// ROLE_QUERY rows; as JDBC's getInt and getBoolean behave, a NULL page_number becomes 0
		// and a NULL type flag becomes false.
		public Conference mapRow(ResultSet rs, int rowNum) throws SQLException {
			Conference conference = new Conference();
			conference.setId(rs.getInt("id"));
			conference.setTitle(rs.getString("title"));
			conference.setDescription(rs.getString("description"));
			conference.setOtherInformations(rs.getString("other_informations"));
			conference.setDateArticle(rs.getDate("date_article"));
			conference.setDateEvaluation(rs.getDate("date_evaluation"));
			conference.setDateStart(rs.getDate("date_start"));
			conference.setDateEnd(rs.getDate("date_end"));
			conference.setPageNumber(rs.getInt("page_number"));
			conference.setTypePDF(rs.getBoolean("type_pdf"));
			conference.setTypeLatec(rs.getBoolean("type_latec"));
			conference.setTypeWord(rs.getBoolean("type_word"));
			conference.setTypeODT(rs.getBoolean("type_odt"));
			return conference;
		}
	};

	/** The roles of a user (the parameter), with their conference. */
	public static final String ROLE_QUERY = "SELECT r.role_type, c.* FROM user_role r"
			+ " JOIN conference c ON c.id = r.conference_id WHERE r.login = ?";

	/** Maps the rows of ROLE_QUERY to a Role. */
	public static final ParameterizedRowMapper<Role> ROLE_MAPPER = new ParameterizedRowMapper<Role>() {
		// role_type must hold a RoleType name exactly as addRole stores it; any other string makes
		// valueOf throw.
		public Role mapRow(ResultSet rs, int rowNum) throws SQLException {
			Role role = new Role();
			role.setType(Role.RoleType.valueOf(rs.getString("role_type")));
			role.setConference(CONFERENCE_MAPPER.mapRow(rs, rowNum));
			return role;
		}
	};

	/**
	 * {@inheritDoc}
	 */
	public boolean canCreateConference(String login) {
		// True only with at least one token; an unknown login counts as zero.
		return conferenceCreationTokens(login) > 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Role> getRoles(String login, Integer conferenceId) {
		// Extends ROLE_QUERY's WHERE clause; roles are sorted by their stored name text, not by
		// enum order.
		return getSimpleJdbcTemplate().query(
				ROLE_QUERY + " AND r.conference_id = ? ORDER BY r.role_type",
				ROLE_MAPPER, login, conferenceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Conference> getConferences() {
		return getSimpleJdbcTemplate().query(
				"SELECT * FROM conference ORDER BY id", CONFERENCE_MAPPER);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Conference> getConferences(User user) {
		// A user with several roles in one conference still gets that conference once, since IN
		// tests membership; user must not be null.
		return getSimpleJdbcTemplate().query(
				"SELECT * FROM conference WHERE id IN"
						+ " (SELECT conference_id FROM user_role WHERE login = ?)"
						+ " ORDER BY id", CONFERENCE_MAPPER, user.getLogin());
	}

	/**
	 * {@inheritDoc}
	 */
	public Conference getConference(Integer id) {
		List<Conference> conferences = getSimpleJdbcTemplate().query(
				"SELECT * FROM conference WHERE id = ?", CONFERENCE_MAPPER, id);
		// Null when no conference has that id.
		return conferences.isEmpty() ? null : conferences.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public Conference addConference(Conference c) {
		// Inserts and reads back the generated id in one statement, then sets it on the given
		// object and returns that same instance.
		c.setId(getSimpleJdbcTemplate().queryForInt(
				"SELECT id FROM FINAL TABLE (INSERT INTO conference (title,"
						+ " description, other_informations, date_article,"
						+ " date_evaluation, date_start, date_end, page_number,"
						+ " type_pdf, type_latec, type_word, type_odt)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?))",
				c.getTitle(), c.getDescription(), c.getOtherInformations(),
				c.getDateArticle(), c.getDateEvaluation(), c.getDateStart(),
				c.getDateEnd(), c.getPageNumber(), c.isTypePDF(),
				c.isTypeLatec(), c.isTypeWord(), c.isTypeODT()));
		return c;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addConferenceCreationToken(String login) {
		// An unknown login matches no row, so nothing changes and no error is raised.
		getSimpleJdbcTemplate().update(
				"UPDATE users SET tokens = tokens + 1 WHERE login = ?", login);
	}

	/**
	 * {@inheritDoc}
	 */
	public void useConferenceCreationToken(String login)
			throws NoConferenceCreationTokenLeftException {
		// The test and the decrement happen in one UPDATE, so this method never takes the count
		// below zero: with 1 token the first call leaves 0, and a second call updates no row and
		// throws. An unknown login also throws.
		if (getSimpleJdbcTemplate().update(
				"UPDATE users SET tokens = tokens - 1"
						+ " WHERE login = ? AND tokens > 0", login) == 0) {
			throw new NoConferenceCreationTokenLeftException(login);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int conferenceCreationTokens(String login) {
		// COALESCE turns the NULL sum for an unknown login into 0, so this returns 0 instead of
		// failing.
		return getSimpleJdbcTemplate().queryForInt(
				"SELECT COALESCE(SUM(tokens), 0) FROM users WHERE login = ?",
				login);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addRole(Role.RoleType type, String login, Integer conferenceId) {
		// MERGE keyed on all three columns keeps one row when the same role is granted twice; the
		// type is stored by name, such as AUTHOR.
		getSimpleJdbcTemplate().update(
				"MERGE INTO user_role KEY (login, conference_id, role_type)"
						+ " VALUES (?, ?, ?)", login, conferenceId, type.name());
	}
}
