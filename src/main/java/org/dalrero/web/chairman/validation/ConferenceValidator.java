/*
 * Checks the conference creation form in three steps that match its pages: required text fields,
 * four yyyy-MM-dd dates and their order, and an optional page count. Besides recording errors, the
 * second and third steps write parsed values back into the form: its Date fields and
 * pageNumberChecked. validate runs all three steps in turn. Each step is public and can also be
 * run alone for a single page.
 */
package org.dalrero.web.chairman.validation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;
import org.dalrero.web.chairman.form.FormConference;

/**
 * Conference creation form validator.
 *
 */
public class ConferenceValidator implements Validator {

    /* (non-Javadoc)
     * @see org.springframework.validation.Validator#supports(java.lang.Class)
     */
    public boolean supports(Class commandClass) {
        // Accepts FormConference and any subclass of it.
        return FormConference.class.isAssignableFrom(commandClass);
    }

    /* (non-Javadoc)
     * @see org.springframework.validation.Validator#validate(java.lang.Object, org.springframework.validation.Errors)
     */
    public void validate(Object obj, Errors errors) {
    	// All three pages are checked on every call, and errors build up in the same Errors
    	// object, so one bad field does not stop the later checks.
    	validateFirstPage((FormConference) obj, errors);
		validateSecondPage((FormConference) obj, errors);
		validateThirdPage((FormConference) obj, errors);
    }
    
    /**
     * All information of the page 1
     * 
     * @param conference
     * @param errors
     */
    public void validateFirstPage(FormConference conference, Errors errors) {
    	ValidationUtils.rejectIfEmptyOrWhitespace(errors, "title", 
		"TITLE_REQUIRED", "A title is required");    	

    	ValidationUtils.rejectIfEmptyOrWhitespace(errors, "description", "DESCRIPTION_REQUIRED",
				"A description is required");
    	
    }

    /**
     * All information of the page 2
     * 
     * @param conference
     * @param errors
     */
    public void validateSecondPage(FormConference conference, Errors errors) {

		// These checks only record errors, and parsing below still runs. An empty date string
		// therefore gets both DATE_REQUIRED and that field's NonValid code, because parsing ""
		// throws ParseException.
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "dateStart",
				"DATE_REQUIRED", "A date is required");
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "dateEnd",
				"DATE_REQUIRED", "A date is required");
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "dateArticle",
				"DATE_REQUIRED", "A date is required");
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "dateEvaluation",
				"DATE_REQUIRED", "A date is required");

		// SimpleDateFormat is lenient by default, so an out-of-range value such as 2010-13-05
		// parses as 2011-01-05 instead of being rejected. Any text after a valid date is also
		// ignored.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Each date stays null when its parse fails, and the order checks below use that to skip
		// any comparison involving that field.
		Date dateStart = null;
		Date dateEnd = null;
		Date dateArticle = null;
		Date dateEvaluation = null;
		try {
			dateStart = format.parse(conference.getDateStart());
			conference.setDateStartParsed(dateStart);
		} catch (ParseException e) {
			errors.rejectValue("dateStart",
					"conference.errors.dateStartNonValid");
		}

		try {
			dateEnd = format.parse(conference.getDateEnd());
			conference.setDateEndParsed(dateEnd);
		} catch (ParseException e) {
			errors.rejectValue("dateEnd",
					"conference.errors.dateEndNonValid");
		}

		try {
			dateArticle = format.parse(conference.getDateArticle());
			conference.setDateArticleParsed(dateArticle);
		} catch (ParseException e) {
			errors.rejectValue("dateArticle",
					"conference.errors.dateArticleNonValid");
		}

		try {
			dateEvaluation = format.parse(conference.getDateEvaluation());
			conference.setDateEvaluationParsed(dateEvaluation);
		} catch (ParseException e) {
			errors.rejectValue("dateEvaluation",
					"conference.errors.dateEvaluationNonValid");
		}
		
		// the article and evaluation dates must come before the start, and the article date before the evaluation
		if (dateStart != null && dateEnd != null && dateStart.after(dateEnd)){
			// after is strict, so equal dates pass: a start and an end both on 2010-06-01 are
			// accepted.
			errors.rejectValue("dateStart", "conference.errors.dateStartSuperiorEnd");
		}
		
		// Here equality fails: an article date of 2010-06-01 with a start of 2010-06-01 is
		// rejected, because the start must be strictly after the article date.
		if (dateStart != null && dateArticle != null && !dateStart.after(dateArticle)){
			errors.rejectValue("dateArticle", "conference.errors.dateStartSuperiorArticle");
		}
		
		if (dateStart != null && dateEvaluation != null && !dateStart.after(dateEvaluation)){
			errors.rejectValue("dateEvaluation", "conference.errors.dateStartSuperiorEvaluation");
		}
		
		if (dateEvaluation != null && dateArticle != null && !dateArticle.before(dateEvaluation)){
			errors.rejectValue("dateArticle", "conference.errors.dateArticleSuperiorEvaluation");
		}   
    }	
    
    /**
     * All information of the page 3
     * 
     * @param conference
     * @param errors
     */
    public void validateThirdPage(FormConference conference, Errors errors) {
		try {
			String pageNumber = conference.getPageNumber();
			// An empty page count is stored as 0. A value such as "12a" throws
			// NumberFormatException, which records pageNumberNotValid and leaves pageNumberChecked
			// as it was.
			if (!pageNumber.equals("")) {
				Integer i = new Integer(pageNumber);
				conference.setPageNumberChecked(i);
			} else {
				conference.setPageNumberChecked(0);
			}
		} catch (NumberFormatException e) {
			errors.rejectValue("pageNumber",
					"conference.errors.pageNumberNotValid");
		}
    	
    }
}
