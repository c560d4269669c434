/*
 * Base for media chunks that carry a sequence index. It passes the constant 1 to MediaChunk,
 * requires a non-null track format, and derives the next chunk index, while subclasses report when
 * loading has finished.
 */
package app.media;

import app.format.Format;
import app.upstream.DataSpec;

import com.google.android.exoplayer2.upstream.d_2;
import com.google.android.exoplayer2.util.Assertions;

public abstract class BaseChunk extends MediaChunk
{
	public final long	chunkIndex;

	public BaseChunk(final d_2 dataSource, final DataSpec dataSpec, final Format trackFormat, final int trackSelectionReason,
			final Object trackSelectionData, final long startTimeUs, final long endTimeUs, final long chunkIndex)
	{
		super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason,
				trackSelectionData, startTimeUs, endTimeUs);
		Assertions.checkNotNull(trackFormat);
		this.chunkIndex = chunkIndex;
	}

	public long getNextChunkIndex()
	{
		// An index of -1 stays -1; otherwise the next index is one higher, so 4 gives 5.
		return chunkIndex != -1 ? chunkIndex + 1 : -1;
	}

	public abstract boolean isLoadCompleted();
}
