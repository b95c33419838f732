/*
 * Tests the older CSSConfig. A configuration made by createConfig and filled by ConfigFixture is
 * written out and read back with a key rebuilt from the same key bytes. Separate cases run
 * validateConfig on configurations built with different fixture arguments and check the message
 * code each one gives. A last test shows the SAML2 identity asserter needs local site settings
 * before validation succeeds.
 */
package com.bea.security.css;

import static com.bea.security.css.CSSLegacyEncryptionKeyTest.expectMessage;
import static com.bea.security.css.ConfigFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.common.management.configuration.CSSConfigMBean;
import com.bea.common.management.configuration.SingleSignOnServicesMBean;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The older CSSConfig of this module: providers are found by their MBean type. */
public class CSSConfig002Test {

    @Test
    public void createWriteAndReadBack() throws Exception {
        CSSLegacyEncryptionKey key = newKey();
        // The raw key bytes are kept so keyFrom can rebuild an equal key for reading the output
        // back.
        byte[] keyData = key.getKeyData();
        CSSConfig config = new CSSConfig();
        fill(config.createConfig(key));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        config.getConfig(out);
        assertTrue(out.toString("UTF-8").contains("xmlns:wls="));
        // The database password does not appear in the written XML as plain text, yet it reads
        // back unchanged below.
        assertFalse(out.toString("UTF-8").contains("db-password"));

        // The third argument decides what setConfig returns: false gives null, and true gives the
        // bean it read.
        assertNull(new CSSConfig().setConfig(keyFrom(keyData), in(out), false));
        CSSConfigMBean back = new CSSConfig().setConfig(keyFrom(keyData), in(out), true);
        assertEquals("db-password", back.getNamedSQLConnectionLookupService().getNamedSQLConnections()[0].getDatabaseUserPassword());
        assertEquals("jdbc:example:store", back.getStoreService().getStoreProperties().getProperty("StoreURL"));
    }

    @Test
    public void validationRulesFindProvidersByType() throws Exception {
        // In each pair, the second entry is passed to fill as an extra argument. The first entry
        // is the message code expectMessage looks for when validateConfig runs.
        String[][] cases = {
            {"099518", LEGACY}, {"099504", REALM}, {"099513", LDAP_SSL}, {"099512", SQL_SERVICE},
            {"099519", SQL_CONNECTIONS}, {"099515", SAML_CM}, {"099516", SAML_KEY}, {"099517", JAXP}};
        for (String[] c : cases) {
            // Each case gets a new CSSConfig and key, so no case sees another's beans.
            CSSConfig config = new CSSConfig();
            fill(config.createConfig(newKey()), c[1]);
            expectMessage(c[0], config::validateConfig);
        }
        // a store service is required even with no provider that needs one
        CSSConfig noStore = new CSSConfig();
        fill(noStore.createConfig(newKey()), STORE, SAML_CM, SAML_SSO);
        expectMessage("099505", noStore::validateConfig);
    }

    @Test
    public void saml2IdentityAsserterNeedsCompleteLocalSettings() throws Exception {
        CSSConfig config = new CSSConfig();
        CSSConfigMBean bean = config.createConfig(newKey());
        fill(bean);
        // The provider is added by the MBean type name of the SAML2 identity asserter, which is
        // how this CSSConfig finds it.
        bean.getRealm().createAuthenticationProvider("SAML2", "com.bea.security.saml2.providers.SAML2IdentityAsserterMBean");
        SingleSignOnServicesMBean saml2 = bean.createSingleSignOnServices();
        saml2.setEntityID("example-sp");
        try {
            // Only the entity ID is set, so validation stops at the missing published site URL.
            config.validateConfig();
            fail();
        } catch (CSSConfigurationException e) {
            assertEquals("The local site's published site URL is not set.", e.getMessage());
        }
        saml2.setPublishedSiteURL("https://sp.example.com/saml2");
        // With the URL added, validation passes.
        config.validateConfig();
    }
}
