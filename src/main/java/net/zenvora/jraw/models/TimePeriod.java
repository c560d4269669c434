/*
 * Six time spans, ordered from HOUR up to ALL.
 */
package net.zenvora.jraw.models;

public enum TimePeriod {
    HOUR, DAY, WEEK, MONTH, YEAR, ALL
}
