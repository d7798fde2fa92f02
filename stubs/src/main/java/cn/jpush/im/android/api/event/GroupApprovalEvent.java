// Stand-in for the JMessage IM API's event that a user asks to join a group, or is invited into it, awaiting approval.
package cn.jpush.im.android.api.event;

public class GroupApprovalEvent {
    private final Builder values;

    private GroupApprovalEvent(Builder values) {
        this.values = values;
    }

    /** Collects the event's values from the server's notice. */
    public static class Builder extends ApprovalBuilder<Builder> {
        public GroupApprovalEvent build() {
            return new GroupApprovalEvent(this);
        }
    }
}
