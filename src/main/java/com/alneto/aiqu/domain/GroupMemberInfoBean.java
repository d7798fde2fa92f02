/*
 * Pairs a JPush IM GroupMemberInfo with two UI flags that both start false. A member list can then
 * track selection and silence per row. The flags live beside the SDK object, not on it.
 */
package com.alneto.aiqu.domain;

import cn.jpush.im.android.api.model.GroupMemberInfo;

public class GroupMemberInfoBean {

    private GroupMemberInfo groupMemberInfo;//被@人信息
    private boolean isSelected = false;//@人是否被选中
    private boolean isDoSilence = false;//被@人是否已经被禁言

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
