/* Stand-in for the application server's code: what the servlet registry holds for one CSS key. */
package com.bea.common.security.jdkutils;

public interface ServletInfoSpi {

    Object getNegotiateFilterService();
}
