/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.pk;

public interface CertPathProviderMBean extends weblogic.management.security.ProviderMBean {
}
