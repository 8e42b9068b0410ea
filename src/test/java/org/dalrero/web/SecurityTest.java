/*
 * Checks login, a failed login and logout through the security URLs, and which views anonymous,
 * author and admin users reach. It also calls the admin controller's user search directly from the
 * root context.
 */
package org.dalrero.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.dalrero.DalreroTestCase;
import org.dalrero.web.admin.AdminController;
import org.dalrero.web.admin.DWRPersonBean;
import org.junit.Test;

/**
 * Login, logout and the access rules, and the admin's DWR list.
 */
public class SecurityTest extends DalreroTestCase {

	@Test
	public void loginLogoutAndWrongPassword() throws Exception {
		// Anonymous requests are redirected to the login page, and a wrong password returns with
		// login_error=1.
		assertEquals("http://localhost/login.htm", view(get("/main.htm")));
		assertEquals("/login.htm?login_error=1", view(post("/j_acegi_security_check", "j_username", "admin", "j_password", "bad")));
		login("admin");
		assertEquals("/WEB-INF/jsp/main.jsp", view(get("/main.htm")));
		get("/j_acegi_logout");
		assertEquals("http://localhost/login.htm", view(get("/main.htm")));
	}

	@Test
	public void adminPageIsForAdminOnly() throws Exception {
		login("author");
		assertEquals("/denied.htm", view(get("/admin.htm")));
		login("admin");
		assertEquals("/WEB-INF/jsp/admin.jsp", view(get("/admin.htm")));
		// An empty filter gives six users, and the filter "ri" puts referee first.
		List<DWRPersonBean> users = ((AdminController) root.getBean("adminController")).getUsersList("");
		assertEquals(6, users.size());
		assertTrue(((AdminController) root.getBean("adminController")).getUsersList("ri").get(0).getLogin().equals("referee"));
	}
}
