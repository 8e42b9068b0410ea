package org.dalrero.web.chairman.form;

import java.util.Date;

/**
 * Conference form -> used to get all informations on the conference creation
 * form
 */
public class FormConference {

	/**
	 * id of the conference
	 */
	private Integer id;

	/**
	 * Title
	 */
	private String title;

	/**
	 * Description
	 */
	private String description;

	/**
	 * other informations
	 */
	private String otherInformations;

	/**
	 * Date of article in string format
	 */
	private String dateArticle;

	/**
	 * Parse the dateArticle
	 */
	private Date dateArticleParsed;

	/**
	 * Date of evaluation in string format
	 */
	private String dateEvaluation;

	/**
	 * Parse the dateEvaluation
	 */
	private Date dateEvaluationParsed;

	/**
	 * Date of start in string format
	 */
	private String dateStart;

	/**
	 * Parse the dateStart
	 */
	private Date dateStartParsed;

	/**
	 * Date of end in string format
	 */
	private String dateEnd;

	/**
	 * Parse the dateEnd
	 */
	private Date dateEndParsed;

	/**
	 * Page number
	 */
	private String pageNumber;

	/**
	 * Parse the page number
	 */
	private Integer pageNumberChecked;

	/**
	 * typePDF
	 */
	private boolean typePDF;

	/**
	 * typeLatec
	 */
	private boolean typeLatec;

	/**
	 * typeWord
	 */
	private boolean typeWord;

	/**
	 * typeODT
	 */
	private boolean typeODT;

	/**
	 * sendInfo is the send information set to true -> yes
	 */
	private String sendInfo;

	/**
	 * conferenceId is the conference id
	 */
	private Integer conferenceId;

	/**
	 * Filter of the conference
	 */
	private String myfilter;

	/**
	 * Get the id of the conference
	 * 
	 * @return id : id of the conference
	 * 
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Set the id of the conference
	 * 
	 * @param id
	 *            new id
	 * 
	 */

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Get the title of the conference
	 * 
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set the title
	 * 
	 * @param title
	 *            is the new title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Get the description
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set description
	 * 
	 * @param description
	 *            new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * return the other informations on the conference
	 * 
	 * @return otherInformations
	 */
	public String getOtherInformations() {
		return otherInformations;
	}

	/**
	 * Set new other informaitons
	 * 
	 * @param otherInformations
	 */
	public void setOtherInformations(String otherInformations) {
		this.otherInformations = otherInformations;
	}

	/**
	 * get the send information
	 * 
	 * @return sendInfo
	 */
	public String getSendInfo() {
		return sendInfo;
	}

	/**
	 * set the send information
	 * 
	 * @param sendInfo
	 */
	public void setSendInfo(String sendInfo) {
		this.sendInfo = sendInfo;
	}

	/**
	 * Get the date of the article in string format
	 * 
	 * @return dateArticle
	 */
	public String getDateArticle() {
		return this.dateArticle;
	}

	/**
	 * Set the date of article
	 * 
	 * @param dateArticle
	 *            new date
	 */
	public void setDateArticle(String dateArticle) {
		this.dateArticle = dateArticle;
	}

	/**
	 * Get the date of the evaluation in string format
	 * 
	 * @return dateEvaluation
	 */
	public String getDateEvaluation() {
		return this.dateEvaluation;
	}

	/**
	 * Set the dateEvaluation
	 * 
	 * @param dateEvaluation
	 *            new date
	 */
	public void setDateEvaluation(String dateEvaluation) {
		this.dateEvaluation = dateEvaluation;
	}

	/**
	 * Get the start date in string format
	 * 
	 * @return dateStart
	 */
	public String getDateStart() {
		return this.dateStart;
	}

	/**
	 * Set the date
	 * 
	 * @param dateStart
	 *            new date
	 */
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	/**
	 * Get end date in string
	 * 
	 * @return dateEnd
	 */
	public String getDateEnd() {
		return this.dateEnd;
	}

	/**
	 * Set the date end
	 * 
	 * @param dateEnd
	 *            new date
	 */
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	/**
	 * Get the date of article parsed
	 * 
	 * @return dateArticleParsed
	 */
	public Date getDateArticleParsed() {
		return this.dateArticleParsed;
	}

	/**
	 * Set the article date parsed
	 * 
	 * @param dateArticleParsed
	 *            new date
	 */
	public void setDateArticleParsed(Date dateArticleParsed) {
		this.dateArticleParsed = dateArticleParsed;
	}

	/**
	 * Get the evaluation date parsed
	 * 
	 * @return dateEvaluationParsed
	 */
	public Date getDateEvaluationParsed() {
		return this.dateEvaluationParsed;
	}

	/**
	 * Set the evaluation date
	 * 
	 * @param dateEvaluationParsed
	 *            new date
	 */
	public void setDateEvaluationParsed(Date dateEvaluationParsed) {
		this.dateEvaluationParsed = dateEvaluationParsed;
	}

	/**
	 * return the start date parsed
	 * 
	 * @return dateStartParsed
	 */
	public Date getDateStartParsed() {
		return this.dateStartParsed;
	}

	/**
	 * Set the start date parsed
	 * 
	 * @param dateStartParsed
	 *            new date
	 */
	public void setDateStartParsed(Date dateStartParsed) {
		this.dateStartParsed = dateStartParsed;
	}

	/**
	 * Get the end date parsed
	 * 
	 * @return dateEndParsed
	 */
	public Date getDateEndParsed() {
		return this.dateEndParsed;
	}

	/**
	 * Set the end date in parsed format
	 * 
	 * @param dateEndParsed
	 *            new date
	 */
	public void setDateEndParsed(Date dateEndParsed) {
		this.dateEndParsed = dateEndParsed;
	}

	/**
	 * Set the conference id
	 * 
	 * @param conferenceId
	 */
	public void setConferenceId(Integer conferenceId) {
		this.conferenceId = conferenceId;
	}

	/**
	 * @return conferenceId
	 */
	public Integer getConferenceId() {
		return conferenceId;
	}

	/**
	 * @return myfilter
	 */
	public String getMyfilter() {
		return myfilter;
	}

	/**
	 * Set the new filter
	 * 
	 * @param myfilter
	 */
	public void setMyfilter(String myfilter) {
		this.myfilter = myfilter;
	}

	/**
	 * get typePDF
	 * 
	 * @return typePDF
	 */
	public boolean isTypePDF() {
		return typePDF;
	}

	/**
	 * Set the PDF type
	 * 
	 * @param typePDF
	 */
	public void setTypePDF(boolean typePDF) {
		this.typePDF = typePDF;
	}

	/**
	 * get typeLatec
	 * 
	 * @return typeLatec
	 */
	public boolean isTypeLatec() {
		return typeLatec;
	}

	/**
	 * Set the Latec type
	 * 
	 * @param typeLatec
	 */
	public void setTypeLatec(boolean typeLatec) {
		this.typeLatec = typeLatec;
	}

	/**
	 * get typeWord
	 * 
	 * @return typeWord
	 */
	public boolean isTypeWord() {
		return typeWord;
	}

	/**
	 * Set the word type
	 * 
	 * @param typeWord
	 */
	public void setTypeWord(boolean typeWord) {
		this.typeWord = typeWord;
	}

	/**
	 * get typeODT
	 * 
	 * @return typeODT
	 */
	public boolean isTypeODT() {
		return typeODT;
	}

	/**
	 * set the ODT type
	 * 
	 * @param typeODT
	 */
	public void setTypeODT(boolean typeODT) {
		this.typeODT = typeODT;
	}

	/**
	 * Get the number of pages
	 * 
	 * @return pageNumber
	 */
	public String getPageNumber() {
		return pageNumber;
	}

	/**
	 * set the number of pages
	 * 
	 * @param pageNumber
	 */
	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Get pageNumberChecked
	 * 
	 * @return pageNumberChecked
	 */
	public Integer getPageNumberChecked() {
		return pageNumberChecked;
	}

	/**
	 * Set the page number checked
	 * 
	 * @param pageNumberChecked
	 */
	public void setPageNumberChecked(Integer pageNumberChecked) {
		this.pageNumberChecked = pageNumberChecked;
	}

}
