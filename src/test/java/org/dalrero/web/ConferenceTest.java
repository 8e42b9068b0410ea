/*
 * Covers the admin's creation tokens and the mails they trigger, which GreenMail receives, and the
 * validation of the conference form. It also checks that creating a conference spends a token,
 * that the report form adds criteria and PC members, that choosing a conference grants its roles
 * in the same session, and the counts on the user board.
 */
package org.dalrero.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.dalrero.DalreroTestCase;
import org.dalrero.web.admin.AdminController;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.validation.BindingResult;

/**
 * The home page, choosing the conference, the user board, the
 * admin's tokens, creating a conference and its report form.
 */
public class ConferenceTest extends DalreroTestCase {

	@Test
	public void adminGrantsATokenAndTheNotificationArrives() throws Exception {
		login("admin");
		AdminController admin = (AdminController) root.getBean("adminController");
		// pcm2 starts at zero tokens after reset, and a removal is expected to leave the count at
		// 0.
		assertEquals(0, admin.removeConferenceCreationToken("pcm2"));
		assertEquals(1, admin.addConferenceCreationToken("chair"));
		// Each DWR call is expected to send only the notifications still pending; a resend of the
		// first one would make three mails.
		dwr("AdminController", "sendNotifications");
		assertEquals(1, admin.addConferenceCreationToken("pcm1"));
		dwr("AdminController", "sendNotifications");
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(2, mails.length);
		assertEquals("chair@localhost", mails[0].getAllRecipients()[0].toString());
		assertTrue(((String) mails[0].getContent()).contains("/addConference.htm"));
		assertEquals("pcm1@localhost", mails[1].getAllRecipients()[0].toString());
	}

	@Test
	public void creatingAConferenceSpendsATokenAndMakesTheCreatorChairman() throws Exception {
		db.update("UPDATE users SET tokens = 1 WHERE login = 'chair'");
		login("chair");
		// "soon" does not parse as a date, the start date falls after the end date, and "x" is not
		// a page number, so the form shows again and no conference is stored.
		MockHttpServletRequest wrong = request("POST", "/addConference.htm", "title", "ICSE", "description", "SE",
				"dateArticle", "soon", "dateEvaluation", "2099-06-01", "dateStart", "2099-09-01", "dateEnd", "2099-08-01",
				"pageNumber", "x");
		assertEquals("/WEB-INF/jsp/addConference.jsp", view(perform(wrong)));
		BindingResult errors = errors(wrong);
		assertEquals("conference.errors.dateArticleNonValid", errors.getFieldError("dateArticle").getCode());
		assertEquals("conference.errors.dateStartSuperiorEnd", errors.getFieldError("dateStart").getCode());
		assertEquals("conference.errors.pageNumberNotValid", errors.getFieldError("pageNumber").getCode());
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM conference"));

		// createConference grants one token, and the creation is expected to spend it, leaving 0.
		int conf = createConference("chair", "2099-03-01");
		assertEquals(0, db.queryForInt("SELECT tokens FROM users WHERE login = 'chair'"));
		assertEquals(conf, session.getAttribute("currentConferenceId"));
		assertEquals("CHAIRMAN", db.queryForObject("SELECT role_type FROM user_role WHERE login = 'chair'", String.class));
		assertEquals("/WEB-INF/jsp/reportConfCreate.jsp", view(get("/reportConfCreate.htm")));
	}

	@Test
	public void reportFormAddsCriteriaAndPCMembers() throws Exception {
		createConference("chair", "2099-03-01");
		post("/reportConfCreate.htm", "criterionName", "Originality", "min", "0", "max", "5");
		post("/reportConfCreate.htm", "pcMember", "pcm1");
		// "nobody" is not a seeded login, so only pcm1 is expected to be added.
		post("/reportConfCreate.htm", "pcMember", "nobody");
		MockHttpServletRequest page = request("GET", "/reportConfCreate.htm");
		perform(page);
		assertEquals(1, ((List<?>) page.getAttribute("criterionReport")).size());
		assertEquals(1, ((List<?>) page.getAttribute("userReport")).size());
	}

	@Test
	public void choosingAConferenceGivesItsRolesAtOnce() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		post("/reportConfCreate.htm", "pcMember", "pcm1");
		// A fresh login has no current conference, so the PC member's page is denied until the
		// conference is chosen.
		login("pcm1");
		assertEquals("/denied.htm", view(get("/listArticle.htm")));
		MockHttpServletRequest list = request("GET", "/selectConference.htm");
		perform(list);
		assertEquals(1, ((List<?>) list.getAttribute("conferences")).size());
		// Choosing the conference redirects to main.htm, and the PC member role then applies
		// without logging in again.
		assertEquals("main.htm", view(get("/selectConference.htm", "id", String.valueOf(conf))));
		assertEquals("/WEB-INF/jsp/listArticle.jsp", view(get("/listArticle.htm")));
	}

	@Test
	public void userBoardShowsRolesArticlesConferencesAndTokens() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		submitArticle(conf, "Joins");
		// The token count is set directly in the table; the board is expected to read it from
		// there.
		db.update("UPDATE users SET tokens = 3 WHERE login = 'author'");
		MockHttpServletRequest board = request("GET", "/userBoard.htm");
		perform(board);
		assertEquals(1, board.getAttribute("numberAuthor"));
		assertEquals(1, board.getAttribute("numberArticle"));
		assertEquals(1, board.getAttribute("numberConference"));
		assertEquals(3, board.getAttribute("numberCreationTokens"));
	}
}
