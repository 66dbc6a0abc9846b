/*
 * Formats printf-style messages and writes them to the Android log under a tag prefixed with
 * "_[K]_". Output is gated by the static enabled flag. The public debug and info methods both
 * route through print, which picks the Log method by level.
 */
package util;

import android.util.Log;

import java.util.Locale;

public abstract class Logger {
    private static boolean enabled = true;

    private static void print(LogLevel level, String tag, String format, Object... args) {
        if (enabled) {
            try {
                // A fixed locale keeps number formatting independent of the device setting. A
                // malformed format or mismatched arguments throw here, and the catch below prints
                // that exception instead of letting it reach the caller.
                String msg = String.format(Locale.CHINA, format, args);
                switch (level) {
                    case DEBUG:
                        Log.d("_[K]_" + tag, msg);
                        break;
                    case ERROR:
                        Log.e("_[K]_" + tag, msg);
                        break;
                    case INFO:
                        Log.i("_[K]_" + tag, msg);
                        break;
                    case VERBOSE:
                        Log.v("_[K]_" + tag, msg);
                        break;
                    case WARN:
                        Log.w("_[K]_" + tag, msg);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void debug(String tag, String format, Object... args) {
        print(LogLevel.DEBUG, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print(LogLevel.INFO, tag, format, args);
    }

    private enum LogLevel {
        DEBUG, VERBOSE, WARN, ERROR, INFO
    }
}
