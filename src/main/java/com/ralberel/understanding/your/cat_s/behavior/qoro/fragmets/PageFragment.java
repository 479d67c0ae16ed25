/*
 * Fragment that fills page_layout with one TextView per content row of a Screen or a TabItem, in
 * the order the DAO returns them; a set screen takes precedence over the tab. Each view gets its
 * text from the content's text key, plus an optional size, colour and font. Only a tab's
 * background is applied, from its type/value pair: either an image name looked up as a mipmap
 * resource or a colour string.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.Content;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows the contents of a page screen or a page tab in order, one styled text each.
 */
public class PageFragment extends Fragment {

    private Screen screen;
    private TabItem tab;

    public PageFragment() {
    }

    @SuppressLint("ValidFragment")
    public PageFragment(final Screen screen) {
        this.screen = screen;
    }

    @SuppressLint("ValidFragment")
    public PageFragment(final TabItem tab) {
        this.tab = tab;
    }

    public static PageFragment newInstance(final Screen screen, final FragmentListener listener) {
        return new PageFragment(screen);
    }

    public static PageFragment newInstance(final TabItem tab, final FragmentListener listener) {
        return new PageFragment(tab);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.page_layout, null);
        final LinearLayout contents = (LinearLayout) view.findViewById(R.id.pageContents);
        try {
            // Both DAOs yield Content subtypes, so one loop renders page and tab contents alike; a
            // query error is printed and leaves the page empty.
            final List<? extends Content> list = screen != null
                    ? HelperFactory.getHelper().getPageContentDao().getPageContents(screen.getId())
                    : HelperFactory.getHelper().getTabContentsDao().getTabItemContents(tab.getId());
            for (final Content content : list) {
                contents.addView(getContentView(content));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Set Background
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
            // Only "image" and "color" are handled; any other type, or an empty value, keeps the
            // layout's own background.
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
            } else if (tab.getTypeBg().equals("color")) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000"
                // paints red, while a malformed string throws IllegalArgumentException.
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }
        }
        return view;
    }

    private TextView getContentView(final Content content) {
        final TextView text = new TextView(getActivity());
        text.setText(content.getValue().getText());
        // Size 0, which JSONtoDB stores when the key is missing, keeps the TextView's default
        // size; a set size is read in sp, the unit that setTextSize(float) uses.
        if (content.getSize() > 0) {
            text.setTextSize(content.getSize());
        }
        if (!TextUtils.isEmpty(content.getColor())) {
            text.setTextColor(Color.parseColor(content.getColor()));
        }
        if (!TextUtils.isEmpty(content.getFont())) {
            // The font string is a file path under the app's assets, and a new Typeface is built
            // for every content row that names one.
            text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), content.getFont()));
        }
        return text;
    }

    private int getBackgroundID(final String name) {
        // Backgrounds are looked up as mipmap resources, unlike gallery images, which are
        // drawables; an unknown name gives 0, and setBackgroundResource treats 0 as removing the
        // background.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }
}
