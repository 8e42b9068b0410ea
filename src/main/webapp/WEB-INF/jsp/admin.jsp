<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Administration</title>
<script type="text/javascript" src="dwr/engine.js"></script>
<script type="text/javascript" src="dwr/interface/AdminController.js"></script>
<script type="text/javascript">
function show(users) {
	var rows = "";
	for (var i = 0; i < users.length; i++) {
		var u = users[i];
		rows += "<tr><td>" + u.login + "</td><td>" + u.firstName + " " + u.lastName + "</td><td id='tokens_" + u.login + "'>" + u.numTokens
			+ "</td><td><button onclick=\"add('" + u.login + "')\">+</button> <button onclick=\"remove('" + u.login + "')\">-</button></td></tr>";
	}
	document.getElementById("users").innerHTML = rows;
}
function search() { AdminController.getUsersList(document.getElementById("filter").value, show); }
function update(login) { return function(n) { document.getElementById("tokens_" + login).innerHTML = n; }; }
function add(login) { AdminController.addConferenceCreationToken(login, update(login)); }
function remove(login) { AdminController.removeConferenceCreationToken(login, update(login)); }
function notify() { AdminController.sendNotifications(function() { document.getElementById("sent").innerHTML = "Notifications sent."; }); }
</script></head>
<body onload="search()">
<%@ include file="header.jsp" %>
<h1>Conference creation tokens</h1>
<p>First or last name: <input type="text" id="filter" oninput="search()"/></p>
<table><thead><tr><th>Login</th><th>Name</th><th>Tokens</th><th></th></tr></thead><tbody id="users"></tbody></table>
<p><button onclick="notify()">Send the notifications</button> <span id="sent"></span></p>
</body></html>
