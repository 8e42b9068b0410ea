package org.dalrero.core.evaluation;

/**
 * An evaluation criterion of a conference, rated from min_rating to max_rating.
 */
public class Criterion {

	/** The id */
	private Integer id;

	/** The name */
	private String name;

	/** The minimum rating */
	private Integer min_rating;

	/** The maximum rating */
	private Integer max_rating;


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
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the minimum rating
	 */
	public Integer getMin_rating() {
		return min_rating;
	}

	/**
	 * @param min_rating
	 *            the minimum rating to set
	 */
	public void setMin_rating(Integer min_rating) {
		this.min_rating = min_rating;
	}

	/**
	 * @return the maximum rating
	 */
	public Integer getMax_rating() {
		return max_rating;
	}

	/**
	 * @param max_rating
	 *            the maximum rating to set
	 */
	public void setMax_rating(Integer max_rating) {
		this.max_rating = max_rating;
	}
}
