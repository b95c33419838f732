/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.security.providers.audit;

public interface DefaultAuditorMBean extends weblogic.management.security.audit.AuditorMBean {
}
