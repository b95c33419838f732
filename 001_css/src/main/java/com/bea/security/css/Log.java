/*
 * Debug output gate for configuration code: a system property, read once at class load, decides
 * whether debug prints prefixed lines to standard output.
 */
package com.bea.security.css;

/*
 *  Held here are the debug logging methods.
 */
class Log {

    private static boolean debugEnabled = Boolean.valueOf(System.getProperty("com.bea.css.config.debug", "false")).booleanValue();

    static boolean isDebugEnabled() {
        return debugEnabled;
    }

    static void debug(String msg) {
        if ( debugEnabled ) System.out.println("[com.bea.security.css.config]" + msg);
    }

}
