<% response.sendRedirect("main.htm"); %>
