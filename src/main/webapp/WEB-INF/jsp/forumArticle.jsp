<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Forum</title></head><body>
<%@ include file="header.jsp" %>
<h1>Forum of the article</h1>
<c:forEach items="${listMessage}" var="m">
<h3><c:out value="${m.title}"/></h3><p><c:out value="${m.author}"/>, <fmt:formatDate value="${m.date}" pattern="yyyy-MM-dd HH:mm"/></p><p><c:out value="${m.text}"/></p>
</c:forEach>
<h2>Post a message</h2>
<form:form commandName="command" method="post" action="forumArticle.htm?articleId=${param.articleId}">
<form:errors path="*" element="p" cssClass="error"/>
<p>Title: <form:input path="title"/></p>
<p><form:textarea path="message"/></p>
<p><input type="submit" value="Post"/></p>
</form:form>
</body></html>
