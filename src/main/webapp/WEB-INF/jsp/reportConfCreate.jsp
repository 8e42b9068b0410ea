<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Conference report form</title></head><body>
<%@ include file="header.jsp" %>
<h1><c:out value="${conferenceReport.title}"/></h1>
<p><c:out value="${conferenceReport.description}"/></p>
<h2>Evaluation criteria</h2>
<ul><c:forEach items="${criterionReport}" var="crit"><li><c:out value="${crit.name}"/>: ${crit.min_rating} to ${crit.max_rating}</li></c:forEach></ul>
<c:if test="${criterionError}"><p class="error">The minimum and the maximum must be whole numbers.</p></c:if>
<form method="post" action="reportConfCreate.htm">
<p>Name: <input type="text" name="criterionName"/> min: <input type="number" name="min" value="0" required/>
max: <input type="number" name="max" value="10" required/> <input type="submit" value="Add the criterion"/></p>
</form>
<h2>PC members</h2>
<ul><c:forEach items="${userReport}" var="u"><li>${u.login}: <c:out value="${u.firstName} ${u.lastName}"/></li></c:forEach></ul>
<form method="post" action="reportConfCreate.htm">
<p>Login: <input type="text" name="pcMember"/> <input type="submit" value="Add the PC member"/></p>
</form>
</body></html>
