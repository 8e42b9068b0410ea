/*
 * Lists the articles the current user has to evaluate in the session's conference. Each article is
 * wrapped in an EvaluationArticleBean that records whether the user has already filed a report for
 * it. The required "role" parameter chooses the source. "pcmember" uses getArticlesOfMember for
 * the conference and login and also attaches the referees linked to that member for each article.
 * "referee" uses the user's referee articles, keeping only those whose conference is the current
 * one. Once the conference's evaluation date has passed, the "main" view is returned with
 * end="evaluation" instead of any list.
 */
package org.dalrero.web.PCmember.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Report;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.core.users.User;
import org.dalrero.web.PCmember.form.EvaluationArticleBean;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

public class ListEvaluationController extends SimpleFormController{

	/** Logger for this class and subclasses */
	protected final Log logger		  = LogFactory.getLog(getClass());
	private IArticleManager articleManager;
	private IUserManager userManager;
	private IEvaluationManager evaluationManager;
	
	/**
	 * @return the evaluationManager
	 */
	public IEvaluationManager getEvaluationManager() {
		return evaluationManager;
	}

	/**
	 * @param evaluationManager the evaluationManager to set
	 */
	public void setEvaluationManager(IEvaluationManager evaluationManager) {
		this.evaluationManager = evaluationManager;
	}
	
	
	
	public IArticleManager getArticleManager() {
		return articleManager;
	}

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

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException, NoConferenceSelectedException 
	{
		logger.info("Returning the article's list to evaluate view");

		Conference conf = SessionService.getInstance().getCurrentConference();
		// The evaluation date is read from this conference, so the null check must come before the
		// deadline test.
		if (conf == null)
			throw new NoConferenceSelectedException();
		
		//check if the evaluation period is over
		if(conf.getDateEvaluation().before(new Date())){ //web server local date
			// With a deadline of yesterday, no list is built and the "main" view gets model entry
			// end="evaluation"; the comparison uses the server clock.
			return new ModelAndView("main", "end", "evaluation");
		}
		
		List<Article> listArticle = new ArrayList<Article>();
		List<EvaluationArticleBean> listArticleBean= new ArrayList<EvaluationArticleBean>();
		
		// Matched case-sensitively below; null or empty gives 404, as does any value other than
		// the two roles handled.
		String person = request.getParameter("role");
		//the role parameter is required
		if (person == null || person.equals(""))
		{
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
				
		else if (person.equals("pcmember"))
		{
			// A user without the PCMEMBER role is not sent to "denied": the branch is skipped and
			// an empty list is rendered.
			if (userManager.hasRoleForConference(SessionService.getInstance().getCurrentUserLogin(),Role.RoleType.PCMEMBER,conf.getId())){
				listArticle = articleManager.getArticlesOfMember(conf.getId(),SessionService.getInstance().getCurrentUserLogin());
				
				for(Article a : listArticle)
				{
					EvaluationArticleBean eab = new EvaluationArticleBean();
					eab.setArticle(a);
					
					// A non-null report for this article and login marks the article as evaluated.
					Report rpt = evaluationManager.getReportforArticleAndReferee(a.getId(), SessionService.getInstance().getCurrentUserLogin());
					if (rpt == null)
					{
						eab.setEvaluated(false);
					}
					else
					{
						eab.setEvaluated(true);
					}
					
					// The bean receives the referees linked to this PC member for the article, or
					// null when the lookup returns null.
					List<User> referee = userManager.getRefereesOfPcMemberForArticle(SessionService.getInstance().getCurrentUserLogin(), a.getId());
					if (referee != null)
					{
						eab.setReferee(referee);
					}
					else
					{
						eab.setReferee(null);
					}
					
					listArticleBean.add(eab);
				}
				
			}
		}
		else
		{
			if (person.equals("referee"))
			{
				//test if the user is a referee for the current conference
				if (userManager.hasRoleForConference(SessionService.getInstance().getCurrentUserLogin(),Role.RoleType.REFEREE,conf.getId())){
					// The lookup is given only the login and no conference id, which is why its
					// result is filtered by conference below.
					List<Article> listArticleTmp = articleManager.getArticlesOfReferee(SessionService.getInstance().getCurrentUserLogin());
					if (listArticleTmp != null)
					{
						//check if the article's conference is the current conference
						for (Article a : listArticleTmp)
						{
							// Each article costs one conference lookup, and conference ids are
							// compared by value with equals.
							Conference confTmp = articleManager.getConferenceForArticle(a.getId());
							if (confTmp.getId().equals(conf.getId()))
								listArticle.add(a);
						}
						
						for(Article a : listArticle)
						{
							// Referee beans carry only the article and the evaluated flag; no
							// referee list is set.
							EvaluationArticleBean eab = new EvaluationArticleBean();
							eab.setArticle(a);
							
							//test if evaluation exist
							Report rpt = evaluationManager.getReportforArticleAndReferee(a.getId(), SessionService.getInstance().getCurrentUserLogin());
							
							if (rpt == null)
							{
								eab.setEvaluated(false);
							}
							else
							{
								eab.setEvaluated(true);
							}
							
							listArticleBean.add(eab);
						}
					}
				}
			}
			else{
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
		}
			
		// The view receives EvaluationArticleBean wrappers under the key "listArticle"; the list
		// is empty for a user who has the role but no matching articles.
		return new ModelAndView("listEvaluation","listArticle", listArticleBean);
	}
}
