/* Stand-in for the application server's code: a service that could not be started. */
package com.bea.common.engine;

public class ServiceInitializationException extends Exception {

    public ServiceInitializationException(String message) {
        super(message);
    }
}
