/*
 * Rows for a sectioned list: either a header row with its title text, or a row wrapping one task
 * item.
 */
package com.box.aiqu.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TryPlaySection extends SectionEntity<TaskTryResult.CBean.AaBean> {
    public TryPlaySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TryPlaySection(TaskTryResult.CBean.AaBean aaBean) {
        super(aaBean);
    }
}
