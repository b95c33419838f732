/* Stand-in for the application server's code: the principal validation service, used here as a type only. */
package com.bea.common.security.service;

public interface PrincipalValidationService {
}
