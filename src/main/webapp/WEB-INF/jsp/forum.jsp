<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Forum</title></head><body>
<%@ include file="header.jsp" %>
<h1>Forum</h1>
<ul><c:forEach items="${listArticle}" var="f">
<li><a href="forumArticle.htm?articleId=${f.a.id}"><c:out value="${f.a.title}"/></a>: ${f.numberMessage} messages</li>
</c:forEach></ul>
</body></html>
