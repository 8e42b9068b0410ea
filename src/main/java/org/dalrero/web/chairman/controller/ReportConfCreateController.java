/*
 * Serves the report setup page for the session's current conference. Each request may first add an
 * evaluation criterion with a min and a max, and may grant the PC member role to an existing
 * login. It then reloads the conference's criteria and PC members and passes them, with the
 * conference, to the reportConfCreate view. The current conference comes from the SessionService
 * singleton; if none is selected, the request fails with NoConferenceSelectedException before
 * anything changes.
 */
package org.dalrero.web.chairman.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.evaluation.Criterion;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.User;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

/**
 * Controler to create the new form for the report -> redirection in the report
 * creation
 */
public class ReportConfCreateController implements Controller {

	private IConferenceManager conferenceManager;

	private IUserManager userManager;

	private IEvaluationManager evaluationManager;

	/**
	 * Get the evaluationManager
	 * 
	 * @return evaluationManager
	 */
	public IEvaluationManager getEvaluationManager() {
		return evaluationManager;
	}

	/**
	 * Set the evaluationManager
	 * 
	 * @param evaluationManager
	 */
	public void setEvaluationManager(IEvaluationManager evaluationManager) {
		this.evaluationManager = evaluationManager;
	}

	/**
	 * get the usermanager
	 * 
	 * @return userManager
	 */
	public IUserManager getUserManager() {
		return userManager;
	}

	/**
	 * set the userManager
	 * 
	 * @param userManager
	 */
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	/**
	 * Get the conference manager
	 * 
	 * @return conferenceManager
	 */
	public IConferenceManager getConferenceManager() {
		return conferenceManager;
	}

	/**
	 * Set the conferenceManager
	 * 
	 * @param conferenceManager
	 *            the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}

	/**
	 * Handle the request -> redirected in the reportControler
	 */
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// get session
		Conference conf = SessionService.getInstance().getCurrentConference();
		if (conf == null)
			throw new NoConferenceSelectedException();
		// The criterion is added only when criterionName is present. A missing or non-numeric min
		// or max makes new Integer throw NumberFormatException, so nothing is added and
		// criterionError is set to TRUE for the view.
		if (request.getParameter("criterionName") != null)
			try {
				evaluationManager.addCriterion(conf.getId(), request.getParameter("criterionName"), new Integer(request.getParameter("min")), new Integer(request.getParameter("max")));
			} catch (NumberFormatException e) {
				request.setAttribute("criterionError", Boolean.TRUE);
			}
		// The role is granted only when the login names an existing user; an unknown login is
		// skipped without setting any error attribute.
		if (request.getParameter("pcMember") != null && userManager.getUser(request.getParameter("pcMember")) != null)
			conferenceManager.addRole(Role.RoleType.PCMEMBER, request.getParameter("pcMember"), conf.getId());
		// The lists are loaded after the optional additions above, so a criterion or PC member
		// added in this same request already shows on the returned page.
		List<Criterion> listCriterionForConf = evaluationManager
				.getCriterions(conf.getId());
		List<User> listUsersForConf = userManager.getUsers(conf.getId(),
				Role.RoleType.PCMEMBER);
		// The view reads the conference, its criteria and its PC members under these three keys.
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("conferenceReport", conf);
		model.put("criterionReport", listCriterionForConf);
		model.put("userReport", listUsersForConf);
		return new ModelAndView("reportConfCreate", model);
	}

}
