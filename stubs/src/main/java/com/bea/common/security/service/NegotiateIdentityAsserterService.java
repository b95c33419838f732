/*
 * Stand-in for the application server's code: the negotiate (SPNEGO) identity asserter service.
 * SPNEGO itself is not rebuilt: a request with an "Authorization: Negotiate <token>" header goes on
 * down the chain, any other is answered with 401 and "WWW-Authenticate: Negotiate".
 */
package com.bea.common.security.service;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NegotiateIdentityAsserterService {

    private static final String NEGOTIATE = "Negotiate";

    public void process(ServletRequest request, ServletResponse response, FilterChain chain, Object contextHandler)
        throws IOException, ServletException {
        String authorization = ((HttpServletRequest) request).getHeader("Authorization");
        if (authorization != null && authorization.startsWith(NEGOTIATE + " ")
            && authorization.substring(NEGOTIATE.length()).trim().length() > 0) {
            chain.doFilter(request, response);
        } else {
            HttpServletResponse httpResponse = (HttpServletResponse) response;
            httpResponse.setHeader("WWW-Authenticate", NEGOTIATE);
            httpResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED);
        }
    }
}
