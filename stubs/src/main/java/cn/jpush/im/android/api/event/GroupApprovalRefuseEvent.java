// Stand-in for the JMessage IM API's event that a join request to a group was refused.
package cn.jpush.im.android.api.event;

public class GroupApprovalRefuseEvent {
    private final Builder values;

    private GroupApprovalRefuseEvent(Builder values) {
        this.values = values;
    }

    /** Collects the event's values from the server's notice. */
    public static class Builder extends ApprovalBuilder<Builder> {
        public GroupApprovalRefuseEvent build() {
            return new GroupApprovalRefuseEvent(this);
        }
    }
}
