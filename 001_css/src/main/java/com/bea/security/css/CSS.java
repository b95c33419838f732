/*
 * Fronts the security services: initialize hands a configuration, class loader, identity service
 * and logger to a single delegate, each lookup goes straight through to it, and shutdown lets the
 * same object be initialized again. Only initialize and shutdown are synchronized, and only they
 * touch the initialized flag.
 */
package com.bea.security.css;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.security.service.IdentityService;

/**
 * The front of the security services: starts them from a read-only CSSConfig and looks them up
 * by their short or long names.
 */
public class CSS {

    private final CSSDelegate delegate = new CSSOPDelegateImpl();

    /**
     * Set only after the delegate's initialize returns, so a failed start leaves it false and a
     * retry is allowed, while a second call during a running start throws IllegalStateException.
     */
    private boolean initialized = false;

    public CSS() {
    }

    public synchronized void initialize(CSSConfig config, ClassLoader loader, IdentityService identity,
                                        LoggerService logger) throws CSSConfigurationException {
        if (initialized) {
            throw new IllegalStateException(ConfigLogger.getCSSAlreadyInitialized());
        }
        delegate.initialize(config, loader, identity, logger);
        initialized = true;
    }

    public Object getService(String serviceName)
        throws ServiceInitializationException, ServiceNotFoundException {
        return delegate.getService(serviceName);
    }

    public String getServiceLoggingName(String serviceName) throws ServiceNotFoundException {
        return delegate.getServiceLoggingName(serviceName);
    }

    public Object getServiceManagementObject(String serviceName)
        throws ServiceInitializationException, ServiceNotFoundException {
        return delegate.getServiceManagementObject(serviceName);
    }

    public synchronized void shutdown() {
        delegate.shutdown();
        initialized = false;
    }
}
