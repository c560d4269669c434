// Stand-in for androidx.core.provider.FontRequest (a final class): wraps it.
package a0;

import androidx.core.provider.FontRequest;
import java.util.List;

public final class d_2 {
    public final FontRequest real;

    public d_2(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        real = new FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}
