// Stand-in for com.google.android.exoplayer2.Format (a final class): wraps it.
package i7;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import java.util.List;

public final class e0_2 {
    public final Format real;

    public e0_2(Format real) {
        this.real = real;
    }

    /** Format.createVideoSampleFormat of older releases. */
    public static e0_2 S(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize,
            int width, int height, float frameRate, List<byte[]> initializationData, int rotationDegrees,
            float pixelWidthHeightRatio, DrmInitData drmInitData) {
        return new e0_2(new Format.Builder().setId(id).setSampleMimeType(sampleMimeType).setCodecs(codecs)
                .setAverageBitrate(bitrate).setPeakBitrate(bitrate).setMaxInputSize(maxInputSize)
                .setWidth(width).setHeight(height).setFrameRate(frameRate)
                .setInitializationData(initializationData).setRotationDegrees(rotationDegrees)
                .setPixelWidthHeightRatio(pixelWidthHeightRatio).setDrmInitData(drmInitData).build());
    }
}
