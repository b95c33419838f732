/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.authentication;

public interface AuthenticationProviderMBean extends weblogic.management.security.ProviderMBean {
}
