package org.dalrero.core.evaluation;

import java.util.List;

/**
 * Gives access to the evaluation criteria, the reports and their ratings.
 */
public interface IEvaluationManager {

	/**
	 * @return the evaluation criteria of the conference
	 */
	List<Criterion> getCriterions(int conferenceId);

	/**
	 * Add an evaluation criterion to the conference.
	 */
	void addCriterion(Integer conferenceId, String name, Integer minRating,
			Integer maxRating);

	/**
	 * @return the report of the user on the article, or null when none
	 */
	Report getReportforArticleAndReferee(Integer articleId, String login);

	/**
	 * @return the reports on the article
	 */
	List<Report> getReportsForArticle(Integer articleId);

	/**
	 * @return the ratings of the report, in the order of the criteria
	 */
	List<Rating> getRatingForReport(Integer reportId);

	/**
	 * Store a new report, without its ratings (see addRating).
	 * 
	 * @return the stored report
	 */
	Report addReport(Integer articleId, String commentPCMember,
			String commentAuthor, List<Rating> ratings, String login);

	/**
	 * Store the rating of a criterion in a report.
	 */
	void addRating(Integer value, Integer criterionId, Integer reportId);

	/**
	 * Store the comments of the report.
	 */
	void updateReport(Report report);

	/**
	 * Store the value of the rating.
	 */
	void updateRating(Rating rating);

	/**
	 * Remove the rating of the criterion from the report.
	 */
	void removeRating(Criterion criterion, Report report);

	/**
	 * Remove the report.
	 */
	void removeReport(Integer reportId);
}
