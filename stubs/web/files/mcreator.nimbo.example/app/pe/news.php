Local web stand-in is running<br><font size=3>News, version and sign-in come from stubs/web.</font>
