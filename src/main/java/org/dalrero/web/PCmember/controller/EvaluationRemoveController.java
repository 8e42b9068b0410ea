package org.dalrero.web.PCmember.controller;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.Controller;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Rating;
import org.dalrero.core.evaluation.Report;
import org.dalrero.web.system.session.SessionService;

/**
 * Deletes the current user's report on an article, together with its ratings, then redirects back
 * to the evaluation list the request came from.
 */
public class EvaluationRemoveController implements Controller {

	private IArticleManager articleManager;
	private IEvaluationManager evaluationManager;
	
	/**
	 * @return the articleManager
	 */
	public IArticleManager getArticleManager() {
		return articleManager;
	}

	/**
	 * @param articleManager the articleManager to set
	 */
	public void setArticleManager(IArticleManager articleManager) {
		this.articleManager = articleManager;
	}
		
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

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.Controller#handleRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		//recuperate article id form params
		try{
			// A missing or non-numeric articleId throws NumberFormatException, which the catch
			// below turns into the 404 view.
			Integer articleId = Integer.parseInt(request.getParameter("articleId"));
			
			//check if article exists
			Article article = articleManager.getArticle(articleId);
			if (article == null)
			{
				return new ModelAndView(new RedirectView("404error.htm"));
			}
			
			//recuperate report linked to article and referee and test if existing
			Report rpt = evaluationManager.getReportforArticleAndReferee(article.getId(), SessionService.getInstance().getCurrentUserLogin());
			// Only a report written by the logged-in user can be found here, so a user can only
			// remove their own report.
			if (rpt == null)
			{
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}	
			
			//if this is the last report for the article then set state of article back to SUBMITED
			List<Report> listReport = evaluationManager.getReportsForArticle(article.getId());
			// The count still includes the report about to be removed, so a size of one means none
			// will remain and the article goes back to SUBMITED.
			if (listReport.size() <= 1)
			{
				article.setState(Article.State.SUBMITED);
				articleManager.updateArticle(article);
			}
			
			//recuperate the list of ratings linked to the report
			List<Rating> listRating = evaluationManager.getRatingForReport(rpt.getId());
			// Each rating is removed before the report it belongs to.
			for(Rating rt : listRating)
			{
				//delete rating
				evaluationManager.removeRating(rt.getCriterion(), rpt);
			}
			
			//delete report
			evaluationManager.removeReport(rpt.getId());
	
		}catch (NumberFormatException e)
		{
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
		
		// The Referer header may be absent, and an empty string then falls through to the user
		// board. Matching ignores case, and pcmember is tested before referee.
		String addr = request.getHeader("REFERER");
		if (addr == null)
		{
			addr = "";
		}
		
		if (addr.toLowerCase().contains("role=pcmember"))
		{
			return new ModelAndView(new RedirectView("listEvaluation.htm?role=pcmember"));
		}
		else if (addr.toLowerCase().contains("role=referee"))
		{	
			return new ModelAndView(new RedirectView("listEvaluation.htm?role=referee"));
		}
		else
		{
			return new ModelAndView(new RedirectView("userBoard.htm"));
		}
	}

}
