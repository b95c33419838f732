/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

public interface NamedSQLConnectionLookupServiceMBean {
    NamedSQLConnectionMBean[] getNamedSQLConnections();
    NamedSQLConnectionMBean createNamedSQLConnection(String name);
}
