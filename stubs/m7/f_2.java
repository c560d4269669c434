// Stand-in for com.google.android.exoplayer2.extractor.Extractor: extends it, its calls handed to the short names.
package m7;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;
import java.io.InterruptedIOException;

public interface f_2 extends Extractor {
    boolean b(g_2 input) throws IOException, InterruptedException;
    int e(g_2 input, p_2 seekPosition) throws IOException, InterruptedException;
    void f(h_2 output);
    void g(long position, long timeUs);

    @Override default boolean sniff(ExtractorInput input) throws IOException {
        try {
            return b(new g_2(input));
        } catch (InterruptedException e) {
            // Rethrown as an InterruptedIOException with no message or cause, so sniff and read
            // throw only IOException.
            throw new InterruptedIOException();
        }
    }

    @Override default int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        try {
            return e(new g_2(input), new p_2(seekPosition));
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    @Override default void init(ExtractorOutput output) { f(new h_2(output)); }
    @Override default void seek(long position, long timeUs) { g(position, timeUs); }
}
