/*
 * Reads an FLV stream tag by tag with a four-state machine: the nine-byte file header, a skip over
 * the previous-tag-size field, an eleven-byte tag header, then the tag payload. The header's flags
 * decide whether audio and video payload readers are created. Script tags always go to a
 * ScriptTagPayloadReader, and i() reports the duration it parsed. readTagHeader fills tagType,
 * dataSize and timestampUs, and the payload step uses them to choose a reader and to size the
 * read. Each call of e() keeps running the machine until a tag is handed to a reader or a header
 * read fails.
 */
package media.flv;

import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import m7.f_2;
import m7.g_2;
import m7.h_2;
import m7.p_2;
import m7.q_2;
import m7.r_2;

import z8.s_2;

public class FlvExtractor implements f_2, q_2 {

  /**
   * After the file header, the states cycle 2, 3, 4, 2, 3, 4 and so on; only g() sends the machine
   * back to 1.
   */
  private static final int STATE_READING_FLV_HEADER = 1;
  private static final int STATE_SKIPPING_TO_TAG_DATA = 2;
  private static final int STATE_READING_TAG_HEADER = 3;
  private static final int STATE_READING_TAG_DATA = 4;

  private static final int PREVIOUS_TAG_SIZE_LENGTH = 4;

  private static final int TAG_TYPE_AUDIO = 8;
  private static final int TAG_TYPE_VIDEO = 9;
  private static final int TAG_TYPE_SCRIPT_DATA = 18;

  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_END_OF_INPUT = -1;

  private static final int flvSignature = Util.getIntegerCodeForString("FLV");

  private h_2 output;

  private final s_2 headerBuffer;
  private final s_2 flvHeaderBuffer;
  private final s_2 tagHeaderBuffer;
  private final s_2 tagDataBuffer;
  /**
   * These are set by readTagHeader for the current tag and read by readTagPayload and readTagData.
   */
  public int tagType;
  public int dataSize;
  public long timestampUs;

  private int state;
  /**
   * This is the byte count to pass over in state 2: the header's extra bytes plus 4 after the file
   * header, and 4 after each tag.
   */
  private int bytesToSkip;

  private AudioTagPayloadReader audioReader;
  private VideoTagPayloadReader videoReader;
  private ScriptTagPayloadReader metadataReader;

  public FlvExtractor() {
    headerBuffer = new s_2(4);
    flvHeaderBuffer = new s_2(9);
    tagHeaderBuffer = new s_2(11);
    tagDataBuffer = new s_2();
    state = STATE_READING_FLV_HEADER;
  }

  /**
   * When dataSize exceeds b(), the new array takes the larger of twice b() and dataSize. With b()
   * at 100, a 150-byte tag gets 200 bytes and a 500-byte tag gets 500.
   */
  private s_2 readTagData(g_2 input) throws IOException, InterruptedException {
    if (dataSize > tagDataBuffer.b()) {
      tagDataBuffer.J(new byte[Math.max(tagDataBuffer.b() * 2, dataSize)], 0);
    } else {
      tagDataBuffer.L(0);
    }
    tagDataBuffer.K(dataSize);
    input.readFully(tagDataBuffer.a, 0, dataSize);
    return tagDataBuffer;
  }

  /**
   * Returning false when the nine header bytes cannot be read makes e() report end of input.
   */
  private boolean readFlvHeader(g_2 input) throws IOException, InterruptedException {

    // Read the FLV header.
    if (!input.a(flvHeaderBuffer.a, 0, 9, true)) {
      return false;
    }

    flvHeaderBuffer.L(0);
    // Skip three bytes signature, one byte version.
    flvHeaderBuffer.M(4);
    int typeFlags = flvHeaderBuffer.y();
    // Flag bit 4 marks audio and bit 1 marks video; these are the only two flag bits b() accepts.
    boolean hasAudio = (typeFlags & 4) != 0;
    boolean hasVideo = (typeFlags & 1) != 0;

    // Readers are created only while null, so re-reading the header after g() keeps the existing
    // readers and their state.
    if (hasAudio && audioReader == null) {
      audioReader = new AudioTagPayloadReader(output.a(8, 1));
    }
    if (hasVideo && videoReader == null) {
      videoReader = new VideoTagPayloadReader(output.a(9, 2));
    }
    if (metadataReader == null) {
      // The script reader gets no output; it only records the duration reported by i().
      metadataReader = new ScriptTagPayloadReader(null);
    }

    output.n();
    output.t(this);

    // The FLV header declares its own size. With the usual 9, this gives 9 - 9 + 4 = 4, so only
    // the first previous-tag-size field is skipped; a declared 13 would also skip 4 extra header
    // bytes.
    bytesToSkip = flvHeaderBuffer.k() - 9 + PREVIOUS_TAG_SIZE_LENGTH;
    state = STATE_SKIPPING_TO_TAG_DATA;
    return true;
  }

  private boolean readTagPayload(g_2 input) throws IOException, InterruptedException {
    boolean wasConsumed = true;

    // A tag is parsed only if its type has a reader. Audio or video tags whose flag was absent
    // from the header, and every other tag type, are skipped whole and reported as not consumed,
    // so e() goes straight on to the next tag.
    if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
      audioReader.parse(readTagData(input), timestampUs);
    } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
      videoReader.parse(readTagData(input), timestampUs);
    } else if (tagType == TAG_TYPE_SCRIPT_DATA && metadataReader != null) {
      metadataReader.parse(readTagData(input), timestampUs);
    } else {
      input.g(dataSize);
      wasConsumed = false;
    }

    // Every tag is followed by a four-byte previous-tag-size field, so the next step always skips
    // 4.
    bytesToSkip = PREVIOUS_TAG_SIZE_LENGTH;
    state = STATE_SKIPPING_TO_TAG_DATA;

    return wasConsumed;
  }

  private boolean readTagHeader(g_2 input) throws IOException, InterruptedException {
    // Read the tag header.
    if (!input.a(tagHeaderBuffer.a, 0, 11, true)) {
      return false;
    }

    tagHeaderBuffer.L(0);
    // Per the FLV format, the tag header holds the type (1 byte), data size (3), the low 24 bits
    // of the timestamp (3), the timestamp's high byte (1) and the stream id (3). The millisecond
    // timestamp is turned into microseconds: a low part of 2000 with high byte 0 gives 2,000,000
    // µs.
    tagType = tagHeaderBuffer.y();
    dataSize = tagHeaderBuffer.B();
    timestampUs = tagHeaderBuffer.B();
    timestampUs = ((tagHeaderBuffer.y() << 24) | timestampUs) * 1000L;
    // Skipping stream id.
    tagHeaderBuffer.M(3);
    state = STATE_READING_TAG_DATA;
    return true;
  }

  private void skipPreviousTagSize(g_2 input) throws IOException, InterruptedException {
    input.g(bytesToSkip);
    bytesToSkip = 0;
    state = STATE_READING_TAG_HEADER;
  }

  /**
   * Accepts the input only if it starts with "FLV", its flags pass the mask below, and the
   * previous-tag-size read after the declared header size is zero.
   */
  @Override
  public boolean b(g_2 input) throws IOException, InterruptedException {
    input.i(headerBuffer.a, 0, 3);
    headerBuffer.L(0);
    if (headerBuffer.B() != flvSignature) {
      return false;
    }

    input.i(headerBuffer.a, 0, 2);
    headerBuffer.L(0);
    // The mask 0xFA leaves out only bits 4 and 1, the audio and video flags, so any other set bit
    // among the low eight rejects the input.
    if ((headerBuffer.E() & 0xFA) != 0) {
      return false;
    }

    input.i(headerBuffer.a, 0, 4);
    headerBuffer.L(0);
    int headerSize = headerBuffer.k();

    input.f();
    input.d(headerSize);

    // Checking previous tag size.
    input.i(headerBuffer.a, 0, 4);
    headerBuffer.L(0);
    return headerBuffer.k() == 0;
  }

  @Override
  public int e(g_2 input, p_2 seekPosition)
      throws IOException, InterruptedException {

    // The loop keeps going while tags are skipped, so a call returns only after a parsed tag
    // (continue) or a failed header read (end of input).
    while (true) {
      switch (state) {
        case STATE_READING_FLV_HEADER:
          if (!readFlvHeader(input)) {
            return RESULT_END_OF_INPUT;
          }
          break;
        case STATE_SKIPPING_TO_TAG_DATA:
          skipPreviousTagSize(input);
          break;
        case STATE_READING_TAG_HEADER:
          if (!readTagHeader(input)) {
            return RESULT_END_OF_INPUT;
          }
          break;
        case STATE_READING_TAG_DATA:
          if (readTagPayload(input)) {
            return RESULT_CONTINUE;
          }
          break;
      }
    }
  }

  @Override
  public void f(h_2 output) {
    this.output = output;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public long i() {
    // This keeps the script reader's initial value until an onMetaData tag with a positive
    // duration has been parsed.
    return metadataReader.getDurationUs();
  }

  @Override
  public q_2.a_2 h(long timeUs) {
    return new q_2.a_2(new r_2(timeUs, 0));
  }

  @Override
  public void g(long position, long timeUs) {
    // Any seek, whatever position and time are passed, sends the machine back to reading the FLV
    // header.
    state = STATE_READING_FLV_HEADER;
    bytesToSkip = 0;
  }

  @Override
  public void release() {

  }
}
