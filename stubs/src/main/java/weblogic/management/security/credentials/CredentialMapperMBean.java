/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.credentials;

public interface CredentialMapperMBean extends weblogic.management.security.ProviderMBean {
}
