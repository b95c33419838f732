/*
 * Starts CSS from the example configuration and registers its SPNEGO single sign-on service in
 * ServletAccess under a key. It then runs NegotiateIdentityAsserterFilter in an embedded Jetty
 * server, in front of a servlet that prints "hello". The first test checks that a request without
 * an Authorization header gets 401 with a Negotiate challenge, while one carrying a Negotiate
 * header reaches the servlet. The second test calls the filter directly and checks the exact
 * ServletException message for each failure. The filter's CSSConfigKey init parameter must equal
 * the name given to registerServletInfo, or the filter cannot reach the service.
 */
package com.bea.security.css.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bea.common.logger.service.ConsoleLoggerService;
import com.bea.common.security.jdkutils.ServletAccess;
import com.bea.security.css.CSS;
import com.bea.security.css.CSSConfig;
import com.bea.security.css.CSSTest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;

import javax.servlet.DispatcherType;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

public class NegotiateIdentityAsserterFilterTest {

    @Test
    public void filterPassesNegotiateRequestsToTheServlet() throws Exception {
        CSS css = new CSS();
        // The configuration comes from CSSTest's example. The two middle arguments are null, and
        // the console logger is built with debug output off.
        css.initialize(CSSTest.readExample(new CSSConfig()), null, null, new ConsoleLoggerService(false));
        Object service = css.getService("SPNEGOSingleSignOnService");
        // The supplier hands back the service looked up above. "filter-test" is the key that the
        // filter's init parameter names below.
        ServletAccess.getInstance().registerServletInfo("filter-test", () -> service);

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // No port is set, so Jetty binds an ephemeral port on loopback at start. The URL below
        // reads that port back with getLocalPort.
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        FilterHolder filter = new FilterHolder(NegotiateIdentityAsserterFilter.class);
        filter.setInitParameter("CSSConfigKey", "filter-test");
        // The filter covers every path but only the REQUEST dispatch, so forwards and includes
        // bypass it.
        context.addFilter(filter, "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
                response.getWriter().print("hello");
            }
        }), "/*");
        server.setHandler(context);
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + connector.getLocalPort() + "/app");
            HttpURLConnection plain = (HttpURLConnection) url.openConnection();
            // With no Authorization header, the filter answers the request itself with 401 and a
            // bare Negotiate challenge.
            assertEquals(401, plain.getResponseCode());
            assertEquals("Negotiate", plain.getHeaderField("WWW-Authenticate"));

            HttpURLConnection negotiate = (HttpURLConnection) url.openConnection();
            // "abc" is a placeholder token. The test only expects that a header using the
            // Negotiate scheme lets the request reach the servlet.
            negotiate.setRequestProperty("Authorization", "Negotiate abc");
            assertEquals(200, negotiate.getResponseCode());
            try (InputStream body = negotiate.getInputStream()) {
                assertEquals("hello", new String(body.readAllBytes(), "UTF-8"));
            }
        } finally {
            // Runs even when an assertion fails, so the port and the CSS services are released.
            server.stop();
            css.shutdown();
        }
    }

    @Test
    public void errorPaths() throws Exception {
        NegotiateIdentityAsserterFilter filter = new NegotiateIdentityAsserterFilter();
        expectServletException("No FilterConfig supplied", () -> filter.init(null));
        // config(null) answers null for CSSConfigKey, which init rejects.
        expectServletException("No CSSKeyValue found", () -> filter.init(config(null)));

        ServletAccess.getInstance().registerServletInfo("no-service", () -> null);
        // init accepts a key whose supplier yields null. The failure only comes in doFilter, and
        // the test passes null request, response and chain, so it succeeds only if the filter
        // fails before touching them.
        filter.init(config("no-service"));
        expectServletException("Unable to get NegotiateIdentityAsserterService from the servlet registry.",
            () -> filter.doFilter(null, null, null));
    }

    /**
     * The only init parameter is CSSConfigKey. The servlet context is null and the parameter-name
     * enumeration is empty.
     */
    private static FilterConfig config(String key) {
        return new FilterConfig() {
            public String getFilterName() {
                return "negotiate";
            }

            public ServletContext getServletContext() {
                return null;
            }

            public String getInitParameter(String name) {
                return "CSSConfigKey".equals(name) ? key : null;
            }

            public Enumeration<String> getInitParameterNames() {
                return Collections.emptyEnumeration();
            }
        };
    }

    interface Call {
        void run() throws Exception;
    }

    private static void expectServletException(String message, Call call) throws Exception {
        try {
            call.run();
            // fail throws an AssertionError, which the catch below does not take, so a call that
            // does not throw fails the test.
            fail(message);
        } catch (ServletException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
