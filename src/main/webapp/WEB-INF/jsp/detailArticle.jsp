<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Article</title></head><body>
<%@ include file="header.jsp" %>
<h1><c:out value="${article.title}"/></h1>
<p>Topic: <c:out value="${article.topic}"/></p>
<p>Main author: <c:out value="${article.mainAuthor.firstName} ${article.mainAuthor.lastName}"/></p>
<p>Secondary authors: <c:forEach items="${article.secondaryAuthors}" var="s"><c:out value="${s}"/> </c:forEach></p>
<p>State: ${article.state}</p>
<p>File: <c:out value="${article.URL_article}"/></p>
<p><c:out value="${article.abstractText}"/></p>
<c:if test="${not empty whereIcome}"><p><a href="<c:out value='${whereIcome}'/>">Back</a></p></c:if>
</body></html>
