package com.brirador.agent.views.basic_views.cornersMenu;

/**
 * One entry of the corners menu (CornersMenuDialog): its text, an id the caller chooses, and
 * whether it is the selected entry (drawn with a tick when the menu is a radio list).
 */
public class CornersMenuObejct {

    public String  title;
    public int     titleId;
    public boolean isSelect;

    public CornersMenuObejct() {
    }

    public String getTitle() {
        return title;
    }

    public int getTitleId() {
        return titleId;
    }
}
