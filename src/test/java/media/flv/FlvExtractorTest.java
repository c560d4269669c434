/*
 * Feeds FlvExtractor a hand-built FLV stream with two audio and two video tags, and reads it the
 * way ExoPlayer drives an Extractor: sniff, reset the peek position, init with an output, then
 * read until it stops returning RESULT_CONTINUE. The output stores each track in a SampleQueue
 * indexed by track id. The assertions read formats, sample counts and timestamps from those
 * queues.
 */
package media.flv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

@RunWith(AppRunner.class)
public class FlvExtractorTest {

  /**
   * Indexed by the id the extractor passes to track(). The assertions read ids 8 and 9, the same
   * numbers as the tag types given to tag(), and any id of 16 or more would not fit.
   */
  private final SampleQueue[] tracks = new SampleQueue[16];

  @Test
  public void readsAacAndAvcTags() throws Exception {
    ByteArrayOutputStream flv = new ByteArrayOutputStream();
    flv.write(bytes('F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0));
    tag(flv, 8, 0, bytes(0xAF, 0, 0x12, 0x10)); // AAC LC, 44.1 kHz, stereo
    tag(flv, 8, 20, bytes(0xAF, 1, 1, 2, 3));
    tag(flv, 9, 0, bytes(0x17, 0, 0, 0, 0, // AVC sequence header, then avcC: one SPS (16x16), one PPS
        1, 0x42, 0xC0, 0x0A, 0xFF, 0xE1, 0, 6, 0x67, 0x42, 0xC0, 0x0A, 0xF4, 0xF2,
        1, 0, 4, 0x68, 0xCE, 0x38, 0x80));
    // Its 40 ms timestamp becomes the video track's largest, read back as 40_000 µs.
    tag(flv, 9, 40, bytes(0x17, 1, 0, 0, 0, 0, 0, 0, 2, 0x65, 0x88));
    ByteArrayInputStream in = new ByteArrayInputStream(flv.toByteArray());
    // The stream's read method serves as the DataReader, starting at position 0 with the whole
    // buffer's length.
    ExtractorInput input = new DefaultExtractorInput(in::read, 0, flv.size());

    // Driven as the player drives it, through the library's Extractor calls.
    Extractor extractor = new FlvExtractor();
    assertTrue(extractor.sniff(input));
    // sniff only peeks, and read() must start from position 0.
    input.resetPeekPosition();
    extractor.init(new ExtractorOutput() {
      @Override public TrackOutput track(int id, int type) {
        return tracks[id] = SampleQueue.createWithoutDrm(new DefaultAllocator(true, 1024));
      }
      @Override public void endTracks() {}
      @Override public void seekMap(SeekMap seekMap) {}
    });
    while (extractor.read(input, new PositionHolder()) == Extractor.RESULT_CONTINUE) {
    }

    Format audio = tracks[8].getUpstreamFormat();
    assertEquals("audio/mp4a-latm", audio.sampleMimeType);
    assertEquals(44100, audio.sampleRate);
    assertEquals(2, audio.channelCount);
    Format video = tracks[9].getUpstreamFormat();
    assertEquals("video/avc", video.sampleMimeType);
    assertEquals(16, video.width);
    assertEquals(16, video.height);
    // Each track gets two tags but only one sample: the first tag of each type sets the format
    // rather than adding a sample.
    assertEquals(1, tracks[8].getWriteIndex());
    assertEquals(1, tracks[9].getWriteIndex());
    assertEquals(40_000, tracks[9].getLargestQueuedTimestampUs());
  }

  /**
   * Writes one tag: an 11-byte header, then the payload, then a 4-byte trailing size. The header
   * holds the type, a 3-byte payload size, a 3-byte timestamp and four zero bytes. For the first
   * audio tag, n is 4, so the size bytes are 0, 0, 4 and the trailer ends in 15. For the second,
   * timeMs 20 gives timestamp bytes 0, 0, 20. Only the trailer's last byte carries n + 11, so it
   * is right only while that sum is below 256.
   */
  private static void tag(ByteArrayOutputStream out, int type, int timeMs, byte[] payload) {
    int n = payload.length;
    out.write(bytes(type, n >> 16, n >> 8, n, timeMs >> 16, timeMs >> 8, timeMs, 0, 0, 0, 0), 0, 11);
    out.write(payload, 0, n);
    out.write(bytes(0, 0, 0, n + 11), 0, 4);
  }

  /**
   * Narrows each int to a byte, keeping its low 8 bits, so 0xFF becomes -1 and 300 would become
   * 44.
   */
  private static byte[] bytes(int... values) {
    byte[] result = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      result[i] = (byte) values[i];
    }
    return result;
  }
}
