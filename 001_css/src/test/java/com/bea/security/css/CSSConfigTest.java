/*
 * Tests the editable path of CSSConfig. createConfig with a generated key gives an MBean tree that
 * ConfigFixture fills, getConfig writes it as XML, and setConfig reads it back with a key rebuilt
 * from the same key data. The tests check that secrets do not appear in plain text, that a
 * read-only load is validated while an editable one is not, and that each validation rule and each
 * added validator reports its own failure.
 */
package com.bea.security.css;

import static com.bea.security.css.CSSLegacyEncryptionKeyTest.expectMessage;
import static com.bea.security.css.ConfigFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.common.management.configuration.CSSConfigMBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import weblogic.security.providers.authentication.LDAPAuthenticatorMBean;

public class CSSConfigTest {

    @Test
    public void createWriteAndReadBack() throws Exception {
        CSSLegacyEncryptionKey key = newKey();
        // The key data is taken before createConfig, because a key handed to createConfig can no
        // longer return its data, as CSSLegacyEncryptionKeyTest shows.
        byte[] keyData = key.getKeyData();
        CSSConfig config = new CSSConfig();
        fill(config.createConfig(key));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        config.getConfig(out);

        String xml = out.toString("UTF-8");
        assertTrue(xml.contains("xmlns:sec=\"http://www.bea.com/ns/weblogic/90/security\""));
        assertTrue(xml.contains("xmlns:wls=\"http://www.bea.com/ns/weblogic/90/security/wls\""));
        // Each secret the fixture sets must be absent from the written XML, yet readable again
        // after the load below.
        for (String secret : new String[] {"jdbc:example:store", "db-password", "key-passphrase", "domain-credential"}) {
            assertFalse(secret, xml.contains(secret));
        }

        // When the editable flag is false, setConfig returns null; when it is true, it returns the
        // MBean tree.
        assertNull(new CSSConfig().setConfig(keyFrom(keyData), in(out), false));
        CSSConfigMBean back = new CSSConfig().setConfig(keyFrom(keyData), in(out), true);
        assertEquals("jdbc:example:store", back.getStoreService().getStoreProperties().getProperty("StoreURL"));
        assertEquals("db-password", back.getNamedSQLConnectionLookupService().getNamedSQLConnections()[0].getDatabaseUserPassword());
        assertEquals("key-passphrase", back.getSAMLKeyService().getPassphrase());
        assertEquals("domain-credential", back.getLegacyDomainInfo().getDomainCredential());
        assertEquals("myrealm", back.getRealm().getName());
        assertTrue(back.getRealm().getAuthenticationProviders()[0] instanceof LDAPAuthenticatorMBean);
        assertEquals(2, back.getRealm().getAuthenticationProviders().length);
    }

    @Test
    public void readOnlyConfigIsValidatedWhenRead() throws Exception {
        CSSLegacyEncryptionKey key = newKey();
        byte[] keyData = key.getKeyData();
        CSSConfig config = new CSSConfig();
        fill(config.createConfig(key), STORE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        config.getConfig(out);

        // With no store service, the two-argument read-only setConfig fails with 099505, while an
        // editable read of the same bytes accepts it.
        expectMessage("099505", () -> new CSSConfig().setConfig(keyFrom(keyData), in(out)));
        assertTrue(new CSSConfig().setConfig(keyFrom(keyData), in(out), true).getStoreService() == null);
        try {
            // A truncated document fails with the descriptor parser's exception as its cause.
            new CSSConfig().setConfig(keyFrom(keyData), new ByteArrayInputStream("<CSSConfig".getBytes()));
            fail();
        } catch (CSSConfigurationException e) {
            assertTrue(e.getCause() instanceof weblogic.descriptor.DescriptorException);
        }
    }

    @Test
    public void eachValidationRuleFailsWithItsOwnMessage() throws Exception {
        // Each row pairs a message id with the part the fixture leaves out. Leaving out only the
        // SAML credential mapper or only the SQL connections is enough to trip their rule.
        String[][] cases = {
            {"099518", LEGACY}, {"099504", REALM}, {"099505", STORE}, {"099513", LDAP_SSL},
            {"099512", SQL_SERVICE}, {"099519", SQL_CONNECTIONS}, {"099515", SAML_CM},
            {"099516", SAML_KEY}, {"099517", JAXP}};
        for (String[] c : cases) {
            CSSConfig config = new CSSConfig();
            fill(config.createConfig(newKey()), c[1]);
            expectMessage(c[0], config::validateConfig);
        }
        // A configuration made with its own class-loader description still applies the legacy
        // domain info rule.
        CSSConfig withLoaders = new CSSConfig(CSSClassLoaderConfigTest.stream("<classloader-config><classloader id='c'/>"
            + "<provider-classloader-config default='c'/><service-classloader-config default='c'/></classloader-config>"));
        fill(withLoaders.createConfig(newKey()), LEGACY);
        expectMessage("099518", withLoaders::validateConfig);
        // Validating before createConfig fails with 099503.
        expectMessage("099503", () -> new CSSConfig().validateConfig());
    }

    @Test
    public void addedValidatorIsCalled() throws Exception {
        CSSConfig config = new CSSConfig();
        CSSConfigMBean bean = config.createConfig(newKey());
        fill(bean);
        CSSConfigMBean[] seen = new CSSConfigMBean[1];
        // The validator records the MBean it is handed and then rejects it. This shows that
        // validateConfig passes it the created tree and lets its exception through with the
        // message unchanged.
        config.addCSSConfigMBeanValidators(mbean -> {
            seen[0] = mbean;
            throw new CSSConfigurationException("rejected by the added validator");
        });
        try {
            config.validateConfig();
            fail();
        } catch (CSSConfigurationException e) {
            assertEquals("rejected by the added validator", e.getMessage());
        }
        assertSame(bean, seen[0]);
    }
}
