<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Access denied</title></head><body>
<%@ include file="header.jsp" %>
<h1>Access denied</h1><p><c:out value="${empty message ? 'You are not allowed to do this.' : message}"/></p><p><a href="main.htm">Home</a></p>
</body></html>
