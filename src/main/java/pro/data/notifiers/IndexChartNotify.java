/*
 * Marker type with no methods, for listeners held by IndexChartNotifier.
 */
package pro.data.notifiers;

public interface IndexChartNotify {
}
