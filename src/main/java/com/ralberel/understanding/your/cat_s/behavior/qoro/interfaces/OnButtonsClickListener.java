/*
 * Transport commands that a player accepts from buttons: next, back, start, stop and pause.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces;

public interface OnButtonsClickListener {
    public void next();

    public void back();

    public void startPlay();

    public void stopPlay();

    public void pause();

}
