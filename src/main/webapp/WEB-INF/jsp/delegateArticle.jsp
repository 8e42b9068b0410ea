<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Delegate the articles</title>
<script type="text/javascript" src="dwr/engine.js"></script>
<script type="text/javascript" src="dwr/interface/DelegateArticleController.js"></script>
<script type="text/javascript">
var article;
function options(id, members) {
	var html = "";
	for (var i = 0; i < members.length; i++) {
		var m = members[i];
		html += "<option value='" + m.login + "'>" + m.firstName + " " + m.lastName + " (" + m.specialities.join(", ") + ")</option>";
	}
	document.getElementById(id).innerHTML = html;
}
function selected(id) {
	var logins = [], list = document.getElementById(id).options;
	for (var i = 0; i < list.length; i++) if (list[i].selected) logins.push(list[i].value);
	return logins;
}
function load(id) {
	article = id;
	document.getElementById("members").style.display = "";
	DelegateArticleController.getRefereesWithTheArticle(article, function(m) { options("with", m); });
	DelegateArticleController.getRefereesWithoutTheArticle(article, function(m) { options("without", m); });
}
function add() { DelegateArticleController.addReferees(selected("without"), article, function() { load(article); }); }
function remove() { DelegateArticleController.removeReferees(selected("with"), article, function() { load(article); }); }
</script></head><body>
<%@ include file="header.jsp" %>
<h1>Delegate my articles to referees</h1>
<ul><c:forEach items="${articles}" var="a"><li><a href="#" onclick="load(${a.id}); return false;"><c:out value="${a.title}"/></a> (${a.state})</li></c:forEach></ul>
<table id="members" style="display:none"><tr><th>Referees with the article</th><th></th><th>Other users</th></tr>
<tr><td><select id="with" multiple="multiple" size="8"></select></td>
<td><button onclick="add()">&lt; add</button><br/><button onclick="remove()">remove &gt;</button></td>
<td><select id="without" multiple="multiple" size="8"></select></td></tr></table>
</body></html>
