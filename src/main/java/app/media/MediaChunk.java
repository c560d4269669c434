/*
 * Holds what a chunk load needs, all fixed at construction, and leaves loading and its
 * cancellation to subclasses. Load may throw IOException or InterruptedException, which the caller
 * handles.
 */
package app.media;

import app.format.Format;
import app.upstream.DataSpec;

import com.google.android.exoplayer2.upstream.d_2;

import java.io.IOException;

/**
 * A load of one piece of media from dataSource, as the chunk loaders here see it.
 */
public abstract class MediaChunk
{
	public final DataSpec	dataSpec;
	public final int		type;
	public final Format		trackFormat;
	public final int		trackSelectionReason;
	public final Object		trackSelectionData;
	public final long		startTimeUs;
	public final long		endTimeUs;
	/**
	 * Protected so that a subclass's load can read from it; this class itself never opens it.
	 */
	protected final d_2		dataSource;

	public MediaChunk(final d_2 dataSource, final DataSpec dataSpec, final int type, final Format trackFormat,
			final int trackSelectionReason, final Object trackSelectionData, final long startTimeUs, final long endTimeUs)
	{
		this.dataSource = dataSource;
		this.dataSpec = dataSpec;
		this.type = type;
		this.trackFormat = trackFormat;
		this.trackSelectionReason = trackSelectionReason;
		this.trackSelectionData = trackSelectionData;
		this.startTimeUs = startTimeUs;
		this.endTimeUs = endTimeUs;
	}

	public abstract void cancelLoad();

	/**
	 * Abstract, so each subclass decides how it reads dataSpec from dataSource.
	 */
	public abstract void load() throws IOException, InterruptedException;
}
