package org.dalrero.web.system.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.web.system.session.SessionService;

/**
 * Controller to choose the current conference among all conferences.
 */
public class SelectConferenceController implements Controller {

	private IConferenceManager conferenceManager;

	/**
	 * List the conferences, or choose the one given by the id parameter.
	 */
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String id = request.getParameter("id");
		if (id == null) {
			return new ModelAndView("selectConference", "conferences",
					conferenceManager.getConferences());
		}
		SessionService.getInstance().setCurrentConferenceId(new Integer(id));
		return new ModelAndView(new RedirectView("main.htm"));
	}

	/**
	 * @param conferenceManager
	 *            the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}
}
