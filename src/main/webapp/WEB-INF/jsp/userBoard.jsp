<%@ include file="include.jsp" %>
<html><head><title>DALRERO - User board</title></head><body>
<%@ include file="header.jsp" %>
<h1>User board</h1>
<h2>My roles</h2>
<p>Chairman: ${numberChairman}, PC member: ${numberPCMember}, referee: ${numberReferee}, author: ${numberAuthor}</p>
<ul><c:forEach items="${listRole}" var="role"><li>${role.type} in <c:out value="${role.conference.title}"/></li></c:forEach></ul>
<h2>My conferences (${numberConference})</h2>
<ul><c:forEach items="${listConfForUser}" var="conf"><li><a href="selectConference.htm?id=${conf.id}"><c:out value="${conf.title}"/></a></li></c:forEach></ul>
<h2>My articles (${numberArticle})</h2>
<ul><c:forEach items="${listAllArticle}" var="a"><li><a href="detailArticle.htm?id=${a.id}"><c:out value="${a.title}"/></a> (<c:out value="${a.conference.title}"/>): ${a.state}</li></c:forEach></ul>
<h2>Articles I hold as PC member (${numberArticlePCMember})</h2>
<p>Evaluated: ${numberEvaluatedPCMember}, not evaluated: ${numberNotEvaluatedPCMember}</p>
<ul><c:forEach items="${listArticlePCMember}" var="a"><li><c:out value="${a.title}"/> (<c:out value="${a.conference.title}"/>): ${a.evaluated ? 'evaluated' : 'not evaluated'}
<c:forEach items="${a.referee}" var="r">, referee ${r.login}</c:forEach></li></c:forEach></ul>
<h2>Articles I hold as referee (${numberArticleReferee})</h2>
<p>Evaluated: ${numberEvaluatedReferee}, not evaluated: ${numberNotEvaluatedReferee}</p>
<ul><c:forEach items="${listArticleReferee}" var="a"><li><c:out value="${a.title}"/> (<c:out value="${a.conference.title}"/>): ${a.evaluated ? 'evaluated' : 'not evaluated'}</li></c:forEach></ul>
<h2>Conference creation tokens</h2>
<p>${numberCreationTokens}<c:if test="${numberCreationTokens > 0}">: <a href="addConference.htm">create a conference</a></c:if></p>
</body></html>
