/*
 * Runs the library end to end from the configuration file named by the first argument. It reads
 * the file with a newly generated legacy key, starts CSS and prints three services. It then puts
 * the SPNEGO service behind NegotiateIdentityAsserterFilter in an embedded Jetty server and prints
 * the status codes of requests without and with a Negotiate header. Finally it creates a password
 * validator under a new realm, prints its settings and shuts CSS down.
 */
package example;

import com.bea.common.logger.service.ConsoleLoggerService;
import com.bea.common.security.jdkutils.ServletAccess;
import com.bea.security.css.CSS;
import com.bea.security.css.CSSConfig;
import com.bea.security.css.CSSLegacyEncryptionKey;
import com.bea.security.css.filter.NegotiateIdentityAsserterFilter;
import com.bea.security.providers.authentication.passwordvalidator.SystemPasswordValidatorMBeanImpl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import weblogic.descriptor.BasicDescriptorManager;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.RealmMBean;

/** Uses the library from start to end: configuration, services, negotiate filter, password validator. */
public class Example {

    public static void main(String[] args) throws Exception {
        CSSLegacyEncryptionKey key = new CSSLegacyEncryptionKey();
        key.generateKeyData();
        CSSConfig config = new CSSConfig();
        // args[0] must name a readable configuration file. With no argument, the array access
        // throws before anything starts.
        try (InputStream in = new FileInputStream(args[0])) {
            config.setConfig(key, in);
        }
        CSS css = new CSS();
        css.initialize(config, null, null, new ConsoleLoggerService(false));
        for (String name : new String[] {"AuditService", "AuthorizerProvider_Default", "IdentityService"}) {
            // Each line shows the service name, its logging name from CSS, and the service
            // object's string form.
            System.out.println(name + ": " + css.getServiceLoggingName(name) + " -> " + css.getService(name));
        }

        Object negotiate = css.getService("SPNEGOSingleSignOnService");
        // The key "example" must match the CSSConfigKey init parameter set on the filter below.
        ServletAccess.getInstance().registerServletInfo("example", () -> negotiate);
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Jetty binds an ephemeral loopback port at start, and the URL reads it back with
        // getLocalPort.
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        FilterHolder filter = new FilterHolder(NegotiateIdentityAsserterFilter.class);
        filter.setInitParameter("CSSConfigKey", "example");
        context.addFilter(filter, "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
                response.getWriter().print("welcome");
            }
        }), "/*");
        server.setHandler(context);
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + connector.getLocalPort() + "/");
            HttpURLConnection plain = (HttpURLConnection) url.openConnection();
            // NegotiateIdentityAsserterFilterTest expects 401 for this request and 200 for the
            // next one.
            System.out.println("without Negotiate: " + plain.getResponseCode());
            HttpURLConnection withToken = (HttpURLConnection) url.openConnection();
            withToken.setRequestProperty("Authorization", "Negotiate abc");
            System.out.println("with Negotiate: " + withToken.getResponseCode());
        } finally {
            // Only Jetty is stopped here. CSS stays up for the validator part and is shut down at
            // the end.
            server.stop();
        }

        RealmMBean realm = (RealmMBean) new BasicDescriptorManager(Example.class.getClassLoader(), true, null)
            .createDescriptorRoot(RealmMBean.class).getRootBean();
        realm.setName("myrealm");
        // The validator's parent is the new realm at index 0, so its compatibility name begins
        // "Security:Name=myrealm".
        SystemPasswordValidatorMBeanImpl validator = new SystemPasswordValidatorMBeanImpl((DescriptorBean) realm, 0);
        validator.setMinPasswordLength(10);
        validator.setMinUppercaseCharacters(2);
        // Attributes not set here print their defaults: 0 or false normally, or the secure-mode
        // values (for example maximum length 12) when that system property is on. Setting minimum
        // length 10 passes either way, because 10 does not exceed 12.
        System.out.println(validator.getCompatibilityObjectName() + ": min length " + validator.getMinPasswordLength()
            + ", max length " + validator.getMaxPasswordLength() + ", min uppercase " + validator.getMinUppercaseCharacters()
            + ", min numeric " + validator.getMinNumericCharacters()
            + ", reject user name " + validator.getRejectEqualOrContainUsername());

        // Shutdown comes after the validator part, which does not use the CSS services.
        css.shutdown();
        System.out.println("services shut down");
    }
}
