/*
 * Declares the five operations CSS forwards one for one: start from a configuration, class loader,
 * identity service and logger; look up a service, its logging name or its management object by
 * name; and shut down.
 */
package com.bea.security.css;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.security.service.IdentityService;

/**
 * The operations the CSS front hands on to its implementation.
 */
interface CSSDelegate {

    void initialize(CSSConfig config, ClassLoader loader, IdentityService identity, LoggerService logger)
        throws CSSConfigurationException;

    Object getService(String serviceName)
        throws ServiceInitializationException, ServiceNotFoundException;

    String getServiceLoggingName(String serviceName)
        throws ServiceNotFoundException;

    Object getServiceManagementObject(String serviceName)
        throws ServiceInitializationException, ServiceNotFoundException;

    void shutdown();
}
