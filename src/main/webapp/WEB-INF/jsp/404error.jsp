<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Not found</title></head><body>
<%@ include file="header.jsp" %>
<h1>Not found</h1><p>The page or the item asked for does not exist.</p><p><a href="main.htm">Home</a></p>
</body></html>
