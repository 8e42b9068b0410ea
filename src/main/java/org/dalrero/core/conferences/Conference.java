package org.dalrero.core.conferences;

import java.util.Date;

/**
 * A conference, with its dates and the accepted file types of its articles.
 */
public class Conference {

	/** The id */
	private Integer id;

	/** The title */
	private String title;

	/** The description */
	private String description;

	/** The other informations */
	private String otherInformations;

	/** The submission deadline */
	private Date dateArticle;

	/** The evaluation deadline */
	private Date dateEvaluation;

	/** The first day */
	private Date dateStart;

	/** The last day */
	private Date dateEnd;

	/** The page number of the articles */
	private Integer pageNumber;

	/** Whether PDF files are accepted */
	private boolean typePDF;

	/** Whether LaTeX files are accepted */
	private boolean typeLatec;

	/** Whether Word files are accepted */
	private boolean typeWord;

	/** Whether ODT files are accepted */
	private boolean typeODT;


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
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the other informations
	 */
	public String getOtherInformations() {
		return otherInformations;
	}

	/**
	 * @param otherInformations
	 *            the other informations to set
	 */
	public void setOtherInformations(String otherInformations) {
		this.otherInformations = otherInformations;
	}

	/**
	 * @return the submission deadline
	 */
	public Date getDateArticle() {
		return dateArticle;
	}

	/**
	 * @param dateArticle
	 *            the submission deadline to set
	 */
	public void setDateArticle(Date dateArticle) {
		this.dateArticle = dateArticle;
	}

	/**
	 * @return the evaluation deadline
	 */
	public Date getDateEvaluation() {
		return dateEvaluation;
	}

	/**
	 * @param dateEvaluation
	 *            the evaluation deadline to set
	 */
	public void setDateEvaluation(Date dateEvaluation) {
		this.dateEvaluation = dateEvaluation;
	}

	/**
	 * @return the first day
	 */
	public Date getDateStart() {
		return dateStart;
	}

	/**
	 * @param dateStart
	 *            the first day to set
	 */
	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

	/**
	 * @return the last day
	 */
	public Date getDateEnd() {
		return dateEnd;
	}

	/**
	 * @param dateEnd
	 *            the last day to set
	 */
	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	/**
	 * @return the page number of the articles
	 */
	public Integer getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber
	 *            the page number of the articles to set
	 */
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * @return whether PDF files are accepted
	 */
	public boolean isTypePDF() {
		return typePDF;
	}

	/**
	 * @param typePDF
	 *            whether PDF files are accepted to set
	 */
	public void setTypePDF(boolean typePDF) {
		this.typePDF = typePDF;
	}

	/**
	 * @return whether LaTeX files are accepted
	 */
	public boolean isTypeLatec() {
		return typeLatec;
	}

	/**
	 * @param typeLatec
	 *            whether LaTeX files are accepted to set
	 */
	public void setTypeLatec(boolean typeLatec) {
		this.typeLatec = typeLatec;
	}

	/**
	 * @return whether Word files are accepted
	 */
	public boolean isTypeWord() {
		return typeWord;
	}

	/**
	 * @param typeWord
	 *            whether Word files are accepted to set
	 */
	public void setTypeWord(boolean typeWord) {
		this.typeWord = typeWord;
	}

	/**
	 * @return whether ODT files are accepted
	 */
	public boolean isTypeODT() {
		return typeODT;
	}

	/**
	 * @param typeODT
	 *            whether ODT files are accepted to set
	 */
	public void setTypeODT(boolean typeODT) {
		this.typeODT = typeODT;
	}
}
