<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Articles to evaluate</title></head><body>
<%@ include file="header.jsp" %>
<h1>Articles to evaluate as ${param.role}</h1>
<table><tr><th>Title</th><th>State</th><th>Evaluation</th><th>Referees</th></tr>
<c:forEach items="${listArticle}" var="e">
<tr><td><a href="detailArticle.htm?id=${e.article.id}"><c:out value="${e.article.title}"/></a></td><td>${e.article.state}</td>
<td><c:choose><c:when test="${e.evaluated}"><a href="evaluation.htm?id=${e.article.id}&amp;action=modify">modify</a>
| <a href="removeEvaluation.htm?articleId=${e.article.id}">remove</a><c:if test="${param.role == 'pcmember'}"> | <a href="listReport.htm?id=${e.article.id}">reports</a></c:if></c:when>
<c:otherwise><a href="evaluation.htm?id=${e.article.id}">evaluate</a></c:otherwise></c:choose></td>
<td><c:forEach items="${e.referee}" var="r">${r.login} </c:forEach></td></tr>
</c:forEach></table>
</body></html>
