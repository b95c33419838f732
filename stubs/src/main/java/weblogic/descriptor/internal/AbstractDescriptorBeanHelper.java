/*
 * Stand-in for the application server's code: drives a descriptor bean's Helper. The public
 * methods copy a bean, compare it with a proposed bean, apply such a comparison, and hash it.
 */
package weblogic.descriptor.internal;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.zip.CRC32;

import weblogic.descriptor.BeanUpdateEvent;

public abstract class AbstractDescriptorBeanHelper {

    private final AbstractDescriptorBean descriptorBean;
    private BeanUpdateEvent diff;
    private AbstractDescriptorBean other;

    protected AbstractDescriptorBeanHelper(AbstractDescriptorBean bean) {
        this.descriptorBean = bean;
    }

    public String getPropertyName(int propIndex) {
        return null;
    }

    public int getPropertyIndex(String propName) {
        return -1;
    }

    public Iterator getChildren() {
        return Collections.emptyIterator();
    }

    /** A copy of the bean as a new root bean, made through its no-argument constructor. */
    public AbstractDescriptorBean createCopy(boolean includeObsolete, List excludeProps) {
        try {
            AbstractDescriptorBean copy = descriptorBean.getClass().getConstructor().newInstance();
            return finishCopy(copy, includeObsolete, excludeProps);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The properties whose values differ in the proposed bean. */
    public BeanUpdateEvent createUpdateEvent(AbstractDescriptorBean proposed) {
        diff = new BeanUpdateEvent(descriptorBean, proposed);
        other = proposed;
        try {
            computeDiff(proposed);
            return diff;
        } finally {
            diff = null;
            other = null;
        }
    }

    /** Applies each update of the event to the bean. */
    public void applyUpdate(BeanUpdateEvent event) {
        for (BeanUpdateEvent.PropertyUpdate update : event.getUpdateList()) {
            applyPropertyUpdate(event, update);
        }
    }

    public long getHashValue() {
        return computeHashValue(new CRC32());
    }

    protected long computeHashValue(CRC32 crc) {
        return 0L;
    }

    protected void computeDiff(AbstractDescriptorBean other) {
    }

    /** Records an update when the values differ: UNSET when the property is not set on the other bean. */
    protected void computeDiff(String propName, Object value, Object otherValue, boolean dynamic) {
        if (!Objects.equals(value, otherValue)) {
            boolean unset = !other._isSet(getPropertyIndex(propName));
            diff.addUpdate(new BeanUpdateEvent.PropertyUpdate(propName,
                unset ? BeanUpdateEvent.PropertyUpdate.UNSET : BeanUpdateEvent.PropertyUpdate.CHANGE, false));
        }
    }

    protected void computeDiff(String propName, int value, int otherValue, boolean dynamic) {
        computeDiff(propName, (Object) value, (Object) otherValue, dynamic);
    }

    protected void computeDiff(String propName, boolean value, boolean otherValue, boolean dynamic) {
        computeDiff(propName, (Object) value, (Object) otherValue, dynamic);
    }

    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
        return initialCopy;
    }

    /** The stand-in keeps no annotations, so there is no sub tree to infer them on. */
    protected void inferSubTree(Class clazz, Object annotation) {
    }

    protected void inferSubTree(Object bean, Class clazz, Object annotation) {
    }
}
