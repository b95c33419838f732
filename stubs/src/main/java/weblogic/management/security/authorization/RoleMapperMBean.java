/* Stand-in for the application server's code: a security provider MBean type. */
package weblogic.management.security.authorization;

public interface RoleMapperMBean extends weblogic.management.security.ProviderMBean {
}
