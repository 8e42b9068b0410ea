<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Accept or reject</title></head><body>
<%@ include file="header.jsp" %>
<h1>Accept or reject the articles</h1>
<table><tr><th>Title</th><th>State</th><th></th></tr>
<c:forEach items="${listArticleValidate}" var="a">
<tr><td><a href="detailArticle.htm?id=${a.id}"><c:out value="${a.title}"/></a></td><td>${a.state}</td>
<td><a href="listReport.htm?id=${a.id}">reports</a> | <a href="validateOrReject.htm?id=${a.id}&amp;value=valide">accept</a>
| <a href="validateOrReject.htm?id=${a.id}&amp;value=reject">reject</a></td></tr>
</c:forEach></table>
</body></html>
