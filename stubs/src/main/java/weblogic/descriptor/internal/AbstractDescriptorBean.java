/*
 * Stand-in for the application server's code: the base of generated descriptor beans. It keeps
 * the parent bean, the descriptor and one set flag per property index. Secure mode comes from
 * the system property weblogic.security.SecureModeEnabled (off unless "true").
 */
package weblogic.descriptor.internal;

import java.util.BitSet;

import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

public abstract class AbstractDescriptorBean implements DescriptorBean {

    public static final String SECURE_MODE_PROPERTY = "weblogic.security.SecureModeEnabled";

    private final DescriptorBean parent;
    private final BitSet setFlags = new BitSet();
    private Descriptor descriptor;
    private boolean isTransient;
    private AbstractDescriptorBeanHelper helper;

    protected AbstractDescriptorBean() {
        this(null, -1);
    }

    protected AbstractDescriptorBean(DescriptorBean parent, int propIndex) {
        this.parent = parent;
    }

    public DescriptorBean getParentBean() {
        return parent;
    }

    public Descriptor getDescriptor() {
        if (descriptor == null && parent != null) {
            return parent.getDescriptor();
        }
        return descriptor;
    }

    /** Makes this bean the root of a new descriptor when it does not belong to one yet. */
    protected void _initializeRootBean(Descriptor descriptor) {
        if (descriptor == null) {
            this.descriptor = new Descriptor();
            this.descriptor.setRootBean(this);
        }
    }

    protected void _setTransient(boolean isTransient) {
        this.isTransient = isTransient;
    }

    protected boolean _isSecureModeEnabled() {
        return Boolean.getBoolean(SECURE_MODE_PROPERTY);
    }

    public boolean _isSet(int propIndex) {
        return setFlags.get(propIndex);
    }

    protected void _markSet(int propIndex, boolean set) {
        setFlags.set(propIndex, set);
    }

    public boolean _isAnythingSet() {
        return !setFlags.isEmpty();
    }

    protected void _postSet(int propIndex, Object oldValue, Object newValue) {
        _markSet(propIndex, true);
    }

    protected void _postSet(int propIndex, int oldValue, int newValue) {
        _markSet(propIndex, true);
    }

    protected void _postSet(int propIndex, boolean oldValue, boolean newValue) {
        _markSet(propIndex, true);
    }

    /** Clears a property: its value goes back to the default and it is no longer set. */
    protected void _unSet(int propIndex) {
        _markSet(propIndex, false);
    }

    public void _conditionalUnset(boolean unset, int propIndex) {
        if (unset) {
            _unSet(propIndex);
        }
    }

    /** Clears the named property. */
    public void unSet(String propertyName) {
        int index = _getHelper().getPropertyIndex(propertyName);
        if (index < 0) {
            throw new IllegalArgumentException("No property " + propertyName);
        }
        _unSet(index);
    }

    /** The bean's key; beans of this stand-in have none. */
    public Object _getKey() {
        return null;
    }

    /** Checks the bean as a whole; the base has no rules of its own. */
    public void _validate() throws IllegalArgumentException {
    }

    protected abstract AbstractDescriptorBeanHelper _createHelper();

    public AbstractDescriptorBeanHelper _getHelper() {
        if (helper == null) {
            helper = _createHelper();
        }
        return helper;
    }

    public abstract SchemaHelper _getSchemaHelper2();
}
