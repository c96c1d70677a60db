<%@ page contentType="text/html; charset=UTF-8" import="com.fs.dev.library.*, com.fs.bean.util.*" %>
<jsp:useBean id="fsScreen" class="com.fs.dev.library.ScreenUtility" scope="request"/>
<%
	// Signing in is not this library's part, so the page calls initial, not init (which validates first).
	fsScreen.define(request, response);
	fsScreen.initial("example", request, response, true);
	LabelConfig fsLabel = (LabelConfig) request.getAttribute("fsLabel");
	ClientInfo client = new ClientInfo(request);
%>
<!DOCTYPE html>
<html>
<head>
<title><%= fsLabel.getProperty("title") %></title>
<%= fsScreen.createStyles() %>
<%= fsScreen.createScripts(request, response) %>
</head>
<body>
<h1><%= fsLabel.getProperty("title") %></h1>
<p>Page language: <%= fsScreen.getDefaultLanguage(request, response) %>;
browser language: <%= LanguageHandler.getLanguage(request, response) %></p>
<p>Client: <%= client.getIpAddress() %>, <%= client.getCountryName() %>,
<%= BeanUtility.preserveXML(String.valueOf(client.getBrowserAgent())) %></p>
<form method="post">
<%= fsScreen.createControl(request, response) %>
</form>
<%= fsScreen.createDialogLayer() %>
<%= fsScreen.createWaitLayer() %>
</body>
</html>
