/*
 * Handles the article submission form for the conference held in the session, as a Spring
 * SimpleFormController. formBackingObject runs first: it stops the request when no conference is
 * set or the article deadline has passed, and for action=modify it loads the article, checks that
 * the session user is its main author and prefills the form. onSubmit then updates that article or
 * creates a new one. In both cases it checks the uploaded file's extension against the types the
 * conference enables, writes the bytes under downloadDirPath, and stores the relative path on the
 * article. The conference and user come from the SessionService singleton, while the article
 * manager and the upload root are injected through setters.
 */
package org.dalrero.web.author.controller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;
import org.springframework.web.servlet.mvc.SimpleFormController;
import org.springframework.web.servlet.view.RedirectView;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.users.User;
import org.dalrero.web.author.form.FormSubmission;
import org.dalrero.web.system.session.SessionService;

public class SArticleController extends SimpleFormController {

	protected final Log logger = LogFactory.getLog(getClass());
	private IArticleManager articleManager;
	/**
	 * Root folder for uploads, joined by plain string concatenation, so it must end with a
	 * separator: "/data/up/" gives "/data/up/conference7/".
	 */
	private String downloadDirPath;

	/**
	 * Ends in a redirect to the success view when the article is saved. It redisplays the form
	 * with errors when the extension is rejected, the file is missing or storing fails, and throws
	 * ModelAndViewDefiningException to show the denied or 404 view.
	 */
	public ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws ServletException, IllegalStateException {

		Conference conf = SessionService.getInstance().getCurrentConference();
		User user = SessionService.getInstance().getCurrentUser();
		String title = ((FormSubmission) command).getTitle();
		String theme = ((FormSubmission) command).getTheme();
		String abstractText = ((FormSubmission) command).getAbstractText();

		ArrayList<String> listSecondaryAuthor = new ArrayList<String>();

		// Copies only the non-null entries of the form's author list, so empty slots in the bound
		// list are dropped.
		for (String sAuthor : ((FormSubmission) command).getListe()) {
			if (sAuthor != null)
				listSecondaryAuthor.add(sAuthor);
		}

		// If we update an article
		String action = request.getParameter("action");
		// A missing or empty action means a new article, "modify" means an update, and any other
		// value leads to the 404 view.
		if (action != null && !action.equals("")) {
			if (action.equals("modify")) {
				String articleID = request.getParameter("articleID");
				try {
					// A non-numeric articleID raises NumberFormatException, which is caught below
					// and mapped to the 404 view.
					Integer id = new Integer(articleID);
					Article old = articleManager.getArticle(id);
					// Exposes the stored secondary authors before the list is replaced, for the
					// view in case the form is shown again.
					request.setAttribute("listSecondaryAuthors", old.getSecondaryAuthors());
					old.setTitle(title);
					old.setTopic(theme);
					old.setSecondaryAuthors(listSecondaryAuthor);
					old.setAbstractText(abstractText);
					String login = SessionService.getInstance().getCurrentUserLogin();
					// Only the main author may save changes; the comparison uses the login held in
					// the session.
					if (!old.getMainAuthor().getLogin().equals(login)) {
						throw new ModelAndViewDefiningException(new ModelAndView("denied"));
					}

					MultipartFile file = ((FormSubmission) command).getFile();
					if (file != null && !file.isEmpty()) {
						// checking file extension.
						String extension = file.getOriginalFilename().substring(Math.max(0, file.getOriginalFilename().length() - 4)).toLowerCase();
						logger.info("The file extension is: " + extension);

						// Allowed file extensions should be checked only when one is selected.
						boolean typePDF = conf.isTypePDF();
						boolean typeLatec = conf.isTypeLatec();
						boolean typeWord = conf.isTypeWord();
						boolean typeODT = conf.isTypeODT();

						boolean isOneSelected = false;
						boolean extensionTrue = false;
						String acceptedExt = "";

						// Searching if one type is selected
						if (typePDF || typeLatec || typeWord || typeODT) {
							isOneSelected = true;
						}

						// If one are selected, checking if the extension is in the list
						if (isOneSelected) {
							if (typePDF) {
								// acceptedExt collects only the enabled types, so the error
								// message lists exactly what this conference allows.
								acceptedExt += ".pdf ";
								if (extension.equals(".pdf")) {
									extensionTrue = true;
								}
							}
							if (typeLatec) {
								acceptedExt += ".tex ";
								if (extension.equals(".tex")) {
									extensionTrue = true;
								}
							}
							if (typeWord) {
								acceptedExt += ".doc .docx ";
								String extension1 = file.getOriginalFilename().substring(Math.max(0, file.getOriginalFilename().length() - 4)).toLowerCase();
								// ".docx" is five characters long, so a second, longer suffix is
								// needed: "a.docx" yields ".docx" here and "docx" in extension1.
								String extension2 = file.getOriginalFilename().substring(Math.max(0, file.getOriginalFilename().length() - 5)).toLowerCase();
								if (extension1.equals(".doc")) {
									extensionTrue = true;
								}
								if (extension2.equals(".docx")) {
									extensionTrue = true;
								}
							}

							if (typeODT) {
								acceptedExt += ".odt";
								if (extension.equals(".odt")) {
									extensionTrue = true;
								}
							}

							// No enabled type matched, so the error is bound to the file field and
							// the form is shown again with it.
							if (!extensionTrue) {
								errors.rejectValue("file", null, "The file's extensions allowed are the following: " + acceptedExt);
								try {
									return this.showForm(request, response, errors);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						byte[] b = file.getBytes();
						// Relative path kept on the article: conference 7, article 42 and
						// "report.pdf" give "conference7/42_report.pdf".
						String path = "conference" + conf.getId() + "/";
						// Creates the conference folder on first upload; it is a no-op when the
						// folder already exists.
						new File(downloadDirPath + path).mkdirs();
						// Keep only the base name so the client cannot write outside the upload directory
						path += old.getId() + "_" + new File(file.getOriginalFilename()).getName();
						File uploadedFile = new File(downloadDirPath + path);
						FileOutputStream fos = new FileOutputStream(uploadedFile);
						try {
							fos.write(b);
						} finally {
							fos.close();
						}
						// The stored URL is relative to downloadDirPath, so the upload root can
						// move without changing saved articles.
						old.setURL_article(path);
						articleManager.updateArticle(old);
					} else {
						// Without a new file the article keeps its previous URL and only the text
						// fields change.
						articleManager.updateArticle(old);
					}

				} catch (NumberFormatException e) {
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
				} catch (IOException e) {
					logger.error("The file of the article could not be stored", e);
					errors.reject("article.errors.didNotSave");
					try {
						return this.showForm(request, response, errors);
					} catch (Exception ex) {
						throw new ServletException(ex);
					}
				}
			} else {
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}

			// If we insert a new article
		} else {
			// Stays empty at creation because the stored file name needs the article ID, which
			// only exists once addArticle returns.
			String nomFile = "";
			Article newArticle = null;
			try {
				MultipartFile file = ((FormSubmission) command).getFile();
				if (file != null && !file.isEmpty()) {

					// checking file extension.
					String extension = file.getOriginalFilename().substring(Math.max(0, file.getOriginalFilename().length() - 4)).toLowerCase();
					logger.info("The file extension is: " + extension);

					// Allowed file extensions should be checked only when one is selected.
					boolean typePDF = conf.isTypePDF();
					boolean typeLatec = conf.isTypeLatec();
					boolean typeWord = conf.isTypeWord();
					boolean typeODT = conf.isTypeODT();

					boolean isOneSelected = false;
					boolean extensionTrue = false;
					String acceptedExt = "";

					// Searching if one type is selected
					if (typePDF || typeLatec || typeWord || typeODT) {
						isOneSelected = true;
					}

					// If one are selected, checking if the extension is in the list
					if (isOneSelected) {
						if (typePDF) {
							acceptedExt += ".pdf ";
							if (extension.equals(".pdf")) {
								extensionTrue = true;
							}
						}
						if (typeLatec) {
							acceptedExt += ".tex ";
							if (extension.equals(".tex")) {
								extensionTrue = true;
							}
						}
						if (typeWord) {
							acceptedExt += ".doc .docx ";
							String extension1 = file.getOriginalFilename().substring(Math.max(0, file.getOriginalFilename().length() - 4)).toLowerCase();
							String extension2 = file.getOriginalFilename().substring(Math.max(0, file.getOriginalFilename().length() - 5)).toLowerCase();
							if (extension1.equals(".doc")) {
								extensionTrue = true;
							}
							if (extension2.equals(".docx")) {
								extensionTrue = true;
							}
						}

						if (typeODT) {
							acceptedExt += ".odt";
							if (extension.equals(".odt")) {
								extensionTrue = true;
							}
						}

						if (!extensionTrue) {
							errors.rejectValue("file", null, "The file's extensions allowed are the following: " + acceptedExt);
							try {
								return this.showForm(request, response, errors);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// The article is created in SUBMITED state before the file is written, so its
					// generated ID can prefix the file name. The URL is filled in by the
					// updateArticle call that follows.
					newArticle = articleManager.addArticle(title, theme, abstractText, nomFile, user.getLogin(), listSecondaryAuthor, Article.State.SUBMITED, conf.getId());
					if (newArticle == null) {
						errors.reject("article.errors.didNotSave");
						try {
							return this.showForm(request, response, errors);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					byte[] b = file.getBytes();
					String path = "conference" + conf.getId() + "/";
					new File(downloadDirPath + path).mkdirs();
					// Keep only the base name so the client cannot write outside the upload directory
					path += newArticle.getId() + "_" + new File(file.getOriginalFilename()).getName();
					File uploadedFile = new File(downloadDirPath + path);
					FileOutputStream fos = new FileOutputStream(uploadedFile);
					try {
						fos.write(b);
					} finally {
						fos.close();
					}
					newArticle.setURL_article(path);
					articleManager.updateArticle(newArticle);
				} else {
					// A new submission needs a file, unlike an update.
					errors.rejectValue("file", "form.submitArticle.noFile");
					try {
						return this.showForm(request, response, errors);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				logger.error("The file of the article could not be stored", e);
				// If the article was already added when storing failed, it is removed so that no
				// article is left without a file.
				if (newArticle != null)
					articleManager.removeArticle(newArticle.getId());
				errors.reject("article.errors.didNotSave");
				try {
					return this.showForm(request, response, errors);
				} catch (Exception ex) {
					throw new ServletException(ex);
				}
			}
			// Runs only after a successful creation, so the session's authentication reflects the
			// new article.
			SessionService.getInstance().refreshAuthentication();
		}

		// Both successful paths end in a client redirect rather than rendering a view directly.
		return new ModelAndView(new RedirectView(getSuccessView()));
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request) throws ModelAndViewDefiningException {
		String action = request.getParameter("action");
		Conference conf = SessionService.getInstance().getCurrentConference();
		if (conf == null) {
			throw new ModelAndViewDefiningException(new ModelAndView("main"));
		}
		// The submission deadline is compared with the current time, and once it has passed every
		// request returns to the main view with end=submission.
		if (conf.getDateArticle().before(new Date())) {
			throw new ModelAndViewDefiningException(new ModelAndView("main", "end", "submission"));
		}

		// If we update an article we return the existed article
		if (action != null && !action.equals("")) {
			if (action.equals("modify")) {
				String articleID = request.getParameter("articleID");
				try {
					Integer id = new Integer(articleID);
					Article a = articleManager.getArticle(id);

					// An unknown ID shows the denied view with a localized message instead of the
					// 404 view.
					if (a == null) {
						throw new ModelAndViewDefiningException(new ModelAndView("denied", "message", getMessageSourceAccessor().getMessage("submission.modify.denied")));
					}

					// Check if the user is the owner of the article or not
					String login = SessionService.getInstance().getCurrentUserLogin();
					// Same ownership rule as in onSubmit, applied before any data is shown to the
					// user.
					if (!a.getMainAuthor().getLogin().equals(login)) {
						throw new ModelAndViewDefiningException(new ModelAndView("denied"));
					}

					// Only title, abstract and theme are prefilled. The file is not, and the
					// secondary authors reach the view through a request attribute.
					FormSubmission myArticle = new FormSubmission();
					myArticle.setAbstractText(a.getAbstractText());
					myArticle.setTitle(a.getTitle());
					myArticle.setTheme(a.getTopic());

					request.setAttribute("listSecondaryAuthors", a.getSecondaryAuthors());

					return myArticle;
				} catch (NumberFormatException e) {
					throw new ModelAndViewDefiningException(new ModelAndView("404error"));
				}
			} else {
				throw new ModelAndViewDefiningException(new ModelAndView("404error"));
			}
		} else {
			// We return an empty article because we create a new one
			return new FormSubmission();
		}
	}

	/**
	 * @param articleManager the articleManager to set
	 */
	public void setArticleManager(IArticleManager articleManager) {
		// Set by the container. Both request methods use the manager directly, so it must be
		// injected before the first request.
		this.articleManager = articleManager;
	}

	/**
	 * @return the articleManager
	 */
	public IArticleManager getArticleManager() {
		return articleManager;
	}

	/**
	 * @param downloadDirPath the downloadDirPath to set
	 */
	public void setDownloadDirPath(String downloadDirPath) {
		// Used for every upload; onSubmit appends "conference<id>/" to it directly.
		this.downloadDirPath = downloadDirPath;
	}

	/**
	 * @return the downloadDirPath
	 */
	public String getDownloadDirPath() {
		return downloadDirPath;
	}

}
