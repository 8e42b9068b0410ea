/*
 * Stores a conference's evaluation criteria, referees' reports on articles and the per-criterion
 * ratings of each report, using SimpleJdbcTemplate. Reports are read through REPORT_QUERY and
 * REPORT_MAPPER, which join the writing user's row; ratings are read separately by
 * getRatingForReport, which reuses CRITERION_MAPPER on the joined criterion columns. A report is
 * created with addReport, and its ratings are then written one by one with addRating, which needs
 * the report id from the Report that addReport returns.
 */
package org.dalrero.core.evaluation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;
import org.dalrero.core.users.UserManager;

/**
 * The evaluation manager, stored in the database.
 */
public class EvaluationManager extends SimpleJdbcDaoSupport implements
		IEvaluationManager {

	/** The reports with the user who wrote them. */
	private static final String REPORT_QUERY = "SELECT r.*, u.* FROM report r"
			+ " JOIN users u ON u.login = r.referee";

	/** Maps the columns of the criterion table to a Criterion. */
	private static final ParameterizedRowMapper<Criterion> CRITERION_MAPPER = new ParameterizedRowMapper<Criterion>() {
		// As getInt behaves, a NULL rating bound becomes 0.
		public Criterion mapRow(ResultSet rs, int rowNum) throws SQLException {
			Criterion criterion = new Criterion();
			criterion.setId(rs.getInt("id"));
			criterion.setName(rs.getString("name"));
			criterion.setMin_rating(rs.getInt("min_rating"));
			criterion.setMax_rating(rs.getInt("max_rating"));
			return criterion;
		}
	};

	/** Maps the rows of REPORT_QUERY to a Report. */
	private static final ParameterizedRowMapper<Report> REPORT_MAPPER = new ParameterizedRowMapper<Report>() {
		// Fills id, comments and writing user from one REPORT_QUERY row; ratings are left unset,
		// so callers fetch them with getRatingForReport.
		public Report mapRow(ResultSet rs, int rowNum) throws SQLException {
			Report report = new Report();
			report.setId(rs.getInt("id"));
			report.setCommentAuthor(rs.getString("comment_author"));
			report.setCommentPCMember(rs.getString("comment_pc_member"));
			// The user comes from the u.* columns joined on r.referee.
			report.setReferee(UserManager.USER_MAPPER.mapRow(rs, rowNum));
			return report;
		}
	};

	/**
	 * {@inheritDoc}
	 */
	public List<Criterion> getCriterions(int conferenceId) {
		// Ordered by id, the same criterion order getRatingForReport uses for its ratings.
		return getSimpleJdbcTemplate().query(
				"SELECT * FROM criterion WHERE conference_id = ? ORDER BY id",
				CRITERION_MAPPER, conferenceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addCriterion(Integer conferenceId, String name,
			Integer minRating, Integer maxRating) {
		// Returns nothing, so a caller learns the new criterion's id only by reading getCriterions
		// again.
		getSimpleJdbcTemplate().update(
				"INSERT INTO criterion (conference_id, name, min_rating,"
						+ " max_rating) VALUES (?, ?, ?, ?)", conferenceId,
				name, minRating, maxRating);
	}

	/**
	 * {@inheritDoc}
	 */
	public Report getReportforArticleAndReferee(Integer articleId, String login) {
		// Only the first match is returned; null when the referee has written no report for that
		// article.
		List<Report> reports = getSimpleJdbcTemplate().query(
				REPORT_QUERY + " WHERE r.article_id = ? AND r.referee = ?",
				REPORT_MAPPER, articleId, login);
		return reports.isEmpty() ? null : reports.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Report> getReportsForArticle(Integer articleId) {
		return getSimpleJdbcTemplate().query(
				REPORT_QUERY + " WHERE r.article_id = ? ORDER BY r.id",
				REPORT_MAPPER, articleId);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Rating> getRatingForReport(Integer reportId) {
		// The rating id is aliased to rating_id so it does not clash with c.id, which
		// CRITERION_MAPPER reads from the same row as the criterion's id.
		return getSimpleJdbcTemplate().query(
				"SELECT r.id AS rating_id, r.rating_value, c.* FROM rating r"
						+ " JOIN criterion c ON c.id = r.criterion_id"
						+ " WHERE r.report_id = ? ORDER BY c.id",
				new ParameterizedRowMapper<Rating>() {
					public Rating mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						Rating rating = new Rating();
						rating.setId(rs.getInt("rating_id"));
						rating.setValue(rs.getInt("rating_value"));
						rating.setCriterion(CRITERION_MAPPER.mapRow(rs, rowNum));
						return rating;
					}
				}, reportId);
	}

	/**
	 * {@inheritDoc}
	 */
	public Report addReport(Integer articleId, String commentPCMember,
			String commentAuthor, List<Rating> ratings, String login) {
		// Inserts the report and reads back its generated id in one statement.
		int id = getSimpleJdbcTemplate().queryForInt(
				"SELECT id FROM FINAL TABLE (INSERT INTO report (article_id,"
						+ " referee, comment_author, comment_pc_member)"
						+ " VALUES (?, ?, ?, ?))", articleId, login,
				commentAuthor, commentPCMember);
		// Reloads the row joined with the referee's user; queryForObject throws if the join finds
		// no users row for login.
		Report report = getSimpleJdbcTemplate().queryForObject(
				REPORT_QUERY + " WHERE r.id = ?", REPORT_MAPPER, id);
		// The ratings are only attached to the returned object; each must still be written with
		// addRating using this report's id.
		report.setRatings(ratings);
		return report;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addRating(Integer value, Integer criterionId, Integer reportId) {
		// Each call inserts one row linking the value to the report and criterion by their ids.
		getSimpleJdbcTemplate().update(
				"INSERT INTO rating (report_id, criterion_id, rating_value)"
						+ " VALUES (?, ?, ?)", reportId, criterionId, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateReport(Report report) {
		// Only the two comments change; article, referee and ratings stay as stored.
		getSimpleJdbcTemplate().update(
				"UPDATE report SET comment_author = ?, comment_pc_member = ?"
						+ " WHERE id = ?", report.getCommentAuthor(),
				report.getCommentPCMember(), report.getId());
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateRating(Rating rating) {
		// Only the value changes, found by the rating's own id as read through getRatingForReport.
		getSimpleJdbcTemplate().update(
				"UPDATE rating SET rating_value = ? WHERE id = ?",
				rating.getValue(), rating.getId());
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeRating(Criterion criterion, Report report) {
		// Matches on the ids of the given objects, so both need ids set, as they are when read
		// through this manager.
		getSimpleJdbcTemplate().update(
				"DELETE FROM rating WHERE criterion_id = ? AND report_id = ?",
				criterion.getId(), report.getId());
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeReport(Integer reportId) {
		// An unknown id deletes nothing and raises no error.
		getSimpleJdbcTemplate().update("DELETE FROM report WHERE id = ?",
				reportId);
	}
}
