/*
 * Loads one chunk by feeding its data source through the extractor held by a ChunkOutput. The
 * output is initialised on the first load, and later loads resume from the saved byte offset.
 * setOutput must be called before the first load, because init receives that output. load reads
 * until the extractor stops asking to continue or cancelLoad sets the volatile flag, and it closes
 * the data source whether or not reading fails.
 */
package app.media;

import app.extractor.Extractor;
import app.extractor.ExtractorInput;
import app.extractor.PositionHolder;
import app.extractor.SourceExtractorInput;
import app.format.Format;
import app.upstream.DataSpec;

import com.google.android.exoplayer2.upstream.d_2;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class ExtractorLoader extends MediaChunk
{
	private final ChunkOutput	extractor;
	private ChunkOutput.ChunkOutputListener	output;

	private volatile boolean	loadCanceled;

	private long				nextLoadPosition;

	/**
	 * A single PositionHolder is shared by all instances.
	 */
	private static final PositionHolder	positionHolder	= new PositionHolder();

	public ExtractorLoader(final d_2 dataSource, final DataSpec dataSpec, final Format trackFormat, final int trackSelectionReason,
			final Object trackSelectionData, final ChunkOutput extractor)
	{
		super(dataSource, dataSpec, 2, trackFormat, trackSelectionReason, trackSelectionData, -9223372036854775807L, -9223372036854775807L);
		this.extractor = extractor;
	}

	@Override
	public void load() throws IOException, InterruptedException
	{
		// Initialisation happens only while no bytes have been consumed. After a cancelled or
		// interrupted load the offset is non-zero, so the extractor continues with its existing
		// state.
		if (nextLoadPosition == 0)
		{
			extractor.init(output, -9223372036854775807L, -9223372036854775807L);
		}
		try
		{
			final DataSpec loadDataSpec = dataSpec.subrange(nextLoadPosition);
			final ExtractorInput input = new SourceExtractorInput(dataSource, loadDataSpec.position, dataSource.c(loadDataSpec));
			try
			{
				final Extractor extractor2 = extractor.extractor;
				// keep reading while the extractor asks to continue (0); a seek request (1) is not allowed here
				int result = 0;
				while (result == 0 && !loadCanceled)
				{
					result = extractor2.read(input, positionHolder);
				}
				Assertions.checkState(result != 1);
			}
			finally
			{
				// The offset is stored relative to the chunk's DataSpec start, and it is set in a
				// finally block so that a cancelled or failed read still records its progress. For
				// example, with dataSpec.position at 1000 and the input at 1500, the offset is
				// 500, and the next load asks for subrange(500).
				nextLoadPosition = input.getPosition() - dataSpec.position;
			}
		}
		finally
		{
			// The outer finally closes the source even when opening it or reading from it throws.
			Util.closeQuietly(dataSource);
		}
	}

	@Override
	public void cancelLoad()
	{
		loadCanceled = true;
	}

	public void setOutput(final ChunkOutput.ChunkOutputListener output)
	{
		this.output = output;
	}
}
