package org.dalrero.web.chairman.controller;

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
import org.dalrero.core.article.Preference;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.Speciality;
import org.dalrero.core.users.User;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

/**
 * Handle the pages display for member assignation to an article
 */
public class DispatchArticleController implements Controller {
	
	protected final Log logger = LogFactory.getLog(getClass());

	private IArticleManager articleManager;
	
	private IUserManager userManager;

	private IConferenceManager conferenceManager;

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

	/**
	 * @return the userManager
	 */
	public IUserManager getUserManager() {
		return userManager;
	}

	/**
	 * @param userManager
	 *            the userManager to set
	 */
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	/**
	 * @return the conferenceManager
	 */
	public IConferenceManager getConferenceManager() {
		return conferenceManager;
	}

	/**
	 * @param conferenceManager
	 *            the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.web.servlet.mvc.Controller#handleRequest(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		//Get the current conference
		Conference conf = SessionService.getInstance().getCurrentConference();
		// Without a selected conference the article list cannot be scoped, so the request fails
		// before any manager call.
		if (conf == null)
			throw new NoConferenceSelectedException();
		//Get the list of articles
		List<Article> listArticles = articleManager.getArticles(conf.getId());
		logger.info("returning dispatchArticleList with " + listArticles.size() + " article");
		// The view "dispatchArticle" reads the list under the model key "articles".
		return new ModelAndView("dispatchArticle", "articles", listArticles);
	}
	
	/**
	 * Get the list of members which have the article
	 * @param articleId : id of the article
	 * @return list of PC Member who have the article
	 */
	public List<PCMemberBean> getMembersWithTheArticle(int articleId){
		// Builds one bean per PC member assigned to the article; with no assigned members the
		// result is empty.
		List<PCMemberBean> articleMembers = new ArrayList<PCMemberBean>();
		List<User> articleMembersTmp = userManager.getPCMemberForArticle(articleId);
		// Article counts below are scoped to the conference held in the session, not to the one
		// the article belongs to.
		Integer confId = SessionService.getInstance().getCurrentConferenceId();
	
		for(User user : articleMembersTmp){
			PCMemberBean member = new PCMemberBean();
			member.setFirstName(user.getFirstName());
			member.setLastName(user.getLastName());
			member.setLogin(user.getLogin());

			Preference pref = articleManager.getPreferenceForUserAndArticle(articleId, user.getLogin());
			
			// A member with no stored preference is shown as "INDIFFERENT", so the view always
			// gets a value.
			if(pref != null){
				String prefType = pref.getPreferenceType().toString();
				member.setPreference(prefType);
			}
			else{
				member.setPreference("INDIFFERENT");
			}
			
			
			//set the specialities
			List<String> specialities = new ArrayList<String>();
			List<Speciality> listSpe = userManager.getSpecialitiesFromUser(member.getLogin());
			for(Speciality speciality : listSpe){
				specialities.add(speciality.getName());
			}
			member.setSpecialities(specialities);
			
			//set the member's number of articles 
			int nb = 0;
			List<Article> articles = articleManager.getArticlesOfMember(confId, user.getLogin());
			// A null article list counts as zero articles.
			if(articles != null)
				nb = articles.size();
			member.setNbArticles(nb);
			
			articleMembers.add(member);
		}
		
		return articleMembers;
	}
	
	/**
	 * Get the list of members who haven't the article : the members who have a conflict
	 * and the admin are not displayed
	 * @param articleId
	 * @return list of PC Members who haven't the article
	 */
	public List<PCMemberBean> getMembersWithoutTheArticle(int articleId){
		List<PCMemberBean> members = new ArrayList<PCMemberBean>();
		List<User> articleMembersTmp = userManager.getPCMemberForArticle(articleId);
		Integer confId = SessionService.getInstance().getCurrentConferenceId();
		// Every PC member of the current conference is turned into a bean first and filtered at
		// the end, because the filter reads the preference stored on the bean.
		List<User> membersTmp = userManager.getUsers(confId,Role.RoleType.PCMEMBER);
		for(User user : membersTmp){
			PCMemberBean member = new PCMemberBean();
			member.setFirstName(user.getFirstName());
			member.setLastName(user.getLastName());
			member.setLogin(user.getLogin());
			
			Preference pref = articleManager.getPreferenceForUserAndArticle(articleId, user.getLogin());
			
			if(pref != null){
				String prefType = pref.getPreferenceType().toString();
				member.setPreference(prefType);
			}
			else{
				member.setPreference("INDIFFERENT");
			}
			
			//set the specialities
			List<String> specialities = new ArrayList<String>();
			List<Speciality> listSpe = userManager.getSpecialitiesFromUser(member.getLogin());
			for(Speciality speciality : listSpe){
				specialities.add(speciality.getName());
			}
			member.setSpecialities(specialities);
		
			//set the member's number of articles 
			int nb = 0;
			List<Article> articles = articleManager.getArticlesOfMember(confId, user.getLogin());
			if(articles != null)
				nb = articles.size();
			member.setNbArticles(nb);
			
			// The first and last tests leave out members already holding the article and the
			// "admin" login; contains relies on User equality.
			if(!articleMembersTmp.contains(user) && (member.getPreference() != "CONFLICT") && !member.getLogin().equals("admin")){
				//si le membre n'a pas cet article
				//et n'est pas en conflit avec l'article
				//et n'est pas admin
				members.add(member);
			}
		}
		logger.debug("return" + members.size() + "members");
		return members;
	}
	
	/**
	 * Affect the article to a list of members
	 * @param membersId
	 * @param articleId
	 */
	public void addMembers(List<String> membersId, int articleId){
		// One assignment call per login, in list order; if a call fails, the earlier assignments
		// are not undone here.
		for(String memberId: membersId){
			articleManager.assignArticleToPCMember(articleId, memberId);
		}
		logger.debug("add members to article");
	}
	
	/**
	 * Unaffect the article to a list of members
	 * @param membersId
	 * @param articleId
	 */
	public void removeMembers(List<String> membersId, int articleId){
		// One unassignment call per login; if a call fails, the earlier ones are not undone here.
		for(String memberId: membersId){
			articleManager.unassignArticleToPCMember(articleId, memberId);
		}
		logger.debug("remove members to article");
	}


}
