/* Stand-in for the application server's code: a bean of a descriptor tree. */
package weblogic.descriptor;

public interface DescriptorBean {

    DescriptorBean getParentBean();

    Descriptor getDescriptor();
}
