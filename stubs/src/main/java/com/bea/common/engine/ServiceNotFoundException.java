/* Stand-in for the application server's code: a service name that nobody registered. */
package com.bea.common.engine;

public class ServiceNotFoundException extends Exception {

    public ServiceNotFoundException(String message) {
        super(message);
    }
}
