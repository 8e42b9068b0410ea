package org.dalrero.web.system.controller;

/**
 * Thrown when a page needs a current conference and none is chosen.
 */
public class NoConferenceSelectedException extends Exception {

	private static final long serialVersionUID = 1L;
}
