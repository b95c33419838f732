/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.security.providers.authentication;

public interface NovellAuthenticatorMBean extends weblogic.security.providers.authentication.LDAPAuthenticatorMBean {
}
