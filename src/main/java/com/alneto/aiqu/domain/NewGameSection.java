/*
 * Adapts NewgameBean to a sectioned list: the two-argument constructor builds a header row with a
 * title, the other builds an item row.
 */
package com.alneto.aiqu.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NewGameSection extends SectionEntity<NewGameResult.NewgameBean> {
    public NewGameSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NewGameSection(NewGameResult.NewgameBean newgameBean) {
        super(newgameBean);
    }
}
