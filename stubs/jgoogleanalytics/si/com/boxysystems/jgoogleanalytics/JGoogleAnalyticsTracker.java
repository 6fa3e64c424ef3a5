/*
 * Stand-in for the jgoogleanalytics library (not on any package registry): the only members the
 * program uses. It sends nothing anywhere: tracking a focus point only reports it through the
 * logging adapter.
 */
package si.com.boxysystems.jgoogleanalytics;

/**
 * Tracks focus points of an application under a tracking code. This stand-in sends nothing; each
 * tracked focus point is reported to the logging adapter, if one is set.
 */
public class JGoogleAnalyticsTracker {

	private String appName;
	private String appVersion;
	private String trackingCode;
	private LoggingAdapter loggingAdapter;

	public JGoogleAnalyticsTracker(String appName, String appVersion, String trackingCode) {
		this.appName = appName;
		this.appVersion = appVersion;
		this.trackingCode = trackingCode;
	}

	public void setLoggingAdapter(LoggingAdapter loggingAdapter) {
		this.loggingAdapter = loggingAdapter;
	}

	/**
	 * Reports the focus point to the logging adapter; nothing is sent.
	 */
	public void trackSynchronously(FocusPoint focusPoint) {
		if (loggingAdapter != null) {
			loggingAdapter.logMessage("Analytics stand-in: focus point \"" + focusPoint.getName() + "\" of " + appName + " "
					+ appVersion + " (" + trackingCode + ") tracked, not sent");
		}
	}
}
