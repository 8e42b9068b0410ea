<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Articles</title></head><body>
<%@ include file="header.jsp" %>
<h1>Articles of the conference</h1>
<table><tr><th>Title</th><th>Topic</th><th>Author</th><th>State</th><th></th></tr>
<c:forEach items="${listArticle}" var="a">
<tr><td><a href="detailArticle.htm?id=${a.id}"><c:out value="${a.title}"/></a></td><td><c:out value="${a.topic}"/></td>
<td><c:out value="${a.mainAuthor.firstName} ${a.mainAuthor.lastName}"/></td><td>${a.state}</td><td><a href="listReport.htm?id=${a.id}">reports</a></td></tr>
</c:forEach></table>
</body></html>
