package app.media;

import app.extractor.TrackOutput;

import com.google.android.exoplayer2.source.chunk.BaseMediaChunkOutput;

/**
 * The track outputs of a chunk: the library's BaseMediaChunkOutput under the app's names.
 */
public final class TrackOutputBundle implements ChunkOutput.ChunkOutputListener
{
	private final BaseMediaChunkOutput	outputs;

	public TrackOutputBundle(final BaseMediaChunkOutput outputs)
	{
		this.outputs = outputs;
	}

	public void setSampleOffset(final long sampleOffsetUs)
	{
		outputs.setSampleOffsetUs(sampleOffsetUs);
	}

	@Override
	public TrackOutput track(final int id, final int type)
	{
		return new TrackOutput(outputs.track(id, type));
	}
}
