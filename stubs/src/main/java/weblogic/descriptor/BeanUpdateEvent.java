/* Stand-in for the application server's code: the differences between a bean and a proposed bean. */
package weblogic.descriptor;

import java.util.ArrayList;
import java.util.List;

public class BeanUpdateEvent {

    private final DescriptorBean sourceBean;
    private final DescriptorBean proposedBean;
    private final List<PropertyUpdate> updates = new ArrayList<PropertyUpdate>();

    public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean) {
        this.sourceBean = sourceBean;
        this.proposedBean = proposedBean;
    }

    public DescriptorBean getSourceBean() {
        return sourceBean;
    }

    public DescriptorBean getProposedBean() {
        return proposedBean;
    }

    public void addUpdate(PropertyUpdate update) {
        updates.add(update);
    }

    public PropertyUpdate[] getUpdateList() {
        return updates.toArray(new PropertyUpdate[0]);
    }

    /** One changed property: CHANGE to the proposed value, or UNSET back to its default. */
    public static class PropertyUpdate {
        public static final int CHANGE = 1;
        public static final int UNSET = 4;

        private final String propertyName;
        private final int updateType;
        private final boolean derived;

        public PropertyUpdate(String propertyName, int updateType, boolean derived) {
            this.propertyName = propertyName;
            this.updateType = updateType;
            this.derived = derived;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getUpdateType() {
            return updateType;
        }

        public boolean isDerivedUpdate() {
            return derived;
        }

        public boolean isUnsetUpdate() {
            return updateType == UNSET;
        }
    }
}
