package org.dalrero.auth;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.User;
import org.dalrero.web.system.session.SessionService;

/**
 * 
 * Authentication details built from a User, with authorities computed
 * from the roles of the user in the current conference.
 * 
 */
public class UserDetails implements org.acegisecurity.userdetails.UserDetails {
	
	private static final long serialVersionUID = 1L;
	
	/**
     * The login of the user being authenticated.
     *
     */
    private String login;

    
    /**
     * The password of the user being authenticated.
     *
     */
    private String password;
    
    /**
     * The first name of the user being authenticated.
     *
     */
    private String firstName;
    
    /**
     * The last name of the user being authenticated.
     *
     */
    private String lastName;
    
    /**
     * The organization of the user being authenticated.
     *
     */
    private String organization;
    
    /**
     * The email of the user being authenticated.
     *
     */
    private String email;

    /**
     * Constructor.
     *
     * @param user the user whose details are copied
     */
    public UserDetails(User user) {
    	this.login = user.getLogin();
    	this.password = user.getPassword();
    	this.firstName = user.getFirstName();
    	this.lastName = user.getLastName();
    	this.organization = user.getOrganization();
    	this.email = user.getEmail();
    }
    
    /**
     * Indicates whether the user's account has expired. An expired account cannot be authenticated.
     * @return <code>true</code> if the user's account is valid (ie non-expired), <code>false</code>
     * 		   if no longer valid (ie expired)
     */
    public boolean isAccountNonExpired() {
        return true;
    }

    
    /**
     * Returns the authorities granted to the user.
     *
     * @return an array of GrantedAuthoritys
     */
    public GrantedAuthority[] getAuthorities() {
    	Integer currentConferenceId = SessionService.getInstance().getCurrentConferenceId();
    	ArrayList<GrantedAuthority> authoritiesList = new ArrayList<GrantedAuthority>();
		if(login.equals("admin"))
			authoritiesList.add(new GrantedAuthorityImpl("ROLE_ADMIN"));
		if(SessionService.getInstance().getConferenceManager().canCreateConference(login))
			authoritiesList.add(new GrantedAuthorityImpl("ROLE_CONFERENCE_CREATOR"));
		
		if(currentConferenceId != null){
			List<Role> rolesList = SessionService.getInstance().getConferenceManager().getRoles(login, currentConferenceId);
			for(int i=0; i<rolesList.size(); i++){
				authoritiesList.add(new GrantedAuthorityImpl("ROLE_"+rolesList.get(i).getType().name()));
			}
		}
		authoritiesList.add(new GrantedAuthorityImpl("ROLE_USER"));
		
		GrantedAuthority[] authorities = new GrantedAuthority[authoritiesList.size()];
		for(int i=0; i<authoritiesList.size(); i++){
			authorities[i] = authoritiesList.get(i);
		}

        return authorities;
    }
    
    
    /**
     * Returns the password used to authenticate the user.
     *
     * @return the password
     */
    public String getPassword() {
        return password;
    }
    
    /**
     * Returns the username used to authenticate the user.
     *
     * @return the username
     */
    public String getUsername() {
        return login;
    }

    /**
     * Indicates whether the user is locked or unlocked. A
     * locked user cannot be authenticated.
     *
     * @return <code>true</code> if the user is not locked,
     *         <code>false</code> otherwise
     */
    public boolean isAccountNonLocked() {
        return true;
    }

    /**
     * Indicates whether the user's credentials (password) has expired. Expired credentials prevent authentication.
     * @return <code>true</code> if the user's credentials are valid (ie non-expired),
     *         <code>false</code> if no longer valid (ie expired)
     */
    public boolean isCredentialsNonExpired() {
        return true;
    }

    /**
     * Indicates whether the user is enabled or disabled. A disabled
     * user cannot be authenticated.
     *
     * @return <code>true</code> if the user is enabled, <code>false</code> otherwise
     */
    public boolean isEnabled() {
        return true;
    }
    
    
    /**
     * Return the login of the user.
     * @return the login
     */
    public String getLogin() {
		return login;
	}

	/**
	 * Return the first name of the user.
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Return the last name of the user.
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Return the email of the user.
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Return the organization of the user.
	 * @return the organization
	 */
	public String getOrganization() {
		return organization;
	}

	
}
