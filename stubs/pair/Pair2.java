package pair;

/**
 * Stands for androidx.core.util.Pair under the name SocialMediaPresenter uses; the real class holds
 * the two values (first, second).
 */
public class Pair2<F, S> extends androidx.core.util.Pair<F, S> {

    public Pair2(F first, S second) {
        super(first, second);
    }
}
