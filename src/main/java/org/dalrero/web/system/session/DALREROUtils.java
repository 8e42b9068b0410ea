/*
 * Static helpers that build a random password with SecureRandom and turn a context-relative path
 * into an absolute URL from the request this thread serves.
 */
package org.dalrero.web.system.session;

import java.net.URL;
import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;

/**
 * Some static utility methods
 * 
 */
public class DALREROUtils {

	private static String VALID_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890!?%$()";

	private static final SecureRandom RANDOM = new SecureRandom();
		
	/** Generate a random password of the given length */
	public static String generate(Integer length) {
		String password = new String();
		
		// Each character is drawn uniformly from VALID_CHARS; a length of zero gives an empty
		// string.
		for (int i = 0; i < length; i++) {
			password += VALID_CHARS.charAt(RANDOM.nextInt(VALID_CHARS.length()));
		}
		
		return password;
	}
	
	public static String fullURL(String path) {
		HttpServletRequest request = SessionService.request.get();
        String resource = request.getContextPath();
        
        // The path must be non-empty; a missing slash is added, so context "/app" and "login.htm"
        // give "/app/login.htm".
        if (!path.substring(0, 1).equals("/")) {
        	path = "/" + path;
        }

        resource += path;
		
		URL url;
		try {
			url = new URL(request.getScheme(),
					request.getServerName(),
					request.getServerPort(),
					resource);
			return url.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
