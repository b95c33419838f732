/* Stand-in for the application server's code: the servlet registry, keyed by CSS configuration key. */
package com.bea.common.security.jdkutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServletAccess {

    private static final ServletAccess INSTANCE = new ServletAccess();

    private final Map<String, ServletInfoSpi> registry = new ConcurrentHashMap<String, ServletInfoSpi>();

    public static ServletAccess getInstance() {
        return INSTANCE;
    }

    public void registerServletInfo(String key, ServletInfoSpi info) {
        registry.put(key, info);
    }

    public ServletInfoSpi getServletInfo(String key) {
        return registry.get(key);
    }
}
