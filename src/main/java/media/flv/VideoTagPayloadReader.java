package media.flv;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.video.AvcConfig;

import i7.e0_2;
import i7.l0_2;

import z8.s_2;

final class VideoTagPayloadReader extends TagPayloadReader {

  private static final int VIDEO_CODEC_AVC = 7;
  private static final int VIDEO_FRAME_KEYFRAME = 1;
  private static final int VIDEO_FRAME_VIDEO_INFO = 5;
  private static final int AVC_PACKET_TYPE_SEQUENCE_HEADER = 0;
  private static final int AVC_PACKET_TYPE_AVC_NALU = 1;

  private final s_2 nalStartCode;
  private final s_2 nalLengthBuffer;

  private int frameType;
  private int nalLengthSize;
  private boolean sequenceHeaderParsed;

  public VideoTagPayloadReader(m7.s_2 output) {
    super(output);
    nalStartCode = new s_2(NalUnitUtil.NAL_START_CODE);
    nalLengthBuffer = new s_2(4);
  }

  @Override
  protected boolean canParse(s_2 data) throws UnsupportedTagException {
    int header = data.y();
    // The high nibble is the frame type and the low nibble is the codec. For example, 0x17 is a
    // keyframe (1) with AVC (7).
    int frameType = (header >> 4) & 0x0F;
    int videoCodec = (header & 0x0F);
    if (videoCodec != VIDEO_CODEC_AVC) {
      throw new UnsupportedTagException("Video format not supported: " + videoCodec);
    }
    this.frameType = frameType;
    // Video-info frames are skipped without parsing.
    return frameType != VIDEO_FRAME_VIDEO_INFO;
  }

  @Override
  protected void parsePayload(s_2 data, long timeUs) throws l0_2 {
    int packetType = data.y();
    int compositionTimeMs = data.B();
    // The composition offset is in ms and moves the sample time.
    timeUs += compositionTimeMs * 1000L;
    // Only the first sequence header sets the format; later ones are ignored.
    if (packetType == AVC_PACKET_TYPE_SEQUENCE_HEADER && !sequenceHeaderParsed) {
      // Parse avcc data.
      s_2 avccData = new s_2(new byte[data.a()]);
      data.h(avccData.a, 0, data.a());
      AvcConfig config;
      try {
        config = AvcConfig.parse(avccData.real);
      } catch (ParserException e) {
        throw new l0_2(e.getMessage());
      }
      nalLengthSize = config.nalUnitLengthFieldLength;
      // Construct and output the format.
      e0_2 format = e0_2.S(null /* id */, "video/avc", null /* codecs */,
                               -1 /* bitrate */, -1 /* maxInputSize */, config.width,
                               config.height, -1.0F /* frameRate */, config.initializationData,
                               -1 /* rotationDegrees */, config.pixelWidthAspectRatio, null /* drmInitData */);
      output.b(format);
      sequenceHeaderParsed = true;
    } else if (packetType == AVC_PACKET_TYPE_AVC_NALU && sequenceHeaderParsed) {
      boolean isKeyframe = frameType == VIDEO_FRAME_KEYFRAME;
      byte[] nalLengthBufferArray = nalLengthBuffer.a;
      // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
      // they're only 1 or 2 bytes long.
      nalLengthBufferArray[0] = 0;
      nalLengthBufferArray[1] = 0;
      nalLengthBufferArray[2] = 0;
      // Offset at which the length is written so it reads as 4 bytes. For example, a 2-byte length
      // goes into bytes 2 and 3.
      int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;
      // NAL units are length delimited, but the decoder requires start code delimited units.
      // Loop until we've written the sample to the track output, replacing length delimiters with
      // start codes as we encounter them.
      int bytesWritten = 0;
      while (data.a() > 0) {
        // Read the NAL length so that we know where we find the next one.
        data.h(nalLengthBuffer.a, nalUnitLengthFieldLengthDiff, nalLengthSize);
        nalLengthBuffer.L(0);
        int nalUnitLength = nalLengthBuffer.C();

        // Write a start code for the current NAL unit.
        nalStartCode.L(0);
        // Each length field is replaced by a 4-byte start code. Two NAL units of 10 and 20 bytes
        // give bytesWritten 38.
        output.a(nalStartCode, 4);
        bytesWritten += 4;

        // Write the payload of the NAL unit.
        output.a(data, nalUnitLength);
        bytesWritten += nalUnitLength;
      }
      // Flag 1 marks a keyframe; the sample is all bytes written for this tag.
      output.c(timeUs, isKeyframe ? 1 : 0, bytesWritten, 0, null);
    }
  }

}
