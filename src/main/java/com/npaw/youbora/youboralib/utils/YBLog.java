/*
 * Routes log messages through a process-wide static threshold. Each message carries an ordered
 * level from silent (0) to HTTP requests (5). It is handed to an optional external logger first,
 * then written to logcat under one fixed tag only when the threshold is at least the message
 * level. The level-named helpers just pick the level, and the threshold defaults to warning.
 */
package com.npaw.youbora.youboralib.utils;

import android.util.Log;

public class YBLog {

    /**
     * Threshold compared with each message level: with the default 2, only errors (1) and warnings
     * (2) reach logcat.
     */
    private static int currentLogLevel = YBLog.YBLogLevelWarning;
    private static final String TAG = "Youbora";

    public static final int YBLogLevelSilent = 0;
    public static final int YBLogLevelError = 1;
    public static final int YBLogLevelWarning = 2;
    public static final int YBLogLevelLifeCycle = 3;
    public static final int YBLogLevelDebug = 4;
    public static final int YBLogLevelHTTPRequests = 5;

    /**
     * Passes the message to the external logger, if any, and writes it to logcat
     * when the current log level allows it.
     */
    public static void reportLogMessage(int logLevel, String message) {
        // The external logger gets every message passed to this method, even ones the threshold
        // keeps out of logcat.
        if (externalLogger != null) {
            externalLogger.logYouboraMessage(message, logLevel);
        }

        // Example: threshold 2 and a debug message (4) gives 2 >= 4, which is false, so nothing is
        // printed. A level outside 1..5 passes the check when the threshold allows it but matches
        // no case, so it prints nothing.
        if (currentLogLevel >= logLevel) {
            switch (logLevel) {
                case YBLogLevelError: {
                    Log.e(TAG, message);
                    break;
                }
                case YBLogLevelWarning: {
                    Log.w(TAG, message);
                    break;
                }
                case YBLogLevelLifeCycle: {
                    Log.i(TAG, message);
                    break;
                }
                case YBLogLevelDebug: {
                    Log.d(TAG, message);
                    break;
                }
                case YBLogLevelHTTPRequests: {
                    Log.v(TAG, message);
                    break;
                }
            }
        }
    }

    public static void error(Exception error) {
        // This overload checks the threshold before calling reportLogMessage, so below error level
        // neither the external logger nor the stack trace sees the exception.
        if (currentLogLevel >= YBLogLevelError) {
            reportLogMessage(YBLogLevelError, error.toString());
            error.printStackTrace();
        }
    }
    public static void error(String message) {
        reportLogMessage(YBLogLevelError, message);
    }

    public static void warn(String message) {
        reportLogMessage(YBLogLevelWarning, message);
    }

    public static void notice(String message) {
        reportLogMessage(YBLogLevelLifeCycle, message);
    }

    public static void debug(String message) {
        reportLogMessage(YBLogLevelDebug, message);
    }

    public static void requestLog(String message) {
        reportLogMessage(YBLogLevelHTTPRequests, message);
    }

    public static int debugLevel() {
        return currentLogLevel;
    }

    /**
     * Any int is stored unchecked; 0 silences logcat output, and 5 or more enables every case.
     */
    public static void setDebugLevel(int debugLevel) {
        currentLogLevel = debugLevel;
    }

    private static YouboraLogger externalLogger;

    public static void setLogger(YouboraLogger logger) {
        // A null argument leaves the current logger in place.
        if (logger != null) externalLogger = logger;
    }

    public interface YouboraLogger {
        void logYouboraMessage(String message, int logLevel);
    }
}
