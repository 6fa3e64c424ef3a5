/*
 * Stand-in for the jgoogleanalytics library (not on any package registry): the only members the
 * program uses. It sends nothing anywhere; see JGoogleAnalyticsTracker.
 */
package si.com.boxysystems.jgoogleanalytics;

/**
 * Receives the tracker's messages and errors.
 */
public interface LoggingAdapter {

	void logMessage(String message);

	void logError(String errorMessage);
}
