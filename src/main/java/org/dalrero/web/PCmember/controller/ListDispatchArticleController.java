/*
 * Declares a public class with no fields or methods of its own.
 */
package org.dalrero.web.PCmember.controller;

/**
 * Java supplies an implicit public no-argument constructor here.
 */
public class ListDispatchArticleController{
}
