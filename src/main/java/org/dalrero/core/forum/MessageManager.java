/*
 * Reads and writes the forum messages of an article in the message table through Spring's
 * SimpleJdbcTemplate. Reading maps each row to a Message, and posting inserts a row whose time the
 * database sets.
 */
package org.dalrero.core.forum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;

/**
 * The forum message manager, stored in the database.
 */
public class MessageManager extends SimpleJdbcDaoSupport implements
		IMessageManager {

	/**
	 * {@inheritDoc}
	 */
	public List<Message> getMessagesForArticle(Integer articleId) {
		// Sorting by posted and then id keeps messages that share a timestamp in a stable order.
		return getSimpleJdbcTemplate().query(
				"SELECT * FROM message WHERE article_id = ? ORDER BY posted, id",
				new ParameterizedRowMapper<Message>() {
					public Message mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						Message message = new Message();
						message.setTitle(rs.getString("title"));
						message.setText(rs.getString("text"));
						// The author comes from the login column, which is the same column
						// addMessage fills.
						message.setAuthor(rs.getString("login"));
						message.setDate(rs.getTimestamp("posted"));
						return message;
					}
				}, articleId);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addMessage(String message, String title, Integer articleId,
			String login) {
		// Arguments go in placeholder order: article_id, login, title, text. So the message body,
		// though it is the first parameter, is bound last, and posted is filled by the database.
		getSimpleJdbcTemplate().update(
				"INSERT INTO message (article_id, login, title, text, posted)"
						+ " VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)", articleId,
				login, title, message);
	}
}
