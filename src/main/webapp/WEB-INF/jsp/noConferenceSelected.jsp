<%@ include file="include.jsp" %>
<html><head><title>DALRERO - No conference</title></head><body>
<%@ include file="header.jsp" %>
<h1>No conference chosen</h1><p>Please <a href="selectConference.htm">choose a conference</a> first.</p>
</body></html>
