/*
 * Wraps an IM group member together with two per-row boolean flags, so a list can track selection
 * and isDoSilence state next to the SDK object.
 */
package com.box.aiqu.domain;

import cn.jpush.im.android.api.model.GroupMemberInfo;

public class GroupMemberInfoBean {

    /**
     * Stored exactly as passed in; null is not rejected.
     */
    private GroupMemberInfo groupMemberInfo;

    private boolean isSelected;

    private boolean isDoSilence;

    public GroupMemberInfo getGroupMemberInfo() {
        return groupMemberInfo;
    }

    public void setGroupMemberInfo(GroupMemberInfo groupMemberInfo) {
        this.groupMemberInfo = groupMemberInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isDoSilence() {
        return isDoSilence;
    }

    public void setDoSilence(boolean doSilence) {
        isDoSilence = doSilence;
    }
}
