<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Report</title></head><body>
<%@ include file="header.jsp" %>
<h1>Report saved</h1>
<c:if test="${not empty report}">
<ul><c:forEach items="${report.ratings}" var="rating"><li><c:out value="${rating.criterion.name}"/>: ${rating.value}</li></c:forEach></ul>
<p>Comment for the author: <c:out value="${report.commentAuthor}"/></p>
<p>Comment for the PC members: <c:out value="${report.commentPCMember}"/></p>
<p><a href="<c:out value='${whereIcome}'/>">Modify it</a></p>
</c:if>
<p><a href="listEvaluation.htm?role=pcmember">Articles to evaluate as PC member</a> | <a href="listEvaluation.htm?role=referee">as referee</a></p>
</body></html>
