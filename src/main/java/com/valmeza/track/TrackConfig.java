/*
 * Eagerly created singleton whose logging flag starts true and has no setter, so getLoggingFlag
 * always returns true.
 */
package com.valmeza.track;

public class TrackConfig {
    private static TrackConfig instance = new TrackConfig();

    public static TrackConfig getInstance() {
        return instance;
    }

    private boolean logEnabled = true;

    private TrackConfig() {
    }

    public boolean getLoggingFlag() {
        return logEnabled;
    }
}
