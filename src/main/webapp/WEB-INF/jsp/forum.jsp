<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Forum</title></head><body>
<%@ include file="header.jsp" %>
<h1>Forum</h1>
<ul><c:forEach items="${listArticle}" var="f">
<li><a href="forumArticle.htm?articleId=${f.article.id}"><c:out value="${f.article.title}"/></a>: ${f.numberMessage} messages</li>
</c:forEach></ul>
</body></html>
