/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.pk;

public interface CertPathBuilderMBean extends weblogic.management.security.pk.CertPathProviderMBean {
}
