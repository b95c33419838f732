/* Stand-in for the application server's code: the security realm MBean; a create method's type is the name of the provider MBean interface. */
package weblogic.management.security;

import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.pk.CertPathProviderMBean;

/**
 * Unlike the application server's realm MBean, which also declares lookup and destroy methods for
 * each provider kind, this stub declares only the getters and create methods.
 */
public interface RealmMBean {
    String getName();
    void setName(String value);
    AuthenticationProviderMBean[] getAuthenticationProviders();
    AuthenticationProviderMBean createAuthenticationProvider(String name, String type);
    AuthorizerMBean[] getAuthorizers();
    AuthorizerMBean createAuthorizer(String name, String type);
    AdjudicatorMBean getAdjudicator();
    AdjudicatorMBean createAdjudicator(String name, String type);
    AuditorMBean[] getAuditors();
    AuditorMBean createAuditor(String name, String type);
    RoleMapperMBean[] getRoleMappers();
    RoleMapperMBean createRoleMapper(String name, String type);
    CredentialMapperMBean[] getCredentialMappers();
    CredentialMapperMBean createCredentialMapper(String name, String type);
    CertPathProviderMBean[] getCertPathProviders();
    CertPathProviderMBean createCertPathProvider(String name, String type);
}
