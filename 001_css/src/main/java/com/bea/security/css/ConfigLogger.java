/*
 * Builds the text of numbered configuration error and warning messages for the Security subsystem,
 * each in two forms: a ready string of the form [Security:id]body, and a LoggableMessageSpi object
 * that keeps id and body apart for an SPI logger. Each public method fixes a six-digit message id
 * and its arguments, fetches the body template through getMessageBody, and fills {0}, {1}
 * placeholders through formatMessage. getMessageBody loads a locale-specific properties file on
 * first use and caches it in a shared static field. When no file or entry is found, the id itself
 * serves as the body.
 */
package com.bea.security.css;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * This utility class will return a user message for a given message id.
 */
public class ConfigLogger {

    // Constants for log message properties resource.
    private static final String PROPERTIES_PREFIX = "BEA";
    /**
     * Used both inside the bracketed string prefix and as the SPI subsystem, so changing it
     * changes both message forms at once.
     */
    private static final String PROPERTIES_SUBSYSTEM = "Security";
    private static final String PROPERTIES_NAME = "ConfigLogger";
    private static final String PROPERTIES_EXT = ".properties";
    /**
     * Prepended to the id to form the bundle key, e.g. messagebody099500 for id 099500.
     */
    private static final String MESSAGEBODY_PRE = "messagebody";
    private static final String SEVERITY_PRE = "severity";
    /**
     * With PREFIX_POST this brackets the id, giving "[Security:099500]"; the body follows the
     * closing bracket with no space in between.
     */
    private static final String PREFIX_PRE = "[" + 
                                             PROPERTIES_SUBSYSTEM + ":";
    private static final String PREFIX_POST = "]";

    /**
     * Cache shared by all callers and guarded by the synchronized getResourceBundle; it is set
     * only after a file parses, so null means either not yet loaded or the last attempt failed,
     * and the next call tries again.
     */
    private static PropertyResourceBundle theBundle = null;


    /**
     * Quote special characters in msg so that String.replaceAll treats them as
     * literal characters in the replacement string.
     *
     * @param msg the string to be quoted
     * @return the quoted string
     */
    private static String escape(String msg) {
        // A null argument yields null rather than throwing.
        if (msg == null) return null;
        // The first pass only locates the first '$' or '\', so a string with neither is returned
        // as the same instance without building a copy.
        int idx = -1;
        int len = msg.length();
        for (int i=0;i<len;i++) {
            char c = msg.charAt(i);
            if (c == '$' || c == '\\') {
                idx = i;
                break;
            }
        }
        if (idx == -1) return msg;
        // Capacity covers the untouched prefix of idx chars plus up to two chars for each
        // remaining one, since each may gain a backslash; e.g. len 5, idx 1 gives 9.
        StringBuffer sb = new StringBuffer(len+len-idx);
        if (idx != 0) sb.append(msg.substring(0,idx));
        // The char at idx is already known to be special, so it is escaped without testing it
        // again.
        sb.append('\\').append(msg.charAt(idx));
        // Trace: "a$b\c" finds idx 1, copies "a", appends "\$", then copies b, doubles the
        // backslash and copies c, giving "a\$b\\c".
        for (int i=idx+1;i<len;i++) {
            char c = msg.charAt(i);
            if (c == '$' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A helper method the formats the supplied message with the supplied message arguments.
     *
     * @param messageIn  the message to be formatted
     * @param arguments  arguments applied to message
     *
     * @return the formatted message
     */
    private static String formatMessage(String messageIn,
                                        Object[] arguments) {
        // With no arguments or a null template the template comes back unchanged, so every
        // zero-argument message below skips substitution entirely.
        if (arguments == null || arguments.length == 0 ||
            messageIn == null) {
            // no need to perform formatting
            return messageIn;
        }
        // basic subsititution capabilities
        for (int i=0; i<arguments.length; i++) {
            // A null argument is skipped, leaving its placeholder, e.g. "{0}", as literal text in
            // the message.
            if (arguments[i] == null) continue;
            // The regex \x7B and \x7D match literal braces, so for i = 0 it replaces every "{0}";
            // because the closing brace must follow the digits, i = 1 does not touch "{10}". The
            // argument is escaped because replaceAll reads '$' and '\' in the replacement as group
            // references and escapes, so an argument such as "C:\dir" or "$1" would otherwise lose
            // characters or throw.
            messageIn = messageIn.replaceAll("\\x7B" + i + "\\x7D",
                                             escape(arguments[i].toString()));
        }
        return messageIn;
    }

    /**
     * Gets the message body from the resource bundle. If there is no entry in the resource
     * bundle for this message id, the id is returned as the message body.
     *
     * @param messageId the message id
     *
     * @return the message body for messageId from the resource bundle
     */
    private static String getMessageBody(String messageId) {
        // A null bundle means no properties file was found or readable; the id then stands in as
        // the body, so a message reads like "[Security:099500]099500".
        ResourceBundle bundle = getResourceBundle();
        if (bundle == null) return messageId;

        String theMessage = null;
        try {
            // getString throws MissingResourceException for an absent key, which is caught below
            // so a missing entry falls back to the id instead of failing the caller.
            theMessage = bundle.getString(MESSAGEBODY_PRE + messageId);
        }
        catch (MissingResourceException mre) {
        
            // use the message id as msg body
            theMessage = messageId;
        }
        return theMessage;
    }

    /**
     * Gets the ResourceBundle for CSS messages
     *
     * @return the ResourceBundle for CSS messages
     */
    private static synchronized ResourceBundle getResourceBundle() {
        // check that bundle is already instantiated or not
        if (theBundle != null) {
            // Once cached, the bundle is reused; the default locale is read only up to the first
            // successful load, so later locale changes are not picked up.
            return theBundle;
        }

        // candidate bundle names, most specific locale first
        Locale  defLocale = Locale.getDefault();
        // Candidates run from most to least specific; for a default locale of en_US with an empty
        // variant they are ConfigLogger_en_US_.properties, ConfigLogger_en_US.properties,
        // ConfigLogger_en.properties and ConfigLogger.properties. The names carry no package path,
        // so they are resolved at the root of the class loader's resources.
        String[] bundleNames =
            { PROPERTIES_NAME + "_" + 
              defLocale.getLanguage() + "_" +
              defLocale.getCountry() + "_" +
              defLocale.getVariant() +
              PROPERTIES_EXT,
              PROPERTIES_NAME + "_" + 
              defLocale.getLanguage() + "_" +
              defLocale.getCountry() + 
              PROPERTIES_EXT,
              PROPERTIES_NAME + "_" + 
              defLocale.getLanguage() + 
              PROPERTIES_EXT,
              PROPERTIES_NAME + 
              PROPERTIES_EXT
            };

        // determine the ClassLoader
        InputStream theBundleStream = null;
        // The loader that loaded ConfigLogger itself is used, not a thread context loader, so the
        // properties files must be visible to it.
        ClassLoader theLoader = ConfigLogger.class.getClassLoader();

        // loop through the array of possible properties file names
        //   until a bundle is found
        int i=0;
        // Stops at the first name that resolves; a less specific name is tried only when every
        // more specific one is absent.
        while ((theBundleStream == null) && (i<bundleNames.length)) {
            theBundleStream =
                theLoader.getResourceAsStream(bundleNames[i]);
            // i advances after each lookup, so the loop ends after four misses with the stream
            // still null.
            i++;
        }

        // need to find a resource
        if (theBundleStream == null) return null;

        try {
            // A parse failure leaves theBundle null and null is returned; since nothing is cached,
            // the next call scans and parses again.
            theBundle = new PropertyResourceBundle(theBundleStream);
        } 
        catch (IOException ioe) {
            // leave bundle as "null"
        }
        finally {
            // The stream is closed whether or not parsing succeeded; an error while closing is
            // ignored and does not change the returned bundle.
            try { theBundleStream.close(); } catch (IOException ioe) { }
        }
        return theBundle;
    }

    /**
     * A class that implements LoggableMessageSpi to use when calling SPI logger.
     */
    private static class LoggableMessageSpiImpl
        implements LoggableMessageSpi {

        /**
         * Both fields are set once in the constructor and never changed afterward; the id and the
         * already formatted body are kept apart so the logger can place the prefix itself.
         */
        private String messageId = null;
        private String formattedMessageBody = null;

        LoggableMessageSpiImpl(String messageId,
                               String formattedMessageBody) {
            this.messageId = messageId;
            this.formattedMessageBody = formattedMessageBody;
        }

        public String getMessageId() {
            return messageId;
        }
        /**
         * Returns the constant "BEA", which differs from the "[Security:" bracket that toString
         * uses.
         */
        public String getPrefix() {
            return PROPERTIES_PREFIX;
        }
        public String getSubsystem() {
            return PROPERTIES_SUBSYSTEM;
        }
        public String getFormattedMessageBody() {
            return formattedMessageBody;
        }
        /**
         * Produces exactly the string that the matching String-returning getter builds, e.g.
         * "[Security:099502]" followed by the body.
         */
        public String toString() {
            return PREFIX_PRE + messageId + PREFIX_POST + formattedMessageBody;
        }
    }

    /**
     * Maps severity names to logger calls: "info" to info, "warning" to warn, "error" to error,
     * and both "alert" and "severe" to severe. Any other value, such as "debug", logs nothing;
     * matching is case-sensitive and severity must be non-null because equals is called on it.
     */
    private static void logMessage(LoggerSpi logger,
                                   String severity,
                                   LoggableMessageSpiImpl message) {

        if (severity.equals("info")) {
            logger.info(message);
        }
        else if (severity.equals("warning")) {
            logger.warn(message);
        }
        else if (severity.equals("error")) {
            logger.error(message);
        }
        else if (severity.equals("alert") ||
                 severity.equals("severe")) {
            logger.severe(message);
        }
    }


    // Error message when the CSS has not been initialized.
    public static String getCSSNotInitialized() {
        // Each message comes as a pair of methods that repeat the same id and arguments; when
        // changing one, the other must change too or the two forms drift apart.
        String messageId = "099500";
        Object[] args = {};

        // With an empty argument array formatMessage returns the looked-up body as is, so the
        // result is just the bracketed id plus the body.
        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    /**
     * Unlike the String form, this keeps the id separate from the body, and the body carries no
     * bracketed prefix.
     */
    public static LoggableMessageSpi getCSSNotInitializedLoggable() {
        String messageId = "099500";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when the CSS has been initialized already.
    public static String getCSSAlreadyInitialized() {
        String messageId = "099501";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getCSSAlreadyInitializedLoggable() {
        String messageId = "099501";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when there is an error reading a file.
    public static String getErrorReadingFile(String filename) {
        String messageId = "099502";
        // The file name is the only argument and fills {0}; a null name leaves {0} in the text.
        Object[] args = {filename};

        // Trace: for a body such as "Error reading {0}" and filename "a$b", escape turns the name
        // into "a\$b", replaceAll emits "a$b", and the result is "[Security:099502]Error reading
        // a$b".
        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getErrorReadingFileLoggable(String filename) {
        String messageId = "099502";
        Object[] args = {filename};

        // Builds the same formatted body as the String form, so both carry identical text apart
        // from the bracketed prefix.
        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when the config has not been set.
    public static String getConfigNotSet() {
        String messageId = "099503";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getConfigNotSetLoggable() {
        String messageId = "099503";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no realm is configured.
    public static String getNoRealmConfigured() {
        String messageId = "099504";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoRealmConfiguredLoggable() {
        String messageId = "099504";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no store service is configured.
    public static String getNoStoreServiceConfigured() {
        String messageId = "099505";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoStoreServiceConfiguredLoggable() {
        String messageId = "099505";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to instantiate a class.
    public static String getUnableToInstantiateClass(String classname) {
        String messageId = "099506";
        // The class name fills {0}; any '$' it contains, as in nested class names, is kept
        // literally thanks to escape.
        Object[] args = {classname};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getUnableToInstantiateClassLoggable(String classname) {
        String messageId = "099506";
        Object[] args = {classname};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when invalid encryption key attribute
    public static String getInvalidEncryptionKey() {
        String messageId = "099507";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getInvalidEncryptionKeyLoggable() {
        String messageId = "099507";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to generate keys
    public static String getUnableToGenerateKey() {
        String messageId = "099508";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getUnableToGenerateKeyLoggable() {
        String messageId = "099508";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to write key data.
    public static String getUnableToWriteKeyData() {
        String messageId = "099509";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getUnableToWriteKeyDataLoggable() {
        String messageId = "099509";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when encryption key has not been set
    public static String getEncryptionKeyNotSet() {
        String messageId = "099510";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getEncryptionKeyNotSetLoggable() {
        String messageId = "099510";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Parameter must not be null
    public static String getParameterMustNotBeNull(String parameter, String method) {
        String messageId = "099511";
        // parameter fills {0} and method fills {1}; substitution runs in that order, and a null
        // entry leaves its own placeholder untouched while the other is still filled.
        Object[] args = {parameter, method};

        // Trace: for a body such as "{0} is null in {1}" with args "key" and "init", the result is
        // "[Security:099511]key is null in init".
        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getParameterMustNotBeNullLoggable(String parameter, String method) {
        String messageId = "099511";
        Object[] args = {parameter, method};

        // Both arguments go through the same formatMessage path as the String form, so null
        // handling is identical.
        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no SQLConnection service is configured.
    public static String getNoSQLConnectionServiceConfigured() {
        String messageId = "099512";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoSQLConnectionServiceConfiguredLoggable() {
        String messageId = "099512";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no LDAP socket service is configured.
    public static String getNoLDAPSocketServiceConfigured() {
        String messageId = "099513";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoLDAPSocketServiceConfiguredLoggable() {
        String messageId = "099513";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when the configuration is locked.
    public static String getConfigurationLocked() {
        String messageId = "099514";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getConfigurationLockedLoggable() {
        String messageId = "099514";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no SAML provider is configured.
    public static String getNoSAMLProvider() {
        String messageId = "099515";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoSAMLProviderLoggable() {
        String messageId = "099515";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }


    // Error message when no SAMLKeyService is configured.
    public static String getNoSAMLKeyServiceConfigured() {
        String messageId = "099516";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoSAMLKeyServiceConfiguredLoggable() {
        String messageId = "099516";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no JAXPService is configured.
    public static String getNoJAXPServiceConfigured() {
        String messageId = "099517";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoJAXPServiceConfiguredLoggable() {
        String messageId = "099517";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no LegacyDomainInfo is configured.
    public static String getNoLegacyDomainInfoConfigured() {
        String messageId = "099518";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoLegacyDomainInfoConfiguredLoggable() {
        String messageId = "099518";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when no SQL connections are configured.
    public static String getNoSQLConnectionsConfigured() {
        String messageId = "099519";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoSQLConnectionsConfiguredLoggable() {
        String messageId = "099519";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when initialization with an editable config is not allowed.
    public static String getNoInitWithEditableConfig() {
        String messageId = "099520";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNoInitWithEditableConfigLoggable() {
        String messageId = "099520";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to decrypt a config attribute.
    public static String getUnableToDecryptConfigAttr() {
        String messageId = "099521";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getUnableToDecryptConfigAttrLoggable() {
        String messageId = "099521";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to encrypt a config attribute.
    public static String getUnableToEncryptConfigAttr() {
        String messageId = "099522";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getUnableToEncryptConfigAttrLoggable() {
        String messageId = "099522";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Warning message for null domain credential.
    public static String getNullDomainCredentialWarningMessage() {
        // Described as a warning, yet built exactly like the error messages; neither form records
        // a severity, so the caller picks the logger level.
        String messageId = "099523";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST +
                formatMessage(getMessageBody(messageId), args);
        return msg;
    }
    public static LoggableMessageSpi getNullDomainCredentialWarningMessageLoggable() {
        String messageId = "099523";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
                formatMessage(getMessageBody(messageId), args));
    }

    // Error message when invalid ClassLoaderConfigNode
    public static String getErrorClassLoaderConfigNode(String nodeName) {
        String messageId = "099524";
        // The node name fills {0}; with no bundle entry the result is only the bracketed id, and
        // the name does not appear at all.
        Object[] args = {nodeName};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }

    public static LoggableMessageSpi getErrorClassLoaderConfigNodeLoggable(String nodeName) {        
        String messageId = "099524";
        Object[] args = {nodeName};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to get ServiceClassLoaderConfig
    public static String getErrorServiceClassLoaderConfig() {
        String messageId = "099525";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }

    public static LoggableMessageSpi getErrorServiceClassLoaderConfigLoggable() {        
        String messageId = "099525";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }
    
    // Error message when ClassLoaderConfig file not found
    public static String getClassLoaderConfigFileNotFound(String fileName) {
        String messageId = "099526";
        // The file name fills {0}, the same placeholder scheme as 099502.
        Object[] args = {fileName};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }

    public static LoggableMessageSpi getClassLoaderConfigFileNotFoundLoggable(String fileName) {        
        String messageId = "099526";
        Object[] args = {fileName};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when unable to get providerClassLoaderConfig
    public static String getErrorProviderClassLoaderConfig() {
        String messageId = "099527";
        Object[] args = {};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }

    public static LoggableMessageSpi getErrorProviderClassLoaderConfigLoggable() {        
        String messageId = "099527";
        Object[] args = {};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when a class is not found
    public static String getErrorClassNotFound(String className) {
        String messageId = "099528";
        // The class name fills {0}.
        Object[] args = {className};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }

    public static LoggableMessageSpi getErrorClassNotFoundLoggable(String className) {        
        String messageId = "099528";
        Object[] args = {className};

        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }

    // Error message when the configured jar file does not exist
    public static String getErrorConfiguredJarFileNotExist(String jarFileName) {
        String messageId = "099529";
        // The jar file name fills {0}; a name containing backslashes, as Windows paths do,
        // survives replaceAll intact because escape doubles each one first.
        Object[] args = {jarFileName};

        String msg = PREFIX_PRE + messageId + PREFIX_POST + 
            formatMessage(getMessageBody(messageId), args);
        return msg;
    }

    public static LoggableMessageSpi getErrorConfiguredJarFileNotExistLoggable(String jarFileName) {        
        String messageId = "099529";
        Object[] args = {jarFileName};

        // Returns a new immutable object on every call; nothing is cached per message, only the
        // shared bundle.
        return new LoggableMessageSpiImpl(messageId,
            formatMessage(getMessageBody(messageId), args));
    }
}
