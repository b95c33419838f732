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
 * ConfigLogger class for generating LoggableMessageSpi instances.
 * <p>
 * The target locale defaults to the platform default locale.
 */
public class ConfigLogger {

    // "messages" are prefixed with this code:
    private static final String PROPERTIES_PREFIX = "BEA";
    private static final String PROPERTIES_SUBSYSTEM = "Security";
    private static final String PROPERTIES_NAME = "ConfigLogger";
    private static final String PROPERTIES_EXT = ".properties";

    // Prefixes for the entries within the properties file:
    private static final String MESSAGEBODY_PRE = "messagebody";
    @SuppressWarnings("unused")
    private static final String SEVERITY_PRE = "severity";

    // Prefix and postfix for the message text:
    private static final String PREFIX_PRE = "[" + PROPERTIES_SUBSYSTEM +
		":";

    private static final String PREFIX_POST = "]";

    // read properties file one time only:
    private static PropertyResourceBundle theBundle = null;
    
    /**
     * Returns the passed-in String with every '$' and '\' escaped, so that it
     * can be used as a regular expression replacement.
     * 
     * @param message the text to escape, may be null
     * @return the escaped text, or null if message is null
     */
    private static String escape(String message) {
	if (message == null) return null;
	int index = -1;
	int len = message.length();
	// find first position that needs escaping
	for (int i = 0; i < len; i++) {
	    char c = message.charAt(i);
	    if (c == '$' || c == '\\') {
		index = i;
		break;
	    }
	}
	if (index == -1) return message;

	StringBuffer buffer = new StringBuffer(len + len - index);
	if (index != 0) buffer.append(message.substring(0, index));
	buffer.append('\\').append(message.charAt(index));
	for (int i = index + 1; i < len; i++) {
	    char c = message.charAt(i);
	    if (c == '$' || c == '\\') buffer.append('\\');
	    buffer.append(c);
	}
	return buffer.toString();
    }
    
    /**
     * This method takes a message with substitution parameters and an array of substitution
     * parameters and formats them into a String for display.  if there are no substitution
     * parameters (either the argument was null or its length is 0) then the String is
     * returned untouched.
     * 
     * @param messageIn
     * 			Message body to be used for formatting.
     * @param args
     * 			Array of parameters to use in place of "{i}" in the messageIn String.
     * 
     * @return messageIn
     * 
     */
    private static String formatMessage( String messageIn, Object[] args ) {
	// if arguments are null or empty, return message as-is
	if( (args == null) || (args.length == 0) || (messageIn == null) ) {
	    return messageIn;
	}

	// replace all instances of substitution parameters in the message with
	// their values
	for( int i = 0; i < args.length; i++ ) {
	    if( args[i] != null ) {
		messageIn = messageIn.replaceAll( "\\x7B" + i + "\\x7D", escape(
			args[i].toString() ) );
	    }
	}
	// return the message
	return messageIn;
    }


    /**
     * Get the message body for the corresponding message id.
     * 
     * It uses the locale from the ResourceBundle.
     * @param messageId the message id in the ConfigLogger.properties file.
     * @return the message body
     */
    private static String getMessageBody(String messageId) {
	// Next, find the corresponding message:
	ResourceBundle bundle = getResourceBundle();
	if (bundle == null) {
	    return messageId;
	}
	
	String theMessage = null;
	try {
	    theMessage = bundle.getString(MESSAGEBODY_PRE+messageId);
	} catch(MissingResourceException mre) {
	    theMessage = messageId;
	}
	return theMessage;

    }

    private static synchronized ResourceBundle getResourceBundle() {

	if (theBundle != null) {
	    return theBundle;
	}

	// next, we need to find the properties file. With resource bundles, we're
	// really only going to find it with the default locale string, or the one
	// without any locale strings.
	Locale defLocale = Locale.getDefault();

	// here are the names tried for the bundle file:
	String[] bundleNames = new String[] {
		ConfigLogger.PROPERTIES_NAME + "_" + defLocale.getLanguage() + "_"
			+ defLocale.getCountry() + "_"
			+ defLocale.getVariant() + PROPERTIES_EXT,
		ConfigLogger.PROPERTIES_NAME + "_" + defLocale.getLanguage() + "_"
			+ defLocale.getCountry() + PROPERTIES_EXT,
		ConfigLogger.PROPERTIES_NAME + "_" + defLocale.getLanguage()
			+ PROPERTIES_EXT, ConfigLogger.PROPERTIES_NAME + PROPERTIES_EXT };

	InputStream theBundleStream = null;
	ClassLoader theLoader;
	// use the ClassLoader of this class
	theLoader = ConfigLogger.class.getClassLoader();

	int i = 0;
	while (theBundleStream == null && i < bundleNames.length) {
	    theBundleStream = theLoader.getResourceAsStream(bundleNames[i]);
	    i++;
	}

	// none of the candidate files was found
	if (theBundleStream == null) {
	    return null;
	}
	try {
	    // create a ResourceBundle from the loaded properties file
	    theBundle = new PropertyResourceBundle(theBundleStream);
	} catch (IOException e) {
	} finally {
	    try {
		theBundleStream.close();
	    } catch (IOException e) {
	    }
	}
	return theBundle;

    }

    private static void logMessage(LoggerSpi logger, String severity,
	    LoggableMessageSpiImpl message) {

	if (severity.equals("info")) {
	    logger.info(message);
	} else if (severity.equals("warning")) {
	    logger.warn(message);
	} else if (severity.equals("error")) {
	    logger.error(message);
	} else if (severity.equals("alert") || severity.equals("severe")) {
	    logger.severe(message);
	}

    }

    public static String getCSSNotInitialized( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099500";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getCSSNotInitializedLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099500";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getCSSAlreadyInitialized( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099501";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getCSSAlreadyInitializedLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099501";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getErrorReadingFile( String file ) {
	Object[] args = new Object[] { 
		file
	};
	// Message id of this message
	String messageId = "099502";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getErrorReadingFileLoggable(
		 String file  ) {
	Object[] args = new Object[] { 
		file
	};
	// Message id of this message
	String messageId = "099502";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getConfigNotSet( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099503";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getConfigNotSetLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099503";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoRealmConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099504";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoRealmConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099504";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoStoreServiceConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099505";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoStoreServiceConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099505";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getUnableToInstantiateClass( String theClass ) {
	Object[] args = new Object[] { 
		theClass
	};
	// Message id of this message
	String messageId = "099506";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getUnableToInstantiateClassLoggable(
		 String theClass  ) {
	Object[] args = new Object[] { 
		theClass
	};
	// Message id of this message
	String messageId = "099506";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getInvalidEncryptionKey( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099507";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getInvalidEncryptionKeyLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099507";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getUnableToGenerateKey( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099508";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getUnableToGenerateKeyLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099508";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getUnableToWriteKeyData( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099509";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getUnableToWriteKeyDataLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099509";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getEncryptionKeyNotSet( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099510";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getEncryptionKeyNotSetLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099510";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getParameterMustNotBeNull( String theName, String method ) {
	Object[] args = new Object[] { 
		theName,
		method
	};
	// Message id of this message
	String messageId = "099511";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getParameterMustNotBeNullLoggable(
		 String theName,  String method  ) {
	Object[] args = new Object[] { 
		theName,
		method
	};
	// Message id of this message
	String messageId = "099511";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoSQLConnectionServiceConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099512";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoSQLConnectionServiceConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099512";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoLDAPSocketServiceConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099513";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoLDAPSocketServiceConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099513";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getConfigurationLocked( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099514";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getConfigurationLockedLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099514";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoSAMLProvider( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099515";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoSAMLProviderLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099515";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoSAMLKeyServiceConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099516";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoSAMLKeyServiceConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099516";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoJAXPServiceConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099517";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoJAXPServiceConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099517";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoLegacyDomainInfoConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099518";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoLegacyDomainInfoConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099518";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoSQLConnectionsConfigured( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099519";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoSQLConnectionsConfiguredLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099519";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNoInitWithEditableConfig( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099520";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNoInitWithEditableConfigLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099520";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getUnableToDecryptConfigAttr( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099521";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getUnableToDecryptConfigAttrLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099521";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getUnableToEncryptConfigAttr( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099522";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getUnableToEncryptConfigAttrLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099522";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }
    public static String getNullDomainCredentialWarningMessage( ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099523";
	// Get the message body
	String msg = PREFIX_PRE + messageId + PREFIX_POST + formatMessage(getMessageBody(messageId),args);
	return msg;
    }
    public static LoggableMessageSpi getNullDomainCredentialWarningMessageLoggable(
	 ) {
	Object[] args = new Object[] { 
	};
	// Message id of this message
	String messageId = "099523";
	return new LoggableMessageSpiImpl(messageId,
		formatMessage(getMessageBody(messageId), args));
    }


    private static class LoggableMessageSpiImpl implements LoggableMessageSpi {
	private String messageId = null;
	private String formattedMessageBody = null;

	LoggableMessageSpiImpl(String messageId, String formattedMessageBody) {
	    this.messageId = messageId;
	    this.formattedMessageBody = formattedMessageBody;
	}

	public String getMessageId() {
	    return messageId;
	}

	public String getPrefix() {
	    return PROPERTIES_PREFIX;
	}

	public String getSubsystem() {
	    return PROPERTIES_SUBSYSTEM;
	}

	public String getFormattedMessageBody() {
	    return formattedMessageBody;
	}

	public String toString() {
	    return PREFIX_PRE + getMessageId() + PREFIX_POST + getFormattedMessageBody();
	}
    }

}
