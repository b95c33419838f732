/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

import java.util.Properties;

public interface NamedSQLConnectionMBean {
    String getName();
    String getJDBCDriverClassName();
    void setJDBCDriverClassName(String value);
    int getConnectionPoolCapacity();
    void setConnectionPoolCapacity(int value);
    int getConnectionPoolTimeout();
    void setConnectionPoolTimeout(int value);
    boolean isAutomaticFailoverEnabled();
    void setAutomaticFailoverEnabled(boolean value);
    long getPrimaryRetryInterval();
    void setPrimaryRetryInterval(long value);
    String getJDBCConnectionURL();
    void setJDBCConnectionURL(String value);
    Properties getJDBCConnectionProperties();
    void setJDBCConnectionProperties(Properties value);
    String getDatabaseUserLogin();
    void setDatabaseUserLogin(String value);
    String getDatabaseUserPassword();
    void setDatabaseUserPassword(String value);
    String getBackupJDBCConnectionURL();
    void setBackupJDBCConnectionURL(String value);
    Properties getBackupJDBCConnectionProperties();
    void setBackupJDBCConnectionProperties(Properties value);
    String getBackupDatabaseUserLogin();
    void setBackupDatabaseUserLogin(String value);
    String getBackupDatabaseUserPassword();
    void setBackupDatabaseUserPassword(String value);
}
