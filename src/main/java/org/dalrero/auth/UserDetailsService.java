package org.dalrero.auth;

import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.dalrero.core.users.User;
import org.dalrero.web.system.session.SessionService;

public class UserDetailsService implements org.acegisecurity.userdetails.UserDetailsService {
	
	public UserDetailsService() {
	}
	
	/**
	 * Search for the user in the database. 
	 * If the user exists, return its details.
	 */
	public UserDetails loadUserByUsername(String login) throws UsernameNotFoundException, DataAccessException {
		// Search for the user in the database
		User user;
		try {
			user = SessionService.getInstance().getUserManager().getUser(login);
		} catch(Exception e) {
			throw new DataRetrievalFailureException("Couldn't retrieve the User " + login, e);
		}

		// If the user is not found, throw
		if (user == null)
			throw new UsernameNotFoundException(login);

		// Wrap the user information
		return new UserDetails(user);
	}	
}
