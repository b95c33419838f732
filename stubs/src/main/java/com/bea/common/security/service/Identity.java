/* Stand-in for the application server's code: the identity of a subject. */
package com.bea.common.security.service;

import javax.security.auth.Subject;

public interface Identity {

    Subject getSubject();

    boolean isAnonymous();

    String getUsername();
}
