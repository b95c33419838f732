/* Stand-in for the application server's code: keeps the registered bean info factories. */
package weblogic.management.provider;

import java.util.LinkedHashMap;
import java.util.Map;

public class BeanInfoRegistration {

    private final Map<String, ClassLoader> factories = new LinkedHashMap<String, ClassLoader>();

    public synchronized void registerBeanInfoFactoryClass(String className, ClassLoader loader) {
        factories.put(className, loader);
    }

    /** Bean info comes from the MBean interfaces themselves here, so there is nothing to discover. */
    public void discoverBeanInfoFactories(ClassLoader loader) {
    }

    public synchronized Map<String, ClassLoader> getBeanInfoFactoryClasses() {
        return new LinkedHashMap<String, ClassLoader>(factories);
    }
}
