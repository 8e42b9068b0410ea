/*
 * Reads and writes articles, their ordered secondary authors, PC members' preferences, PC member
 * assignments and referee delegations through Spring's SimpleJdbcTemplate. Article reads go
 * through ARTICLE_QUERY and articleMapper, which takes the main author from the joined users row
 * and then runs a second query for the secondary authors, so each returned article costs one extra
 * query. Preferences are mapped by preferenceMapper, which calls getArticle for every row.
 * Secondary authors are always written through storeSecondaryAuthors, which replaces the whole
 * set. addArticle needs setConferenceManager to have been called first, since it grants the author
 * role through that manager.
 */
package org.dalrero.core.article;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.ConferenceManager;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.exceptions.ConferenceDoesntExistException;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.UserManager;

/**
 * The article manager, stored in the database.
 */
public class ArticleManager extends SimpleJdbcDaoSupport implements
		IArticleManager {

	/** The articles with their main author. */
	private static final String ARTICLE_QUERY = "SELECT a.*, u.* FROM article a"
			+ " JOIN users u ON u.login = a.main_author";

	/**
	 * Set through setConferenceManager and used only by addArticle to grant the AUTHOR role, so it
	 * must be set before any article is added.
	 */
	private IConferenceManager conferenceManager;

	/** Maps the rows of ARTICLE_QUERY to an Article. */
	private final ParameterizedRowMapper<Article> articleMapper = new ParameterizedRowMapper<Article>() {
		// Builds the article from one joined row, then queries its secondary authors by the id
		// just set; a state column holding ACCEPTED yields State.ACCEPTED, while a string matching
		// no constant makes valueOf throw IllegalArgumentException.
		public Article mapRow(ResultSet rs, int rowNum) throws SQLException {
			Article article = new Article();
			article.setId(rs.getInt("id"));
			article.setTitle(rs.getString("title"));
			article.setTopic(rs.getString("topic"));
			article.setAbstractText(rs.getString("abstract_text"));
			article.setURL_article(rs.getString("url_article"));
			article.setState(Article.State.valueOf(rs.getString("state")));
			// The main author is read from the u.* columns of the same row, so any query fed to
			// this mapper must join the users table.
			article.setMainAuthor(UserManager.USER_MAPPER.mapRow(rs, rowNum));
			// ORDER BY position returns names in the order storeSecondaryAuthors wrote them; an
			// article with none gets an empty list.
			article.setSecondaryAuthors(getSimpleJdbcTemplate().query(
					"SELECT name FROM secondary_author WHERE article_id = ?"
							+ " ORDER BY position",
					new ParameterizedRowMapper<String>() {
						public String mapRow(ResultSet rs, int rowNum)
								throws SQLException {
							return rs.getString("name");
						}
					}, article.getId()));
			return article;
		}
	};

	/** Maps the columns of the preference table and users to a Preference. */
	private final ParameterizedRowMapper<Preference> preferenceMapper = new ParameterizedRowMapper<Preference>() {
		public Preference mapRow(ResultSet rs, int rowNum) throws SQLException {
			Preference preference = new Preference();
			// Runs a separate getArticle query for each preference row; that call yields null if
			// no article row matches.
			preference.setArticle(getArticle(rs.getInt("article_id")));
			preference.setPcMember(UserManager.USER_MAPPER.mapRow(rs, rowNum));
			preference.setPreferenceType(Preference.PreferenceType.valueOf(rs
					.getString("preference_type")));
			return preference;
		}
	};

	/**
	 * @param conferenceManager
	 *            the conference manager that gives the AUTHOR role
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public Article getArticle(Integer id) {
		List<Article> articles = getSimpleJdbcTemplate().query(
				ARTICLE_QUERY + " WHERE a.id = ?", articleMapper, id);
		// Only the first row is used, and no match yields null rather than an exception.
		return articles.isEmpty() ? null : articles.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Article> getArticles(Integer conferenceId)
			throws ConferenceDoesntExistException {
		// The existence check comes first, so an unknown conference raises
		// ConferenceDoesntExistException while a known conference with no articles returns an
		// empty list.
		if (getSimpleJdbcTemplate().queryForInt(
				"SELECT COUNT(*) FROM conference WHERE id = ?", conferenceId) == 0) {
			throw new ConferenceDoesntExistException("No conference "
					+ conferenceId);
		}
		return getSimpleJdbcTemplate().query(
				ARTICLE_QUERY + " WHERE a.conference_id = ? ORDER BY a.id",
				articleMapper, conferenceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Article> getArticleOfAuthor(String login) {
		// Spans all conferences; the overload below narrows the result to one conference.
		return getSimpleJdbcTemplate().query(
				ARTICLE_QUERY + " WHERE a.main_author = ? ORDER BY a.id",
				articleMapper, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Article> getArticleOfAuthor(Integer conferenceId, String login) {
		return getSimpleJdbcTemplate().query(
				ARTICLE_QUERY + " WHERE a.conference_id = ?"
						+ " AND a.main_author = ? ORDER BY a.id",
				articleMapper, conferenceId, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Article> getArticlesOfMember(Integer conferenceId, String login) {
		// Picks the conference's articles assigned to the login through article_member, as written
		// by assignArticleToPCMember.
		return getSimpleJdbcTemplate().query(
				ARTICLE_QUERY + " WHERE a.conference_id = ? AND a.id IN"
						+ " (SELECT article_id FROM article_member WHERE login = ?)"
						+ " ORDER BY a.id", articleMapper, conferenceId, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Article> getArticlesOfReferee(String login) {
		// Not limited to a conference; an article delegated to the same referee by several PC
		// members appears once, because IN tests membership rather than joining.
		return getSimpleJdbcTemplate().query(
				ARTICLE_QUERY + " WHERE a.id IN"
						+ " (SELECT article_id FROM delegation WHERE referee = ?)"
						+ " ORDER BY a.id", articleMapper, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public Conference getConferenceForArticle(Integer articleId) {
		List<Conference> conferences = getSimpleJdbcTemplate().query(
				"SELECT c.* FROM conference c JOIN article a"
						+ " ON a.conference_id = c.id WHERE a.id = ?",
				ConferenceManager.CONFERENCE_MAPPER, articleId);
		// Null when the article is absent or its conference row is missing, since the inner join
		// then finds nothing.
		return conferences.isEmpty() ? null : conferences.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public Article addArticle(String title, String topic, String abstractText,
			String urlArticle, String mainAuthorLogin,
			List<String> secondaryAuthors, Article.State state,
			Integer conferenceId) {
		// Inserts the row and reads back its generated id in one statement; the state is stored by
		// its enum name, such as SUBMITED.
		int id = getSimpleJdbcTemplate().queryForInt(
				"SELECT id FROM FINAL TABLE (INSERT INTO article (title, topic,"
						+ " abstract_text, url_article, state, main_author,"
						+ " conference_id) VALUES (?, ?, ?, ?, ?, ?, ?))",
				title, topic, abstractText, urlArticle, state.name(),
				mainAuthorLogin, conferenceId);
		// The secondary authors need the new id, so they are written only after the insert.
		storeSecondaryAuthors(id, secondaryAuthors);
		conferenceManager.addRole(Role.RoleType.AUTHOR, mainAuthorLogin,
				conferenceId);
		// Reloading returns the article as stored, with its main author filled from the users
		// table.
		return getArticle(id);
	}

	/**
	 * Replace the secondary authors of the article.
	 */
	private void storeSecondaryAuthors(Integer articleId, List<String> authors) {
		// Deleting first makes the stored list equal the given one; each name is stored with its
		// zero-based index, so [A, B] becomes (id, 0, A) and (id, 1, B). The INSERT lists no
		// columns, so it relies on the table's columns being article id, position, name in that
		// order. An empty list leaves no rows; a null list throws NullPointerException after the
		// delete.
		getSimpleJdbcTemplate().update(
				"DELETE FROM secondary_author WHERE article_id = ?", articleId);
		for (int i = 0; i < authors.size(); i++) {
			getSimpleJdbcTemplate().update(
					"INSERT INTO secondary_author VALUES (?, ?, ?)", articleId,
					i, authors.get(i));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateArticle(Article article) {
		// Main author and conference are not changed; a null state throws NullPointerException
		// before anything is written.
		getSimpleJdbcTemplate().update(
				"UPDATE article SET title = ?, topic = ?, abstract_text = ?,"
						+ " url_article = ?, state = ? WHERE id = ?",
				article.getTitle(), article.getTopic(),
				article.getAbstractText(), article.getURL_article(),
				article.getState().name(), article.getId());
		// Runs after the row update and replaces the secondary authors wholesale.
		storeSecondaryAuthors(article.getId(), article.getSecondaryAuthors());
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeArticle(Integer id) {
		getSimpleJdbcTemplate().update("DELETE FROM article WHERE id = ?", id);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Preference> getPreferencesForArticle(Integer articleId) {
		return getSimpleJdbcTemplate().query(
				"SELECT p.*, u.* FROM preference p JOIN users u ON u.login = p.login"
						+ " WHERE p.article_id = ?", preferenceMapper,
				articleId);
	}

	/**
	 * {@inheritDoc}
	 */
	public Preference getPreferenceForUserAndArticle(Integer articleId,
			String login) {
		List<Preference> preferences = getSimpleJdbcTemplate().query(
				"SELECT p.*, u.* FROM preference p JOIN users u ON u.login = p.login"
						+ " WHERE p.article_id = ? AND p.login = ?",
				preferenceMapper, articleId, login);
		return preferences.isEmpty() ? null : preferences.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addOrUpdatePreference(Integer articleId, String login,
			Preference.PreferenceType type) {
		// MERGE keyed on article and login keeps one preference per member and article; calling
		// with INDIFFERENT and then CONFLICT leaves CONFLICT.
		getSimpleJdbcTemplate().update(
				"MERGE INTO preference KEY (article_id, login) VALUES (?, ?, ?)",
				articleId, login, type.name());
	}

	/**
	 * {@inheritDoc}
	 */
	public void assignArticleToPCMember(int articleId, String login) {
		// Keyed on article and login, so assigning the same member twice keeps a single row.
		getSimpleJdbcTemplate().update(
				"MERGE INTO article_member KEY (article_id, login) VALUES (?, ?)",
				articleId, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public void unassignArticleToPCMember(int articleId, String login) {
		// Removing an assignment that does not exist changes nothing.
		getSimpleJdbcTemplate().update(
				"DELETE FROM article_member WHERE article_id = ? AND login = ?",
				articleId, login);
	}

	/**
	 * {@inheritDoc}
	 */
	public void delegateArticleToReferee(int articleId, String refereeLogin,
			String pcMemberLogin) {
		// The key includes the delegating PC member, so one referee can have a separate delegation
		// row for each PC member on the same article.
		getSimpleJdbcTemplate().update(
				"MERGE INTO delegation KEY (article_id, referee, pc_member)"
						+ " VALUES (?, ?, ?)", articleId, refereeLogin,
				pcMemberLogin);
	}

	/**
	 * {@inheritDoc}
	 */
	public void undelegateArticleToReferee(int articleId, String refereeLogin,
			String pcMemberLogin) {
		// All three values must match; only the delegation made by that PC member is removed.
		getSimpleJdbcTemplate().update(
				"DELETE FROM delegation WHERE article_id = ? AND referee = ?"
						+ " AND pc_member = ?", articleId, refereeLogin,
				pcMemberLogin);
	}
}
