package org.dalrero.web.PCmember.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.article.Preference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.User;
import org.dalrero.web.PCmember.form.FormPreference;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

/**
 * Controller to modify the article preferences of the current user (PC member or Chairman). 
 * 
 */
public class ChoosePreferenceController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	
	private IArticleManager articleManager;
	private IUserManager userManager;
	private IConferenceManager conferenceManager;

	/**
	 * Insert a list of Preference in the form FormPreference. For each article 
	 * of the conference, add the existing Preference of the current user, or a 
	 * new one with an INDIFFERENT PreferenceType.
	 */
	protected Object formBackingObject(HttpServletRequest request) throws Exception {

		// Every article and preference here is scoped to the session's conference, so none can be
		// built without one.
		Integer currentConferenceId = SessionService.getInstance().getCurrentConferenceId();
		if(currentConferenceId == null)
			throw new NoConferenceSelectedException();

		List<Article> articleList = articleManager.getArticles(currentConferenceId);
		// The article list is kept in the session for the form view, and the preferences list
		// below follows the same order with one entry per article.
		request.getSession().setAttribute("articleList", articleList);
		
		User currentUser = SessionService.getInstance().getCurrentUser();
		
		ArrayList<Preference> preferencesList = new ArrayList<Preference>();
		
		// get the preference for this article and this user if it exists
		for(Article article : articleList) {
			Preference pref = articleManager.getPreferenceForUserAndArticle(
					article.getId(), currentUser.getLogin());
			// With no stored preference, a default INDIFFERENT one is built in memory only. It is
			// stored only when the form is submitted.
			if (pref==null) {
				pref = new Preference();
				pref.setArticle(article);
				pref.setPcMember(currentUser);
				pref.setPreferenceType(Preference.PreferenceType.INDIFFERENT);
			}
			preferencesList.add(pref);
		}
		FormPreference preferences = new FormPreference();
		preferences.setPreferences(preferencesList);

		return preferences;
	}

	/*
	 * Called when the form is submitted. Adds or updates in database all the Preferences 
	 * selected in the form (the updated FormPreference).
	 */
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
			BindException errors) throws Exception {

		FormPreference fp = (FormPreference) command;
		List<Preference> listPreference = fp.getPreferences();
		// Every preference in the form is passed to addOrUpdatePreference, untouched defaults
		// included. The login comes from the session rather than from the bound Preference, so the
		// stored member is always the current user.
		for(Preference preference : listPreference) {
			articleManager.addOrUpdatePreference(
					preference.getArticle().getId(),
					SessionService.getInstance().getCurrentUserLogin(),
					preference.getPreferenceType());
		}
		
		Map<String, String> model = new HashMap<String, String>();
		model.put("message", "done");
		// RedirectView appends model entries as query parameters by default, so the success view
		// receives message=done in its URL.
		return new ModelAndView(new RedirectView(getSuccessView()), model);
	}

	/**
	 * @return the articleManager
	 */
	public IArticleManager getArticleManager() {
		return articleManager;
	}

	/**
	 * @param articleManager the articleManager to set
	 */
	public void setArticleManager(IArticleManager articleManager) {
		this.articleManager = articleManager;
	}

	/**
	 * @return the userManager
	 */
	public IUserManager getUserManager() {
		return userManager;
	}

	/**
	 * @param userManager the userManager to set
	 */
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	/**
	 * @return the conferenceManager
	 */
	public IConferenceManager getConferenceManager() {
		return conferenceManager;
	}

	/**
	 * @param conferenceManager the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}
}
