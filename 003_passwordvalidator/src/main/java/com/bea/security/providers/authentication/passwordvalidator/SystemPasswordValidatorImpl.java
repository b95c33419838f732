package com.bea.security.providers.authentication.passwordvalidator;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;

/**
 * The customizer of the system password validator bean: the values it derives from where the
 * bean sits. It reads no property when it is built.
 */
public class SystemPasswordValidatorImpl {

    private final DescriptorBean bean;

    public SystemPasswordValidatorImpl(RequiredModelMBeanWrapper wrapper) {
        this.bean = wrapper.getBean();
    }

    /**
     * @return the realm the validator sits in (its parent bean), or null
     */
    public RealmMBean getRealm() {
        DescriptorBean parent = bean.getParentBean();
        return parent instanceof RealmMBean ? (RealmMBean) parent : null;
    }

    /**
     * @return the object name the validator had in older releases: the realm's name followed by
     * the validator's name
     */
    public String getCompatibilityObjectName() {
        RealmMBean realm = getRealm();
        String name = ((SystemPasswordValidatorMBean) bean).getName();
        return "Security:Name=" + (realm == null ? "" : realm.getName()) + name;
    }
}
