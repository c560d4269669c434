package media.flv;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.AacUtil;

import java.util.Collections;

import i7.e0_2;
import i7.l0_2;

import z8.s_2;

/**
 * Reads AAC audio tags. The first sequence header gives the track's format; each raw packet after
 * it is one sample.
 */
final class AudioTagPayloadReader extends TagPayloadReader {

  private static final int AUDIO_FORMAT_AAC = 10;
  private static final int AAC_PACKET_TYPE_SEQUENCE_HEADER = 0;
  private static final int AAC_PACKET_TYPE_AAC_RAW = 1;

  private boolean hasParsedAudioDataHeader;
  private boolean hasOutputFormat;

  public AudioTagPayloadReader(m7.s_2 output) {
    super(output);
  }

  @Override
  protected boolean canParse(s_2 data) throws UnsupportedTagException {
    if (hasParsedAudioDataHeader) {
      // Every tag repeats the header byte; only the first one is checked.
      data.M(1);
      return true;
    }
    // The high nibble is the sound format. Rate, size and channels follow, but AAC takes them
    // from its own config.
    int audioFormat = (data.y() >> 4) & 0x0F;
    if (audioFormat != AUDIO_FORMAT_AAC) {
      throw new UnsupportedTagException("Audio format not supported: " + audioFormat);
    }
    hasParsedAudioDataHeader = true;
    return true;
  }

  @Override
  protected void parsePayload(s_2 data, long timeUs) throws l0_2 {
    int packetType = data.y();
    if (packetType == AAC_PACKET_TYPE_SEQUENCE_HEADER && !hasOutputFormat) {
      byte[] audioSpecificConfig = new byte[data.a()];
      data.h(audioSpecificConfig, 0, audioSpecificConfig.length);
      AacUtil.Config config;
      try {
        config = AacUtil.parseAudioSpecificConfig(audioSpecificConfig);
      } catch (ParserException e) {
        throw new UnsupportedTagException("Bad AAC config: " + e.getMessage());
      }
      Format format = new Format.Builder()
          .setSampleMimeType("audio/mp4a-latm")
          .setCodecs(config.codecs)
          .setChannelCount(config.channelCount)
          .setSampleRate(config.sampleRateHz)
          .setInitializationData(Collections.singletonList(audioSpecificConfig))
          .build();
      output.b(new e0_2(format));
      hasOutputFormat = true;
    } else if (packetType == AAC_PACKET_TYPE_AAC_RAW && hasOutputFormat) {
      int sampleSize = data.a();
      output.a(data, sampleSize);
      // Every AAC frame is a key frame (flag 1).
      output.c(timeUs, 1, sampleSize, 0, null);
    }
  }

}
