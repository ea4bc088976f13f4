/*
 * Converts clock readings into hand angles in degrees of a full turn, adding the finer unit as a
 * fraction of the coarser one; e.g. 3 hours and 30 minutes give 3.5 / 12 * 360 = 105 degrees.
 */
package in.alljoin.checkyourself.common.util;

public final class ClockAngles {

    public static float hoursToDegrees(float hours) {
        // Twelve hours make a full turn, so each hour is 30 degrees, and inputs past 12 give
        // angles past 360.
        return (hours / 12) * 360f;
    }

    public static float hoursAndMinutesToDegrees(float hours, float minutes) {
        return hoursToDegrees(hours + (minutes / 60f));
    }

    public static float minutesToDegrees(float minutes) {
        return (minutes / 60f) * 360f;
    }

    public static float minutesAndSecondsToDegrees(float minutes, float seconds) {
        return minutesToDegrees(minutes + (seconds / 60f));
    }

    public static float secondsToDegrees(float seconds) {
        return (seconds / 60f) * 360f;
    }

    public static float secondsAndMillisToDegrees(float seconds, float millis) {
        // E.g. 500 millis adds half a second, which is 3 degrees.
        return secondsToDegrees(seconds + (millis / 1000f));
    }
}
