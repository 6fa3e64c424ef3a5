@rem Stand-in for the game's Forge gradle workspace wrapper: NOT Gradle and NOT Forge. It runs the
@rem single-file Java program gradle\wrapper\GradleStandIn.java (java source launch, JDK 11 or later)
@rem on this folder with the given tasks; see that file for what each task does.
@echo off
setlocal
set APP_HOME=%~dp0
set JAVACMD=java.exe
if defined JAVA_HOME set "JAVACMD=%JAVA_HOME%\bin\java.exe"
"%JAVACMD%" "%APP_HOME%gradle\wrapper\GradleStandIn.java" "%APP_HOME%." %*
exit /b %ERRORLEVEL%
