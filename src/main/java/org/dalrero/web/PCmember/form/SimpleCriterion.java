package org.dalrero.web.PCmember.form;

/**
 * A criterion with the rating given to it, as the evaluation form shows it.
 */
public class SimpleCriterion {

	/** The name */
	private String name;

	/** The minimum rating */
	private Integer min_rating;

	/** The maximum rating */
	private Integer max_rating;

	/** The rating */
	private Integer value;

	/** The id of the criterion */
	private Integer id;

	/**
	 * Constructor.
	 */
	public SimpleCriterion(String name, Integer min_rating, Integer max_rating,
			Integer value, Integer id) {
		this.name = name;
		this.min_rating = min_rating;
		this.max_rating = max_rating;
		this.value = value;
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

	/**
	 * @return the rating
	 */
	public Integer getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the rating to set
	 */
	public void setValue(Integer value) {
		this.value = value;
	}

	/**
	 * @return the id of the criterion
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id of the criterion to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
}
