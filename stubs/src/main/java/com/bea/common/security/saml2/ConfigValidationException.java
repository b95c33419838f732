/* Stand-in for the application server's code: SAML 2.0 settings that are not complete. */
package com.bea.common.security.saml2;

public class ConfigValidationException extends Exception {

    public ConfigValidationException(String message) {
        super(message);
    }
}
