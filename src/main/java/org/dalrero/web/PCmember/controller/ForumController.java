/*
 * Builds the forum index for the conference held in the session: a list of articles, each paired
 * with the number of messages posted on it. The required "role" parameter picks both the
 * permission check and the article source. "pcmember" lists what getArticlesOfMember returns for
 * the conference and the current login, and "chairman" lists every article of the conference. In
 * both cases the user must hold that role for the conference. Any other value, or a user lacking
 * the role, yields the "denied" view, and a missing or empty role yields "404error". With no
 * conference in the session, NoConferenceSelectedException is raised before the role is even read.
 */
package org.dalrero.web.PCmember.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.exceptions.ConferenceDoesntExistException;
import org.dalrero.core.forum.IMessageManager;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.web.PCmember.form.ArticleForumBean;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

public class ForumController extends SimpleFormController {

	/** Logger for this class and subclasses */
	protected final Log logger = LogFactory.getLog(getClass());

	private IArticleManager articleManager;
	private IMessageManager messageManager;
	private IUserManager userManager;
	
	/**
	 * @return the messageManager
	 */
	public IMessageManager getMessageManager() {
		return messageManager;
	}

	/**
	 * @param messageManager
	 *            the messageManager to set
	 */
	public void setMessageManager(IMessageManager messageManager) {
		this.messageManager = messageManager;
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
	
	/**
	 * @return the userManager
	 */
	public IUserManager getUserManager() {
		return userManager;
	}

	/**
	 * @param userManager the userManager to set
	 */
	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
	
	/**
	 * Overriding handleRequest bypasses SimpleFormController's binding, validation and onSubmit
	 * workflow, so this controller serves a plain read-only page.
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,NoConferenceSelectedException,ConferenceDoesntExistException {

		logger.info("Returning the forum view");

		Conference conf = SessionService.getInstance().getCurrentConference();
		if (conf == null)
			throw new NoConferenceSelectedException();
		List<Article> listArticle = new ArrayList<Article>();
		
		// Compared case-sensitively below, so "PCMember" or "Chairman" falls through to the denied
		// view.
		String person = request.getParameter("role");
		
		//the role parameter is required
		if (person == null || person.equals(""))throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		
		List<ArticleForumBean> listArticleBean = new ArrayList<ArticleForumBean>();
		
		if (person.equals("pcmember"))
		{
			// The role check runs before any article is loaded, so a user without PCMEMBER for
			// this conference gets "denied" and no data is read.
			if (!userManager.hasRoleForConference(SessionService.getInstance().getCurrentUserLogin(),Role.RoleType.PCMEMBER,conf.getId()))throw new ModelAndViewDefiningException(new ModelAndView("denied"));
			listArticle = articleManager.getArticlesOfMember(conf.getId(),SessionService.getInstance().getCurrentUserLogin());
			//show forum for this article
			
			for(Article a : listArticle)
			{
				ArticleForumBean afb = new ArticleForumBean();
				afb.setArticle(a);
				// The count is the size of the article's full message list, which means one
				// message lookup per article.
				afb.setNumberMessage(messageManager.getMessagesForArticle(a.getId()).size());	
				listArticleBean.add(afb);
			}
		}
		else{
			if (person.equals("chairman"))
			{
				if (!userManager.hasRoleForConference(SessionService.getInstance().getCurrentUserLogin(),Role.RoleType.CHAIRMAN,conf.getId()))throw new ModelAndViewDefiningException(new ModelAndView("denied"));
				// A chairman sees every article of the conference, not only those linked to their
				// login.
				listArticle = articleManager.getArticles(conf.getId());
				//show forum for this article
				
				for(Article a : listArticle)
				{
					ArticleForumBean afb = new ArticleForumBean();
					afb.setArticle(a);
					afb.setNumberMessage(messageManager.getMessagesForArticle(a.getId()).size());	
					listArticleBean.add(afb);
				}
			}else{
				throw new ModelAndViewDefiningException(new ModelAndView("denied"));
			}
		}
		
		
		// Under the key "listArticle" the view receives ArticleForumBean wrappers rather than
		// Article objects; the list is empty when no article matches.
		return new ModelAndView("forum","listArticle", listArticleBean);
	}

}
