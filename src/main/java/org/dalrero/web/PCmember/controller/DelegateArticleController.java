package org.dalrero.web.PCmember.controller;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Report;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.Speciality;
import org.dalrero.core.users.User;
import org.dalrero.web.system.controller.MailSenderService;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;
import org.dalrero.web.system.session.DALREROUtils;

/**
 * Controller to delegate an article to another referee. 
 * 
 */
public class DelegateArticleController  implements Controller {

	protected final Log logger = LogFactory.getLog(getClass());
	
	private IArticleManager articleManager;
	private IUserManager userManager;
	private IConferenceManager conferenceManager;
	private IEvaluationManager evaluationManager;

	
	public DelegateArticleController() {
		
		
	}
	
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

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Get current conference
		Conference conf = SessionService.getInstance().getCurrentConference();
		if (conf == null)
			throw new NoConferenceSelectedException();
		
		// get login of current logged member
		String login = SessionService.getInstance().getCurrentUserLogin();
		// get all articles of one member
		List<Article> listArticlesTmp = articleManager.getArticlesOfMember(
				conf.getId(), login );
		List<Article> listArticles = new ArrayList<Article>();
		//  do not show articles that the member has already evaluated
		//  Choose articles without report
		for (Article a : listArticlesTmp) {
			// One report lookup per article, so the cost grows with the number of articles
			// assigned to the member.
			Report rpt =  evaluationManager.getReportforArticleAndReferee(a.getId(),
					SessionService.getInstance().getCurrentUserLogin());
			// select articles not yet evaluated by the member and neither accepted nor rejected
			if(rpt==null){
				if( (a.getState()!=Article.State.ACCEPTED) && (a.getState()!=Article.State.REJECTED) )
					listArticles.add(a);
			}
		}
		logger.info("returning delegateArticle with " + listArticles.size() + " article");
		return new ModelAndView("delegateArticle", "articles", listArticles);
				
	}
	
	/**
	 * Generate list of members delegates for one article
	 * 
	 * @param articleId
	 * @return generate list of members
	 */
	public List<RefereeBean> getRefereesWithTheArticle(  int articleId){
		
		List<RefereeBean> articleMembers = new ArrayList<RefereeBean>();
		
		// Only referees the current session user delegated this article to are returned, each with
		// their speciality names, at one extra query per referee.
		List<User> articleMembersTmp = userManager.getRefereesOfPcMemberForArticle(
				SessionService.getInstance().getCurrentUserLogin(),articleId);
		
		for( User user : articleMembersTmp){
			RefereeBean member = new RefereeBean();
			member.setFirstName(user.getFirstName());
			member.setLastName(user.getLastName());
			member.setLogin(user.getLogin());
			
			List<String> specialities = new ArrayList<String>();
			List<Speciality> listSpe = userManager.getSpecialitiesFromUser(member.getLogin());
			for(Speciality speciality : listSpe){
				specialities.add(speciality.getName());
			}
			member.setSpecialities(specialities);
			articleMembers.add(member);
		}

		return articleMembers;
	}
	
	/** 
	 * Get list of members that are not delegated to this article
	 * and who are neither pcMember nor chairman of the conference
	 * @param articleId
	 * @return
	 */
	public List<RefereeBean> getRefereesWithoutTheArticle( int articleId){
		List<RefereeBean> members = new ArrayList<RefereeBean>();

		List<User> membersTmp = userManager.getUsers();
		List<User> refereesTmp = userManager.getRefereesOfPcMemberForArticle(
				SessionService.getInstance().getCurrentUserLogin(), articleId);
		Integer confId = SessionService.getInstance().getCurrentConferenceId();
		
		// Specialities are loaded for every user before the filter, including users the filter
		// then drops.
		for( User user : membersTmp){
			RefereeBean member = new RefereeBean();
			member.setFirstName(user.getFirstName());
			member.setLastName(user.getLastName());
			member.setLogin(user.getLogin());
			
			List<String> specialities = new ArrayList<String>();
			List<Speciality> listSpe = userManager.getSpecialitiesFromUser(member.getLogin());
			for(Speciality speciality : listSpe){
				specialities.add(speciality.getName());
			}
			member.setSpecialities(specialities);

			// A user is offered only if this member has not already delegated the article to them
			// and they hold neither the CHAIRMAN nor the PCMEMBER role in the current conference.
			// The contains check relies on User equality.
			if ( !refereesTmp.contains(user) &&
			     !userManager.hasRoleForConference( user.getLogin(),
			    		 Role.RoleType.CHAIRMAN, confId) &&
			     !userManager.hasRoleForConference( user.getLogin(),
			    		 Role.RoleType.PCMEMBER, confId) ) {
				members.add(member);
			}
		}
		logger.debug("return" + members.size() + "members"); 

		return members;
	}
	
	/** 
	 * Add referees to one article.
	 * Register the new referee to the role REFEREE 
	 * for the current conference and send them a mail warning
	 * 
	 * @param refereesId logins of the referees the article is delegated to
	 * 
	 * @param articleId
	 */
	public void addReferees( List<String> refereesId, int articleId){
		String memberId = SessionService.getInstance().getCurrentUserLogin();
		Integer confId = SessionService.getInstance().getCurrentConferenceId();
		for (String refereeId : refereesId){
			// The delegation is recorded for every login in the list. The REFEREE role and the
			// mail go only to users who lack that role in this conference, so existing referees
			// receive no new mail.
			articleManager.delegateArticleToReferee(articleId, refereeId, memberId);
			// check if the user as the role REFEREE for this conference
			if( !userManager.hasRoleForConference( refereeId, 
					Role.RoleType.REFEREE, confId) ){
				conferenceManager.addRole(Role.RoleType.REFEREE, refereeId, confId);

				// Send a notification mail to the new referee
				String mailSubject = "DALRERO : you asked to review an article for a conference";
				String mailBody = "A member of the new conference " 
					+ SessionService.getInstance().getCurrentConference().getTitle();
				mailBody += " has added you to the Program Committee\n";
				mailBody += "You will be able to view, evaluate or delegate the evaluation of the articles that will be submitted\n";
				mailBody += DALREROUtils.fullURL("userBoard.htm");
				User user = userManager.getUser(refereeId);
				// The role and the delegation are already stored when the mail is sent. If sending
				// throws, the remaining logins in the list are not processed.
				MailSenderService.getInstance().sendEMail(user.getEmail(), mailSubject, mailBody);
			}
			
		}
		
		logger.info("add referee to article");
	}
	
	/** 
	 * Remove referees to one article
	 * 
	 * @param refereesId
	 * @param articleId
	 */
	public void removeReferees( List<String> refereesId, int articleId) {
		
		for (String refereeId : refereesId){
			// The delegating member is always the current session user, so only delegations made
			// by that user are targeted.
			articleManager.undelegateArticleToReferee(articleId, refereeId,
					SessionService.getInstance().getCurrentUserLogin());
		}
		
		logger.info("remove members to article");
	}

}
