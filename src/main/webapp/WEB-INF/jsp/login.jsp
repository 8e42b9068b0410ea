<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Log in</title></head><body>
<%@ include file="header.jsp" %>
<h1>DALRERO</h1>
<c:if test="${not empty param.login_error}">
<p class="error">Login failed: ${sessionScope.ACEGI_SECURITY_LAST_EXCEPTION.message}</p>
</c:if>
<form method="post" action="j_acegi_security_check">
<p>Login: <input type="text" name="j_username"/></p>
<p>Password: <input type="password" name="j_password"/></p>
<p><input type="submit" value="Log in"/></p>
</form>
</body></html>
