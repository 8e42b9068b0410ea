<c:if test="${not empty currentUser}">
<p><a href="main.htm">Home</a> | <a href="userBoard.htm">User board</a> | <a href="selectConference.htm">Conferences</a>
| ${currentUser.firstName} ${currentUser.lastName}<c:if test="${not empty currentConference}">, conference: ${currentConference.title}</c:if>
| <a href="j_acegi_logout">Log out</a></p>
</c:if>
