// Stand-in for com.google.android.exoplayer2.extractor.ExtractorInput: forwards to one.
package m7;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;
import java.io.IOException;

public class g_2 extends ForwardingExtractorInput {
    public g_2(ExtractorInput input) {
        super(input);
    }

    public boolean a(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return readFully(target, offset, length, allowEndOfInput);
    }

    public void d(int length) throws IOException { advancePeekPosition(length); }
    public void f() { resetPeekPosition(); }
    public void g(int length) throws IOException { skipFully(length); }
    public void i(byte[] target, int offset, int length) throws IOException { peekFully(target, offset, length); }
}
