/* Stand-in for the application server's code: the base bean of password validators; it has no properties of its own. */
package weblogic.management.security.authentication;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

public abstract class PasswordValidatorMBeanImpl extends AbstractDescriptorBean {

    public PasswordValidatorMBeanImpl() {
    }

    public PasswordValidatorMBeanImpl(DescriptorBean parent, int propIndex) {
        super(parent, propIndex);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    protected static class Helper extends AbstractDescriptorBeanHelper {
        protected Helper(PasswordValidatorMBeanImpl bean) {
            super(bean);
        }
    }
}
