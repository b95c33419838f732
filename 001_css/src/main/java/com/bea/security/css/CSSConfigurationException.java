package com.bea.security.css;

/**
 * Thrown when the CSS configuration cannot be read, written, validated or used.
 */
public class CSSConfigurationException extends Exception {

    public CSSConfigurationException(String message) {
        super(message);
    }

    public CSSConfigurationException(Throwable cause) {
        super(cause);
    }

    public CSSConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
