// Stand-in for com.google.android.exoplayer2.extractor.DefaultExtractorInput (ExoPlayer 2.14), as
// app.media names it: an app.extractor.ExtractorInput over one.
package app.extractor;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.upstream.DataReader;

public final class SourceExtractorInput extends ExtractorInput {
    public SourceExtractorInput(DataReader dataReader, long position, long length) {
        super(new DefaultExtractorInput(dataReader, position, length));
    }
}
