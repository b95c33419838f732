/*
 * Checks that ConfigLogger formats messages as a bracketed subsystem and id before the body with
 * the arguments filled in, and that backslashes and dollar signs in arguments come through
 * literally. It also checks that a loggable message carries its id, prefix, subsystem and body and
 * prints the same text as the plain getter.
 */
package com.bea.security.css;

import static org.junit.Assert.assertEquals;

import com.bea.common.logger.spi.LoggableMessageSpi;

import org.junit.Test;

public class ConfigLoggerTest {

    @Test
    public void messageReadsItsTextWithArgumentsFilledIn() {
        assertEquals("[Security:099511]The parameter InputStream passed to CSSConfig.setConfig() must not be null.",
            ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "InputStream"));
        assertEquals("[Security:099502]Error reading the file C:\\a$1.xml.",
            ConfigLogger.getErrorReadingFile("C:\\a$1.xml"));
    }

    @Test
    public void loggableCarriesIdPrefixSubsystemAndBody() {
        LoggableMessageSpi message = ConfigLogger.getClassLoaderConfigFileNotFoundLoggable("/no/such.xml");
        assertEquals("099526", message.getMessageId());
        assertEquals("BEA", message.getPrefix());
        assertEquals("Security", message.getSubsystem());
        assertEquals("The class loader configuration file /no/such.xml was not found.", message.getFormattedMessageBody());
        assertEquals(ConfigLogger.getClassLoaderConfigFileNotFound("/no/such.xml"), message.toString());
    }
}
