/*
 * Holds the values a form binds: a list of member strings and one article id, each read and
 * written through a plain getter and setter.
 */
package org.dalrero.web.PCmember.form;

import java.util.List;

public class FormDispatcher {

	private List<String> member;
	private int idArticle;

	public List<String> getMember() {
		return member;
	}

	public int getIdArticle() {
		return idArticle;
	}

	public void setIdArticle(int idArticle) {
		this.idArticle = idArticle;
	}

	public void setMember(List<String> member) {
		this.member = member;
	}

}
