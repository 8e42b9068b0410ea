package org.dalrero.core.evaluation;

import java.util.List;

import org.dalrero.core.users.User;

/**
 * The evaluation report of an article written by a PC member or a referee.
 */
public class Report {

	/** The id */
	private Integer id;

	/** The comment for the author */
	private String commentAuthor;

	/** The comment for the PC members */
	private String commentPCMember;

	/** The ratings */
	private List<Rating> ratings;

	/** The user who wrote the report */
	private User referee;


	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the comment for the author
	 */
	public String getCommentAuthor() {
		return commentAuthor;
	}

	/**
	 * @param commentAuthor
	 *            the comment for the author to set
	 */
	public void setCommentAuthor(String commentAuthor) {
		this.commentAuthor = commentAuthor;
	}

	/**
	 * @return the comment for the PC members
	 */
	public String getCommentPCMember() {
		return commentPCMember;
	}

	/**
	 * @param commentPCMember
	 *            the comment for the PC members to set
	 */
	public void setCommentPCMember(String commentPCMember) {
		this.commentPCMember = commentPCMember;
	}

	/**
	 * @return the ratings
	 */
	public List<Rating> getRatings() {
		return ratings;
	}

	/**
	 * @param ratings
	 *            the ratings to set
	 */
	public void setRatings(List<Rating> ratings) {
		this.ratings = ratings;
	}

	/**
	 * @return the user who wrote the report
	 */
	public User getReferee() {
		return referee;
	}

	/**
	 * @param referee
	 *            the user who wrote the report to set
	 */
	public void setReferee(User referee) {
		this.referee = referee;
	}
}
