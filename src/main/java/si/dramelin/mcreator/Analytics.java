/*
 * Sends one Google Analytics event per call to track, named by the action string, such as STARTUP
 * or ADD, and tagged with the "mcreator" property read from MainUI.core.
 */
package si.dramelin.mcreator;

import si.com.boxysystems.jgoogleanalytics.FocusPoint;
import si.com.boxysystems.jgoogleanalytics.JGoogleAnalyticsTracker;
import si.com.boxysystems.jgoogleanalytics.LoggingAdapter;

/**
 * Class to track various events using Google Analytics.
 * 
 */
public class Analytics {

	public static final String STARTUP = "MCreatorOpen", ADD = "ModAdded";

	public void track(final String action) {

		// A new tracker is built on every call, so no tracker state is kept between events.
		JGoogleAnalyticsTracker tracker = new JGoogleAnalyticsTracker("MCreator Program", MainUI.core.getProperty("mcreator"),
				"UA-XXXXXXXX-X");

		// Sends the tracker's log messages to standard output and its errors to standard error.
		LoggingAdapter aa = new LoggingAdapter() {

			public void logMessage(final String message) {
				System.out.println(message);
			}

			public void logError(final String error) {
				System.err.println(error);
			}
		};
		tracker.setLoggingAdapter(aa);
		FocusPoint pon = new FocusPoint(action);
		tracker.trackSynchronously(pon);
	}
}
