/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.security.providers.saml;

public interface SAMLIdentityAsserterV2MBean extends weblogic.management.security.authentication.IdentityAsserterMBean {
}
