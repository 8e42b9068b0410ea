<%@ include file="include.jsp" %>
<html><head><title>DALRERO</title></head><body>
<%@ include file="header.jsp" %>
<h1>DALRERO</h1>
<c:if test="${end == 'submission'}"><p>The submission period of this conference is over.</p></c:if>
<c:if test="${end == 'evaluation'}"><p>The evaluation period of this conference is over.</p></c:if>
<c:choose>
<c:when test="${empty currentConference}"><p>No conference chosen: <a href="selectConference.htm">choose a conference</a>.</p></c:when>
<c:otherwise><h2>${currentConference.title}</h2><p>${currentConference.description}</p>
<p>Submission deadline: <fmt:formatDate value="${currentConference.dateArticle}" pattern="yyyy-MM-dd"/>,
evaluation deadline: <fmt:formatDate value="${currentConference.dateEvaluation}" pattern="yyyy-MM-dd"/>,
from <fmt:formatDate value="${currentConference.dateStart}" pattern="yyyy-MM-dd"/>
to <fmt:formatDate value="${currentConference.dateEnd}" pattern="yyyy-MM-dd"/></p></c:otherwise>
</c:choose>
<ul>
<li><a href="selectConference.htm">Choose the current conference</a></li>
<li><a href="userBoard.htm">My user board</a></li>
<authz:authorize ifAnyGranted="ROLE_ADMIN"><li><a href="admin.htm">Administration: conference creation tokens</a></li></authz:authorize>
<authz:authorize ifAnyGranted="ROLE_CONFERENCE_CREATOR"><li><a href="addConference.htm">Create a conference</a></li></authz:authorize>
<c:if test="${not empty currentConference}"><li><a href="submitArticle.htm">Submit an article</a></li></c:if>
<authz:authorize ifAnyGranted="ROLE_AUTHOR"><li><a href="manageArticle.htm">My articles</a></li></authz:authorize>
<authz:authorize ifAnyGranted="ROLE_CHAIRMAN">
<li><a href="reportConfCreate.htm">Conference report form: criteria and PC members</a></li>
<li><a href="dispatchArticle.htm">Dispatch the articles to PC members</a></li>
<li><a href="forum.htm?role=chairman">Forum</a></li>
<li><a href="validateArticle.htm">Accept or reject the articles</a></li>
</authz:authorize>
<authz:authorize ifAnyGranted="ROLE_PCMEMBER,ROLE_CHAIRMAN">
<li><a href="choosePreference.htm">My preferences on the articles</a></li>
<li><a href="listArticle.htm">Articles of the conference</a></li>
</authz:authorize>
<authz:authorize ifAnyGranted="ROLE_PCMEMBER">
<li><a href="delegateArticle.htm">Delegate articles to referees</a></li>
<li><a href="listEvaluation.htm?role=pcmember">Articles to evaluate as PC member</a></li>
<li><a href="forum.htm?role=pcmember">Forum</a></li>
</authz:authorize>
<authz:authorize ifAnyGranted="ROLE_REFEREE"><li><a href="listEvaluation.htm?role=referee">Articles to evaluate as referee</a></li></authz:authorize>
</ul>
</body></html>
