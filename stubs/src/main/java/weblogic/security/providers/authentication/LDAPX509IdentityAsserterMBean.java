/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.security.providers.authentication;

public interface LDAPX509IdentityAsserterMBean extends weblogic.management.security.authentication.IdentityAsserterMBean {
}
