/*
 * Serves the discussion page of one article. On display it supplies an empty message form and puts
 * the article's existing messages in the model. On submission it stores a new message under the
 * session user's login and redirects back to the same page. Both paths read the article id from
 * the "articleId" request parameter and turn a missing or non-numeric value, or an id the article
 * manager cannot find, into the "404error" view before the message manager is used. Both managers
 * come in through setters and must be set before a request arrives.
 */
package org.dalrero.web.PCmember.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.forum.IMessageManager;
import org.dalrero.core.forum.Message;
import org.dalrero.web.PCmember.form.FormArticleMessage;
import org.dalrero.web.system.session.SessionService;

/**
 * SimpleFormController calls formBackingObject and referenceData to render the form, and calls
 * onSubmit after the posted fields are bound into the command.
 */
public class ForumArticleController extends SimpleFormController {
	
	/** Logger for this class and subclasses */
	protected final Log logger	= LogFactory.getLog(getClass());
	private IMessageManager messageManager;
	private IArticleManager articleManager;
	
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

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#formBackingObject(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws Exception {
		logger.info("Returning message view");
		// A new empty command each time means title and message start blank and nothing carries
		// over between requests.
		return new FormArticleMessage();
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#referenceData(javax.servlet.http.HttpServletRequest, java.lang.Object, org.springframework.validation.Errors)
	 */
	@Override
	protected Map referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {
		Map<String, Object> model = new HashMap<String, Object>();
		String articleId = request.getParameter("articleId");
		
		try{
			// A null parameter also makes new Integer throw NumberFormatException, so an absent id
			// ends in the same 404 view as "abc".
			Integer id = new Integer(articleId);
			
			//check if article exists
			Article a = articleManager.getArticle(id);
			if (a == null)
			{
				// Throwing ModelAndViewDefiningException makes the dispatcher render the carried
				// view instead of the form page.
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
			
			List<Message> listMessage = messageManager.getMessagesForArticle(id);
			model.put("listMessage", listMessage);
			
		}catch (NumberFormatException e)
		{
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
		
		return model;
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		
		String title = ((FormArticleMessage) command).getTitle();
		String message = ((FormArticleMessage) command).getMessage();
		// The id is read from the request rather than from the form, so the posting page must
		// still carry articleId.
		String articleId = request.getParameter("articleId");
		
		try{
			Integer id = new Integer(articleId);
			
			// Checked again on submit because the id is client-supplied and need not be the one
			// the form was shown for.
			Article a = articleManager.getArticle(id);
			if (a == null)
			{
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
						
			// The arguments are message, title, article id and author login, and the author comes
			// from the session rather than the form.
			messageManager.addMessage(message,title,id,SessionService.getInstance().getCurrentUserLogin());
			
			// Redirecting after the post keeps a browser refresh from posting the message again;
			// id 7 leads to forumArticle.htm?articleId=7.
			return new ModelAndView(new RedirectView("forumArticle.htm?articleId=" + id));
		}catch (NumberFormatException e)
		{
			throw new ModelAndViewDefiningException(new ModelAndView("404error"));
		}
	}

}
