/* Stand-in for the application server's code: a security provider MBean type. */
package com.bea.security.saml2.providers;

public interface SAML2IdentityAsserterMBean extends weblogic.management.security.authentication.IdentityAsserterMBean {
}
