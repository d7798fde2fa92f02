/*
 * Section list entry: one constructor builds a header row from text, the other wraps one
 * TaskTryResult.CBean.AaBean item.
 */
package com.alneto.aiqu.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TryPlaySection extends SectionEntity<TaskTryResult.CBean.AaBean> {

    public TryPlaySection(boolean isHeader, String header) {
        super(isHeader, header);

    }


    public TryPlaySection(TaskTryResult.CBean.AaBean aaBean) {
        super(aaBean);
    }
}
