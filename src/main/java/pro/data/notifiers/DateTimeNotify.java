/*
 * Callback that DateTimeNotifier.fire invokes on each registered listener.
 */
package pro.data.notifiers;

public interface DateTimeNotify {

	void dateTimeChanged();
}
