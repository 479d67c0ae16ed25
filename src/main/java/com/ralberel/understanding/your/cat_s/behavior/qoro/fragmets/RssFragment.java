/*
 * Shows an RSS feed in a pull-to-refresh list, taking the feed address from a database tab row or
 * from a plain URL. RssAsyncTask fetches the feed with this fragment as its callback. While it
 * runs, a progress bar takes the place of the list, and onLoadFinished fills the adapter and shows
 * the list again. When no network is reported, a tappable message is shown instead. Tapping an
 * entry opens its link through an ACTION_VIEW intent. A tab row may also set the background to a
 * mipmap image name or a color string.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.adapters.RssListAdapter;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.IAsyncTask;
import com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss.RSSEntry;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.RSSParser;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncTask {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RssListAdapter arrayAdapter;
    private ListView listView;
    private TextView message;
    /**
     * Used as the feed address only when tab is null; parseFeed overwrites it from the tab
     * otherwise.
     */
    private String url;
    private List<RSSEntry> result = new ArrayList<RSSEntry>();
    private static RSSParser parser;
    private ProgressBar progress;

    private TabItem tab;

    private static final String TAG_TAB_ID = "tabId";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only tab-based instances save anything; URL-based ones depend on instance retention set
        // in onCreate.
        if (tab != null) {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }

    public RssFragment() {

    }

    @SuppressLint("ValidFragment")
    public RssFragment(final TabItem tab) {
        this.tab = tab;
    }

    @SuppressLint("ValidFragment")
    public RssFragment(final String url) {
        this.url = url;
    }

    public static RssFragment newInstance(final TabItem tab) {
        final RssFragment rssFragment = new RssFragment(tab);

        try {
            parser = new RSSParser();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return rssFragment;
    }

    public static RssFragment newInstance(final String url) {
        final RssFragment rssFragment = new RssFragment(url);

        try {
            parser = new RSSParser();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return rssFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A URL-based instance is retained because its url is never put in the bundle. A tab-based
        // one is rebuilt from its saved id instead.
        if (tab == null) {
            this.setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips the lookup when the tab field survived, so the database is read only for a rebuilt
        // instance. A failed query leaves tab null, and the fragment then loads from url.
        if (savedInstanceState != null && tab == null) {
            final String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                this.tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        final View view = inflater.inflate(R.layout.rss_refresh_layout, null);

        this.message = (TextView) view.findViewById(R.id.Message);
        // The listener uses progress and mSwipeRefreshLayout, which are assigned below. This works
        // because clicks can only arrive after onCreateView returns. When still offline, the tap
        // changes nothing.
        this.message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isOnline(getActivity())) {
                    message.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    try {
                        parseFeed();
                    } catch (Exception e) {
                        Log.e("RSSimple", "Exception: " + e.getMessage());
                    }
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(
                R.color.blue, R.color.green, R.color.yellow, R.color.red);

        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's link string goes to Uri.parse unchanged, and the system picks the
                // app that handles it.
                String item_url = ((RSSEntry) parent.getItemAtPosition(position)).getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item_url));
                startActivity(intent);
            }
        });
        // Starts empty; each finished load replaces the adapter's list in onLoadFinished.
        arrayAdapter = new RssListAdapter(new ArrayList<RSSEntry>(), getActivity());
        listView.setAdapter(this.arrayAdapter);

        // With no network, both the list and the spinner are hidden and only the retry message
        // stays visible.
        if (!isOnline(this.getActivity())) {
            this.mSwipeRefreshLayout.setVisibility(View.GONE);
            this.message.setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        }

        // Set Background
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
            // Only "image" and "color" are handled; any other type leaves the layout's own
            // background.
            if (tab.getTypeBg().equals("image")) {

                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for text it cannot parse.
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }

        return view;
    }

    private int getBackgroundID(final String name) {
        // getIdentifier returns 0 when no mipmap has this name in the app package.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private void parseFeed() throws Exception {

        // A tab's value always takes priority over a URL given at construction.
        if (this.tab != null)
            this.url = this.tab.getValue();

        final RssAsyncTask rssAsyncTask = new RssAsyncTask(this.url, this, this.getActivity());
        try {
            // execute returns at once. The parsed entries arrive later through onLoadFinished on
            // this fragment.
            rssAsyncTask.execute();
        } catch (Exception e) {
            System.out.println();
        }
    }

    @Override
    public void onRefresh() {

        // The refreshing flag is cleared again at the end of this same call, before the task
        // finishes. The progress bar is what shows loading.
        mSwipeRefreshLayout.setRefreshing(true);

        if (isOnline(this.getActivity())) {
            // The swipe layout is hidden during loading, so another pull cannot start until
            // onLoadFinished shows it again.
            this.mSwipeRefreshLayout.setVisibility(View.GONE);
            this.message.setVisibility(View.GONE);
            this.progress.setVisibility(View.VISIBLE);
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        } else {
            this.mSwipeRefreshLayout.setVisibility(View.GONE);
            this.message.setVisibility(View.VISIBLE);
            this.progress.setVisibility(View.GONE);
        }

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadFinished(final List<RSSEntry> rssEntryList) {

        // Replaces the entries rather than appending, so a refresh shows only the latest fetch.
        this.arrayAdapter.setRessList(rssEntryList);
        this.arrayAdapter.notifyDataSetChanged();
        this.progress.setVisibility(View.GONE);
        this.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionInternet() {

    }

    private boolean isOnline(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so a load may start before the
        // connection is ready.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
