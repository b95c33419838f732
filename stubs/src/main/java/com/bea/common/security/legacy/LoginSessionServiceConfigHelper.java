/* Stand-in for the application server's code: configures the login session service of a realm. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.RealmMBean;

public class LoginSessionServiceConfigHelper {

    public String getLoginSessionServiceName(RealmMBean realm) {
        return "com.bea.common.security.service.LoginSessionService." + realm.getName();
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName, RealmMBean realm) {
        config.addServiceConfig(getLoginSessionServiceName(realm), realm, realm);
    }
}
