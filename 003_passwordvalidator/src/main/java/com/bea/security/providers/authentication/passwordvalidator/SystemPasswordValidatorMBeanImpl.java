/*
 * Holds the configuration of a password-composition validator as a descriptor bean: a flat set of
 * indexed properties (lengths, character-class minimums, repeat limits, username checks, plus
 * provider metadata). Each numeric or boolean rule getter returns its stored field only once that
 * property index is marked set; otherwise it falls back to a default that depends on whether
 * secure mode is enabled. SchemaHelper2 maps XML element names to property indexes, and Helper
 * maps bean property names to the same indexes. Helper also hashes, diffs, copies and applies
 * updates using those indexes. Every index number used in the setters, _initializeProperty and
 * both helpers must agree, or reset, lookup and update routing go to the wrong field.
 */
package com.bea.security.providers.authentication.passwordvalidator;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.descriptor.internal.SchemaHelper;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.PasswordValidatorMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

/**
 * Property indexes 2 through 19 belong to this class; lower indexes and any unknown name or index
 * are handed to the superclass or its helpers.
 */
public class SystemPasswordValidatorMBeanImpl extends PasswordValidatorMBeanImpl implements SystemPasswordValidatorMBean, Serializable {
   private String _CompatibilityObjectName;
   private String _Description;
   /**
    * The int rule fields are reset to 0 and the boolean ones to false, but their getters read them
    * only after the matching index is set, so these reset values are never what a caller sees for
    * an unset rule.
    */
   private int _MaxConsecutiveCharacters;
   private int _MaxInstancesOfAnyCharacter;
   private int _MaxPasswordLength;
   private int _MinAlphabeticCharacters;
   private int _MinLowercaseCharacters;
   private int _MinNonAlphanumericCharacters;
   private int _MinNumericCharacters;
   private int _MinNumericOrSpecialCharacters;
   private int _MinPasswordLength;
   private int _MinUppercaseCharacters;
   private String _Name;
   private String _ProviderClassName;
   private RealmMBean _Realm;
   private boolean _RejectEqualOrContainReverseUsername;
   private boolean _RejectEqualOrContainUsername;
   private String _Version;
   /**
    * Built in every constructor around a model-bean wrapper of this bean; getRealm and
    * getCompatibilityObjectName read from it. Being transient, Java serialization leaves it out of
    * the serialized form.
    */
   private transient SystemPasswordValidatorImpl _customizer;
   /**
    * Static, so one schema helper serves all instances; it is created lazily on the first
    * _getSchemaHelper2 call.
    */
   private static SchemaHelper2 _schemaHelper;

   public SystemPasswordValidatorMBeanImpl() {
      // The root bean is initialised before the customizer is built, so the wrapper handed to the
      // customizer sees a bean already attached to its descriptor.
      this._initializeRootBean(this.getDescriptor());

      try {
         // Checked exceptions from building the customizer become UndeclaredThrowableException,
         // and runtime exceptions pass through unchanged, so the constructor declares no checked
         // exceptions.
         this._customizer = new SystemPasswordValidatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (!(e instanceof RuntimeException)) {
            throw new UndeclaredThrowableException(e);
         } else {
            throw (RuntimeException)e;
         }
      }

      // Passing -1 resets every property of this class to its default as the last step, after the
      // customizer exists.
      this._initializeProperty(-1);
   }

   /**
    * Variant used when this bean is a child of another descriptor bean at the given property
    * index; its setup order matches the no-argument constructor.
    */
   public SystemPasswordValidatorMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new SystemPasswordValidatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (!(e instanceof RuntimeException)) {
            throw new UndeclaredThrowableException(e);
         } else {
            throw (RuntimeException)e;
         }
      }

      this._initializeProperty(-1);
   }

   public SystemPasswordValidatorMBeanImpl(DescriptorBean parent, int propIndex, boolean isTransient) {
      super(parent, propIndex);
      // The transient flag is applied before root initialisation, so that step already sees the
      // bean's final transient state.
      this._setTransient(isTransient);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new SystemPasswordValidatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (!(e instanceof RuntimeException)) {
            throw new UndeclaredThrowableException(e);
         } else {
            throw (RuntimeException)e;
         }
      }

      this._initializeProperty(-1);
   }

   public String getProviderClassName() {
      return this._ProviderClassName;
   }

   public boolean isProviderClassNameInherited() {
      return false;
   }

   public boolean isProviderClassNameSet() {
      return this._isSet(2);
   }

   public void setProviderClassName(String value) throws InvalidAttributeValueException {
      // The checked class name replaces the argument; if the check throws
      // InvalidAttributeValueException, the field keeps its previous value.
      value = LegalHelper.checkClassName(value);
      this._ProviderClassName = value;
   }

   public String getDescription() {
      return this._Description;
   }

   public boolean isDescriptionInherited() {
      return false;
   }

   public boolean isDescriptionSet() {
      return this._isSet(3);
   }

   public void setDescription(String value) throws InvalidAttributeValueException {
      this._Description = value;
   }

   public String getVersion() {
      return this._Version;
   }

   public boolean isVersionInherited() {
      return false;
   }

   public boolean isVersionSet() {
      return this._isSet(4);
   }

   public void setVersion(String value) throws InvalidAttributeValueException {
      this._Version = value;
   }

   /**
    * Reads the realm from the customizer, not from the _Realm field that setRealm writes.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean getRejectEqualOrContainUsername() {
      // While index 8 is unset, the result follows secure mode: true when it is enabled, false
      // otherwise. Once set, the stored flag wins even if it is false.
      if (!this._isSet(8)) {
         return this._isSecureModeEnabled();
      } else {
         return this._RejectEqualOrContainUsername;
      }
   }

   public boolean isRealmInherited() {
      return false;
   }

   public boolean isRealmSet() {
      return this._isSet(5);
   }

   public boolean isRejectEqualOrContainUsernameInherited() {
      return false;
   }

   public boolean isRejectEqualOrContainUsernameSet() {
      return this._isSet(8);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      this._Realm = value;
   }

   public String getName() {
      return this._Name;
   }

   public boolean isNameInherited() {
      return false;
   }

   public boolean isNameSet() {
      return this._isSet(6);
   }

   public void setRejectEqualOrContainUsername(boolean value) throws InvalidAttributeValueException {
      boolean oldValue = this._RejectEqualOrContainUsername;
      this._RejectEqualOrContainUsername = value;
      // Old and new values go to _postSet for index 8 only after the field has changed, so
      // anything reacting to the change reads the new value from the bean.
      this._postSet(8, oldValue, value);
   }

   public boolean getRejectEqualOrContainReverseUsername() {
      // Same rule as the plain username check, keyed on index 9: unset means the secure-mode flag
      // is returned.
      if (!this._isSet(9)) {
         return this._isSecureModeEnabled();
      } else {
         return this._RejectEqualOrContainReverseUsername;
      }
   }

   public boolean isRejectEqualOrContainReverseUsernameInherited() {
      return false;
   }

   public boolean isRejectEqualOrContainReverseUsernameSet() {
      return this._isSet(9);
   }

   public void setName(String value) throws InvalidAttributeValueException {
      // Leading and trailing blanks are dropped before storing, so "  Validator " is stored as
      // "Validator"; null is kept as null rather than failing.
      value = value == null ? null : value.trim();
      String oldValue = this._Name;
      this._Name = value;
      this._postSet(6, oldValue, value);
   }

   public String getCompatibilityObjectName() {
      // The value comes from the customizer; the trimmed value that setCompatibilityObjectName
      // stores is only used for hashing and reset.
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameInherited() {
      return false;
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String oldValue = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldValue, value);
   }

   public void setRejectEqualOrContainReverseUsername(boolean value) throws InvalidAttributeValueException {
      boolean oldValue = this._RejectEqualOrContainReverseUsername;
      this._RejectEqualOrContainReverseUsername = value;
      this._postSet(9, oldValue, value);
   }

   public int getMaxPasswordLength() {
      if (!this._isSet(10)) {
         // Secure defaults: an unset maximum length reads 12 in secure mode and 0 otherwise. After
         // setMaxPasswordLength(20), the getter returns 20 whatever the mode.
         return this._isSecureModeEnabled() ? 12 : 0;
      } else {
         return this._MaxPasswordLength;
      }
   }

   public boolean isMaxPasswordLengthInherited() {
      return false;
   }

   public boolean isMaxPasswordLengthSet() {
      return this._isSet(10);
   }

   public void setMaxPasswordLength(int value) throws InvalidAttributeValueException {
      // PasswordHelper adjusts or checks the value first; the third argument (0 here, 1 for the
      // minimum length, 2 through 7 for the character-class minimums) tells it which rule is being
      // set. Its return value is what gets checked and stored.
      value = PasswordHelper.validateLength(value, this, 0);
      // Runs after the helper, so a negative result is still rejected. A rejection throws before
      // the field or the set flag changes.
      LegalChecks.checkMin("MaxPasswordLength", value, 0);
      int oldValue = this._MaxPasswordLength;
      this._MaxPasswordLength = value;
      this._postSet(10, oldValue, value);
   }

   public int getMinPasswordLength() {
      if (!this._isSet(11)) {
         // An unset minimum length reads 6 in secure mode, so by default the secure pair is 6 to
         // 12 characters; outside secure mode both read 0.
         return this._isSecureModeEnabled() ? 6 : 0;
      } else {
         return this._MinPasswordLength;
      }
   }

   public boolean isMinPasswordLengthInherited() {
      return false;
   }

   public boolean isMinPasswordLengthSet() {
      return this._isSet(11);
   }

   public void setMinPasswordLength(int value) throws InvalidAttributeValueException {
      value = PasswordHelper.validateLength(value, this, 1);
      LegalChecks.checkMin("MinPasswordLength", value, 0);
      int oldValue = this._MinPasswordLength;
      this._MinPasswordLength = value;
      this._postSet(11, oldValue, value);
   }

   public int getMaxInstancesOfAnyCharacter() {
      if (!this._isSet(12)) {
         // An unset limit reads 4 in secure mode and 0 otherwise.
         return this._isSecureModeEnabled() ? 4 : 0;
      } else {
         return this._MaxInstancesOfAnyCharacter;
      }
   }

   public boolean isMaxInstancesOfAnyCharacterInherited() {
      return false;
   }

   public boolean isMaxInstancesOfAnyCharacterSet() {
      return this._isSet(12);
   }

   public void setMaxInstancesOfAnyCharacter(int value) throws InvalidAttributeValueException {
      // Unlike the length and character-class setters, this one skips PasswordHelper; only the
      // non-negative check applies, so setMaxInstancesOfAnyCharacter(-1) throws and leaves index
      // 12 as it was.
      LegalChecks.checkMin("MaxInstancesOfAnyCharacter", value, 0);
      int oldValue = this._MaxInstancesOfAnyCharacter;
      this._MaxInstancesOfAnyCharacter = value;
      this._postSet(12, oldValue, value);
   }

   public int getMaxConsecutiveCharacters() {
      if (!this._isSet(13)) {
         // An unset limit reads 3 in secure mode and 0 otherwise.
         return this._isSecureModeEnabled() ? 3 : 0;
      } else {
         return this._MaxConsecutiveCharacters;
      }
   }

   public boolean isMaxConsecutiveCharactersInherited() {
      return false;
   }

   public boolean isMaxConsecutiveCharactersSet() {
      return this._isSet(13);
   }

   public void setMaxConsecutiveCharacters(int value) throws InvalidAttributeValueException {
      // Like the instances limit, only the lower bound of 0 is enforced here; no PasswordHelper
      // step runs.
      LegalChecks.checkMin("MaxConsecutiveCharacters", value, 0);
      int oldValue = this._MaxConsecutiveCharacters;
      this._MaxConsecutiveCharacters = value;
      this._postSet(13, oldValue, value);
   }

   public int getMinAlphabeticCharacters() {
      // Each character-class minimum (indexes 14 to 19) reads 1 when unset in secure mode and 0
      // otherwise.
      if (!this._isSet(14)) {
         return this._isSecureModeEnabled() ? 1 : 0;
      } else {
         return this._MinAlphabeticCharacters;
      }
   }

   public boolean isMinAlphabeticCharactersInherited() {
      return false;
   }

   public boolean isMinAlphabeticCharactersSet() {
      return this._isSet(14);
   }

   public void setMinAlphabeticCharacters(int value) throws InvalidAttributeValueException {
      // Tag 2 tells PasswordHelper this is the alphabetic minimum; the later character-class
      // setters use tags 3 to 7 in the same way.
      value = PasswordHelper.validateLength(value, this, 2);
      LegalChecks.checkMin("MinAlphabeticCharacters", value, 0);
      int oldValue = this._MinAlphabeticCharacters;
      this._MinAlphabeticCharacters = value;
      this._postSet(14, oldValue, value);
   }

   public int getMinNumericCharacters() {
      if (!this._isSet(15)) {
         return this._isSecureModeEnabled() ? 1 : 0;
      } else {
         return this._MinNumericCharacters;
      }
   }

   public boolean isMinNumericCharactersInherited() {
      return false;
   }

   public boolean isMinNumericCharactersSet() {
      return this._isSet(15);
   }

   public void setMinNumericCharacters(int value) throws InvalidAttributeValueException {
      // Tag 3 marks the numeric minimum; the stored value is whatever the helper returns, once it
      // has passed the non-negative check.
      value = PasswordHelper.validateLength(value, this, 3);
      LegalChecks.checkMin("MinNumericCharacters", value, 0);
      int oldValue = this._MinNumericCharacters;
      this._MinNumericCharacters = value;
      this._postSet(15, oldValue, value);
   }

   public int getMinLowercaseCharacters() {
      if (!this._isSet(16)) {
         return this._isSecureModeEnabled() ? 1 : 0;
      } else {
         return this._MinLowercaseCharacters;
      }
   }

   public boolean isMinLowercaseCharactersInherited() {
      return false;
   }

   public boolean isMinLowercaseCharactersSet() {
      return this._isSet(16);
   }

   public void setMinLowercaseCharacters(int value) throws InvalidAttributeValueException {
      // Tag 4 marks the lowercase minimum, stored at index 16.
      value = PasswordHelper.validateLength(value, this, 4);
      LegalChecks.checkMin("MinLowercaseCharacters", value, 0);
      int oldValue = this._MinLowercaseCharacters;
      this._MinLowercaseCharacters = value;
      this._postSet(16, oldValue, value);
   }

   public int getMinUppercaseCharacters() {
      if (!this._isSet(17)) {
         return this._isSecureModeEnabled() ? 1 : 0;
      } else {
         return this._MinUppercaseCharacters;
      }
   }

   public boolean isMinUppercaseCharactersInherited() {
      return false;
   }

   public boolean isMinUppercaseCharactersSet() {
      return this._isSet(17);
   }

   public void setMinUppercaseCharacters(int value) throws InvalidAttributeValueException {
      // Tag 5 marks the uppercase minimum, stored at index 17.
      value = PasswordHelper.validateLength(value, this, 5);
      LegalChecks.checkMin("MinUppercaseCharacters", value, 0);
      int oldValue = this._MinUppercaseCharacters;
      this._MinUppercaseCharacters = value;
      this._postSet(17, oldValue, value);
   }

   public int getMinNonAlphanumericCharacters() {
      if (!this._isSet(18)) {
         return this._isSecureModeEnabled() ? 1 : 0;
      } else {
         return this._MinNonAlphanumericCharacters;
      }
   }

   public boolean isMinNonAlphanumericCharactersInherited() {
      return false;
   }

   public boolean isMinNonAlphanumericCharactersSet() {
      return this._isSet(18);
   }

   public void setMinNonAlphanumericCharacters(int value) throws InvalidAttributeValueException {
      // Tag 6 marks the non-alphanumeric minimum, stored at index 18.
      value = PasswordHelper.validateLength(value, this, 6);
      LegalChecks.checkMin("MinNonAlphanumericCharacters", value, 0);
      int oldValue = this._MinNonAlphanumericCharacters;
      this._MinNonAlphanumericCharacters = value;
      this._postSet(18, oldValue, value);
   }

   public int getMinNumericOrSpecialCharacters() {
      if (!this._isSet(19)) {
         return this._isSecureModeEnabled() ? 1 : 0;
      } else {
         return this._MinNumericOrSpecialCharacters;
      }
   }

   public boolean isMinNumericOrSpecialCharactersInherited() {
      return false;
   }

   public boolean isMinNumericOrSpecialCharactersSet() {
      return this._isSet(19);
   }

   public void setMinNumericOrSpecialCharacters(int value) throws InvalidAttributeValueException {
      // Tag 7 marks the numeric-or-special minimum, stored at index 19, the highest index of this
      // class.
      value = PasswordHelper.validateLength(value, this, 7);
      LegalChecks.checkMin("MinNumericOrSpecialCharacters", value, 0);
      int oldValue = this._MinNumericOrSpecialCharacters;
      this._MinNumericOrSpecialCharacters = value;
      this._postSet(19, oldValue, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   protected void _unSet(int idx) {
      // For an index this class owns, the field goes back to its reset value and the index is
      // marked unset, so the getter falls back to its secure-mode default again. For example,
      // _unSet(10) makes getMaxPasswordLength read 12 or 0 depending on the mode. Indexes this
      // class does not own go to the superclass.
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   protected AbstractDescriptorBeanHelper _createHelper() {
      // The helper carries the property-name table, hashing, diffing, copying and update logic for
      // this bean.
      return new Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // With idx == -1 every property is reset to its default by falling through all cases.
   private boolean _initializeProperty(int idx) {
      // A non-negative index resets one property and stops. For -1, the switch enters at case 7
      // and falls through every case down to case 4.
      boolean initOne = idx > -1;
      if (!initOne) {
         // Case 7 is the first label, so entering there makes the fall-through cover every owned
         // property. A new property needs its own case placed before case 4, with the same initOne
         // break, or a full reset will miss it.
         idx = 7;
      }

      try {
         // Examples: idx 13 sets only _MaxConsecutiveCharacters to 0 and returns true; idx 20 or 0
         // reaches default and returns false, which tells _unSet to defer to the superclass.
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  break;
               }
            case 3:
               this._Description = "Password composition checks";
               if (initOne) {
                  break;
               }
            case 13:
               this._MaxConsecutiveCharacters = 0;
               if (initOne) {
                  break;
               }
            case 12:
               this._MaxInstancesOfAnyCharacter = 0;
               if (initOne) {
                  break;
               }
            case 10:
               this._MaxPasswordLength = 0;
               if (initOne) {
                  break;
               }
            case 14:
               this._MinAlphabeticCharacters = 0;
               if (initOne) {
                  break;
               }
            case 16:
               this._MinLowercaseCharacters = 0;
               if (initOne) {
                  break;
               }
            case 18:
               this._MinNonAlphanumericCharacters = 0;
               if (initOne) {
                  break;
               }
            case 15:
               this._MinNumericCharacters = 0;
               if (initOne) {
                  break;
               }
            case 19:
               this._MinNumericOrSpecialCharacters = 0;
               if (initOne) {
                  break;
               }
            case 11:
               this._MinPasswordLength = 0;
               if (initOne) {
                  break;
               }
            case 17:
               this._MinUppercaseCharacters = 0;
               if (initOne) {
                  break;
               }
            case 6:
               this._Name = "SystemPasswordValidator";
               if (initOne) {
                  break;
               }
            case 2:
               this._ProviderClassName = "com.bea.security.providers.authentication.passwordvalidator.SystemPasswordValidatorProviderImpl";
               if (initOne) {
                  break;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  break;
               }
            case 9:
               this._RejectEqualOrContainReverseUsername = false;
               if (initOne) {
                  break;
               }
            case 8:
               this._RejectEqualOrContainUsername = false;
               if (initOne) {
                  break;
               }
            case 4:
               // Case 4 is last and always breaks, so a full reset ends here and never reaches
               // default.
               this._Version = "1.0";
               break;
            default:
               return false;
         }

         return true;
      } catch (RuntimeException e) {
         // Runtime exceptions propagate as they are; any checked exception is wrapped in an
         // AssertionError, because none is expected from plain field assignments.
         throw e;
      } catch (Exception e) {
         throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      // Returns no legacy helper; element-name lookups go through _getSchemaHelper2 instead.
      return null;
   }

   public String _getElementName(int propIndex) {
      // Resolves the name through the shared SchemaHelper2, so it returns the same names as its
      // getElementName table.
      return this._getSchemaHelper2().getElementName(propIndex);
   }

   protected String getSchemaLocation() {
      return "http://xmlns.oracle.com/weblogic/security/providers/passwordvalidator/1.0/passwordvalidator.xsd";
   }

   protected String getTargetNamespace() {
      return "http://xmlns.oracle.com/weblogic/security/providers/passwordvalidator";
   }

   public SchemaHelper _getSchemaHelper2() {
      // The check and assignment are not synchronized, so two first callers may each build a
      // helper; the last one assigned is the one kept.
      if (_schemaHelper == null) {
         _schemaHelper = new SchemaHelper2();
      }

      return _schemaHelper;
   }

   public String wls_getInterfaceClassName() {
      return "com.bea.security.providers.authentication.passwordvalidator.SystemPasswordValidatorMBean";
   }

   /**
    * Translates between XML element names and the property indexes used throughout the bean.
    */
   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements SchemaHelper {
      public int getPropertyIndex(String elementName) {
         // The switch on name length narrows the candidates before any string comparison. For
         // example, "realm" has length 5 and returns 5, while a length of 19 tries three names in
         // turn. A new element must be added under the case for its exact length.
         switch (elementName.length()) {
            case 4:
               if (elementName.equals("name")) {
                  return 6;
               }
               break;
            case 5:
               if (elementName.equals("realm")) {
                  return 5;
               }
               break;
            case 7:
               if (elementName.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (elementName.equals("description")) {
                  return 3;
               }
               break;
            // Three element names share length 19, so each is compared in turn; if none matches,
            // the break leads on to the superclass lookup.
            case 19:
               if (elementName.equals("max-password-length")) {
                  return 10;
               }

               if (elementName.equals("min-password-length")) {
                  return 11;
               }

               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 22:
               if (elementName.equals("min-numeric-characters")) {
                  return 15;
               }
               break;
            case 24:
               if (elementName.equals("min-lowercase-characters")) {
                  return 16;
               }

               if (elementName.equals("min-uppercase-characters")) {
                  return 17;
               }
               break;
            case 25:
               if (elementName.equals("compatibility-object-name")) {
                  return 7;
               }

               if (elementName.equals("min-alphabetic-characters")) {
                  return 14;
               }
               break;
            case 26:
               if (elementName.equals("max-consecutive-characters")) {
                  return 13;
               }
               break;
            case 30:
               if (elementName.equals("max-instances-of-any-character")) {
                  return 12;
               }
               break;
            case 31:
               if (elementName.equals("min-non-alphanumeric-characters")) {
                  return 18;
               }
               break;
            case 32:
               if (elementName.equals("reject-equal-or-contain-username")) {
                  return 8;
               }
               break;
            case 33:
               if (elementName.equals("min-numeric-or-special-characters")) {
                  return 19;
               }
               break;
            case 40:
               if (elementName.equals("reject-equal-or-contain-reverse-username")) {
                  return 9;
               }
         }

         // Names this class does not own, including any that match a length but not a string, are
         // resolved by the superclass.
         return super.getPropertyIndex(elementName);
      }

      public SchemaHelper getSchemaHelper(int propIndex) {
         // No property of this class is a nested bean, so every index goes straight to the
         // superclass.
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         return "system-password-validatorm";
      }

      public String getElementName(int propIndex) {
         // Inverse of getPropertyIndex: each index from 2 to 19 maps back to the element name that
         // getPropertyIndex turns into that index.
         switch (propIndex) {
            case 2:
               return "provider-class-name";
            case 3:
               return "description";
            case 4:
               return "version";
            case 5:
               return "realm";
            case 6:
               return "name";
            case 7:
               return "compatibility-object-name";
            case 8:
               return "reject-equal-or-contain-username";
            case 9:
               return "reject-equal-or-contain-reverse-username";
            case 10:
               return "max-password-length";
            case 11:
               return "min-password-length";
            case 12:
               return "max-instances-of-any-character";
            case 13:
               return "max-consecutive-characters";
            case 14:
               return "min-alphabetic-characters";
            case 15:
               return "min-numeric-characters";
            case 16:
               return "min-lowercase-characters";
            case 17:
               return "min-uppercase-characters";
            case 18:
               return "min-non-alphanumeric-characters";
            case 19:
               return "min-numeric-or-special-characters";
            default:
               return super.getElementName(propIndex);
         }
      }

      public boolean isBean(int propIndex) {
         // No index here is treated as a bean property; the decision is left entirely to the
         // superclass.
         switch (propIndex) {
            default:
               return super.isBean(propIndex);
         }
      }
   }

   protected static class Helper extends PasswordValidatorMBeanImpl.Helper {
      /**
       * Typed reference to the same bean passed to the superclass, so the typed getters and
       * is...Set checks can be called without casts.
       */
      private SystemPasswordValidatorMBeanImpl bean;

      protected Helper(SystemPasswordValidatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         // Maps indexes to bean property names, which are the keys that computeDiff,
         // applyPropertyUpdate and finishCopy use.
         switch (propIndex) {
            case 2:
               return "ProviderClassName";
            case 3:
               return "Description";
            case 4:
               return "Version";
            case 5:
               return "Realm";
            case 6:
               return "Name";
            case 7:
               return "CompatibilityObjectName";
            case 8:
               return "RejectEqualOrContainUsername";
            case 9:
               return "RejectEqualOrContainReverseUsername";
            case 10:
               return "MaxPasswordLength";
            case 11:
               return "MinPasswordLength";
            case 12:
               return "MaxInstancesOfAnyCharacter";
            case 13:
               return "MaxConsecutiveCharacters";
            case 14:
               return "MinAlphabeticCharacters";
            case 15:
               return "MinNumericCharacters";
            case 16:
               return "MinLowercaseCharacters";
            case 17:
               return "MinUppercaseCharacters";
            case 18:
               return "MinNonAlphanumericCharacters";
            case 19:
               return "MinNumericOrSpecialCharacters";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      public int getPropertyIndex(String propName) {
         // The reverse of getPropertyName, checked in alphabetical order; names not matched fall
         // through to the superclass lookup.
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("Description")) {
            return 3;
         } else if (propName.equals("MaxConsecutiveCharacters")) {
            return 13;
         } else if (propName.equals("MaxInstancesOfAnyCharacter")) {
            return 12;
         } else if (propName.equals("MaxPasswordLength")) {
            return 10;
         } else if (propName.equals("MinAlphabeticCharacters")) {
            return 14;
         } else if (propName.equals("MinLowercaseCharacters")) {
            return 16;
         } else if (propName.equals("MinNonAlphanumericCharacters")) {
            return 18;
         } else if (propName.equals("MinNumericCharacters")) {
            return 15;
         } else if (propName.equals("MinNumericOrSpecialCharacters")) {
            return 19;
         } else if (propName.equals("MinPasswordLength")) {
            return 11;
         } else if (propName.equals("MinUppercaseCharacters")) {
            return 17;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("ProviderClassName")) {
            return 2;
         } else if (propName.equals("Realm")) {
            return 5;
         } else if (propName.equals("RejectEqualOrContainReverseUsername")) {
            return 9;
         } else if (propName.equals("RejectEqualOrContainUsername")) {
            return 8;
         } else {
            // Version is the last name tried here; anything else, including a null-safe miss, is
            // looked up by the superclass.
            return propName.equals("Version") ? 4 : super.getPropertyIndex(propName);
         }
      }

      public Iterator getChildren() {
         // The list stays empty, so the combined iterator yields no children, matching isBean
         // reporting no bean properties.
         List iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      protected long computeHashValue(CRC32 crc) {
         try {
            StringBuffer buf = new StringBuffer();
            // The superclass hash is included only when it is non-zero, so a zero parent hash adds
            // nothing to the string.
            long superValue = super.computeHashValue(crc);
            if (superValue != 0L) {
               buf.append(String.valueOf(superValue));
            }

            // Only set properties contribute their name and value, so an unset rule and one
            // explicitly set to its default hash differently. For example, if only
            // MinPasswordLength is set to 8 and the super hash is 0, the buffer is
            // "MinPasswordLength8".
            if (this.bean.isCompatibilityObjectNameSet()) {
               buf.append("CompatibilityObjectName");
               buf.append(String.valueOf(this.bean.getCompatibilityObjectName()));
            }

            if (this.bean.isDescriptionSet()) {
               buf.append("Description");
               buf.append(String.valueOf(this.bean.getDescription()));
            }

            if (this.bean.isMaxConsecutiveCharactersSet()) {
               buf.append("MaxConsecutiveCharacters");
               buf.append(String.valueOf(this.bean.getMaxConsecutiveCharacters()));
            }

            if (this.bean.isMaxInstancesOfAnyCharacterSet()) {
               buf.append("MaxInstancesOfAnyCharacter");
               buf.append(String.valueOf(this.bean.getMaxInstancesOfAnyCharacter()));
            }

            if (this.bean.isMaxPasswordLengthSet()) {
               buf.append("MaxPasswordLength");
               buf.append(String.valueOf(this.bean.getMaxPasswordLength()));
            }

            if (this.bean.isMinAlphabeticCharactersSet()) {
               buf.append("MinAlphabeticCharacters");
               buf.append(String.valueOf(this.bean.getMinAlphabeticCharacters()));
            }

            if (this.bean.isMinLowercaseCharactersSet()) {
               buf.append("MinLowercaseCharacters");
               buf.append(String.valueOf(this.bean.getMinLowercaseCharacters()));
            }

            if (this.bean.isMinNonAlphanumericCharactersSet()) {
               buf.append("MinNonAlphanumericCharacters");
               buf.append(String.valueOf(this.bean.getMinNonAlphanumericCharacters()));
            }

            if (this.bean.isMinNumericCharactersSet()) {
               buf.append("MinNumericCharacters");
               buf.append(String.valueOf(this.bean.getMinNumericCharacters()));
            }

            if (this.bean.isMinNumericOrSpecialCharactersSet()) {
               buf.append("MinNumericOrSpecialCharacters");
               buf.append(String.valueOf(this.bean.getMinNumericOrSpecialCharacters()));
            }

            if (this.bean.isMinPasswordLengthSet()) {
               buf.append("MinPasswordLength");
               buf.append(String.valueOf(this.bean.getMinPasswordLength()));
            }

            if (this.bean.isMinUppercaseCharactersSet()) {
               buf.append("MinUppercaseCharacters");
               buf.append(String.valueOf(this.bean.getMinUppercaseCharacters()));
            }

            if (this.bean.isNameSet()) {
               buf.append("Name");
               buf.append(String.valueOf(this.bean.getName()));
            }

            if (this.bean.isProviderClassNameSet()) {
               buf.append("ProviderClassName");
               buf.append(String.valueOf(this.bean.getProviderClassName()));
            }

            if (this.bean.isRealmSet()) {
               buf.append("Realm");
               buf.append(String.valueOf(this.bean.getRealm()));
            }

            if (this.bean.isRejectEqualOrContainReverseUsernameSet()) {
               buf.append("RejectEqualOrContainReverseUsername");
               buf.append(String.valueOf(this.bean.getRejectEqualOrContainReverseUsername()));
            }

            if (this.bean.isRejectEqualOrContainUsernameSet()) {
               buf.append("RejectEqualOrContainUsername");
               buf.append(String.valueOf(this.bean.getRejectEqualOrContainUsername()));
            }

            if (this.bean.isVersionSet()) {
               buf.append("Version");
               buf.append(String.valueOf(this.bean.getVersion()));
            }

            // The bytes use the platform default charset, so a non-ASCII description or name can
            // hash differently across default encodings. The result is the CRC32 of the whole
            // buffer.
            crc.update(buf.toString().getBytes());
            return crc.getValue();
         } catch (Exception e) {
            // Every exception, including runtime ones, becomes an AssertionError here, since
            // building the string is not expected to fail.
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            // The parent properties are compared first; after that, each listed property of this
            // class is compared by its effective getter value.
            super.computeDiff(other);
            SystemPasswordValidatorMBeanImpl otherTyped = (SystemPasswordValidatorMBeanImpl)other;
            // Description, ProviderClassName, Realm and Version are not compared here. The final
            // flag is false for the two string properties and true for the numeric and boolean
            // rules; the callee decides what it means.
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("MaxConsecutiveCharacters", this.bean.getMaxConsecutiveCharacters(), otherTyped.getMaxConsecutiveCharacters(), true);
            this.computeDiff("MaxInstancesOfAnyCharacter", this.bean.getMaxInstancesOfAnyCharacter(), otherTyped.getMaxInstancesOfAnyCharacter(), true);
            this.computeDiff("MaxPasswordLength", this.bean.getMaxPasswordLength(), otherTyped.getMaxPasswordLength(), true);
            this.computeDiff("MinAlphabeticCharacters", this.bean.getMinAlphabeticCharacters(), otherTyped.getMinAlphabeticCharacters(), true);
            this.computeDiff("MinLowercaseCharacters", this.bean.getMinLowercaseCharacters(), otherTyped.getMinLowercaseCharacters(), true);
            this.computeDiff("MinNonAlphanumericCharacters", this.bean.getMinNonAlphanumericCharacters(), otherTyped.getMinNonAlphanumericCharacters(), true);
            this.computeDiff("MinNumericCharacters", this.bean.getMinNumericCharacters(), otherTyped.getMinNumericCharacters(), true);
            this.computeDiff("MinNumericOrSpecialCharacters", this.bean.getMinNumericOrSpecialCharacters(), otherTyped.getMinNumericOrSpecialCharacters(), true);
            this.computeDiff("MinPasswordLength", this.bean.getMinPasswordLength(), otherTyped.getMinPasswordLength(), true);
            this.computeDiff("MinUppercaseCharacters", this.bean.getMinUppercaseCharacters(), otherTyped.getMinUppercaseCharacters(), true);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
            this.computeDiff("RejectEqualOrContainReverseUsername", this.bean.getRejectEqualOrContainReverseUsername(), otherTyped.getRejectEqualOrContainReverseUsername(), true);
            this.computeDiff("RejectEqualOrContainUsername", this.bean.getRejectEqualOrContainUsername(), otherTyped.getRejectEqualOrContainUsername(), true);
         } catch (Exception e) {
            // As in computeHashValue, runtime exceptions are wrapped as well, so any failure in
            // the comparison surfaces as an AssertionError.
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            SystemPasswordValidatorMBeanImpl original = (SystemPasswordValidatorMBeanImpl)event.getSourceBean();
            SystemPasswordValidatorMBeanImpl proposed = (SystemPasswordValidatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            // Derived updates change nothing on the original bean.
            if (update.isDerivedUpdate()) {
               return;
            }

            // CompatibilityObjectName gets no new value copied over; only its set flag is cleared
            // when the update is an unset.
            if (prop.equals("CompatibilityObjectName")) {
               original._conditionalUnset(update.isUnsetUpdate(), 7);
            } else if (prop.equals("Description")) {
               // Description is not applied on update
            } else if (prop.equals("MaxConsecutiveCharacters")) {
               // Each rule is copied through the public setter, so the original re-runs validation
               // on the proposed value. _conditionalUnset then clears the index when the update is
               // an unset, letting the getter fall back to its default.
               original.setMaxConsecutiveCharacters(proposed.getMaxConsecutiveCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 13);
            } else if (prop.equals("MaxInstancesOfAnyCharacter")) {
               original.setMaxInstancesOfAnyCharacter(proposed.getMaxInstancesOfAnyCharacter());
               original._conditionalUnset(update.isUnsetUpdate(), 12);
            } else if (prop.equals("MaxPasswordLength")) {
               original.setMaxPasswordLength(proposed.getMaxPasswordLength());
               original._conditionalUnset(update.isUnsetUpdate(), 10);
            } else if (prop.equals("MinAlphabeticCharacters")) {
               original.setMinAlphabeticCharacters(proposed.getMinAlphabeticCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 14);
            } else if (prop.equals("MinLowercaseCharacters")) {
               original.setMinLowercaseCharacters(proposed.getMinLowercaseCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 16);
            } else if (prop.equals("MinNonAlphanumericCharacters")) {
               original.setMinNonAlphanumericCharacters(proposed.getMinNonAlphanumericCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 18);
            } else if (prop.equals("MinNumericCharacters")) {
               original.setMinNumericCharacters(proposed.getMinNumericCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 15);
            } else if (prop.equals("MinNumericOrSpecialCharacters")) {
               original.setMinNumericOrSpecialCharacters(proposed.getMinNumericOrSpecialCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 19);
            } else if (prop.equals("MinPasswordLength")) {
               original.setMinPasswordLength(proposed.getMinPasswordLength());
               original._conditionalUnset(update.isUnsetUpdate(), 11);
            } else if (prop.equals("MinUppercaseCharacters")) {
               original.setMinUppercaseCharacters(proposed.getMinUppercaseCharacters());
               original._conditionalUnset(update.isUnsetUpdate(), 17);
            } else if (prop.equals("Name")) {
               original.setName(proposed.getName());
               original._conditionalUnset(update.isUnsetUpdate(), 6);
            } else if (!prop.equals("ProviderClassName") && !prop.equals("Realm")) {
               if (prop.equals("RejectEqualOrContainReverseUsername")) {
                  original.setRejectEqualOrContainReverseUsername(proposed.getRejectEqualOrContainReverseUsername());
                  original._conditionalUnset(update.isUnsetUpdate(), 9);
               } else if (prop.equals("RejectEqualOrContainUsername")) {
                  original.setRejectEqualOrContainUsername(proposed.getRejectEqualOrContainUsername());
                  original._conditionalUnset(update.isUnsetUpdate(), 8);
               } else if (!prop.equals("Version")) {
                  // Only names this class does not own reach the parent helper.
                  super.applyPropertyUpdate(event, update);
               }
            }
         } catch (RuntimeException e) {
            // Runtime exceptions from the setters, such as a failed lower-bound check, propagate
            // unchanged; checked ones are wrapped.
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            SystemPasswordValidatorMBeanImpl copy = (SystemPasswordValidatorMBeanImpl)initialCopy;
            // The parent properties are copied first. After that, each property of this class is
            // copied only when it is set and not named in excludeProps, where a null list excludes
            // nothing.
            super.finishCopy(copy, includeObsolete, excludeProps);
            // The condition is evaluated but its body is empty, so CompatibilityObjectName is not
            // carried to the copy.
            if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {
            }

            if ((excludeProps == null || !excludeProps.contains("MaxConsecutiveCharacters")) && this.bean.isMaxConsecutiveCharactersSet()) {
               // Values go through the copy's setters, so the copy runs validation again and
               // records the set flag and change notification for each property.
               copy.setMaxConsecutiveCharacters(this.bean.getMaxConsecutiveCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("MaxInstancesOfAnyCharacter")) && this.bean.isMaxInstancesOfAnyCharacterSet()) {
               copy.setMaxInstancesOfAnyCharacter(this.bean.getMaxInstancesOfAnyCharacter());
            }

            if ((excludeProps == null || !excludeProps.contains("MaxPasswordLength")) && this.bean.isMaxPasswordLengthSet()) {
               copy.setMaxPasswordLength(this.bean.getMaxPasswordLength());
            }

            if ((excludeProps == null || !excludeProps.contains("MinAlphabeticCharacters")) && this.bean.isMinAlphabeticCharactersSet()) {
               copy.setMinAlphabeticCharacters(this.bean.getMinAlphabeticCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("MinLowercaseCharacters")) && this.bean.isMinLowercaseCharactersSet()) {
               copy.setMinLowercaseCharacters(this.bean.getMinLowercaseCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("MinNonAlphanumericCharacters")) && this.bean.isMinNonAlphanumericCharactersSet()) {
               copy.setMinNonAlphanumericCharacters(this.bean.getMinNonAlphanumericCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("MinNumericCharacters")) && this.bean.isMinNumericCharactersSet()) {
               copy.setMinNumericCharacters(this.bean.getMinNumericCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("MinNumericOrSpecialCharacters")) && this.bean.isMinNumericOrSpecialCharactersSet()) {
               copy.setMinNumericOrSpecialCharacters(this.bean.getMinNumericOrSpecialCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("MinPasswordLength")) && this.bean.isMinPasswordLengthSet()) {
               copy.setMinPasswordLength(this.bean.getMinPasswordLength());
            }

            if ((excludeProps == null || !excludeProps.contains("MinUppercaseCharacters")) && this.bean.isMinUppercaseCharactersSet()) {
               copy.setMinUppercaseCharacters(this.bean.getMinUppercaseCharacters());
            }

            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            if ((excludeProps == null || !excludeProps.contains("RejectEqualOrContainReverseUsername")) && this.bean.isRejectEqualOrContainReverseUsernameSet()) {
               copy.setRejectEqualOrContainReverseUsername(this.bean.getRejectEqualOrContainReverseUsername());
            }

            if ((excludeProps == null || !excludeProps.contains("RejectEqualOrContainUsername")) && this.bean.isRejectEqualOrContainUsernameSet()) {
               copy.setRejectEqualOrContainUsername(this.bean.getRejectEqualOrContainUsername());
            }

            // Description, ProviderClassName, Realm and Version are not copied here, so on the
            // copy they keep whatever the constructor and the superclass copy left.
            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         // After the superclass pass, the realm obtained through getRealm, and so from the
         // customizer, also takes part in the subtree inference.
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
