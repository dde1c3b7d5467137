/*
 * Holds the analytics event category used for statistics.
 */
package clashiq.analytics;

public class AnalyticsConstants {
    public static final String STATISTICS_ALL = "Statistics";
}
