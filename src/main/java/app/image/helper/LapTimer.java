/*
 * Records labelled timestamps and logs, at debug level, each lap's duration since the previous lap
 * and the total since start.
 */
package app.image.helper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public final class LapTimer {
    private final Logger logger;

    private final List<Long> lapTimestamps;
    private final List<String> lapLabels;

    /**
     * Holds 0 until start runs, so start must precede the first lap for durations to be relative
     * to it.
     */
    private long startTimeMillis;

    public LapTimer(Logger logger) {
        this.logger = logger;
        this.lapTimestamps = new ArrayList<>();
        this.lapLabels = new ArrayList<>();
    }

    public void addLap(String label) {
        lapTimestamps.add(System.currentTimeMillis());
        lapLabels.add(label);
    }

    public void logLaps() {
        StringBuilder sb = new StringBuilder("\n");
        for (int i = 0; i < lapTimestamps.size(); i++) {
            // Example: start at 1000, laps at 1200 and 1500 log 200ms and 300ms.
            long previousLapTimestamp = i == 0 ? startTimeMillis : lapTimestamps.get(i - 1);
            sb.append("- ")
                    .append(lapLabels.get(i))
                    .append(": ")
                    .append(lapTimestamps.get(i) - previousLapTimestamp)
                    .append("ms\n");
        }
        // Total runs to the moment of logging, not to the last lap.
        sb.append("Total time: ")
                .append(System.currentTimeMillis() - startTimeMillis)
                .append("ms\n");
        logger.debug(sb.toString());
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
    }
}
