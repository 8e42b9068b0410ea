package org.dalrero;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.servlet.DwrServlet;

import org.junit.Before;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.validation.BindingResult;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Starts the application as web.xml does, on an in-memory database, with
 * GreenMail as SMTP server, and sends requests through the Acegi filter chain
 * and the DispatcherServlet.
 */
public abstract class DalreroTestCase {

	/**
	 * Shared by every test, so one application context serves the whole run; its resource root is
	 * src/main/webapp so the WEB-INF files resolve as in the deployed application.
	 */
	protected static final MockServletContext servletContext = new MockServletContext(
			"src/main/webapp", new FileSystemResourceLoader());
	protected static final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
	protected static WebApplicationContext root;
	private static Filter securityChain;
	private static DispatcherServlet dispatcher;
	private static DwrServlet dwr;

	static {
		// These properties must be set before the context is built below. DB_CLOSE_DELAY=-1 keeps
		// the in-memory H2 database alive between connections, and INIT runs schema.sql when a
		// connection opens.
		System.setProperty("db.url", "jdbc:h2:mem:dalrero;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
		// 3025 is the SMTP port of ServerSetupTest.SMTP, so the mail sender reaches GreenMail.
		System.setProperty("mail.port", "3025");
		System.setProperty("upload.dir", "target/uploads/");
		// Started before the context and never stopped, so any request of any test can send mail.
		greenMail.start();
		try {
			servletContext.addInitParameter("contextConfigLocation",
					"/WEB-INF/applicationContext.xml");
			root = new ContextLoader().initWebApplicationContext(servletContext);
			// The security chain comes from the root context and must be initialised before the
			// first request goes through it.
			securityChain = (Filter) root.getBean("filterChainProxy");
			securityChain.init(new MockFilterConfig(servletContext));
			dispatcher = new DispatcherServlet();
			// The servlet name "dalrero" decides which servlet context the DispatcherServlet
			// loads; ArticleTest looks that context up under the same name.
			dispatcher.init(new MockServletConfig(servletContext, "dalrero"));
			dwr = new DwrServlet();
			dwr.init(new MockServletConfig(servletContext, "dwr"));
		} catch (Exception e) {
			// A failure here makes the class fail to load, so every test of every subclass fails.
			throw new IllegalStateException(e);
		}
	}

	/** The session of the browser of the test. */
	protected MockHttpSession session;

	protected SimpleJdbcTemplate db;

	/** Empty the database but for the seeded accounts, and the mailboxes. */
	@Before
	public void reset() throws Exception {
		db = new SimpleJdbcTemplate((javax.sql.DataSource) root.getBean("dataSource"));
		// Each table is emptied before the tables its rows point to. The users table is kept, so
		// the seeded accounts survive; only their tokens are cleared.
		for (String table : new String[] { "message", "rating", "report", "criterion", "delegation",
				"article_member", "preference", "secondary_author", "article", "user_role", "conference" }) {
			db.update("DELETE FROM " + table);
		}
		db.update("UPDATE users SET tokens = 0");
		greenMail.purgeEmailFromAllMailboxes();
		// A fresh session, so no test starts logged in or with a conference chosen.
		session = new MockHttpSession(servletContext);
	}

	/** A request to the URL, with parameters given as name, value pairs. */
	protected MockHttpServletRequest request(String method, String url, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, method, url);
		return withParams(request, url, params);
	}

	/** Add the URL and the parameters, given as name, value pairs, to the request. */
	protected MockHttpServletRequest withParams(MockHttpServletRequest request, String url, String... params) {
		// The filter chain routes on the servlet path, so it is set to the whole URL.
		request.setRequestURI(url);
		request.setServletPath(url);
		// Parameters must come in name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/** Send the request in the session of the test, as the browser does. */
	protected MockHttpServletResponse perform(MockHttpServletRequest request) throws Exception {
		request.setSession(session);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The end of the security chain stands for the servlet mapping: /dwr goes to DWR,
		// everything else to the DispatcherServlet.
		securityChain.doFilter(request, response, new FilterChain() {
			public void doFilter(ServletRequest req, ServletResponse res) throws IOException, ServletException {
				if ("/dwr".equals(((HttpServletRequest) req).getServletPath())) {
					dwr.service(req, res);
				} else {
					dispatcher.service(req, res);
				}
			}
		});
		return response;
	}

	protected MockHttpServletResponse get(String url, String... params) throws Exception {
		return perform(request("GET", url, params));
	}

	protected MockHttpServletResponse post(String url, String... params) throws Exception {
		return perform(request("POST", url, params));
	}

	/** The errors of the form that the request was bound to. */
	protected BindingResult errors(MockHttpServletRequest request) {
		// Forms are bound under the name "command"; the result is null when the request bound no
		// form.
		return (BindingResult) request.getAttribute(BindingResult.MODEL_KEY_PREFIX + "command");
	}

	/** Call a method of a DWR script as the page does, with parameters written type:value; the reply is returned. */
	protected String dwr(String script, String method, String... params) throws Exception {
		String call = "/call/plaincall/" + script + "." + method + ".dwr";
		MockHttpServletRequest request = request("POST", "/dwr" + call);
		request.setServletPath("/dwr");
		request.setPathInfo(call);
		request.setContentType("text/plain");
		// One plain DWR call with id 0; httpSessionId must be the id of the test session for the
		// call to run in it.
		StringBuilder body = new StringBuilder("callCount=1\npage=/\nhttpSessionId=" + session.getId()
				+ "\nscriptSessionId=1\nc0-scriptName=" + script + "\nc0-methodName=" + method + "\nc0-id=0\n");
		for (int i = 0; i < params.length; i++) {
			body.append("c0-param" + i + "=" + params[i] + "\n");
		}
		request.setContent(body.append("batchId=0\n").toString().getBytes());
		return perform(request).getContentAsString();
	}

	/** Log in a seeded account, whose password is its login. */
	protected void login(String login) throws Exception {
		// A new session drops the former login and the chosen conference.
		session = new MockHttpSession(servletContext);
		post("/j_acegi_security_check", "j_username", login, "j_password", login);
	}

	/** Create a conference as chairman through the pages; it becomes current. */
	protected int createConference(String chairman, String dateArticle) throws Exception {
		// Exactly one token, so the creation below passes the token check and spends it.
		db.update("UPDATE users SET tokens = 1 WHERE login = ?", chairman);
		login(chairman);
		post("/addConference.htm", "title", "ICSE", "description", "Software", "otherInformations", "",
				"dateArticle", dateArticle, "dateEvaluation", "2099-06-01", "dateStart", "2099-09-01",
				"dateEnd", "2099-09-05", "pageNumber", "12", "typePDF", "true");
		// The newest conference has the highest id; this relies on ids growing.
		return db.queryForInt("SELECT MAX(id) FROM conference");
	}

	/** Log in and choose the conference, as the user does on the pages. */
	protected void login(String login, int conference) throws Exception {
		login(login);
		get("/selectConference.htm", "id", String.valueOf(conference));
	}

	/** Post the article form with a file of that name, or with none. */
	protected MockHttpServletRequest submit(String fileName, String... params) throws Exception {
		// Built here rather than by request(), because the upload needs a multipart request.
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		request.setMethod("POST");
		if (fileName != null) {
			// Only the name and content type are given as a PDF; the four bytes are just a
			// placeholder body.
			request.addFile(new MockMultipartFile("file", fileName, "application/pdf", "%PDF".getBytes()));
		}
		perform(withParams(request, "/submitArticle.htm", params));
		return request;
	}

	/** Submit an article with a PDF file as author in the conference. */
	protected int submitArticle(int conference, String title) throws Exception {
		login("author", conference);
		submit(title + ".pdf", "title", title, "theme", "Databases", "abstractText", "Abstract");
		return db.queryForInt("SELECT MAX(id) FROM article");
	}

	/** The view a response shows. */
	protected static String view(MockHttpServletResponse response) {
		// Pages are forwarded to; actions that end in a redirect report the redirected URL
		// instead.
		return response.getForwardedUrl() != null ? response.getForwardedUrl() : response.getRedirectedUrl();
	}
}
