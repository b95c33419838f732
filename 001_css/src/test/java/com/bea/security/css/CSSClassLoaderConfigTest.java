/*
 * Tests how CSSConfig builds class loaders from a class-loader XML description, given either as a
 * file named by a system property or as a stream. A class-level setup compiles tiny classes into
 * two jars in a temporary lib folder. config() then writes XML in which the providers loader has
 * common as its parent. The tests check loader parentage, the provider map, the combined MBean
 * loader and the message for each bad input.
 */
package com.bea.security.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSSClassLoaderConfigTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by every test; config() embeds its path in the lib property, so makeJars must have
     * run before any XML is built.
     */
    private static File lib;

    /** Makes common.jar (demo.Common) and providers.jar (demo.DemoMBeanImpl, demo.Other). */
    @BeforeClass
    public static void makeJars() throws Exception {
        lib = folder.newFolder("lib");
        jar("common.jar", "Common");
        jar("providers.jar", "DemoMBeanImpl", "Other");
    }

    /**
     * Compiles each named class as an empty public class in package demo with the system compiler,
     * where exit code 0 means success. It then packs the class files under demo/ into a jar of the
     * given name in lib. A JDK must be present at test time, because the system compiler is
     * needed.
     */
    private static void jar(String name, String... classes) throws Exception {
        File src = folder.newFolder();
        File out = folder.newFolder();
        for (String c : classes) {
            File file = new File(src, c + ".java");
            Files.write(file.toPath(), ("package demo; public class " + c + " {}").getBytes(StandardCharsets.UTF_8));
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), file.getPath()));
        }
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(lib, name)))) {
            for (String c : classes) {
                jar.putNextEntry(new JarEntry("demo/" + c + ".class"));
                jar.write(Files.readAllBytes(new File(out, "demo/" + c + ".class").toPath()));
            }
        }
    }

    /**
     * The lib property is expanded in the ${lib} path elements, and providers is declared before
     * the common loader it names as parent. The given fragments sit between the loaders and the
     * service default of common. Called with no fragment it leaves out the provider section, which
     * errorPaths expects to be refused.
     */
    static String config(String... middle) {
        return "<classloader-config>"
            + "<property name='lib' value='" + lib.getPath() + "'/>"
            + "<classloader id='providers' parent='common'><pathelement location='${lib}/providers.jar'/></classloader>"
            + "<classloader id='common'><pathelement location='${lib}/common.jar'/></classloader>"
            + String.join("", middle)
            + "<service-classloader-config default='common'/></classloader-config>";
    }

    static final String PROVIDERS = "<provider-classloader-config default='common'>"
        + "<provider classname='com.example.DemoProviderImpl' classloader-refid='providers'/>"
        + "</provider-classloader-config>";

    static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void loadersAreBuiltAndUsed() throws Exception {
        File file = folder.newFile("ClassLoaderConfig.xml");
        Files.write(file.toPath(), config(PROVIDERS).getBytes(StandardCharsets.UTF_8));
        // The no-argument constructor reads the file named by this property, and finally clears it
        // so later tests see no leftover setting.
        System.setProperty(CSSConfig.CLASS_LOADER_SYSTEM_PROPERTY_KEY, file.getPath());
        CSSConfig fromProperty;
        try {
            fromProperty = new CSSConfig();
        } finally {
            System.clearProperty(CSSConfig.CLASS_LOADER_SYSTEM_PROPERTY_KEY);
        }
        // Both construction paths must yield the same loader layout.
        for (CSSConfig config : new CSSConfig[] {fromProperty, new CSSConfig(stream(config(PROVIDERS)))}) {
            Map map = config.getProvierClassLoaderMap();
            ClassLoader providers = (ClassLoader) map.get("com.example.DemoProviderImpl");
            ClassLoader common = config.getServiceClassLoader();
            assertSame(common, map.get(CSSConfig.DEFAULT_CLASSLOADER_KEY));
            assertSame(common, providers.getParent());
            assertTrue(((URLClassLoader) providers).getURLs()[0].getPath().endsWith(lib.getPath() + "/providers.jar"));
            // demo.Common is found through the parent, so its defining loader is common, not
            // providers.
            assertSame(common, providers.loadClass("demo.Common").getClassLoader());

            // The combined loader finds demo.DemoMBeanImpl in providers.jar, yet refuses
            // demo.Other from the same jar with message 099528.
            ClassLoader combined = config.getThreadConextClassLoaderForCreatingMBeans();
            assertSame(providers, combined.loadClass("demo.DemoMBeanImpl").getClassLoader());
            try {
                combined.loadClass("demo.Other");
                fail();
            } catch (ClassNotFoundException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("[Security:099528]"));
            }
        }
    }

    @Test
    public void errorPaths() throws Exception {
        System.setProperty(CSSConfig.CLASS_LOADER_SYSTEM_PROPERTY_KEY, new File(lib, "missing.xml").getPath());
        try {
            new CSSConfig();
            fail();
        } catch (weblogic.security.service.SecurityServiceRuntimeException e) {
            assertTrue(e.getCause().getMessage().startsWith("[Security:099526]"));
        } finally {
            System.clearProperty(CSSConfig.CLASS_LOADER_SYSTEM_PROPERTY_KEY);
        }
        // A missing jar and an unknown provider default each fail with their own message id.
        CSSLegacyEncryptionKeyTest.expectMessage("099529",
            () -> new CSSConfig(stream(config(PROVIDERS).replace("common.jar", "missing.jar"))));
        CSSLegacyEncryptionKeyTest.expectMessage("099524",
            () -> new CSSConfig(stream(config(PROVIDERS.replace("default='common'", "default='nobody'")))));
        // A duplicated provider section, no provider section, and an unknown element inside an
        // unclosed root are all rejected as CSSConfigurationException.
        for (String bad : new String[] {config(PROVIDERS, PROVIDERS), config(), "<classloader-config><x/>"}) {
            try {
                new CSSConfig(stream(bad));
                fail(bad);
            } catch (CSSConfigurationException e) {
                // refused by the schema or the parser
            }
        }
        try {
            new CSSConfig((InputStream) null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("[Security:099511]"));
        }
    }
}
