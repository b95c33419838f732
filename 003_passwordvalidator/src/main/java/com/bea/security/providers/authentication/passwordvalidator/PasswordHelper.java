package com.bea.security.providers.authentication.passwordvalidator;

/**
 * Checks the password lengths and minimum counts of a system password validator against each other.
 */
public class PasswordHelper {

    /** The attributes in the order of the setters' index: the maximum length, then the minimums. */
    private static final String[] ATTRIBUTES = {"MaxPasswordLength", "MinPasswordLength",
        "MinAlphabeticCharacters", "MinNumericCharacters", "MinLowercaseCharacters",
        "MinUppercaseCharacters", "MinNonAlphanumericCharacters", "MinNumericOrSpecialCharacters"};

    /**
     * Checks a new value of one attribute against the others, read through the bean's getters:
     * a nonzero maximum length may not be below the minimum length or any minimum count.
     *
     * @param value the new value
     * @param bean the validator whose attribute is set
     * @param which the attribute: 0 MaxPasswordLength, 1 MinPasswordLength, 2 to 7 the minimum counts
     * @return the value
     * @throws IllegalArgumentException if the value breaks the rule
     */
    public static int validateLength(int value, SystemPasswordValidatorMBean bean, int which) {
        int[] values = {bean.getMaxPasswordLength(), bean.getMinPasswordLength(),
            bean.getMinAlphabeticCharacters(), bean.getMinNumericCharacters(),
            bean.getMinLowercaseCharacters(), bean.getMinUppercaseCharacters(),
            bean.getMinNonAlphanumericCharacters(), bean.getMinNumericOrSpecialCharacters()};
        values[which] = value;
        int max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (max != 0 && (which == 0 || which == i) && values[i] > max) {
                throw new IllegalArgumentException(ATTRIBUTES[which] + " " + value + " is not allowed: "
                    + ATTRIBUTES[i] + " " + values[i] + " exceeds MaxPasswordLength " + max);
            }
        }
        return value;
    }
}
