// Stand-in for the JPush SDK (not served here): keeps what it is given, sends nothing anywhere.
package cn.jpush.android.api;

import android.content.Context;

/**
 * The push service entry point, reduced to the calls the app makes. Nothing is registered with a
 * push server; the values are kept in static fields that a test can read back.
 */
public final class JPushInterface {

    private static volatile boolean debugMode;
    private static volatile boolean initialized;
    private static volatile String alias;
    private static volatile int aliasSequence;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Keeps the alias and the caller's sequence number. No alias result is sent back. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }

    // ---- read-back for tests ----

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The alias last given to {@link #setAlias}, or null if none was set. */
    public static String getAlias() {
        return alias;
    }

    /** The sequence number given with the last alias. */
    public static int getAliasSequence() {
        return aliasSequence;
    }
}
