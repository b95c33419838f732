/*
 * Stand-in for the application server's code: checks the local SAML 2.0 site settings. The rule
 * of the stand-in: the entity ID and the published site URL must both be given.
 */
package com.bea.security.saml2.util;

import com.bea.common.management.configuration.SingleSignOnServicesMBean;
import com.bea.common.security.saml2.ConfigValidationException;

public class SAML2Utils {

    public static void validateLocalConfig(SingleSignOnServicesMBean config) throws ConfigValidationException {
        if (isEmpty(config.getEntityID())) {
            throw new ConfigValidationException("The local site's entity ID is not set.");
        }
        if (isEmpty(config.getPublishedSiteURL())) {
            throw new ConfigValidationException("The local site's published site URL is not set.");
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
