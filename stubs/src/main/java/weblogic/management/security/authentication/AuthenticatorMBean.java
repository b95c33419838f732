/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.authentication;

public interface AuthenticatorMBean extends weblogic.management.security.authentication.AuthenticationProviderMBean {
}
