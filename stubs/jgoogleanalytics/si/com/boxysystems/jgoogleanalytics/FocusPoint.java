/*
 * Stand-in for the jgoogleanalytics library (not on any package registry): the only members the
 * program uses. It sends nothing anywhere; see JGoogleAnalyticsTracker.
 */
package si.com.boxysystems.jgoogleanalytics;

/**
 * A named event (focus point) to track.
 */
public class FocusPoint {

	private String name;

	public FocusPoint(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
