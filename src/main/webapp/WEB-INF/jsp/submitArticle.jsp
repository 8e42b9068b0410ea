<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Submit an article</title></head><body>
<%@ include file="header.jsp" %>
<h1>${empty param.action ? 'Submit an article' : 'Modify the article'}</h1>
<c:url var="target" value="submitArticle.htm"><c:if test="${not empty param.action}"><c:param name="action" value="${param.action}"/><c:param name="articleID" value="${param.articleID}"/></c:if></c:url>
<form:form commandName="command" method="post" action="${target}" enctype="multipart/form-data">
<form:errors path="*" element="p" cssClass="error"/>
<p>Title: <form:input path="title"/></p>
<p>Topic: <form:input path="theme"/></p>
<p>Abstract: <form:textarea path="abstractText"/></p>
<p>Secondary authors:
<c:forEach begin="0" end="2" var="i"><input type="text" name="liste[${i}]" value="<c:out value='${listSecondaryAuthors[i]}'/>"/> </c:forEach></p>
<p>File: <input type="file" name="file"/></p>
<p><input type="submit" value="Submit"/></p>
</form:form>
</body></html>
