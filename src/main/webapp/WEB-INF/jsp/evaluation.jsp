<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Evaluation</title></head><body>
<%@ include file="header.jsp" %>
<h1>Evaluation of <c:out value="${command.title}"/></h1>
<c:url var="target" value="evaluation.htm"><c:param name="id" value="${param.id}"/><c:if test="${not empty param.action}"><c:param name="action" value="${param.action}"/></c:if></c:url>
<form:form commandName="command" method="post" action="${target}">
<table><c:forEach items="${command.simpleRatings}" var="sc" varStatus="s">
<tr><td><c:out value="${sc.name}"/></td><td><form:select path="simpleRatings[${s.index}].value">
<c:forEach begin="${sc.min_rating}" end="${sc.max_rating}" var="v"><form:option value="${v}"/></c:forEach></form:select></td></tr>
</c:forEach></table>
<p>Comment for the author:<br/><form:textarea path="commentAuthor"/></p>
<p>Comment for the PC members:<br/><form:textarea path="commentPCMember"/></p>
<p><input type="submit" value="Save"/></p>
</form:form>
</body></html>
