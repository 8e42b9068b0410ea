<%@ include file="include.jsp" %>
<html><head><title>DALRERO - My articles</title></head><body>
<%@ include file="header.jsp" %>
<h1>My articles</h1>
<c:if test="${param.delete == 'ok'}"><p>The article was deleted.</p></c:if>
<c:if test="${param.delete == 'ko'}"><p>The article cannot be deleted: it has preferences, PC members or forum messages.</p></c:if>
<table><tr><th>Title</th><th>Topic</th><th>State</th><th></th></tr>
<c:forEach items="${listArticle}" var="a">
<tr><td><a href="detailArticle.htm?id=${a.id}"><c:out value="${a.title}"/></a></td><td><c:out value="${a.topic}"/></td><td>${a.state}</td>
<td><a href="submitArticle.htm?action=modify&amp;articleID=${a.id}">modify</a> | <a href="deleteArticle.htm?articleId=${a.id}">delete</a>
| <a href="listReportAuthor.htm?id=${a.id}">reports</a></td></tr>
</c:forEach></table>
<p><a href="submitArticle.htm">Submit an article</a></p>
</body></html>
