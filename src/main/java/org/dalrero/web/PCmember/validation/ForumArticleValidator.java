package org.dalrero.web.PCmember.validation;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;
import org.dalrero.web.PCmember.form.FormArticleMessage;

/**
 * Validate a form to leave a message on the forum of an article
 * 
 */
public class ForumArticleValidator implements Validator {

	/**
	 * Check if the object passed to the validator is the correct class for this
	 * validator
	 * 
	 * @param commandClass
	 *            the class of the current object to validate
	 */
	public boolean supports(Class commandClass) {

		return commandClass.isAssignableFrom(FormArticleMessage.class);
	}

	/**
	 * Process the form and give feedback to the user
	 * 
	 * @param commandObject
	 *            the object that will be filled with the values of the form
	 * 
	 * @param errors
	 *            contains the configuration of the error message
	 */
	public void validate(Object commandObject, Errors errors) {

		// The message must not be empty
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "message",
				"forum.validation");

	}
}
