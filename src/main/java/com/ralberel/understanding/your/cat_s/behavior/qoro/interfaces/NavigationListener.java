package com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces;

/**
 * Request to open the screen with this id; isDefault goes to the implementer.
 */
public interface NavigationListener {
    public void openScreen(String id, boolean isDefault);
}
