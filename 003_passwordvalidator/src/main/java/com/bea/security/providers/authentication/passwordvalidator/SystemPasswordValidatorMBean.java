/*
 * Declares the system password validator's attributes as getter and setter pairs: description,
 * version, its realm, a compatibility object name, two username rejection flags and ten length or
 * count limits. Every setter may throw InvalidAttributeValueException. PasswordHelper reads the
 * maximum length, the minimum length and six minimum counts through these getters when it checks a
 * new value.
 */
package com.bea.security.providers.authentication.passwordvalidator;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * The configuration of the system password validator: the password composition rules it checks.
 */
public interface SystemPasswordValidatorMBean extends ProviderMBean {

    String getDescription();

    void setDescription(String value) throws InvalidAttributeValueException;

    String getVersion();

    void setVersion(String value) throws InvalidAttributeValueException;

    /**
     * In SystemPasswordValidatorImpl this is the parent bean, or null when the parent is no
     * RealmMBean.
     */
    RealmMBean getRealm();

    void setRealm(RealmMBean value) throws InvalidAttributeValueException;

    /**
     * Built as "Security:Name=" followed by the realm name and the validator name with no
     * separator, for example "Security:Name=myrealmSystemPasswordValidator".
     */
    String getCompatibilityObjectName();

    void setCompatibilityObjectName(String value) throws InvalidAttributeValueException;

    boolean getRejectEqualOrContainUsername();

    void setRejectEqualOrContainUsername(boolean value) throws InvalidAttributeValueException;

    boolean getRejectEqualOrContainReverseUsername();

    void setRejectEqualOrContainReverseUsername(boolean value) throws InvalidAttributeValueException;

    /**
     * PasswordHelper treats 0 as no maximum. A nonzero maximum may not be below the minimum length
     * or any of the six minimum counts, though equal values pass.
     */
    int getMaxPasswordLength();

    void setMaxPasswordLength(int value) throws InvalidAttributeValueException;

    int getMinPasswordLength();

    void setMinPasswordLength(int value) throws InvalidAttributeValueException;

    /**
     * PasswordHelper does not compare these two limits with the maximum length.
     */
    int getMaxInstancesOfAnyCharacter();

    void setMaxInstancesOfAnyCharacter(int value) throws InvalidAttributeValueException;

    int getMaxConsecutiveCharacters();

    void setMaxConsecutiveCharacters(int value) throws InvalidAttributeValueException;

    int getMinAlphabeticCharacters();

    void setMinAlphabeticCharacters(int value) throws InvalidAttributeValueException;

    int getMinNumericCharacters();

    void setMinNumericCharacters(int value) throws InvalidAttributeValueException;

    int getMinLowercaseCharacters();

    void setMinLowercaseCharacters(int value) throws InvalidAttributeValueException;

    int getMinUppercaseCharacters();

    void setMinUppercaseCharacters(int value) throws InvalidAttributeValueException;

    int getMinNonAlphanumericCharacters();

    void setMinNonAlphanumericCharacters(int value) throws InvalidAttributeValueException;

    int getMinNumericOrSpecialCharacters();

    void setMinNumericOrSpecialCharacters(int value) throws InvalidAttributeValueException;
}
