package com.box.aiqu.view;

/**
 * One choice in a TipView.
 */
public class TipItem {
    private final String title;

    /**
     * The title is drawn as given and handed back through onItemClick.
     */
    public TipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
