/* Stand-in for the application server's code: a catalogued log message. */
package com.bea.common.logger.spi;

public interface LoggableMessageSpi {

    String getMessageId();

    String getPrefix();

    String getSubsystem();

    String getFormattedMessageBody();
}
