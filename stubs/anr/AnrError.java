package anr;

import com.github.anrwatchdog.ANRError;

/** Stands for com.github.anrwatchdog.ANRError (anrwatchdog 1.4.0), which it carries as its cause. */
public class AnrError extends Error {

    AnrError(ANRError error) {
        super(error.getMessage(), error);
    }
}
