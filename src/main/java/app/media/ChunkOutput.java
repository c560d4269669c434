package app.media;

import app.extractor.Extractor;
import app.extractor.TrackOutput;
import app.format.Format;

import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;

/**
 * Wraps an extractor so that the tracks it finds are written to the output given by init; the
 * library's BundledChunkExtractor does the wiring.
 */
public final class ChunkOutput
{
	public final Extractor				extractor;
	private final BundledChunkExtractor	bundled;

	public ChunkOutput(final Extractor extractor, final int primaryTrackType, final Format primaryTrackManifestFormat)
	{
		this.extractor = extractor;
		this.bundled = new BundledChunkExtractor(extractor, primaryTrackType,
				primaryTrackManifestFormat == null ? null : primaryTrackManifestFormat.real);
	}

	public void init(final ChunkOutputListener output, final long startTimeUs, final long endTimeUs)
	{
		bundled.init(output == null ? null : (id, type) -> output.track(id, type).real, startTimeUs, endTimeUs);
	}

	/**
	 * Gives the output of each track the extractor finds.
	 */
	public interface ChunkOutputListener
	{
		TrackOutput track(int id, int type);
	}
}
