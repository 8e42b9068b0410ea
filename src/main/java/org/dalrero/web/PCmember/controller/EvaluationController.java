/*
 * Lets a PC member or referee write or edit an evaluation report on one article of the current
 * conference; the article comes from the "id" request parameter and the mode from the "action"
 * parameter. formBackingObject first checks that the article belongs to the member or was
 * delegated to them. It then fills a FormEvaluation with one SimpleCriterion per rated criterion:
 * fresh values for a new report, or the stored ratings and comments when action is "modify".
 * onSubmit follows the same two branches, either adding a Report and its Ratings or updating the
 * existing ones, and both render the "createReport" view.
 */
package org.dalrero.web.PCmember.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.evaluation.Criterion;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Rating;
import org.dalrero.core.evaluation.Report;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.User;
import org.dalrero.web.PCmember.form.FormEvaluation;
import org.dalrero.web.PCmember.form.SimpleCriterion;
import org.dalrero.web.system.controller.NoConferenceSelectedException;
import org.dalrero.web.system.session.SessionService;

public class EvaluationController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	/**
	 * The managers are set through the setters below, and the request methods read them from these
	 * fields.
	 */
	private IArticleManager articleManager;
	private IUserManager userManager;
	private IConferenceManager conferenceManager;
	private IEvaluationManager evaluationManager;
	
	public EvaluationController() {
		
	}
	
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
	 * @return the conferenceManager
	 */
	public IConferenceManager getConferenceManager() {
		return conferenceManager;
	}
	/**
	 * @param conferenceManager the conferenceManager to set
	 */
	public void setConferenceManager(IConferenceManager conferenceManager) {
		this.conferenceManager = conferenceManager;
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
	
	protected Object formBackingObject(HttpServletRequest request)
	throws Exception {
		
		
		// The conference is read from the session, so a request with no selected conference is
		// refused before any article or criterion lookup.
		Conference conf = SessionService.getInstance().getCurrentConference();
		if (conf == null)
			throw new NoConferenceSelectedException();
		String memberId = SessionService.getInstance().getCurrentUserLogin();
		// Only the new-report branch uses these criteria; the modify branch builds its rows from
		// the stored ratings instead.
		List<Criterion> criterionList = evaluationManager.getCriterions(conf.getId());
		String articleId = request.getParameter("id");
		String action = request.getParameter("action");
		
		
		// Access is granted if the id matches an article assigned to the member in this conference
		// or one delegated to them as referee; a match in either list is enough. For id "12", any
		// article whose getId() is 12 in either list sets this to true.
		boolean haveArticle  = false;
		
		// check whether the chosen article is among the member's articles
		List<Article> listarticles = articleManager.getArticlesOfMember(conf.getId(), memberId);
		for(Article article : listarticles) {
			if ( article.getId().intValue() == Integer.parseInt(articleId)) {
				haveArticle = true;
			}
		}

		// check whether the chosen article is among the articles delegated to the member
		listarticles = articleManager.getArticlesOfReferee(memberId);
		for(Article article : listarticles) {
			if ( article.getId().intValue() == Integer.parseInt(articleId)) {
				haveArticle = true;
			}
		}
		
		// Spring renders the view carried by ModelAndViewDefiningException, so the member sees the
		// "denied" page instead of the form.
		if ( !haveArticle) {
			throw new ModelAndViewDefiningException(new ModelAndView("denied"));
		}
		// A missing or empty action means a first evaluation; "modify" edits the member's existing
		// report, and any other value goes to "404error".
		if ( action == null || action.equals("")){
			//  We want to verify if this member have already evaluate this article
			Report report = evaluationManager.getReportforArticleAndReferee( Integer.parseInt(articleId),memberId);
			// A member may hold only one report per article, so a second creation is refused and
			// editing must go through action=modify.
			if (report!=null) {
				throw new ModelAndViewDefiningException(new ModelAndView("denied"));
			}
			else {
				try {
					Integer id = new Integer(articleId);
					Article a = articleManager.getArticle(id);
					if(a==null)
						throw new ModelAndViewDefiningException(new ModelAndView("404error"));
					String title = a.getTitle();
				
					FormEvaluation fe = new FormEvaluation();
					List<SimpleCriterion> liste = new ArrayList<SimpleCriterion>();
				
					for(Criterion c : criterionList){
						// The fourth argument is the row's current value, set here to the
						// criterion minimum; a criterion rated 1 to 5 starts at 1.
						SimpleCriterion sc = 
							new SimpleCriterion(c.getName(),c.getMin_rating(),c.getMax_rating(),c.getMin_rating(),c.getId());
						liste.add(sc);
					}
					fe.setSimpleRatings(liste);
					fe.setTitle(title);
				
					return fe;
				} catch (NumberFormatException e) {
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
				}
			}
		} else if( action.equals("modify")){
			try {
				Integer id = new Integer(articleId);
				Article a = articleManager.getArticle(id);
				if(a==null)
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
				String title = a.getTitle();
				
				// The report is looked up for the current login, so a member can only reopen their
				// own evaluation.
				Report rpt =  evaluationManager.getReportforArticleAndReferee(a.getId(),
						SessionService.getInstance().getCurrentUserLogin()
				);
				if (rpt==null)
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
				
				List<Rating> ratings = evaluationManager.getRatingForReport(rpt.getId());
				
				FormEvaluation fe = new FormEvaluation();
				List<SimpleCriterion> liste = new ArrayList<SimpleCriterion>();
				
				// Rows mirror the stored ratings, so a criterion with no stored rating in this
				// report does not appear in the edit form.
				for(Rating r : ratings){
					SimpleCriterion sc = 
						new SimpleCriterion(r.getCriterion().getName(),
								r.getCriterion().getMin_rating(),
								r.getCriterion().getMax_rating(),
								r.getValue(),r.getCriterion().getId());
					liste.add(sc);
				}
				fe.setSimpleRatings(liste);
				fe.setCommentAuthor(rpt.getCommentAuthor());
				fe.setCommentPCMember(rpt.getCommentPCMember());
				fe.setTitle(title);
				
				return fe;
			} catch (NumberFormatException e) {
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}		
		} else {
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}

	}
	
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
	throws Exception {
		
		String articleId = request.getParameter("id");
		String action = request.getParameter("action");
		logger.info("Article id: " + articleId);
		
		if ( action == null || action.equals("")){	
	
			try {
				FormEvaluation fe = (FormEvaluation) command;
				List<SimpleCriterion> liste = fe.getSimpleRatings();
				String commentAuthor = fe.getCommentAuthor();
				String commentPCMember = fe.getCommentPCMember();
		
				List<Rating> listeRating = new ArrayList<Rating>();
		
				// Each row is turned into a Rating with a new Criterion built from the form's
				// values; addRating below uses only the value and the criterion id.
				for(SimpleCriterion sc : liste){
					Rating rt = new Rating();
					Criterion cn = new Criterion();
					cn.setMax_rating(sc.getMax_rating());
					cn.setMin_rating(sc.getMin_rating());
					cn.setName(sc.getName());
					cn.setId(sc.getId());
					rt.setCriterion(cn);
					rt.setValue(sc.getValue());
					listeRating.add(rt);
				}
		
				Integer id = new Integer(articleId);

				Article article = articleManager.getArticle(id);
				if(article==null)
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		
				User current = SessionService.getInstance().getCurrentUser();
				// The returned report supplies the id that links each rating added in the loop
				// below.
				Report rpt = evaluationManager.addReport(id, commentPCMember, commentAuthor, listeRating,current.getLogin());
				for(Rating rt : listeRating)
					evaluationManager.addRating(rt.getValue(), rt.getCriterion().getId(), rpt.getId());
		
				// The state changes only after the report and its ratings are stored.
				article.setState(Article.State.EVALUATED);
				articleManager.updateArticle(article);
		
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("report", rpt);
				// The back link is the Referer header or, without it, the evaluation page for this
				// article; with id 12 the fallback becomes "evaluation.htm?id=12&action=modify",
				// so the link reopens the report in edit mode.
				String addrFrom = request.getHeader("REFERER");
				if (addrFrom == null)
					addrFrom = "evaluation.htm?id=" + articleId;
				addrFrom += "&action=modify";
				model.put("whereIcome", addrFrom);

				return new ModelAndView("createReport", model);
			} catch (NumberFormatException e) {
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
		} else if( action.equals("modify")){ // update de l'évaluation d'un referee
			try {
				Integer id = new Integer(articleId);
				Article article = articleManager.getArticle(id);
				if(article==null)
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		
				User current = SessionService.getInstance().getCurrentUser();
				Report rpt = evaluationManager.getReportforArticleAndReferee(article.getId(),
						current.getLogin());
				if (rpt==null)
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
				List<Rating> ratings = evaluationManager.getRatingForReport( rpt.getId());
		
		
				FormEvaluation fe = (FormEvaluation) command;
				List<SimpleCriterion> liste = fe.getSimpleRatings();
				String commentAuthor = fe.getCommentAuthor();
				String commentPCMember = fe.getCommentPCMember();
		
				// Each form row is matched to the stored rating with the same criterion id. The
				// criterion and value are changed in place, so the ratings list saved below
				// carries the new values.
				for( SimpleCriterion sc : liste){
					Rating rt = new Rating();
					for(Rating r : ratings){
						if ( r.getCriterion().getId().intValue() == sc.getId().intValue())
							rt = r;
					}
					Criterion cn = rt.getCriterion();
					cn.setMax_rating(sc.getMax_rating());
					cn.setMin_rating(sc.getMin_rating());
					cn.setName(sc.getName());
					cn.setId(sc.getId());
					rt.setCriterion(cn);
					rt.setValue(sc.getValue());
				}

				// Both comments are replaced by the submitted text, and the updated rating list is
				// attached before the report is saved.
				rpt.setCommentAuthor(commentAuthor);
				rpt.setCommentPCMember(commentPCMember);
				rpt.setRatings(ratings);
		
				evaluationManager.updateReport(rpt);
				
				// Ratings are saved one by one after the report update, each with the value copied
				// in the loop above.
				for(Rating rt : ratings)
					evaluationManager.updateRating(rt);
		
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("report", rpt);
				String addrFrom = request.getHeader("REFERER");
				
				// In this branch the Referer header is passed on unchanged, with no fallback
				// address.
				model.put("whereIcome", addrFrom);

				return new ModelAndView("createReport", model);
			
			} catch (NumberFormatException e) {
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
		} else {
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
	}
}
