package com.bea.security.css.filter;

import com.bea.common.security.jdkutils.ServletAccess;
import com.bea.common.security.jdkutils.ServletInfoSpi;
import com.bea.common.security.service.NegotiateIdentityAsserterService;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Servlet Filter implementation class NegotiateIdentityAsserterFilter.
 */
public class NegotiateIdentityAsserterFilter implements Filter {
  private static final String CSS_CONFIG_KEY = "CSSConfigKey";
  
  private String   cssKey;             // CSS service key
  
    /**
     * Default constructor
     */
    public NegotiateIdentityAsserterFilter() {
      // NOP
    }

	/**
     * Initializes the filter.
     * 
     * @param filterConfig the filter configuration (value passed in from web.xml)
     * @throws ServletException if an unexpected exception occurs
     * @see Filter#init(FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {            
      if (filterConfig == null)
          throw new ServletException("No FilterConfig supplied");
      
      // Get CSS key
      cssKey = filterConfig.getInitParameter(CSS_CONFIG_KEY);
      if (cssKey == null) {
          throw new ServletException("No CSSKeyValue found");
      }
    }

    /**
     * Passes the request to the negotiate identity asserter service
     * associated with the CSS configuration key.
     * 
     * @param request the servlet request
     * @param response the servlet response
     * @param chain the filter chain
     * @throws IOException if an I/O exception occurs
     * @throws ServletException if an unexpected exception occurs
     * @see Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
      NegotiateIdentityAsserterService service = getService();
      service.process(request, response, chain, null);
    }

    /**
     * Destroys the filter.
     * @see Filter#destroy()
     */
    public void destroy() {
      // NOP
    }
    

    /**
     * Gets the negotiate filter service from the servlet registry. 
     * 
     * @return NegotiateIdentityAsserterService
     * @throws ServletException if the service cannot be found
     */
    private NegotiateIdentityAsserterService getService() throws ServletException {
      ServletAccess sa = ServletAccess.getInstance();
      ServletInfoSpi sis = sa.getServletInfo(cssKey);
      Object service = sis.getNegotiateFilterService();
      if ((service == null) || !(service instanceof NegotiateIdentityAsserterService)) {
         throw new ServletException("Unable to get NegotiateIdentityAsserterService from the servlet registry.");
      }
      return (NegotiateIdentityAsserterService) service;
    }   
}
