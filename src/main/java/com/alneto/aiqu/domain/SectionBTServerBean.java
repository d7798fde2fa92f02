/*
 * Section list entry: one constructor builds a header row from its title, the other wraps one
 * OldServerResult.ServerBean as an item row.
 */
package com.alneto.aiqu.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionBTServerBean extends SectionEntity<OldServerResult.ServerBean> {

    public SectionBTServerBean(boolean isHeader, java.lang.String header) {
        super(isHeader, header);

    }


    public SectionBTServerBean(OldServerResult.ServerBean serverBean) {
        super(serverBean);
    }
}
