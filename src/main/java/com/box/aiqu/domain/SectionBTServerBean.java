/*
 * Wraps an OldServerResult.ServerBean as a section-list entry; the boolean/String constructor
 * makes a header row and the bean constructor an item row.
 */
package com.box.aiqu.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionBTServerBean extends SectionEntity<OldServerResult.ServerBean> {
    public SectionBTServerBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionBTServerBean(OldServerResult.ServerBean serverBean) {
        super(serverBean);
    }


}
