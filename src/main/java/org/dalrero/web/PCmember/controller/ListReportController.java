/*
 * Shows the evaluation reports of one article, with the content chosen by the current user's role
 * in the session's conference. A chairman gets every report, each report's ratings, the
 * per-criterion average over all reports and each criterion's maximum rating. A PC member gets
 * every report with its ratings once the article is ACCEPTED or REJECTED, and otherwise only their
 * own report and its ratings. A user with neither role gets a model holding only the referring
 * page. A missing, non-numeric or unknown "id" gives the 404 view.
 */
package org.dalrero.web.PCmember.controller;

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
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Rating;
import org.dalrero.core.evaluation.Report;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

public class ListReportController extends SimpleFormController {

	/** Logger for this class and subclasses */
	protected final Log logger = LogFactory.getLog(getClass());
	private IEvaluationManager evaluationManager;
	private IUserManager userManager;
	private IArticleManager articleManager;
	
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
	 * @param evaluationManager
	 *            the evaluationManager to set
	 */
	public void setEvaluationManager(IEvaluationManager evaluationManager) {
		this.evaluationManager = evaluationManager;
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

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,NoConferenceSelectedException {
		
		logger.info("Returning listReport view");
		List<Report> listReport = new ArrayList<Report>();
		
		String reportId = request.getParameter("id");
		try{
			// The parsed value is passed to getArticle and getReportsForArticle, so it names an
			// article.
			Integer id = new Integer(reportId);
			
			Article a = articleManager.getArticle(id);
			if (a == null)
			{
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
			
			Map<String, Object> model = new HashMap<String, Object>(); 
			
			// The chairman test runs first, so a user holding both chairman and PC member roles
			// gets the chairman view.
			if (userManager.hasRoleForConference(SessionService.getInstance().getCurrentUserLogin(),Role.RoleType.CHAIRMAN,SessionService.getInstance().getCurrentConferenceId()))
			{
				//chairman: show all reports and the average rating for each criterion
				listReport = evaluationManager.getReportsForArticle(id);
				// With no reports, the method returns early with listReport null and without any
				// ratings data, so the averaging below never runs on zero reports.
				if (listReport.isEmpty())
				{
					model.put("whereIcome", request.getHeader("REFERER"));
					model.put("listReport", null);
					return new ModelAndView("listReport",model);
				}				
			
				model.put("listReport", listReport);
				
				List<List<Rating>> container = new ArrayList<List<Rating>>();
				List<Double> listMoyenne = new ArrayList<Double>();
				List<Rating> ratings = new ArrayList<Rating>();
				
				for(int i =0; i<= listReport.size()-1; i++)
				{
					// The container keeps one ratings list per report, in report order. The
					// variable ratings ends up holding the last report's list, which sizes
					// listMoyenne and maxValues below.
					ratings = evaluationManager.getRatingForReport(listReport.get(i).getId());
					container.add(ratings);
				}			

				//init listMoyenne with size of rating's criterion for an evaluation
				for(int j = 0 ; j < ratings.size(); j++)
				{
					// One zero slot per rating of the last report.
					listMoyenne.add(new Double(0));
				}
				
				double sum = 0;
				int i = 0;
				for(List<Rating> listRt : container)
				{
					// Each rating is added to the slot matching its position, so the nth rating of
					// every report goes to slot n. Reports must therefore list ratings in the same
					// criterion order and have no more of them than the last report, or set throws
					// IndexOutOfBoundsException.
					for(Rating r : listRt)
					{
						sum = listMoyenne.get(i).doubleValue();
						sum = sum + r.getValue().intValue();
						listMoyenne.set(i, sum);
						i++;
					}
					// The position restarts at zero for the next report.
					i=0;
				}
				
				for(int j = 0 ; j < ratings.size(); j++)
				{
					// Example: three reports rating the first criterion 4, 2 and 3 give slot 0 a
					// sum of 9.0, and 9.0 / 3 stores 3.0.
					listMoyenne.set(j, listMoyenne.get(j).doubleValue()/listReport.size());
				}
				
				//get max for each rating
				int maxValues[] = new int[ratings.size()];
				for (int idx = 0; idx < ratings.size(); idx++)
				{
					// The maxima come from the last report's criteria and line up slot for slot
					// with listMoyenne.
					maxValues[idx] = ratings.get(idx).getCriterion().getMax_rating();
				}
				
				model.put("container", container);
				model.put("listMoyenne", listMoyenne);
				model.put("maxValues", maxValues);
			}
			else{
				if (userManager.hasRoleForConference(SessionService.getInstance().getCurrentUserLogin(),Role.RoleType.PCMEMBER,SessionService.getInstance().getCurrentConferenceId()))
				{
					//pc member
					
					if (a.getState() == Article.State.ACCEPTED || a.getState() == Article.State.REJECTED) // decision already taken
					{
						//show all reports without computing averages
						listReport = evaluationManager.getReportsForArticle(id);
						if (listReport.isEmpty())
						{
							model.put("whereIcome", request.getHeader("REFERER"));
							model.put("listReport", null);
							return new ModelAndView("listReport",model);
						}
						model.put("listReport", listReport);
						
						List<List<Rating>> container = new ArrayList<List<Rating>>();
						
						// Once a decision exists, the PC member sees every report's ratings
						// without averages or maxima.
						for(int i =0; i<= listReport.size()-1; i++)
						{
							List<Rating> ratings = evaluationManager.getRatingForReport(listReport.get(i).getId());
							container.add(ratings);
						}
						
						model.put("container", container);
					}
					else
					{
						//only the current user's own report
						Report rpt = evaluationManager.getReportforArticleAndReferee(id, SessionService.getInstance().getCurrentUserLogin());
						// With no own report yet, rpt is put as null and the view is shown without
						// ratings.
						if (rpt == null)
						{
							model.put("whereIcome", request.getHeader("REFERER"));
							model.put("rpt", null);
							return new ModelAndView("listReport",model);
						}
						model.put("rpt", rpt);
						
						List<Rating> ratings = evaluationManager.getRatingForReport(rpt.getId());
						model.put("rtgs", ratings);
					}									
				}
			}
			
			
			// whereIcome holds the Referer header and is null when the browser sent none.
			model.put("whereIcome", request.getHeader("REFERER"));
			
			listReport = evaluationManager.getReportsForArticle(id);
			
			return new ModelAndView("listReport",model);
		
		}catch (NumberFormatException e)
		{
			// new Integer(null) also throws NumberFormatException, so a missing id lands here too.
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
	}

}
