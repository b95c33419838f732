/* Stand-in for the application server's code: a security provider MBean type. */
package com.bea.security.saml2.providers;

public interface SAML2CredentialMapperMBean extends weblogic.management.security.credentials.CredentialMapperMBean {
}
