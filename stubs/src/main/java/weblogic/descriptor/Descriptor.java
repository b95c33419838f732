/* Stand-in for the application server's code: a descriptor, the tree of beans under one root bean. */
package weblogic.descriptor;

public class Descriptor {

    private DescriptorBean rootBean;

    public void setRootBean(DescriptorBean rootBean) {
        this.rootBean = rootBean;
    }

    public DescriptorBean getRootBean() {
        return rootBean;
    }
}
