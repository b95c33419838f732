/*
 * Tests SystemPasswordValidatorMBeanImpl as a descriptor bean. Unset attributes report defaults
 * that follow the secure-mode system property, while values that were set do not. The bean's
 * helper copies, hashes, diffs and applies updates. Setters trim the name and enforce the
 * maximum-length rule from PasswordHelper. The schema helper and the bean helper map names and
 * indexes both ways, and a validator can sit under a realm. Tests that turn on secure mode rely on
 * the @After hook to turn it off again.
 */
package com.bea.security.providers.authentication.passwordvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import weblogic.descriptor.BasicDescriptorManager;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.SchemaHelper;
import weblogic.management.security.RealmMBean;

public class SystemPasswordValidatorMBeanImplTest {

    @After
    public void secureModeOff() {
        // Without this, a test that sets secure mode would change the defaults seen by every later
        // test in the same JVM.
        System.clearProperty(AbstractDescriptorBean.SECURE_MODE_PROPERTY);
    }

    /**
     * Returns the ten int attributes in a fixed order, so a whole set of defaults can be compared
     * as one string.
     */
    private static int[] lengths(SystemPasswordValidatorMBeanImpl bean) {
        return new int[] {bean.getMaxPasswordLength(), bean.getMinPasswordLength(), bean.getMaxInstancesOfAnyCharacter(),
            bean.getMaxConsecutiveCharacters(), bean.getMinAlphabeticCharacters(), bean.getMinNumericCharacters(),
            bean.getMinLowercaseCharacters(), bean.getMinUppercaseCharacters(), bean.getMinNonAlphanumericCharacters(),
            bean.getMinNumericOrSpecialCharacters()};
    }

    @Test
    public void defaultsFollowSecureModeUntilSet() throws Exception {
        SystemPasswordValidatorMBeanImpl bean = new SystemPasswordValidatorMBeanImpl();
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", java.util.Arrays.toString(lengths(bean)));
        assertFalse(bean.getRejectEqualOrContainUsername() || bean.getRejectEqualOrContainReverseUsername());
        assertEquals("SystemPasswordValidator", bean.getName());

        // The same untouched bean now reports the secure defaults, so defaults are computed on
        // each read rather than fixed when the bean is built.
        System.setProperty(AbstractDescriptorBean.SECURE_MODE_PROPERTY, "true");
        assertEquals("[12, 6, 4, 3, 1, 1, 1, 1, 1, 1]", java.util.Arrays.toString(lengths(bean)));
        assertTrue(bean.getRejectEqualOrContainUsername() && bean.getRejectEqualOrContainReverseUsername());

        // A value that is set wins over the secure default and is reported by its isXSet method.
        // Attributes left unset still follow the mode.
        bean.setMinPasswordLength(8);
        bean.setRejectEqualOrContainUsername(false);
        assertEquals(8, bean.getMinPasswordLength());
        assertTrue(bean.isMinPasswordLengthSet());
        assertFalse(bean.getRejectEqualOrContainUsername());
        assertTrue(bean.isRejectEqualOrContainUsernameSet());
        assertFalse(bean.isMaxPasswordLengthSet());

        // unSet takes the property name. Once the explicit value is cleared, the attribute falls
        // back to the secure default again (6 and true).
        bean.unSet("MinPasswordLength");
        bean.unSet("RejectEqualOrContainUsername");
        assertEquals(6, bean.getMinPasswordLength());
        assertFalse(bean.isMinPasswordLengthSet());
        assertTrue(bean.getRejectEqualOrContainUsername());
    }

    @Test
    public void copyDiffUpdateAndHash() throws Exception {
        SystemPasswordValidatorMBeanImpl first = new SystemPasswordValidatorMBeanImpl();
        first.setMaxPasswordLength(20);
        first.setMinPasswordLength(8);
        first.setMinNumericCharacters(2);

        // The copy carries the three set values and their set flags. The default Name stays unset
        // in the copy, and the hash matches the original's.
        SystemPasswordValidatorMBeanImpl copy =
            (SystemPasswordValidatorMBeanImpl) first._getHelper().createCopy(false, null);
        assertEquals(20, copy.getMaxPasswordLength());
        assertEquals(8, copy.getMinPasswordLength());
        assertEquals(2, copy.getMinNumericCharacters());
        assertFalse(copy.isMinUppercaseCharactersSet());
        assertFalse(copy.isNameSet());
        AbstractDescriptorBeanHelper helper = first._getHelper();
        assertEquals(helper.getHashValue(), copy._getHelper().getHashValue());
        // Properties named in the exclusion list are left unset in the copy.
        List<String> excluded = new ArrayList<String>();
        excluded.add("MinNumericCharacters");
        assertFalse(((SystemPasswordValidatorMBeanImpl) helper.createCopy(false, excluded)).isMinNumericCharactersSet());

        // Compared with first, second has MinPasswordLength 10 instead of 8, sets
        // RejectEqualOrContainUsername, and leaves MinNumericCharacters unset.
        SystemPasswordValidatorMBeanImpl second = new SystemPasswordValidatorMBeanImpl();
        second.setMaxPasswordLength(20);
        second.setMinPasswordLength(10);
        second.setRejectEqualOrContainUsername(true);
        assertNotEquals(helper.getHashValue(), second._getHelper().getHashValue());

        // The update event lists what must change to turn first into second. A property set only
        // on first shows up as an unset update.
        BeanUpdateEvent event = helper.createUpdateEvent(second);
        List<String> changed = new ArrayList<String>();
        for (BeanUpdateEvent.PropertyUpdate update : event.getUpdateList()) {
            changed.add(update.getPropertyName() + (update.isUnsetUpdate() ? " unset" : ""));
        }
        assertEquals("[MinNumericCharacters unset, MinPasswordLength, RejectEqualOrContainUsername]", changed.toString());

        // Applying the event makes first equal to second: MinNumericCharacters returns to its
        // unset default 0, the hashes match, and a fresh diff is empty.
        helper.applyUpdate(event);
        assertEquals(10, first.getMinPasswordLength());
        assertTrue(first.getRejectEqualOrContainUsername());
        assertEquals(0, first.getMinNumericCharacters());
        assertFalse(first.isMinNumericCharactersSet());
        assertEquals(second._getHelper().getHashValue(), helper.getHashValue());
        assertEquals(0, helper.createUpdateEvent(second).getUpdateList().length);

        // The copy is valid on its own (minimum 6, maximum 8). The expected failure shows the new
        // maximum 8 is checked while first still holds minimum 10.
        SystemPasswordValidatorMBeanImpl proposed = (SystemPasswordValidatorMBeanImpl) helper.createCopy(false, null);
        proposed.setMinPasswordLength(6);
        proposed.setMaxPasswordLength(8);
        expectInvalid(() -> helper.applyUpdate(helper.createUpdateEvent(proposed)));
    }

    @Test
    public void settersCheckTheirValues() throws Exception {
        SystemPasswordValidatorMBeanImpl bean = new SystemPasswordValidatorMBeanImpl();
        // The name is stored trimmed.
        bean.setName("  Sys  ");
        assertEquals("Sys", bean.getName());
        try {
            // A negative value is rejected and leaves the attribute unset.
            bean.setMinPasswordLength(-1);
            fail();
        } catch (IllegalArgumentException e) {
            assertFalse(bean.isMinPasswordLengthSet());
        }

        bean.setMaxPasswordLength(8);
        // With maximum 8, a minimum length of 10 or 9 uppercase characters exceeds it. Minimum 8
        // then passes because only strictly larger values fail.
        expectInvalid(() -> bean.setMinPasswordLength(10));
        expectInvalid(() -> bean.setMinUppercaseCharacters(9));
        bean.setMinPasswordLength(8);

        SystemPasswordValidatorMBeanImpl other = new SystemPasswordValidatorMBeanImpl();
        other.setMinPasswordLength(10);
        // Setting the maximum checks every minimum. Here minimum 10 > 8 fails, while 0 switches
        // the check off and 10 equals the minimum, so both pass.
        expectInvalid(() -> other.setMaxPasswordLength(8));
        other.setMaxPasswordLength(0);
        other.setMaxPasswordLength(10);
        assertEquals(10, other.getMaxPasswordLength());
    }

    interface Call {
        void run() throws Exception;
    }

    private static void expectInvalid(Call call) throws Exception {
        try {
            call.run();
            fail();
        } catch (IllegalArgumentException e) {
            // "exceeds MaxPasswordLength" is the phrase PasswordHelper puts in its exception, so
            // only that rule's failure counts.
            assertTrue(e.getMessage(), e.getMessage().contains("exceeds MaxPasswordLength"));
        }
    }

    @Test
    public void schemaHelperAndHelperMapNamesAndIndexesBothWays() {
        SystemPasswordValidatorMBeanImpl bean = new SystemPasswordValidatorMBeanImpl();
        SchemaHelper schema = bean._getSchemaHelper2();
        AbstractDescriptorBeanHelper helper = bean._getHelper();
        // For each index from 2 to 19, the element name and the property name both map back to the
        // index. The element name is the property name lower-cased, with a hyphen where a
        // lowercase letter meets an uppercase one (MinPasswordLength becomes min-password-length).
        for (int index = 2; index <= 19; index++) {
            String element = schema.getElementName(index);
            assertEquals(element, index, schema.getPropertyIndex(element));
            assertEquals(element, bean._getElementName(index));
            String property = helper.getPropertyName(index);
            assertEquals(property, index, helper.getPropertyIndex(property));
            assertEquals(property.replaceAll("([a-z])([A-Z])", "$1-$2").toLowerCase(), element);
        }
        // An unknown element name gives -1 rather than an exception.
        assertEquals(-1, schema.getPropertyIndex("no-such-element"));
        assertEquals("system-password-validatorm", schema.getRootElementName());
    }

    @Test
    public void validatorUnderARealm() throws Exception {
        // The realm is the root bean of a new descriptor made by BasicDescriptorManager.
        RealmMBean realm = (RealmMBean) new BasicDescriptorManager(getClass().getClassLoader(), true, null)
            .createDescriptorRoot(RealmMBean.class).getRootBean();
        realm.setName("myrealm");
        // Built with the realm as parent at index 0, the validator reports that realm, shares its
        // descriptor, and joins the realm name into its compatibility object name.
        SystemPasswordValidatorMBeanImpl bean = new SystemPasswordValidatorMBeanImpl((DescriptorBean) realm, 0);
        bean.setName("SystemPasswordValidator");
        assertSame(realm, bean.getRealm());
        assertSame(((DescriptorBean) realm).getDescriptor(), bean.getDescriptor());
        assertEquals("Security:Name=myrealmSystemPasswordValidator", bean.getCompatibilityObjectName());
    }
}
