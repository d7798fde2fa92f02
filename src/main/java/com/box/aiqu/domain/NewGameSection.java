/*
 * Wraps a NewgameBean as a section-list entry: the boolean/String constructor makes a header row,
 * the other an item row.
 */
package com.box.aiqu.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NewGameSection  extends SectionEntity<NewGameResult.NewgameBean> {

    public NewGameSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NewGameSection(NewGameResult.NewgameBean newgameBean) {
        super(newgameBean);
    }

}
