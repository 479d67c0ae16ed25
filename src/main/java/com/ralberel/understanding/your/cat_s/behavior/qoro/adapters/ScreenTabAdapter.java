/*
 * Supplies the pages of a tabbed screen to a view pager. Each TabItem in the list becomes one
 * page, and its type string picks the fragment class that shows it. The pager asks getCount for
 * the number of pages and getItem for each position. Page and list fragments also receive the
 * FragmentListener given to the constructor; the other kinds get only their TabItem.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.ButtonFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.GalleryFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.ListFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.PageFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.RssFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.VideoFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.FragmentListener;

import java.util.List;

public class ScreenTabAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied. A position indexes straight into it, so list order is tab
     * order, and changing the list changes what later getItem calls return.
     */
    private final List<TabItem> tabs;

    private final FragmentListener listener;

    public ScreenTabAdapter(FragmentManager manager, List<TabItem> tabs, FragmentListener listener) {
        super(manager);
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Fallback page: a type that matches none of the strings below yields this blank Fragment
        // instead of failing. The checks are case-sensitive, so "Video" also lands here. A null
        // type throws NullPointerException at the first equals.
        Fragment fragment = new Fragment();

        if (tabs.get(position).getType().equals("video")) {
            fragment = VideoFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("gallery")) {
            fragment = GalleryFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("rss")) {
            fragment = RssFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("page")) {
            fragment = PageFragment.newInstance(tabs.get(position), listener);
        } else if (tabs.get(position).getType().equals("url")) {
            // The url, audio and html types all share ButtonFragment, which gets only the TabItem.
            fragment = ButtonFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("audio")) {
            fragment = ButtonFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("html")) {
            fragment = ButtonFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("list")) {
            fragment = ListFragment.newInstance(tabs.get(position), listener);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per tab, so an empty list gives a pager with no pages.
        return tabs.size();
    }
}
