package org.dalrero.web.system.session;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.Authentication;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.providers.dao.DaoAuthenticationProvider;
import org.acegisecurity.providers.dao.UserCache;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.springframework.web.util.WebUtils;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.User;

/**
 * The service that maintains some information about the current session.
 * 
 */
public class SessionService {
	/**
	 * One instance serves every thread. Per-request data lives in ThreadLocals, but the manager
	 * fields are shared.
	 */
	private static SessionService instance = new SessionService();

	/**
	 * This is set and cleared by SessionServiceFilter. init does nothing while it is null.
	 */
	protected static ServletContext servletContext = null;

	/** The request that the current thread serves */
	protected static final ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

	private IConferenceManager conferenceManager;

	private IUserManager userManager;

	/**
	 * The filter only clears the request, so these values can survive into the next request on a
	 * pooled thread. The getters therefore compare them against the login or the session id.
	 */
	private ThreadLocal<User> currentUser = new ThreadLocal<User>();

	private ThreadLocal<Conference> currentConference = new ThreadLocal<Conference>();

	private ThreadLocal<Integer> nbUserConferences = new ThreadLocal<Integer>();

	/** Constructor */
	private SessionService() {

	}

	/** Get the current instance of the class */
	public static SessionService getInstance() {
		if (instance == null) {
			instance = new SessionService();
		}

		return instance;
	}

	/** Initialize the service */
	protected void init() {
		// Be sure the config is initialized
		if (request.get() != null && servletContext != null) {
			try {
				// Initialize services if they are not initialized
				if ((userManager == null) || (conferenceManager == null)) {
					Context context = new InitialContext();
					userManager = (IUserManager) context
							.lookup("UserManagerBean/remote");
					conferenceManager = (IConferenceManager) context
							.lookup("ConferenceManagerBean/remote");
				}

				request.get().setAttribute("currentConference",
						getCurrentConference());
				request.get().setAttribute("currentUser", getCurrentUser());
			} catch (NamingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public int getNbUserConferences() {
		if (nbUserConferences.get() == null) {
			setNbUserConferences();
		}
		return nbUserConferences.get();
	}

	public void setNbUserConferences() {
		int nb = conferenceManager.getConferences(getCurrentUser()).size();
		this.nbUserConferences.set(nb);
		// This needs a bound request and a conferenceManager, and it runs on every
		// getCurrentConference call while a user is logged in.
		request.get().setAttribute("nbUserConferences", nb);
	}

	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}

	/** Return the current conference manager */
	public IConferenceManager getConferenceManager() {
		if (conferenceManager == null) {
			try {
				Context context = new InitialContext();
				conferenceManager = (IConferenceManager) context
						.lookup("ConferenceManagerBean/remote");
			} catch (NamingException e) {
				throw new IllegalStateException(e);
			}
		}
		return conferenceManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	/** Return the current user manager */
	public IUserManager getUserManager() {
		if (userManager == null) {
			try {
				Context context = new InitialContext();
				userManager = (IUserManager) context
						.lookup("UserManagerBean/remote");
			} catch (NamingException e) {
				throw new IllegalStateException(e);
			}
		}
		return userManager;
	}

	/** Return the current conference id stored in session */
	public Integer getCurrentConferenceId() {
		Integer confId = (Integer) WebUtils.getSessionAttribute(request.get(),
				"currentConferenceId");

		return confId;
	}

	/** Store the current conference id in session */
	public void setCurrentConferenceId(Integer currentConferenceId) {
		WebUtils.setSessionAttribute(request.get(), "currentConferenceId",
				currentConferenceId);

		// Update current conference (object)
		this.currentConference.set(conferenceManager
				.getConference(currentConferenceId));
		request.get().setAttribute("currentConference", this.currentConference.get());

		// Refresh authentication
		// Remove current user from cache and update the authentication
		refreshAuthentication();
	}

	/** Set the current conference */
	public void setCurrentConference(Conference c) {
		setCurrentConferenceId(c.getId());
		// This replaces the copy just loaded by setCurrentConferenceId with the caller's object.
		this.currentConference.set(c);
	}

	/** Return the current conference (if any) or null */
	public Conference getCurrentConference() {
		Integer id = getCurrentConferenceId();

		// Verify the object is up-to-date
		if (currentConference.get() != null && id != currentConference.get().getId()) {
			// A stale conference left from an earlier request, or one whose id was reset to null,
			// is dropped here.
			currentConference.remove();
		}

		if (currentConference.get() == null && id != null) {
			currentConference.set(conferenceManager.getConference(id));
		}

		if (isUserLogged()) {
			setNbUserConferences();
		}

		return currentConference.get();
	}

	/** Return the current user login (if any) or null */
	public String getCurrentUserLogin() {
		if (SecurityContextHolder.getContext().getAuthentication() == null) {
			return null;
		}

		return SecurityContextHolder.getContext().getAuthentication().getName();
	}

	/** Return the current user (if any) or null */
	public User getCurrentUser() {
		String login = getCurrentUserLogin();

		// Verify the object is up-to-date
		if (currentUser.get() != null && !currentUser.get().getLogin().equals(login)) {
			currentUser.remove();
		}

		// After the check above, this condition holds on every call, so the user is reloaded from
		// userManager each time.
		if (currentUser.get() == null || currentUser.get().getLogin().equals(login)) {
			// An empty login is treated like no login.
			if (login == null || login.equals("")) {
				currentUser.remove();
			} else {
				currentUser.set(userManager.getUser(login));
			}
		}

		return currentUser.get();
	}

	/** Return true if a user is logged in */
	public boolean isUserLogged() {
		if (getCurrentUser() != null) {
			return true;
		}
		return false;
	}

	/** Store a custom attribute in session (convenience method) */
	public void setSessionAttribute(String name, Object attribute) {
		WebUtils.setSessionAttribute(request.get(), name, attribute);
	}

	/** Get a custom attribute in session (convenience method) */
	public Object getSessionAttribute(String name) {
		return WebUtils.getSessionAttribute(request.get(), name);
	}

	/** Refresh authentication (when authentication has changed) */
	public void refreshAuthentication() {
		refreshAuthentication(null);
	}

	/**
	 * Refresh authentication (when authentication has changed).
	 * @param newPassword New password for the user if we need to update it.
	 */
	public void refreshAuthentication(String newPassword) {
		// This requires a bean named "daoAuthenticationProvider" in the request's web application
		// context.
		DaoAuthenticationProvider authProvider = (DaoAuthenticationProvider) RequestContextUtils
				.getWebApplicationContext(request.get()).getBean(
						"daoAuthenticationProvider");
		UserCache userCache = authProvider.getUserCache();
		if (userCache != null) {
			userCache.removeUserFromCache(getCurrentUserLogin());
		}

		// Update authentication only for username/password tokens
		Authentication currentAuthentication = SecurityContextHolder
				.getContext().getAuthentication();
		// Other authentication types only have their cache entry evicted and are left unchanged.
		if (currentAuthentication instanceof UsernamePasswordAuthenticationToken) {

			// Set new password if needed
			if (newPassword != null) {
				currentAuthentication = new UsernamePasswordAuthenticationToken(
						currentAuthentication.getPrincipal(), newPassword);
			}
			// authenticate throws if the credentials no longer match, leaving the old
			// authentication in place.
			SecurityContextHolder.getContext().setAuthentication(
					authProvider.authenticate(currentAuthentication));
		}
	}

	/** Authenticate the user with the given credentials */
	public void authenticate(String login, String password) {
		Authentication newAuth = new UsernamePasswordAuthenticationToken(login,
				password);
        // The token is stored as given, and no provider checks the credentials here.
        SecurityContextHolder.getContext().setAuthentication(newAuth);
	}

	/** Reset the current conference */
	public void resetCurrentConference() {
		// The ThreadLocal conference is not cleared here. getCurrentConference drops it once it
		// sees the null id.
		WebUtils.setSessionAttribute(request.get(), "currentConferenceId", null);
		request.get().setAttribute("currentConference", null);
		// Refresh authentication
		refreshAuthentication();
	}
}
