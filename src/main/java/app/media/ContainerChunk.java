/*
 * Adds to BaseChunk a clipped start and end time and a TrackOutputBundle that a subclass reads
 * through getOutput. The bundle is set only by init, so getOutput returns null until init has run,
 * and each later init replaces it.
 */
package app.media;

import app.format.Format;
import app.upstream.DataSpec;

import com.google.android.exoplayer2.upstream.d_2;

/**
 * A media chunk whose samples go to the track outputs it is given by init.
 */
public abstract class ContainerChunk extends BaseChunk
{
	public final long			clippedStartTimeUs;
	public final long			clippedEndTimeUs;
	private TrackOutputBundle	output;

	public ContainerChunk(final d_2 dataSource, final DataSpec dataSpec, final Format trackFormat, final int trackSelectionReason,
			final Object trackSelectionData, final long startTimeUs, final long endTimeUs, final long clippedStartTimeUs,
			final long clippedEndTimeUs, final long chunkIndex)
	{
		// The clipped times are not passed up; only this class keeps them.
		super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
		this.clippedStartTimeUs = clippedStartTimeUs;
		this.clippedEndTimeUs = clippedEndTimeUs;
	}

	public void init(final TrackOutputBundle output)
	{
		this.output = output;
	}

	protected final TrackOutputBundle getOutput()
	{
		return output;
	}
}
