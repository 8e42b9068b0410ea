<%@ include file="include.jsp" %>
<html><head><title>DALRERO - My preferences</title></head><body>
<%@ include file="header.jsp" %>
<h1>My preferences on the articles</h1>
<c:if test="${param.message == 'done'}"><p>The preferences are saved.</p></c:if>
<form:form commandName="command" method="post" action="choosePreference.htm">
<table><c:forEach items="${command.preferences}" var="pref" varStatus="s">
<tr><td><a href="detailArticle.htm?id=${pref.article.id}"><c:out value="${pref.article.title}"/></a></td>
<td><form:select path="preferences[${s.index}].preferenceType"><form:option value="INDIFFERENT"/><form:option value="CONFLICT"/></form:select></td></tr>
</c:forEach></table>
<p><input type="submit" value="Save"/></p>
</form:form>
</body></html>
