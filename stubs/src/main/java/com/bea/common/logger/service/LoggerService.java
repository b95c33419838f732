/* Stand-in for the application server's code: the service that hands out loggers. */
package com.bea.common.logger.service;

import com.bea.common.logger.spi.LoggerSpi;

public interface LoggerService {

    String SERVICE_NAME = "com.bea.common.logger.service.LoggerService";

    LoggerSpi getLogger(String name);
}
