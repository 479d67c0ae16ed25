/*
 * Shows the tabs of one screen as swipeable pages and mirrors them as action bar tabs. The tab
 * rows for screenID are read from the database once per view creation, and the same list fills
 * both the pager adapter and the action bar. So page i and tab i are the same item. onPageSelected
 * passes swipes to the action bar, and onTabSelected passes tab taps to the pager. screenID is
 * saved in the bundle, while the listener is set only by the constructor and is never saved.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.adapters.ScreenTabAdapter;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment implements ViewPager.OnPageChangeListener, ActionBar.TabListener {

    private ViewPager pager;
    /**
     * Stays 0 for instances built with the no-arg constructor, until onCreateView reads a saved
     * value.
     */
    private int screenID = 0;
    private ActionBar actionBar;

    private static final String TAG_TAB_ID = "tabId";

    /**
     * Handed to every page through ScreenTabAdapter. It is null when the system rebuilds the
     * fragment with the no-arg constructor.
     */
    private FragmentListener listener;

    public PagerFragment() {
    }

    @SuppressLint("ValidFragment")
    public PagerFragment(final int screenID, final FragmentListener listener) {
        this.screenID = screenID;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_TAB_ID, this.screenID);
    }

    public static PagerFragment newInstance(final int screenID, final FragmentListener listener) {
        return new PagerFragment(screenID, listener);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps this same object across configuration changes, so screenID and listener
        // keep their values without the bundle.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the key written in onSaveInstanceState; a saved value overrides the constructor
        // value.
        if (savedInstanceState != null) {
            this.screenID = savedInstanceState.getInt(TAG_TAB_ID);
        }

        final View view = inflater.inflate(R.layout.screen_layout_pager, null);
        this.pager = (ViewPager) view.findViewById(R.id.screenPager);

        try {
            // If this query throws SQLException, only the stack trace is printed. The view is then
            // returned with no adapter and no action bar tabs.
            final List<TabItem> tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screenID);
            pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs, this.listener));

            pager.setOnPageChangeListener(this);

            this.actionBar = ((ActionBarActivity) this.getActivity()).getSupportActionBar();
            this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            this.actionBar.setDisplayShowTitleEnabled(true);
            // Clears tabs added by an earlier screen or an earlier onCreateView, so the list holds
            // only this screen's tabs.
            this.actionBar.removeAllTabs();

            ActionBar.Tab actionTab;

            for (final TabItem tab : tabs) {
                // Tabs are added in list order, which keeps each tab's position equal to the index
                // of its adapter page.
                actionTab = this.actionBar.newTab().setText(tab.getName().getText()).setTabListener(this);
                this.actionBar.addTab(actionTab);
            }
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // NOP
    }

    @Override
    public void onPageSelected(final int position) {
        // Swiping to page 2 selects tab 2. That fires onTabSelected, whose setCurrentItem(2)
        // targets the page already showing.
        this.actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // NOP
    }

    /**
     * ActionBar.TabListener methods.
     */

    @Override
    public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction fragmentTransaction) {
        // Relies on tab positions matching page indexes, which the add loop in onCreateView sets
        // up.
        this.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(final ActionBar.Tab tab, final FragmentTransaction fragmentTransaction) {
        // NOP
    }

    @Override
    public void onTabReselected(final ActionBar.Tab tab, final FragmentTransaction fragmentTransaction) {
        // NOP
    }
}
