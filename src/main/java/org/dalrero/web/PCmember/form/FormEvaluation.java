package org.dalrero.web.PCmember.form;

import java.util.List;

/**
 * The form to evaluate an article.
 */
public class FormEvaluation {

	/** The title of the article */
	private String title;

	/** The comment for the author */
	private String commentAuthor;

	/** The comment for the PC members */
	private String commentPCMember;

	/** The ratings, one for each criterion */
	private List<SimpleCriterion> simpleRatings;


	/**
	 * @return the title of the article
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title of the article to set
	 */
	public void setTitle(String title) {
		this.title = title;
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
	 * @return the ratings, one for each criterion
	 */
	public List<SimpleCriterion> getSimpleRatings() {
		return simpleRatings;
	}

	/**
	 * @param simpleRatings
	 *            the ratings, one for each criterion to set
	 */
	public void setSimpleRatings(List<SimpleCriterion> simpleRatings) {
		this.simpleRatings = simpleRatings;
	}
}
