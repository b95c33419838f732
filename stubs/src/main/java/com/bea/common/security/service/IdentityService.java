/* Stand-in for the application server's code: the service that gives identities. */
package com.bea.common.security.service;

import javax.security.auth.Subject;

public interface IdentityService {

    Identity getAnonymousIdentity();

    Identity getCurrentIdentity();

    Identity getIdentityFromSubject(Subject subject);
}
