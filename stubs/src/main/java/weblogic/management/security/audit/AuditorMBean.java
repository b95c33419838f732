/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.audit;

public interface AuditorMBean extends weblogic.management.security.ProviderMBean {
}
