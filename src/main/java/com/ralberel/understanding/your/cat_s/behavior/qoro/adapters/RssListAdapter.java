/*
 * List adapter that turns RSSEntry objects into rows of the rss_item layout, filling title, date
 * and description text views. The list is held by reference and can be swapped with setRessList;
 * the view refreshes only when notifyDataSetChanged is called afterwards.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss.RSSEntry;

import java.util.List;

/**
 * Rows of an RSS feed: each entry's title, publication date and description.
 */
public class RssListAdapter extends BaseAdapter {

    private List<RSSEntry> entries;
    private final Context context;

    public RssListAdapter(List<RSSEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    public void setRessList(List<RSSEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // entries must not be null here.
        return entries.size();
    }

    @Override
    public RSSEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only missing ones inflated; all three fields are rewritten
        // below, so no text from an earlier entry remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rss_item, parent, false);
        }
        RSSEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.rssTitle)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.rssDate)).setText(entry.getPubDate());
        ((TextView) view.findViewById(R.id.rssDescription)).setText(entry.getDescription());
        return view;
    }
}
