/*
 * Callback through which a caller asks its host to change the shown fragment.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces;

public interface FragmentListener {
    public void changeFragment(String id, boolean isNew, String type, String value);
}
