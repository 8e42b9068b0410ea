<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Conferences</title></head><body>
<%@ include file="header.jsp" %>
<h1>Conferences</h1>
<ul><c:forEach items="${conferences}" var="conf">
<li><a href="selectConference.htm?id=${conf.id}"><c:out value="${conf.title}"/></a></li>
</c:forEach></ul>
<c:if test="${empty conferences}"><p>No conference yet.</p></c:if>
</body></html>
