/* Stand-in for the application server's code: the model MBean around a bean, handed to the bean's customizer. */
package weblogic.management.commo;

import weblogic.descriptor.DescriptorBean;

public class RequiredModelMBeanWrapper {

    private final DescriptorBean bean;

    public RequiredModelMBeanWrapper(DescriptorBean bean) {
        this.bean = bean;
    }

    public DescriptorBean getBean() {
        return bean;
    }
}
