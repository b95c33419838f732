/* Stand-in for the application server's code: a plain logger service that prints to standard error. */
package com.bea.common.logger.service;

import com.bea.common.logger.spi.LoggerSpi;

public class ConsoleLoggerService implements LoggerService {

    private final boolean debugEnabled;

    public ConsoleLoggerService(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public LoggerSpi getLogger(final String name) {
        return new LoggerSpi() {
            public boolean isDebugEnabled() {
                return debugEnabled;
            }

            private void log(String level, Object message) {
                System.err.println("<" + level + "> <" + name + "> " + message);
            }

            public void debug(Object message) {
                if (debugEnabled) {
                    log("Debug", message);
                }
            }

            public void info(Object message) {
                log("Info", message);
            }

            public void warn(Object message) {
                log("Warning", message);
            }

            public void error(Object message) {
                log("Error", message);
            }

            public void severe(Object message) {
                log("Critical", message);
            }
        };
    }
}
