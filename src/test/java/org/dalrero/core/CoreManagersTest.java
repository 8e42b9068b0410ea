/*
 * Calls the conference, article, user and evaluation managers directly, as beans of the root
 * context that DalreroTestCase builds, without going through the pages. JUnit runs the inherited
 * reset() before setUp, so each test starts with no conferences or articles and with every token
 * count at zero. setUp then adds one conference and one submitted article by "author", and the
 * tests build on that pair.
 */
package org.dalrero.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dalrero.DalreroTestCase;
import org.dalrero.core.article.Article;
import org.dalrero.core.article.IArticleManager;
import org.dalrero.core.article.Preference;
import org.dalrero.core.conferences.Conference;
import org.dalrero.core.conferences.IConferenceManager;
import org.dalrero.core.evaluation.IEvaluationManager;
import org.dalrero.core.evaluation.Rating;
import org.dalrero.core.evaluation.Report;
import org.dalrero.core.exceptions.ConferenceDoesntExistException;
import org.dalrero.core.exceptions.NoConferenceCreationTokenLeftException;
import org.dalrero.core.users.IUserManager;
import org.dalrero.core.users.Role;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the core managers that the pages rest on.
 */
public class CoreManagersTest extends DalreroTestCase {

	private IConferenceManager conferences;
	private IArticleManager articles;
	private IUserManager users;
	private IEvaluationManager evaluations;
	/**
	 * Kept boxed, so assertEquals compares it with the boxed ids the managers return.
	 */
	private Integer conf;
	private Article article;

	@Before
	public void setUp() {
		conferences = (IConferenceManager) root.getBean("conferenceManager");
		articles = (IArticleManager) root.getBean("articleManager");
		users = (IUserManager) root.getBean("userManager");
		evaluations = (IEvaluationManager) root.getBean("evaluationManager");
		Conference c = new Conference();
		c.setTitle("VLDB");
		conf = conferences.addConference(c).getId();
		// The article has two secondary authors in the order Bob, Eve, and it belongs to conf.
		article = articles.addArticle("Joins", "Databases", "Fast joins", "", "author",
				Arrays.asList("Bob", "Eve"), Article.State.SUBMITED, conf);
	}

	/**
	 * reset() left "chair" with zero tokens, so the first use must throw; one add followed by one
	 * use brings the count back to 0.
	 */
	@Test
	public void creationTokensAreSpentOneByOne() throws Exception {
		try {
			conferences.useConferenceCreationToken("chair");
			fail("no token was left");
		} catch (NoConferenceCreationTokenLeftException expected) {
		}
		conferences.addConferenceCreationToken("chair");
		assertTrue(conferences.canCreateConference("chair"));
		conferences.useConferenceCreationToken("chair");
		assertEquals(0, conferences.conferenceCreationTokens("chair"));
		assertFalse(conferences.canCreateConference("chair"));
	}

	/**
	 * reset() emptied user_role, so pcm1 has no conference, while author got one through
	 * addArticle alone.
	 */
	@Test
	public void addArticleStoresAuthorsAndGivesTheAuthorRole() throws Exception {
		assertEquals(Arrays.asList("Bob", "Eve"), articles.getArticle(article.getId()).getSecondaryAuthors());
		assertEquals(Role.RoleType.AUTHOR, conferences.getRoles("author", conf).get(0).getType());
		assertEquals(conf, conferences.getConferences(users.getUser("author")).get(0).getId());
		assertTrue(conferences.getConferences(users.getUser("pcm1")).isEmpty());
		assertEquals(1, articles.getArticles(conf).size());
		try {
			// No conference with this id is expected to exist, because setUp's conference is the
			// only one made since reset.
			articles.getArticles(conf + 1);
			fail("unknown conference");
		} catch (ConferenceDoesntExistException expected) {
		}
	}

	/**
	 * The second call for the same article and login is expected to replace the first row, so the
	 * count stays 1; a pair that was never stored gives null.
	 */
	@Test
	public void preferenceIsUpdatedInPlace() {
		articles.addOrUpdatePreference(article.getId(), "pcm1", Preference.PreferenceType.INDIFFERENT);
		articles.addOrUpdatePreference(article.getId(), "pcm1", Preference.PreferenceType.CONFLICT);
		assertEquals(1, articles.getPreferencesForArticle(article.getId()).size());
		assertEquals(Preference.PreferenceType.CONFLICT,
				articles.getPreferenceForUserAndArticle(article.getId(), "pcm1").getPreferenceType());
		assertNull(articles.getPreferenceForUserAndArticle(article.getId(), "pcm2"));
	}

	/**
	 * Delegation is made by pcm1, the member the article is assigned to, and the steps are undone
	 * in the reverse order before every lookup is checked for empty.
	 */
	@Test
	public void assignAndDelegateChangeWhoHoldsTheArticle() {
		int id = article.getId();
		articles.assignArticleToPCMember(id, "pcm1");
		articles.delegateArticleToReferee(id, "referee", "pcm1");
		assertEquals("pcm1", users.getPCMemberForArticle(id).get(0).getLogin());
		assertEquals(1, articles.getArticlesOfMember(conf, "pcm1").size());
		assertEquals("referee", users.getRefereesOfPcMemberForArticle("pcm1", id).get(0).getLogin());
		assertEquals(1, articles.getArticlesOfReferee("referee").size());
		articles.undelegateArticleToReferee(id, "referee", "pcm1");
		articles.unassignArticleToPCMember(id, "pcm1");
		assertTrue(users.getRefereesOfPcMemberForArticle("pcm1", id).isEmpty());
		assertTrue(articles.getArticlesOfReferee("referee").isEmpty());
		assertTrue(articles.getArticlesOfMember(conf, "pcm1").isEmpty());
		assertTrue(users.getPCMemberForArticle(id).isEmpty());
	}

	/**
	 * Two criteria are added, Originality with range 0 to 5 and Clarity with range 1 to 3.
	 */
	@Test
	public void reportKeepsOnlyTheRatingsAddedOneByOne() {
		evaluations.addCriterion(conf, "Originality", 0, 5);
		evaluations.addCriterion(conf, "Clarity", 1, 3);
		Rating given = new Rating();
		given.setValue(4);
		Report report = evaluations.addReport(article.getId(), "for PC", "for author",
				Collections.singletonList(given), "pcm1");
		// The rating handed to addReport is not expected to be stored; ratings only appear through
		// addRating.
		assertTrue(evaluations.getRatingForReport(report.getId()).isEmpty());
		evaluations.addRating(2, evaluations.getCriterions(conf).get(1).getId(), report.getId());
		evaluations.addRating(4, evaluations.getCriterions(conf).get(0).getId(), report.getId());
		List<Rating> ratings = evaluations.getRatingForReport(report.getId());
		// Clarity was rated first, yet the first rating read back is expected to be Originality's.
		assertEquals("Originality", ratings.get(0).getCriterion().getName());
		ratings.get(0).setValue(5);
		evaluations.updateRating(ratings.get(0));
		// Originality's value of 4 is raised to 5, and reading the report again must return 5.
		assertEquals(Integer.valueOf(5), evaluations.getRatingForReport(report.getId()).get(0).getValue());
		evaluations.removeRating(ratings.get(0).getCriterion(), report);
		assertEquals(1, evaluations.getRatingForReport(report.getId()).size());
		// The list read before the removals is reused, since each element still holds its
		// criterion.
		evaluations.removeRating(ratings.get(1).getCriterion(), report);
		evaluations.removeReport(report.getId());
		assertNull(evaluations.getReportforArticleAndReferee(article.getId(), "pcm1"));
	}
}
