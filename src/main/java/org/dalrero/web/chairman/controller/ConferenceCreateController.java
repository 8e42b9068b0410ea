/*
 * Handles the submitted conference form. It spends one of the current user's creation tokens,
 * builds a Conference from the form's parsed values and stores it. It then gives the creator the
 * chairman role, makes the conference current in the session and redirects to the success view.
 * The conference manager is injected through its setter.
 */
package org.dalrero.web.chairman.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.users.Role;
import org.dalrero.web.chairman.form.FormConference;
import org.dalrero.web.system.session.SessionService;

/**
 * Controller to create a conference with one of the user's conference
 * creation tokens; the creator becomes its chairman.
 */
public class ConferenceCreateController extends SimpleFormController {

	private IConferenceManager conferenceManager;

	/**
	 * Spend a token, store the conference and make it the current one.
	 */
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		FormConference form = (FormConference) command;
		String login = SessionService.getInstance().getCurrentUserLogin();
		// The token is spent before anything is stored, so an exception here leaves no conference
		// behind.
		conferenceManager.useConferenceCreationToken(login);

		Conference conference = new Conference();
		conference.setTitle(form.getTitle());
		conference.setDescription(form.getDescription());
		conference.setOtherInformations(form.getOtherInformations());
		conference.setDateArticle(form.getDateArticleParsed());
		conference.setDateEvaluation(form.getDateEvaluationParsed());
		conference.setDateStart(form.getDateStartParsed());
		conference.setDateEnd(form.getDateEndParsed());
		conference.setPageNumber(form.getPageNumberChecked());
		conference.setTypePDF(form.isTypePDF());
		conference.setTypeLatec(form.isTypeLatec());
		conference.setTypeWord(form.isTypeWord());
		conference.setTypeODT(form.isTypeODT());
		// The role step below reads conference.getId() right after this call, so it relies on
		// storing to set the id.
		conferenceManager.addConference(conference);

		// The creator becomes CHAIRMAN of the conference they just made, using the same login that
		// paid the token.
		conferenceManager.addRole(Role.RoleType.CHAIRMAN, login, conference
				.getId());
		// The new conference becomes current so that the pages after the redirect work within it.
		SessionService.getInstance().setCurrentConference(conference);
		// A redirect, rather than rendering a view directly, means reloading the result page does
		// not resubmit the form.
		return new ModelAndView(new RedirectView(getSuccessView()));
	}

	/**
	 * @param conferenceManager
	 *            the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}
}
