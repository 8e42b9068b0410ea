/*
 * Holds the values of an article submission form, an uploaded file, several text fields and a list
 * of strings, each read and written through a getter and setter pair, with the list setter as the
 * only one that checks its input.
 */
package org.dalrero.web.author.form;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * The form for submitting articles
 */
public class FormSubmission {

	private MultipartFile file;

	private String title;

	private String theme;

	private String mainauthor;

	private String secondaryauthor;

	/**
	 * Starts as an empty list, and setListe only ever assigns a new non-null list, so getListe
	 * never returns null.
	 */
	private ArrayList<String> liste = new ArrayList<String>();

	private String abstractText;

	public void setFile(MultipartFile file) {
		this.file = file;
	}

	public MultipartFile getFile() {
		return file;
	}

	public FormSubmission() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getMainauthor() {
		return mainauthor;
	}

	public void setMainauthor(String mainauthor) {
		this.mainauthor = mainauthor;
	}

	public String getSecondaryauthor() {
		return secondaryauthor;
	}

	public void setSecondaryauthor(String secondaryauthor) {
		this.secondaryauthor = secondaryauthor;
	}

	/**
	 * Returns the internal list itself, so changes the caller makes to it change this form's
	 * state.
	 */
	public List<String> getListe() {
		return liste;
	}

	public void setListe(ArrayList<String> liste) {
		// Copies the argument, so later changes to the caller's list do not reach this form; a
		// null argument becomes an empty list instead.
		if (liste != null)
			this.liste = new ArrayList<String>(liste);
		else
			this.liste = new ArrayList<String>();
	}

	public String getAbstractText() {
		return abstractText;
	}

	public void setAbstractText(String abstractText) {
		this.abstractText = abstractText;
	}

}
