/*
 * Downloads an RSS feed off the UI thread and reports the result to a listener on the UI thread.
 * doInBackground records any failure in a field instead of throwing, and onPostExecute reads that
 * field to choose which listener callback to run.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.IAsyncTask;
import com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss.RSSEntry;

import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    /**
     * Set on the background thread and read in onPostExecute; AsyncTask makes that write visible
     * to the UI thread.
     */
    private Exception exception = null;
    private String urlStr;
    private IAsyncTask listener;
    private RSSParser parser;
    private Context context;
    private URL url;

    public RssAsyncTask() {
    }

    public RssAsyncTask(String urlStr, IAsyncTask listener, Context context) {
        this.urlStr = urlStr;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        List<RSSEntry> rssEntryList = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            rssEntryList = parser.parse(new InputSource(url.openStream()));
        } catch (Exception e) {
            // Catches every failure, including a malformed URL, a network error or a parse error,
            // so the method then returns null.
            exception = e;
        }
        return rssEntryList;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> rssEntryList) {
        // On failure the listener gets onConnectionInternet and receives no list.
        if (exception == null)
            listener.onLoadFinished(rssEntryList);
        else
            listener.onConnectionInternet();
    }
}
