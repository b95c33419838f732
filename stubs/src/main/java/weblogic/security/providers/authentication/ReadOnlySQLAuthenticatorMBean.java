/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.security.providers.authentication;

public interface ReadOnlySQLAuthenticatorMBean extends weblogic.security.providers.authentication.DBMSAuthenticatorMBean {
}
