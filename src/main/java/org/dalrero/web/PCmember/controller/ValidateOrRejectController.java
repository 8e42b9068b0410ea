/*
 * Handles a program-committee decision on one article. It reads the article id and the pressed
 * button from the request, sets the article to ACCEPTED or REJECTED, saves it through the injected
 * article manager, mails the main author, then redirects to validateArticle.htm. An unparsable or
 * unknown id, or a button value other than "valide" or "reject", leads to the 404error view
 * instead. setArticleManager must be called before any request is handled.
 */
package org.dalrero.web.PCmember.controller;

import java.lang.reflect.UndeclaredThrowableException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.users.User;
import org.dalrero.web.system.controller.MailSenderService;
import org.dalrero.web.system.session.SessionService;
import org.dalrero.web.system.session.DALREROUtils;

public class ValidateOrRejectController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	/**
	 * Injected through the setter; handleRequest uses it both to load the article and to save its
	 * new state.
	 */
	private IArticleManager articleManager;

	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		logger.info("Returning ValidateOrReject view");

		// we get the article's id in the url
		String articleId = request.getParameter("id");

		try {
			// new Integer throws NumberFormatException for text like "abc" and for a missing
			// parameter; both are caught at the end and turned into the 404error view.
			Integer id = new Integer(articleId);
			// then we get the corresponding article from the DB
			Article article = articleManager.getArticle(id);
			if (article == null) {
				// Spring's dispatcher renders the view carried by a ModelAndViewDefiningException
				// rather than treating it as a failure.
				throw new ModelAndViewDefiningException(new ModelAndView(
						"404error"));
			} else {

				// We get the content of the button use
				String value = request.getParameter("value");

				// Get the conference
				Conference conf = SessionService.getInstance()
						.getCurrentConference();

				// And we get the author's information to send him a mail
				String userLogin = article.getMainAuthor().getLogin();
				// The author is looked up again by login through the session's user manager, and
				// the mail goes to that user's email.
				User author = SessionService.getInstance().getUserManager()
						.getUser(userLogin);
				String mailSubject, mailBody;

				// if the PC members valid :
				if (value.equals("valide")) {
					// The new state exists only in memory until updateArticle persists it below.
					article.setState(Article.State.ACCEPTED);
					mailSubject = "DALRERO : Your article has been accepted";
					mailBody = "Your article entitled " + article.getTitle();
					mailBody += " has been accepted by the program committee.\n";
					mailBody += "It's content will be featured on the program of the upcoming conference :\n";
					// The conference is the session's current one, not necessarily the article's
					// own; its dates are appended as their string form.
					mailBody += conf.getTitle() + "\n";
					mailBody += "Please mark on your calendar the dates for this conference :";
					mailBody += "Starts on " + conf.getDateStart()
							+ " and ends on " + conf.getDateEnd() + "\n";
					mailBody += "Thank you for your participation.\n";

					// if the PC member reject
				} else if (value.equals("reject")) {
					article.setState(Article.State.REJECTED);
					mailSubject = "DALRERO : Your submission has been declined";
					mailBody = "Your article entitled " + article.getTitle();
					mailBody += " has not been accepted by the program committee.\n";
					mailBody += "You can view the comments leaved by the evaluators on your personnal space :\n";
					mailBody += DALREROUtils.fullURL("userBoard.htm") + "\n";
					mailBody += "Thank you for your participation.\n";

				} else
					throw new ModelAndViewDefiningException(new ModelAndView(
							"404error"));

				// We update the article, then tell its author
				try {
					// Saving comes before mailing, so no mail is sent if the update throws; the
					// wrapped cause is rethrown so the servlet reports the real error.
					articleManager.updateArticle(article);
				} catch (UndeclaredThrowableException e) {
					throw new ServletException(e.getCause());
				}
				MailSenderService.getInstance().sendEMail(
						author.getEmail(), mailSubject, mailBody);
			}
		} catch (NumberFormatException n) {
			throw new ModelAndViewDefiningException(new ModelAndView(
					"404error"));
		}

		// Redirecting sends the browser back to the validation list, so reloading the page does
		// not repeat the decision.
		return new ModelAndView(new RedirectView("validateArticle.htm"));
	}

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
}
