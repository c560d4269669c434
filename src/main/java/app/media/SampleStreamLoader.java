/*
 * Loads a chunk as a single sample. The whole byte range of the data source is copied into one
 * track output of the chunk's output bundle with a fixed format, then committed as one sample at
 * the chunk's start time. cancelLoad does nothing, and isLoadCompleted becomes true only after
 * load returns normally.
 */
package app.media;

import app.extractor.ExtractorInput;
import app.extractor.SourceExtractorInput;
import app.extractor.TrackOutput;
import app.format.Format;
import app.upstream.DataSpec;

import com.google.android.exoplayer2.upstream.d_2;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class SampleStreamLoader extends ContainerChunk
{
	private final Format format;
	private final int trackIndex;
	private boolean loadFinished;
	private long loadPosition;

	public SampleStreamLoader(final d_2 dataSource, final DataSpec dataSpec, final Format trackFormat,
							  final int trackSelectionReason, final Object trackSelectionData, final long startTimeUs, final long endTimeUs,
							  final long chunkIndex, final int trackIndex, final Format format)
	{
		super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, -9223372036854775807L,
				-9223372036854775807L, chunkIndex);
		this.trackIndex = trackIndex;
		this.format = format;
	}

	@Override public void cancelLoad()
	{
	}

	@Override public void load() throws IOException, InterruptedException
	{
		final TrackOutputBundle bundle = getOutput();
		// The sample offset is reset to 0 before the track is taken from the bundle.
		bundle.setSampleOffset(0);
		final TrackOutput output = bundle.track(0, trackIndex);
		output.setFormat(format);
		try
		{
			final DataSpec loadDataSpec = dataSpec.subrange(loadPosition);
			final long length = dataSource.c(loadDataSpec);
			// A length of -1 is kept as -1. Otherwise the limit is the absolute end position, so a
			// loadPosition of 100 and a length of 400 give 500.
			final long limit = length != -1 ? (length + loadPosition) : length;
			final ExtractorInput input = new SourceExtractorInput(dataSource, loadPosition, limit);
			int read = 0;
			// Reads until readSampleData returns -1, which end of input is allowed to produce.
			// Each positive read moves loadPosition forward.
			while (read != -1)
			{
				read = output.readSampleData(input, Integer.MAX_VALUE, true);
				if (read != -1)
				{
					loadPosition += read;
				}
			}
			// The committed size is the total number of bytes read, narrowed to int.
			output.commitSample(startTimeUs, 1, (int) loadPosition, 0, null);
		}
		finally
		{
			Util.closeQuietly(dataSource);
		}
		// Set only after the source is closed and only if nothing threw, so a failed load reports
		// that it is not complete.
		loadFinished = true;
	}

	@Override public boolean isLoadCompleted()
	{
		return loadFinished;
	}
}
