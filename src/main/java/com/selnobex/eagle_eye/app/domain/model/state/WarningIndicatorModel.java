/*
 * Turns battery and free-space readings into WarningType levels and keeps the latest level of each
 * in two fields. Whenever either level changes, and on resetWarning, emitHighWarning recomputes
 * from both levels and passes the result into highWarningSubject, which subscribeToWarnings
 * exposes.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import java.util.Arrays;

import no.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

public class WarningIndicatorModel {

    private static final Logger log = LoggerFactory.getLogger("WarningIndicatorModel");

    private final static int BATTERY_MIN_WARNING_LEVEL = 20;
    private final static int BATTERY_MIN_WARNING_CRITICAL_LEVEL = 10;
    private final static int SPACE_MIN_WARNING_PERCENTAGE = 10;

    private WarningType batteryWarning;
    private WarningType freeSpaceWarning;
    private final a_2<WarningType> highWarningSubject = a_2.m1();

    WarningIndicatorModel() {
    }

    private void emitHighWarning() {
        // Null levels are dropped; both levels stay null until first checked. The rest pass
        // through G0 and T0(1). A result equal to highWarningSubject.p1() is not passed on, so an
        // unchanged level is not sent again.
        e_2.P(Arrays.asList(batteryWarning, freeSpaceWarning))
                .F(e -> e != null)
                .G0()
                .T0(1)
                .F(d -> d != highWarningSubject.p1())
                .K0(highWarningSubject::c, e -> log.error("Error occurred while while emit high warning: ", e));
    }

    public WarningType checkBatteryWarning(int percentage, boolean isCharging) {
        WarningType newBatteryWarning = WarningType.NONE;

        // For example, 5 gives CRITICAL_WARNING, 15 gives WARNING, and 50 or any negative value
        // gives NONE. The boundary values 10 and 20 fall in the stricter band.
        if (percentage >= 0 && percentage <= BATTERY_MIN_WARNING_CRITICAL_LEVEL) {
            newBatteryWarning = WarningType.CRITICAL_WARNING;
        } else if (percentage >= 0 && percentage <= BATTERY_MIN_WARNING_LEVEL) {
            newBatteryWarning = WarningType.WARNING;
        }

        if (batteryWarning != newBatteryWarning) {
            batteryWarning = newBatteryWarning;
            emitHighWarning();
        }

        // Charging changes only the returned value; the stored level and any emission still follow
        // the percentage.
        if (isCharging) {
            return WarningType.CHARGING;
        }

        return batteryWarning;
    }

    public WarningType checkSpaceWarning(float freeSpacePercentage) {
        WarningType newSpaceWarning = WarningType.NONE;

        // There is no lower bound, so 10.0 or any negative value gives CRITICAL_WARNING, while
        // 10.5 gives NONE.
        if (freeSpacePercentage <= SPACE_MIN_WARNING_PERCENTAGE) {
            newSpaceWarning = WarningType.CRITICAL_WARNING;
        }

        if (freeSpaceWarning != newSpaceWarning) {
            freeSpaceWarning = newSpaceWarning;
            emitHighWarning();
        }

        return freeSpaceWarning;
    }

    public void resetWarning() {
        freeSpaceWarning = batteryWarning = WarningType.NONE;
        emitHighWarning();
    }

    public e_2<WarningType> subscribeToWarnings() {
        return highWarningSubject.b();
    }
}
