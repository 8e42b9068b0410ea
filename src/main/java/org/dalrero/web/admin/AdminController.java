package org.dalrero.web.admin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.exceptions.NoConferenceCreationTokenLeftException;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.User;
import org.dalrero.web.system.controller.MailSenderService;
import org.dalrero.web.system.session.DALREROUtils;

/**
 * Controller that gives administration rights to administrators :
 * <ul>
 * <li>to manage which users are allowed/forbidden to create conferences ; this
 * operation uses DWR facilities to remotefy the core IConferenceManager and
 * provide facilities on the client-side</li>
 * </ul>
 * 
 */
public class AdminController extends MultiActionController {
	private IArticleManager articleManager;

	private IUserManager userManager;

	private IConferenceManager conferenceManager;

	/**
	 * Logins of users whose token count has been incremented ; we need to
	 * remember which users have to be notified when the admin's action is ended.
	 */
	private HashSet<String> addedConferenceCreationTokens = new HashSet<String>();

	/**
	 * @return the articleManager
	 */
	public IArticleManager getArticleManager() {
		return articleManager;
	}

	/**
	 * @param articleManager
	 *            the articleManager to set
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
	 * @param userManager
	 *            the userManager to set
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
	 * @param conferenceManager
	 *            the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}

	/**
	 * Add a token to the conference creation token counter for login
	 * 
	 * @param login
	 *            user's login
	 * @return total number of tokens for the user
	 */
	public int addConferenceCreationToken(String login) {
		conferenceManager.addConferenceCreationToken(login);
		// The set holds each login once, so adding several tokens to one user still gives a single
		// mail in sendNotifications.
		addedConferenceCreationTokens.add(login);
		return conferenceManager.conferenceCreationTokens(login);
	}

	/**
	 * Try to remove a conference creation token to the users login.
	 * 
	 * @param login
	 *            user's login
	 * @return remaining number of tokens for the user after the operation
	 */
	public int removeConferenceCreationToken(String login) {
		try {
			// Removing from a user with no token left is not an error; the count, already zero, is
			// returned as is.
			conferenceManager.useConferenceCreationToken(login);
		} catch (NoConferenceCreationTokenLeftException e) {
			// we don't care
		}
		// The login stays in the notification set, but sendNotifications skips users whose count
		// has fallen back to zero.
		return conferenceManager.conferenceCreationTokens(login);
	}
	
	/**
	 * Send mail notifications to users that have been allowed
	 * to create conferences. It should be called when the administration
	 * operations are over.
	 */
	public void sendNotifications() {
		for (String login : addedConferenceCreationTokens) {
			User user = userManager.getUser(login);
			// Users given a token and then brought back to zero before notification get no mail.
			if (user.getConferenceCreationTokens() > 0) {
				MailSenderService.getInstance().sendEMail(
						user.getEmail(),
						"DALRERO : " + user.getFirstName() + " " + user.getLastName() + 
						" you have been granted a conference creation token",
						"You receive this email because the DALRERO admin allowed"
						+ " you to create a new conference in the system.\n"
						+ "Your current conference creation token count is "
						+ user.getConferenceCreationTokens() + "\n"
						+ DALREROUtils.fullURL("addConference.htm"));
			}
		}
		// The set lives on the controller instance, so it gathers logins from every call on that
		// instance until this clears it.
		addedConferenceCreationTokens.clear();
	}

	/**
	 * Get a list of users who match a String filter
	 * 
	 * @param filter
	 *            prefix of the first or last name, empty for all users
	 * @return a list of DWRPersonBean instances
	 */
	public List<DWRPersonBean> getUsersList(String filter) {
		// get the users that match the filter
		List<DWRPersonBean> beans = new ArrayList<DWRPersonBean>();
		
		for (User user : userManager.getUsers()) {
			// A user is skipped only when the filter is non-empty and neither name starts with it,
			// ignoring case. With filter "du", "Marie Durand" is kept; with "", every user is
			// kept.
			if (!filter.equals("")
					&& (!user.getFirstName().toLowerCase().startsWith(
							filter.toLowerCase())
							&& (!user.getLastName().toLowerCase().startsWith(
									filter.toLowerCase()))))
				continue;

			DWRPersonBean bean = new DWRPersonBean();
			bean.setLogin(user.getLogin());
			bean.setFirstName(user.getFirstName());
			bean.setLastName(user.getLastName());
			// The id is the bean's position in the returned list, counting from 0 over matching
			// users only, in the order getUsers gives them.
			bean.setId(beans.size());
			bean.setNumTokens(conferenceManager
					.conferenceCreationTokens(user.getLogin()));
			beans.add(bean);
		}

		return beans;
	}

	/**
	 * Show the admin page
	 * 
	 * @param request
	 * @param response
	 * @return the admin view
	 */
	public ModelAndView show(HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelAndView("admin");
	}
}
