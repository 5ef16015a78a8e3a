/*
 * Converts the text a Chronometer is currently showing into whole seconds. It parses the display
 * string rather than the widget's base time, so the result is whatever the widget last rendered.
 */
package com.sms.sms_sdk.msg.utils;

import android.widget.Chronometer;

public class MathUtils {
    public static int getElapsedSeconds(Chronometer chronometer) {
        String currentTimeString = chronometer.getText().toString();
        int totalSeconds = 0;
        // The format is chosen by text length alone. "1:02:03" has 7 characters and gives 1*3600 +
        // 2*60 + 3 = 3723. Text of any other length, such as the 8-character "10:00:00", skips
        // both branches and returns 0. A non-digit part makes parseInt throw
        // NumberFormatException.
        if (currentTimeString.length() == 7) {
            // Format is H:mm:ss
            String[] parts = currentTimeString.split(":");
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            int seconds = Integer.parseInt(parts[2]);

            totalSeconds = hours * 3600 + minutes * 60 + seconds;
        } else if (currentTimeString.length() == 5) {
            // Format is mm:ss
            String[] parts = currentTimeString.split(":");
            int minutes = Integer.parseInt(parts[0]);
            int seconds = Integer.parseInt(parts[1]);

            // With 5 characters, "02:30" gives 2*60 + 30 = 150.
            totalSeconds = minutes * 60 + seconds;
        }
        return totalSeconds;
    }
}
