/*
 * Drives the review workflow of one conference through the web layer, sending HTTP requests and
 * DWR calls, then checks the views, request attributes, database rows and received mails. setUp
 * creates one conference for "chair" with two rating criteria, two PC members and one article.
 * Each test logs in and then acts. The helpers share conf, id and the inherited session, so
 * whichever login ran last decides whose rights a request or DWR call is checked against.
 */
package org.dalrero.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.dalrero.DalreroTestCase;
import org.dalrero.web.PCmember.form.ArticleForumBean;
import org.dalrero.web.PCmember.form.EvaluationArticleBean;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.validation.BindingResult;

/**
 * Preferences, dispatching, delegating, evaluating, the
 * reports, the forum and the decision, on a conference with two criteria, two
 * PC members and one submitted article.
 */
public class ReviewTest extends DalreroTestCase {

	/**
	 * Conference number from createConference, passed to each login so the user acts inside this
	 * conference.
	 */
	private int conf;
	private int article;
	/**
	 * The article number as text, because request parameters and DWR arguments are built from
	 * strings.
	 */
	private String id;

	@Before
	public void setUp() throws Exception {
		conf = createConference("chair", "2099-03-01");
		// The criteria keep this order, so simpleRatings[0] is Originality (0 to 5) and
		// simpleRatings[1] is Clarity (1 to 3); listReport's maxValues[0] reads 5 for the same
		// reason.
		post("/reportConfCreate.htm", "criterionName", "Originality", "min", "0", "max", "5");
		post("/reportConfCreate.htm", "criterionName", "Clarity", "min", "1", "max", "3");
		// Both PC members are added through the same creation form as the criteria; later tests
		// log in as pcm1 and pcm2 in this conference.
		post("/reportConfCreate.htm", "pcMember", "pcm1");
		post("/reportConfCreate.htm", "pcMember", "pcm2");
		article = submitArticle(conf, "Joins");
		id = String.valueOf(article);
	}

	/** The chairman dispatches the article to the PC members. */
	private void dispatch(String... members) throws Exception {
		// The dispatch page is opened before any DWR call, and each member gets a separate
		// addMembers call with a one-element array.
		login("chair", conf);
		get("/dispatchArticle.htm");
		for (String member : members) {
			dwr("DispatchArticleController", "addMembers", "Array:[string:" + member + "]", "number:" + id);
		}
	}

	/** The logins of the members in a DWR reply, in order. */
	private static String logins(String reply) {
		// Captures each login="..." value in the reply and joins them with single spaces. No match
		// gives "", and matches admin then referee give "admin referee".
		Matcher login = Pattern.compile("login=\"(\\w+)\"").matcher(reply);
		StringBuilder logins = new StringBuilder();
		while (login.find()) {
			logins.append(logins.length() == 0 ? "" : " ").append(login.group(1));
		}
		return logins.toString();
	}

	/**
	 * Posts both ratings in criterion order plus the two comments. A null action is a first
	 * evaluation; "modify" rewrites the existing report.
	 */
	private MockHttpServletResponse evaluate(String originality, String clarity, String action) throws Exception {
		MockHttpServletRequest request = request("POST", "/evaluation.htm", "id", id, "simpleRatings[0].value", originality,
				"simpleRatings[1].value", clarity, "commentAuthor", "To the author", "commentPCMember", "To the PC");
		if (action != null) {
			request.addParameter("action", action);
		}
		request.addHeader("REFERER", "http://localhost/evaluation.htm?id=" + id);
		return perform(request);
	}

	/**
	 * Runs a GET and returns one request attribute, or null when the controller did not set it;
	 * test 191 relies on that null.
	 */
	private Object model(String url, String name, String... params) throws Exception {
		MockHttpServletRequest request = request("GET", url, params);
		perform(request);
		return request.getAttribute(name);
	}

	@Test
	public void preferencesNeedAConferenceAndAreStored() throws Exception {
		login("pcm1", conf);
		// Without a current conference the preference page shows noConferenceSelected; the
		// selectConference call below sets one again.
		session.removeAttribute("currentConferenceId");
		assertEquals("/WEB-INF/jsp/noConferenceSelected.jsp", view(get("/choosePreference.htm")));
		get("/selectConference.htm", "id", String.valueOf(conf));
		assertEquals("choosePreference.htm?message=done",
				view(post("/choosePreference.htm", "preferences[0].preferenceType", "CONFLICT")));
		assertEquals("CONFLICT", db.queryForObject("SELECT preference_type FROM preference WHERE login = 'pcm1'", String.class));
		// A second preference post for the same article still leaves one row owned by pcm1, now
		// INDIFFERENT, even though pcm2 is named in the form.
		post("/choosePreference.htm", "preferences[0].preferenceType", "INDIFFERENT", "preferences[0].pcMember.login", "pcm2");
		assertEquals("INDIFFERENT", db.queryForObject("SELECT preference_type FROM preference WHERE login = 'pcm1'", String.class));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM preference"));
		// Storing a preference does not take the article out of pcm1's article list.
		assertEquals(1, ((List<?>) model("/listArticle.htm", "listArticle")).size());
	}

	@Test
	public void dispatchLeavesOutConflictsAndTheAdmin() throws Exception {
		// A conflict for pcm1 and a PC member role for admin are added, so the only candidate left
		// for dispatch is pcm2.
		db.update("INSERT INTO preference VALUES (?, 'pcm1', 'CONFLICT')", article);
		db.update("INSERT INTO user_role VALUES ('admin', ?, 'PCMEMBER')", conf);
		login("chair", conf);
		assertEquals(1, ((List<?>) model("/dispatchArticle.htm", "articles")).size());
		// meanwhile another chairman opens the dispatch page of his own conference
		MockHttpSession chair = session;
		createConference("pcm2", "2099-03-01");
		get("/dispatchArticle.htm");
		session = chair;
		assertEquals("pcm2", logins(dwr("DispatchArticleController", "getMembersWithoutTheArticle", "number:" + id)));
		dwr("DispatchArticleController", "addMembers", "Array:[string:pcm2]", "number:" + id);
		// After pcm2 gets the article, the with-article list reports one article for pcm2 and the
		// without list becomes empty.
		assertTrue(dwr("DispatchArticleController", "getMembersWithTheArticle", "number:" + id).contains("nbArticles=1"));
		assertEquals("", logins(dwr("DispatchArticleController", "getMembersWithoutTheArticle", "number:" + id)));
		dwr("DispatchArticleController", "removeMembers", "Array:[string:pcm2]", "number:" + id);
		assertEquals("", logins(dwr("DispatchArticleController", "getMembersWithTheArticle", "number:" + id)));
	}

	@Test
	public void delegatingMakesARefereeWhoIsMailedAndSeesTheArticle() throws Exception {
		dispatch("pcm1");
		login("pcm1", conf);
		assertEquals(1, ((List<?>) model("/delegateArticle.htm", "articles")).size());
		// meanwhile another PC member opens the delegation page
		MockHttpSession pcm1 = session;
		login("pcm2", conf);
		get("/delegateArticle.htm");
		session = pcm1;
		// The users offered as referees are admin, referee and author, in that order; pcm1 and
		// pcm2 are not offered.
		assertEquals("admin referee author", logins(dwr("DelegateArticleController", "getRefereesWithoutTheArticle", "number:" + id)));
		dwr("DelegateArticleController", "addReferees", "Array:[string:referee]", "number:" + id);
		// The delegation row records the PC member who delegated the article.
		assertEquals("pcm1", db.queryForObject("SELECT pc_member FROM delegation", String.class));
		assertEquals("referee", logins(dwr("DelegateArticleController", "getRefereesWithTheArticle", "number:" + id)));
		MimeMessage[] mails = greenMail.getReceivedMessages();
		// The new referee is mailed, and the first received message goes to referee@localhost.
		assertEquals("referee@localhost", mails[0].getAllRecipients()[0].toString());

		login("referee", conf);
		// The referee sees the article as not yet evaluated, but only when role=referee is given;
		// without a role the page answers with the 404 view.
		List<?> list = (List<?>) model("/listEvaluation.htm", "listArticle", "role", "referee");
		assertFalse(((EvaluationArticleBean) list.get(0)).isEvaluated());
		assertEquals("/WEB-INF/jsp/404error.jsp", view(get("/listEvaluation.htm")));

		login("pcm1", conf);
		dwr("DelegateArticleController", "removeReferees", "Array:[string:referee]", "number:" + id);
		assertEquals("", logins(dwr("DelegateArticleController", "getRefereesWithTheArticle", "number:" + id)));
	}

	@Test
	public void evaluationListIsClosedAfterTheEvaluationDate() throws Exception {
		dispatch("pcm1");
		// Moving date_evaluation into the past makes the list page show main.jsp and set end to
		// "evaluation".
		db.update("UPDATE conference SET date_evaluation = '2000-01-01'");
		login("pcm1", conf);
		MockHttpServletRequest request = request("GET", "/listEvaluation.htm", "role", "pcmember");
		assertEquals("/WEB-INF/jsp/main.jsp", view(perform(request)));
		assertEquals("evaluation", request.getAttribute("end"));
	}

	@Test
	public void evaluatingStoresTheReportAndModifyingUpdatesIt() throws Exception {
		dispatch("pcm1");
		login("pcm2", conf);
		// pcm2 was not dispatched the article, so the evaluation page is denied.
		assertEquals("/WEB-INF/jsp/denied.jsp", view(get("/evaluation.htm", "id", id)));
		login("pcm1", conf);
		// 4 + 2 gives the rating sum 6, and the article moves to EVALUATED.
		assertEquals("/WEB-INF/jsp/createReport.jsp", view(evaluate("4", "2", null)));
		assertEquals("EVALUATED", db.queryForObject("SELECT state FROM article", String.class));
		assertEquals(6, db.queryForInt("SELECT SUM(rating_value) FROM rating"));
		// Once pcm1 has evaluated, a plain GET is denied to pcm1 as well; changes go through
		// action=modify, where 5 + 3 gives 8 and the report count stays 1.
		assertEquals("/WEB-INF/jsp/denied.jsp", view(get("/evaluation.htm", "id", id)));
		evaluate("5", "3", "modify");
		assertEquals(8, db.queryForInt("SELECT SUM(rating_value) FROM rating"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM report"));
		List<?> list = (List<?>) model("/listEvaluation.htm", "listArticle", "role", "pcmember");
		assertTrue(((EvaluationArticleBean) list.get(0)).isEvaluated());
	}

	@Test
	public void removingTheLastEvaluationResubmitsTheArticle() throws Exception {
		dispatch("pcm1", "pcm2");
		login("pcm1", conf);
		evaluate("4", "2", null);
		login("pcm2", conf);
		evaluate("2", "3", null);
		// The request is built and first sent while pcm2 is logged in. The referer path without
		// its host becomes the redirect view.
		MockHttpServletRequest remove = request("GET", "/removeEvaluation.htm", "articleId", id);
		remove.addHeader("REFERER", "http://localhost/listEvaluation.htm?role=pcmember");
		assertEquals("listEvaluation.htm?role=pcmember", view(perform(remove)));
		// pcm1's report still exists, so the article stays EVALUATED; removing pcm1's report as
		// well returns it to SUBMITED with no ratings left.
		assertEquals("EVALUATED", db.queryForObject("SELECT state FROM article", String.class));
		login("pcm1", conf);
		perform(remove);
		assertEquals("SUBMITED", db.queryForObject("SELECT state FROM article", String.class));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM rating"));
	}

	@Test
	public void reportsShowAveragesToTheChairmanAndTheOwnReportToAPCMember() throws Exception {
		dispatch("pcm1", "pcm2");
		login("pcm1", conf);
		evaluate("4", "2", null);
		// With one report stored, pcm1 gets no listReport attribute.
		assertEquals(null, model("/listReport.htm", "listReport", "id", id));
		login("pcm2", conf);
		evaluate("1", "3", null);
		login("chair", conf);
		List<?> averages = (List<?>) model("/listReport.htm", "listMoyenne", "id", id);
		// Averages per criterion: Originality (4 + 1) / 2 = 2.5 and Clarity (2 + 3) / 2 = 2.5.
		assertEquals(2.5, (Double) averages.get(0), 0.001);
		assertEquals(2.5, (Double) averages.get(1), 0.001);
		assertEquals(5, ((int[]) model("/listReport.htm", "maxValues", "id", id))[0]);
	}

	@Test
	public void forumCountsMessagesAndRefusesAnEmptyOne() throws Exception {
		dispatch("pcm1");
		login("pcm1", conf);
		assertEquals("forumArticle.htm?articleId=" + id,
				view(post("/forumArticle.htm", "articleId", id, "title", "Hi", "message", "Looks good")));
		// A whitespace-only message is rejected with code forum.validation, and the form is shown
		// again with the one stored message.
		MockHttpServletRequest empty = request("POST", "/forumArticle.htm", "articleId", id, "title", "Hi", "message", " ");
		assertEquals("/WEB-INF/jsp/forumArticle.jsp", view(perform(empty)));
		BindingResult errors = errors(empty);
		assertEquals("forum.validation", errors.getFieldError("message").getCode());
		assertEquals(1, ((List<?>) empty.getAttribute("listMessage")).size());
		login("chair", conf);
		List<?> forum = (List<?>) model("/forum.htm", "listArticle", "role", "chairman");
		// The chairman's forum list counts one message for the article.
		assertEquals(Integer.valueOf(1), ((ArticleForumBean) forum.get(0)).getNumberMessage());
	}

	@Test
	public void acceptingAnArticleMailsItsAuthor() throws Exception {
		login("chair", conf);
		assertEquals(1, ((List<?>) model("/validateArticle.htm", "listArticleValidate")).size());
		// "valide" accepts the article, redirects to the validation list and mails the author.
		assertEquals("validateArticle.htm", view(get("/validateOrReject.htm", "id", id, "value", "valide")));
		assertEquals("ACCEPTED", db.queryForObject("SELECT state FROM article", String.class));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("author@localhost", mail.getAllRecipients()[0].toString());
		assertEquals("DALRERO : Your article has been accepted", mail.getSubject());
	}

	@Test
	public void userBoardCountsTheArticlesLeftToEvaluate() throws Exception {
		dispatch("pcm1");
		login("pcm1", conf);
		// After dispatch, pcm1's board counts the article as not evaluated.
		assertEquals(0, model("/userBoard.htm", "numberEvaluatedPCMember"));
		assertEquals(1, model("/userBoard.htm", "numberNotEvaluatedPCMember"));
	}
}
