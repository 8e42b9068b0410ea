/*
 * Drives the article pages through perform(), with multipart requests built by submit(), as
 * "author" in a conference that "chair" creates. The tests check the upload file rules, the stored
 * file path under the upload.dir the base class sets, the rollback when the file cannot be
 * written, the deadline, and who may modify, delete or read an article.
 */
package org.dalrero.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.dalrero.DalreroTestCase;
import org.dalrero.core.article.Article;
import org.dalrero.web.author.controller.SArticleController;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.validation.BindingResult;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * Submitting, modifying, listing, deleting and reading articles.
 */
public class ArticleTest extends DalreroTestCase {

	/**
	 * The default message and the code of the "file" error are joined, so one contains() check can
	 * match either of them.
	 */
	private String fileError(MockHttpServletRequest request) {
		BindingResult errors = errors(request);
		return errors.getFieldError("file").getDefaultMessage() + errors.getFieldError("file").getCode();
	}

	@Test
	public void submittingChecksTheFileAndMakesTheSubmitterAuthor() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		login("author", conf);
		// A .txt file is refused, and the error text names the .pdf extension; with no file at
		// all, the code is noFile.
		assertTrue(fileError(submit("paper.txt", "title", "T")).contains(".pdf"));
		assertTrue(fileError(submit(null, "title", "T")).contains("form.submitArticle.noFile"));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM article"));

		// "liste[0]" binds the first secondary author.
		submit("paper.pdf", "title", "Joins", "theme", "DB", "abstractText", "A", "liste[0]", "Bob");
		int id = db.queryForInt("SELECT id FROM article");
		// The stored path is "conference" + conference id + "/" + article id + "_" + file name,
		// relative to the upload dir: conference 3 and article 7 give "conference3/7_paper.pdf".
		assertEquals("conference" + conf + "/" + id + "_paper.pdf",
				db.queryForObject("SELECT url_article FROM article", String.class));
		assertTrue(new File("target/uploads/conference" + conf + "/" + id + "_paper.pdf").exists());
		assertEquals("Bob", db.queryForObject("SELECT name FROM secondary_author", String.class));
		assertEquals("/WEB-INF/jsp/manageArticle.jsp", view(get("/manageArticle.htm")));
	}

	@Test
	public void anArticleWhoseFileCannotBeStoredIsNotSaved() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		int id = submitArticle(conf, "Joins");
		// The controller is looked up in the DispatcherServlet's own context, named after the
		// servlet "dalrero", and not in root.
		SArticleController articles = (SArticleController) ((WebApplicationContext) servletContext
				.getAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "dalrero")).getBean("sArticleController");
		String uploads = articles.getDownloadDirPath();
		// A directory under a regular file cannot be created, so each write of an upload fails.
		articles.setDownloadDirPath("pom.xml/");
		try {
			MockHttpServletRequest added = submit("other.pdf", "title", "Other");
			MockHttpServletRequest modified = submit("new.pdf", "action", "modify", "articleID", String.valueOf(id), "title", "Joins 2");
			for (MockHttpServletRequest request : new MockHttpServletRequest[] { added, modified }) {
				assertEquals("article.errors.didNotSave", errors(request).getGlobalError().getCode());
			}
			// queryForObject would throw if the failed add had left a second row, and the title
			// shows the modify was not saved either.
			assertEquals("Joins", db.queryForObject("SELECT title FROM article", String.class));
		} finally {
			// Restored in finally because the controller lives in the static context shared by
			// every test.
			articles.setDownloadDirPath(uploads);
		}
	}

	@Test
	public void submissionIsClosedAfterTheDeadline() throws Exception {
		// A submission date in the past closes the form: the GET shows main with "end" set to
		// "submission".
		int conf = createConference("chair", "2000-01-01");
		login("author", conf);
		MockHttpServletRequest page = request("GET", "/submitArticle.htm");
		assertEquals("/WEB-INF/jsp/main.jsp", view(perform(page)));
		assertEquals("submission", page.getAttribute("end"));
	}

	@Test
	public void onlyTheMainAuthorModifiesTheArticle() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		int id = submitArticle(conf, "Joins");
		// submitArticle left "author" logged in, so the main author's modify succeeds and replaces
		// Bob with Eve.
		submit(null, "action", "modify", "articleID", String.valueOf(id), "title", "Joins 2", "theme", "DB",
				"abstractText", "B", "liste[0]", "Eve");
		assertEquals("Joins 2", db.queryForObject("SELECT title FROM article", String.class));
		assertEquals("Eve", db.queryForObject("SELECT name FROM secondary_author", String.class));
		login("pcm1", conf);
		assertEquals("/WEB-INF/jsp/denied.jsp",
				view(get("/submitArticle.htm", "action", "modify", "articleID", String.valueOf(id))));
	}

	@Test
	public void listingAndDeletingMyArticles() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		int kept = submitArticle(conf, "Kept");
		int deleted = submitArticle(conf, "Deleted");
		// The columns are article id, login and preference type; an article with a preference
		// cannot be deleted (ko), while one without can (ok).
		db.update("INSERT INTO preference VALUES (?, 'pcm1', 'CONFLICT')", kept);
		assertEquals("manageArticle.htm?delete=ko", view(get("/deleteArticle.htm", "articleId", String.valueOf(kept))));
		assertEquals("manageArticle.htm?delete=ok", view(get("/deleteArticle.htm", "articleId", String.valueOf(deleted))));
		MockHttpServletRequest list = request("GET", "/manageArticle.htm");
		perform(list);
		assertEquals(1, ((List<?>) list.getAttribute("listArticle")).size());
	}

	@Test
	public void articleDetailsAndItsReportsForTheAuthor() throws Exception {
		int conf = createConference("chair", "2099-03-01");
		int id = submitArticle(conf, "Joins");
		MockHttpServletRequest details = request("GET", "/detailArticle.htm", "id", String.valueOf(id));
		perform(details);
		assertEquals("Joins", ((Article) details.getAttribute("article")).getTitle());
		// An unknown article id shows the 404 view.
		assertEquals("/WEB-INF/jsp/404error.jsp", view(get("/detailArticle.htm", "id", "999")));

		// One criterion, one report by pcm1 and one rating on it are inserted, so "container"
		// holds one list with one entry.
		db.update("INSERT INTO criterion (id, conference_id, name, min_rating, max_rating) VALUES (1, ?, 'C', 0, 5)", conf);
		db.update("INSERT INTO report (id, article_id, referee, comment_author) VALUES (1, ?, 'pcm1', 'Good')", id);
		db.update("INSERT INTO rating (report_id, criterion_id, rating_value) VALUES (1, 1, 4)");
		MockHttpServletRequest reports = request("GET", "/listReportAuthor.htm", "id", String.valueOf(id));
		assertEquals("/WEB-INF/jsp/listReport.jsp", view(perform(reports)));
		assertEquals(1, ((List<?>) reports.getAttribute("listReport")).size());
		assertEquals(1, ((List<?>) ((List<?>) reports.getAttribute("container")).get(0)).size());
	}
}
