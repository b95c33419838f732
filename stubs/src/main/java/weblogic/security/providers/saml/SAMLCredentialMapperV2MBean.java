/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.security.providers.saml;

public interface SAMLCredentialMapperV2MBean extends weblogic.management.security.credentials.CredentialMapperMBean {
}
