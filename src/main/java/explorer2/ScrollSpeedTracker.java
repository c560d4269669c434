package explorer2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

/**
 * Scroll speed tracker for {@link RecyclerView}
 */
public class ScrollSpeedTracker extends RecyclerView.OnScrollListener
{
	/**
	 * Scroll speed values subject
	 */
	private no.a_2<Integer> speedSamples = no.a_2.m1();
	/**
	 * Last scroll time
	 */
	private long lastScrollTime;


	/**
	 * Creates an observable over scroll speed (px/s).
	 * It smooths the scroll speed samples with a running average and emits whether
	 * the average is above the given threshold.
	 *
	 * @param speedThreshold Scroll speed threshold to trigger an action
	 */
	public xn.e_2<Boolean> observeScrollSpeed(final int speedThreshold)
	{
		xn.e_2<Boolean> speedStream = speedSamples
			.b0(Math::abs)
			.B0(0, ScrollSpeedTracker::smoothAverage)
			.b0(average -> isGreaterThan(speedThreshold,
			                             average)).u()
			.V0(100L, TimeUnit.MILLISECONDS);

		return speedStream;
	}


	private static Integer smoothAverage(final Integer oldAverage,
	                                     final Integer newScrollSpeed)
	{
		// A zero sample resets the average at once instead of halving it. Example: old 800, new
		// 400 gives 600; then 0 gives 0.
		if( newScrollSpeed == 0 )
		{
			return newScrollSpeed;
		}

		// Integer division truncates: old 3, new 2 gives 2.
		return (newScrollSpeed + oldAverage) / 2;
	}

	private static Boolean isGreaterThan(int threshold, Integer average)
	{
		// Strict comparison, so an average equal to the threshold yields false.
		return average > threshold;
	}

	@Override
	public void onScrollStateChanged(final RecyclerView recyclerView,
	                                 final int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);

		if( newState == RecyclerView.SCROLL_STATE_IDLE )
		{
			// Sending 0 takes the reset branch in smoothAverage; clearing lastScrollTime makes the
			// next onScrolled only restart timing.
			speedSamples.c(0);
			lastScrollTime = 0;
		}
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView,
	                       final int dx,
	                       final int dy)
	{
		super.onScrolled(recyclerView, dx, dy);

		// The initial value is 0
		if( lastScrollTime == 0 )
		{
			// The first event after idle only records the time and sends no sample.
			lastScrollTime = System.currentTimeMillis();
			return;
		}

		// Two events in the same millisecond give dTime 0; dy/0f would then be infinite, so such
		// an event sends no sample.
		float dTime = (System.currentTimeMillis() - lastScrollTime) / 1000f;
		if( dTime == 0 )
		{
			return;
		}
		// Update the time
		lastScrollTime = System.currentTimeMillis();

		// Only dy counts, so horizontal scrolling gives 0. Example: dy 100 over 250 ms gives 400
		// px/s.
		int speed = (int)(dy / dTime);

		speedSamples.c(speed);
	}
}
