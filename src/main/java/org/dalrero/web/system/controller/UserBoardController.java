package org.dalrero.web.system.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Report;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.User;
import org.dalrero.web.system.form.UserBoardArticleBean;
import org.dalrero.web.system.session.SessionService;

/**
 * UserBoardController implements the controller for the user board view.
 */
public class UserBoardController extends SimpleFormController {

	/** Logger for this class and subclasses. */
	protected final Log logger = LogFactory.getLog(getClass());
	/**
	 * All four managers are used in handleRequest without null checks, so each must be injected
	 * before the first request.
	 */
	private IArticleManager articleManager;
	private IUserManager userManager;
	private IConferenceManager conferenceManager;
	private IEvaluationManager evaluationManager;

	public IArticleManager getArticleManager() {
		return articleManager;
	}

	public void setArticleManager(IArticleManager articleManager) {
		this.articleManager = articleManager;
	}

	public IUserManager getUserManager() {
		return userManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public IConferenceManager getConferenceManager() {
		return conferenceManager;
	}

	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}

	public IEvaluationManager getEvaluationManager() {
		return evaluationManager;
	}

	public void setEvaluationManager(IEvaluationManager evaluationManager) {
		this.evaluationManager = evaluationManager;
	}

	/**
	 * This method will be in charge of returning view objects
	 * 
	 * @param request
	 *            - servlet's HTTP request object
	 * @param response
	 *            - servlet's HTTP response object
	 * @return: ModelAndView object
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			NoConferenceSelectedException {
		logger.info("Returning UserBoard view");
		Map<String, Object> model = new HashMap<String, Object>();

		// Get the number of roles for the current user
		logger.info("Get the list of roles of an user");
		// The login comes from the security context and is null when nobody is authenticated. That
		// null is passed straight to the managers.
		List<Role> listRole = userManager.getRolesForUser(SessionService
				.getInstance().getCurrentUserLogin());
		Integer numberChairman = 0;
		Integer numberPCMember = 0;
		Integer numberReferee = 0;
		Integer numberAuthor = 0;
		// Roles of any other type stay in listRole but are not counted in any of the four totals.
		for (Role r : listRole) {
			if (r.getType() == Role.RoleType.CHAIRMAN)
				numberChairman++;
			else if (r.getType() == Role.RoleType.PCMEMBER)
				numberPCMember++;
			else if (r.getType() == Role.RoleType.REFEREE)
				numberReferee++;
			else if (r.getType() == Role.RoleType.AUTHOR)
				numberAuthor++;
		}
		model.put("numberChairman", numberChairman);
		model.put("numberPCMember", numberPCMember);
		model.put("numberReferee", numberReferee);
		model.put("numberAuthor", numberAuthor);
		model.put("listRole", listRole);

		// Get the list of articles for the current user
		logger.info("Get the list of articles of an author");
		List<Article> listAllArticle = articleManager
				.getArticleOfAuthor(SessionService.getInstance()
						.getCurrentUserLogin());
		Integer numberArticle = listAllArticle.size();
		List<UserBoardArticleBean> listAllArticleBean = new ArrayList<UserBoardArticleBean>();
		for (Article a : listAllArticle) {
			UserBoardArticleBean ab = new UserBoardArticleBean();
			ab.setAbstractText(a.getAbstractText());
			ab.setTitle(a.getTitle());
			ab.setTopic(a.getTopic());
			ab.setId(a.getId());
			ab.setState(a.getState());
			ab.setSecondaryAuthors(a.getSecondaryAuthors());
			ab.setURL_article(a.getURL_article());
			// This makes one extra manager call per article, so the cost grows with the number of
			// articles.
			ab.setConference(articleManager
					.getConferenceForArticle(a.getId()));
			listAllArticleBean.add(ab);
		}
		model.put("numberArticle", numberArticle);
		model.put("listAllArticle", listAllArticleBean);

		// Get the list of conferences for the current user
		logger.info("Get the list of conferences of an user");
		List<Conference> listConfForUser = conferenceManager
				.getConferences(SessionService.getInstance().getCurrentUser());
		Integer numberConference = listConfForUser.size();
		model.put("numberConference", numberConference);
		model.put("listConfForUser", listConfForUser);

		// Get the list of articles for Members for the current user
		logger.info("Get the list of article of all the conference for the user in PCMember");
		List<Article> listArticlePCMember = new ArrayList<Article>();
		List<UserBoardArticleBean> listArticlePCMemberBean = new ArrayList<UserBoardArticleBean>();
		List<UserBoardArticleBean> listArticleRefereeBean = new ArrayList<UserBoardArticleBean>();
		List<Conference> listConfPCMember = new ArrayList<Conference>();
		Integer numberEvaluatedPCMember = 0;
		Integer numberNotEvaluatedPCMember = 0;
		// get the list of conference where the user is a member
		for (Conference c : listConfForUser) {
			// Only conferences where the user holds the PCMEMBER role for that conference id are
			// kept.
			if (userManager
					.hasRoleForConference(SessionService.getInstance()
							.getCurrentUserLogin(), Role.RoleType.PCMEMBER, c
							.getId()))
				listConfPCMember.add(c);
		}
		// get the list of article for each conference
		for (Conference c : listConfPCMember) {
			listArticlePCMember.addAll(articleManager.getArticlesOfMember(c
					.getId(), SessionService.getInstance()
					.getCurrentUserLogin()));
		}
		// count the number of article evaluated or not
		for (Article a : listArticlePCMember) {
			UserBoardArticleBean ab = new UserBoardArticleBean();
			ab.setAbstractText(a.getAbstractText());
			ab.setTitle(a.getTitle());
			ab.setTopic(a.getTopic());
			ab.setId(a.getId());
			ab.setState(a.getState());
			ab.setSecondaryAuthors(a.getSecondaryAuthors());
			ab.setURL_article(a.getURL_article());
			ab.setConference(articleManager.getConferenceForArticle(a.getId()));
			List<User> referee = userManager.getRefereesOfPcMemberForArticle(
					SessionService.getInstance().getCurrentUserLogin(), a
							.getId());
			if (referee != null)
				ab.setReferee(referee);
			else
				ab.setReferee(null);
			// This looks up the current user's own report on the article, not a referee's report.
			Report rpt = evaluationManager.getReportforArticleAndReferee(a
					.getId(), SessionService.getInstance()
					.getCurrentUserLogin());
			// we consider the article evaluated if a referee did a review for
			// it
			// we consider the article not evaluated if the user did not
			// evaluate it, no referee is assigned and the state of the article
			// is not accepted or rejected
			if (rpt == null) {
				// A review by any assigned referee marks the bean evaluated but does not increase
				// numberEvaluatedPCMember. If referees exist and none has reported, setEvaluated
				// is not called here.
				if (referee != null) {
					for (User r : referee) {
						Report tmp = evaluationManager
								.getReportforArticleAndReferee(a.getId(), r
										.getLogin());
						// if a referee evaluated the article
						if (tmp != null) {
							ab.setEvaluated(true);
							// one review is enough, no need to look further
							break;
						}
					}
				} else {
					ab.setEvaluated(false);
				}
				// getState() must not be null here. An article counts as not evaluated only if it
				// has no own report, no referees and is neither accepted nor rejected. So the two
				// PCMember counts need not add up to the list size. For example, with one article
				// the user reported on, one reviewed by a referee and one pending with no referee,
				// the counts are 1 and 1 out of 3.
				if (!(a.getState().equals(Article.State.ACCEPTED) || a
						.getState().equals(Article.State.REJECTED))
						&& (referee == null || referee.isEmpty()))
					numberNotEvaluatedPCMember++;
			} else {
				// Only the current user's own report increments the evaluated count.
				ab.setEvaluated(true);
				numberEvaluatedPCMember++;
			}
			listArticlePCMemberBean.add(ab);
		}

		// Get the list of articles for Referees for the current user
		List<Article> listArticleReferee = articleManager
				.getArticlesOfReferee(SessionService.getInstance()
						.getCurrentUserLogin());
		Integer numberEvaluatedReferee = 0;
		Integer numberNotEvaluatedReferee = 0;
		// count the number of article (not)evaluated
		for (Article a : listArticleReferee) {
			UserBoardArticleBean ab = new UserBoardArticleBean();
			Report rpt = evaluationManager.getReportforArticleAndReferee(a
					.getId(), SessionService.getInstance()
					.getCurrentUserLogin());
			// check if the article is evaluated by the current user and State !=
			// accepted and State != rejected --> not evaluated
			if (rpt == null) {
				ab.setEvaluated(false);
				// Accepted or rejected articles without a report are left out of both counts.
				if (!(a.getState().equals(Article.State.ACCEPTED) || a
						.getState().equals(Article.State.REJECTED)))
					numberNotEvaluatedReferee++;
			} else {
				ab.setEvaluated(true);
				numberEvaluatedReferee++;
			}
			ab.setAbstractText(a.getAbstractText());
			ab.setTitle(a.getTitle());
			ab.setTopic(a.getTopic());
			ab.setId(a.getId());
			ab.setState(a.getState());
			ab.setSecondaryAuthors(a.getSecondaryAuthors());
			ab.setURL_article(a.getURL_article());
			ab.setConference(articleManager.getConferenceForArticle(a.getId()));
			listArticleRefereeBean.add(ab);
		}
		model.put("numberEvaluatedReferee", numberEvaluatedReferee);
		model.put("numberNotEvaluatedReferee", numberNotEvaluatedReferee);
		model.put("numberEvaluatedPCMember", numberEvaluatedPCMember);
		model.put("numberNotEvaluatedPCMember", numberNotEvaluatedPCMember);
		// pass the article to the jsp
		model.put("listArticlePCMember", listArticlePCMemberBean);
		// This is the raw list size, which equals the bean list size because each article yields
		// exactly one bean.
		model.put("numberArticlePCMember", listArticlePCMember.size());
		model.put("listArticleReferee", listArticleRefereeBean);
		model.put("numberArticleReferee", listArticleReferee.size());

		// Get the number of conferences the user can create
		logger.info("Get the number of conferences the user can create");
		Integer numberCreationTokens = conferenceManager
				.conferenceCreationTokens(SessionService.getInstance()
						.getCurrentUserLogin());
		model.put("numberCreationTokens", numberCreationTokens);

		// The view name must match the view resolver's "userBoard" entry.
		return new ModelAndView("userBoard", model);
	}
}
