package app.diff;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import rx.functions.Func1;
import xn.e_2;

public class RetryWithDelayHandler implements Func1<e_2<? extends Throwable>, e_2<?>>
{
    private final int maxRetries;
    private final int delayMillis;
    private final List<Class<? extends Throwable>> retryableExceptions = new ArrayList<>();
    /**
     * Never reset, so the limit spans every error this instance sees.
     */
    private int retryCount;

    public RetryWithDelayHandler(int maxRetries, int delayMillis,
            List<Class<? extends Throwable>> retryableExceptions)
    {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
        // The caller's list is copied, so later changes to it have no effect here.
        this.retryableExceptions.addAll(retryableExceptions);
    }

    private e_2 retryOrFail(Throwable ex)
    {
        Class<? extends Throwable> exceptionClass = ex.getClass();
        // The counter rises only for errors whose exact class is in the list; with maxRetries
        // 3, the first two such errors wait delayMillis and the third is passed on.
        return !retryableExceptions.contains(exceptionClass) || ++retryCount >= maxRetries ? e_2.E(ex) : e_2.Y0(delayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public e_2<?> call(e_2<? extends Throwable> attempts)
    {
        return attempts.I(this::retryOrFail);
    }
}
