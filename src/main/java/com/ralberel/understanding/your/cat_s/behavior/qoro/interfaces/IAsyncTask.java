/*
 * Callback for an RSS load: one method receives the loaded RSSEntry list, the other an internet
 * connection event.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces;

import com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    public void onLoadFinished(List<RSSEntry> entries);

    public void onConnectionInternet();
}
