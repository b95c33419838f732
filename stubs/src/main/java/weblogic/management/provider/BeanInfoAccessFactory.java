/* Stand-in for the application server's code: hands out the one bean info registry. */
package weblogic.management.provider;

public class BeanInfoAccessFactory {

    private static final BeanInfoRegistration REGISTRATION = new BeanInfoRegistration();

    public static BeanInfoRegistration getBeanInfoAccess() {
        return REGISTRATION;
    }

    public static BeanInfoRegistration getBeanInfoRegistration() {
        return REGISTRATION;
    }
}
