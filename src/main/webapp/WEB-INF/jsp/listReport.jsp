<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Reports</title></head><body>
<%@ include file="header.jsp" %>
<h1>Reports</h1>
<c:if test="${empty listReport and empty rpt}"><p>No report yet.</p></c:if>
<c:forEach items="${listReport}" var="report" varStatus="s">
<h2>Report by <c:out value="${report.referee.firstName} ${report.referee.lastName}"/></h2>
<ul><c:forEach items="${container[s.index]}" var="rating"><li><c:out value="${rating.criterion.name}"/>: ${rating.value} / ${rating.criterion.max_rating}</li></c:forEach></ul>
<p>Comment for the author: <c:out value="${report.commentAuthor}"/></p>
<authz:authorize ifAnyGranted="ROLE_PCMEMBER,ROLE_CHAIRMAN"><p>Comment for the PC: <c:out value="${report.commentPCMember}"/></p></authz:authorize>
</c:forEach>
<c:if test="${not empty listMoyenne}"><h2>Average and maximum per criterion</h2>
<ul><c:forEach items="${listMoyenne}" var="avg" varStatus="s"><li><c:out value="${container[0][s.index].criterion.name}"/>: average <fmt:formatNumber value="${avg}" maxFractionDigits="2"/>, maximum ${maxValues[s.index]}</li></c:forEach></ul></c:if>
<c:if test="${not empty rpt}"><h2>My report</h2>
<ul><c:forEach items="${rtgs}" var="rating"><li><c:out value="${rating.criterion.name}"/>: ${rating.value} / ${rating.criterion.max_rating}</li></c:forEach></ul>
<p>Comment for the author: <c:out value="${rpt.commentAuthor}"/></p><p>Comment for the PC: <c:out value="${rpt.commentPCMember}"/></p></c:if>
<c:if test="${not empty whereIcome}"><p><a href="<c:out value='${whereIcome}'/>">Back</a></p></c:if>
</body></html>
