<%@ include file="include.jsp" %>
<html><head><title>DALRERO - Create a conference</title></head><body>
<%@ include file="header.jsp" %>
<h1>Create a conference</h1>
<form:form commandName="command" method="post" action="addConference.htm">
<form:errors path="*" element="p" cssClass="error"/>
<p>Title: <form:input path="title"/></p>
<p>Description: <form:textarea path="description"/></p>
<p>Other informations: <form:textarea path="otherInformations"/></p>
<p>Submission deadline (yyyy-MM-dd): <form:input path="dateArticle"/></p>
<p>Evaluation deadline (yyyy-MM-dd): <form:input path="dateEvaluation"/></p>
<p>Start (yyyy-MM-dd): <form:input path="dateStart"/></p>
<p>End (yyyy-MM-dd): <form:input path="dateEnd"/></p>
<p>Page number: <form:input path="pageNumber"/></p>
<p>Accepted files: <form:checkbox path="typePDF" label="PDF"/> <form:checkbox path="typeLatec" label="LaTeX"/>
<form:checkbox path="typeWord" label="Word"/> <form:checkbox path="typeODT" label="ODT"/></p>
<p><input type="submit" value="Create"/></p>
</form:form>
</body></html>
