/*
 * A single callback with no arguments, so it carries no scroll data.
 */
package explorer2;

public interface ScrollIdleListener
{
	void onScrollIdle();
}
