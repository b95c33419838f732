package com.bea.security.css;

import com.bea.common.management.configuration.CSSConfigMBean;

public interface CSSConfigMBeanValidator {
    /**
     * Validates the CSSConfigMBean instance.
     *
     * @param config
     * @throws CSSConfigurationException
     */
    void validate(CSSConfigMBean config) throws CSSConfigurationException;
}
