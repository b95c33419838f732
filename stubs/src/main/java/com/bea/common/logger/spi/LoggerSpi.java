/* Stand-in for the application server's code: a logger; a message is a String or a LoggableMessageSpi. */
package com.bea.common.logger.spi;

public interface LoggerSpi {

    boolean isDebugEnabled();

    void debug(Object message);

    void info(Object message);

    void warn(Object message);

    void error(Object message);

    void severe(Object message);
}
