/* Stand-in for the application server's code: the legacy domain's settings as the services read them. */
package com.bea.common.security.legacy;

import com.bea.common.security.utils.LegacyEncryptorKey;

public interface LegacyDomainInfo {

    LegacyEncryptorKey getLegacyEncryptorKey();

    String getDomainName();

    String getServerName();

    String getRootDirectory();

    boolean getProductionModeEnabled();

    boolean getWebAppFilesCaseInsensitive();

    byte[] getDomainCredential();

    boolean getManagementModificationsSupported();
}
