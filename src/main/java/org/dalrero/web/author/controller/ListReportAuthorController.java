/*
 * Lists the reports on one article for its author: handleRequest parses the id parameter as an
 * article id, fetches that article's reports from the evaluation manager and then, for each
 * report, its ratings. The model carries the reports, a parallel list of rating lists and the
 * referring page, all rendered by the listReport view. A non-numeric or missing id yields the
 * 404error view, thrown inside a ModelAndViewDefiningException.
 */
package org.dalrero.web.author.controller;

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
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Rating;
import org.dalrero.core.evaluation.Report;
import org.dalrero.web.system.controller.NoConferenceSelectedException;

public class ListReportAuthorController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	private IEvaluationManager evaluationManager;

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			NoConferenceSelectedException {
		logger.info("Returning listReport view");

		// we get the article's id in the url
		String reportId = request.getParameter("id");

		try {

			Integer id = new Integer(reportId);

			Map<String, Object> model = new HashMap<String, Object>();

			// We get all the reports for this article
			List<Report> listReport = evaluationManager.getReportsForArticle(id);

			// With no reports the view gets a null listReport and no container entry, so the page
			// has to cope with both.
			if (listReport.isEmpty()) {
				String where = request.getHeader("REFERER");
				model.put("whereIcome", where);
				model.put("listReport", null);
				return new ModelAndView("listReport", model);
			} else {
				model.put("listReport", listReport);

				// we get the rating for each report
				List<List<Rating>> container = new ArrayList<List<Rating>>();

				// Ratings are added in report order, so container.get(i) holds the ratings of
				// listReport.get(i); with three reports, container holds three lists.
				for (int i = 0; i <= listReport.size() - 1; i++) {

					List<Rating> ratings = evaluationManager
							.getRatingForReport(listReport.get(i).getId());
					container.add(ratings);
				}

				model.put("container", container);
				// Both branches store the Referer header, which is null when the client sent none.
				String where = request.getHeader("REFERER");
				model.put("whereIcome", where);
				return new ModelAndView("listReport", model);
			}
		} 
		catch (NumberFormatException n) {
			throw new ModelAndViewDefiningException(new ModelAndView(
					"404error"));
		}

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
}
