// Stand-in for com.google.android.exoplayer2.extractor.Extractor (ExoPlayer 2.14), as app.media
// names it: extends it; read() takes the app's input and position holder.
package app.extractor;

import java.io.IOException;

public interface Extractor extends com.google.android.exoplayer2.extractor.Extractor {

    default int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return read(input.real, seekPosition.real);
    }
}
