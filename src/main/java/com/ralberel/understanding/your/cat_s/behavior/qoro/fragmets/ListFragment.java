/*
 * Shows a list screen: an optional styled description text above a vertical RecyclerView of
 * TabItem rows. The rows come either from a Screen, whose tabs are read from the database, or from
 * a single TabItem, whose child items are used. Each argument constructor and factory method sets
 * one of screen or tab. On recreation, onCreateView reads back the id saved in onSaveInstanceState
 * and looks it up as both a screen and a tab. The fragment is also the adapter's click listener,
 * and onItemClick routes each row by its type string, either to the host's FragmentListener or to
 * an activity started with an Intent.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MediaPlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.WebActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.YoutubePlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.adapters.ScreenListAdaper;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Video;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.FragmentListener;
import com.ralberel.understanding.your.cat_s.behavior.qoro.widgets.DividerItemDecoration;

import java.sql.SQLException;
import java.util.List;

public class ListFragment extends Fragment implements ScreenListAdaper.OnItemClickListener {

    /**
     * Source of the list when non-null; onCreateView checks it before tab, so it decides the rows
     * if both are set.
     */
    private Screen screen = null;
    private TabItem tab;
    /**
     * Set by the argument constructors and then replaced in onAttach; onItemClick uses it for rss
     * rows and for rows of any unmatched type.
     */
    private FragmentListener listener;
    /**
     * Bundle key that carries the screen or tab id across recreation.
     */
    private static final String TAG_TAB_ID = "tabId";


    /**
     * Intent extra key under which onItemClick passes an audio or music row's value to
     * MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";




    /**
     * Used when the system recreates the fragment; it leaves screen, tab and listener unset, so
     * onCreateView has to rebuild them from the saved id.
     */
    public ListFragment(){

    }

    @SuppressLint("ValidFragment")
    public ListFragment(TabItem tab, FragmentListener listener){
        this.tab = tab;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ListFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The screen's id is saved when a screen is set, otherwise the tab's id.
        if (screen != null) outState.putString(TAG_TAB_ID, screen.getScreenId());
        else outState.putString(TAG_TAB_ID, tab.getIdTabItem());



    }

    /**
     * Nothing goes into the fragment arguments, so the screen lives only in the field and, after
     * saving, as its id in the bundle.
     */
    public static ListFragment newInstance(Screen screen, FragmentListener listener) {
        return new ListFragment(screen, listener);
    }

    public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
        return new ListFragment(tab, listener);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the listener, also for an instance that the system recreated with
        // the no-arg constructor or that was retained across a new activity.
        listener = (FragmentListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only screen-built instances are retained, so their screen survives a configuration
        // change and the restore step below skips its lookup.
        if (tab == null) {
        setRetainInstance(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        String ID;


        // Restore path: it runs only with saved state and no screen, as for a tab-built or
        // system-recreated instance. The same id goes to both the screen and tab lookups, and
        // since screen is checked first below, a found screen decides the list. An SQLException is
        // only printed, leaving any field not yet assigned unchanged.
        if (savedInstanceState != null) {
            ID = savedInstanceState.getString(TAG_TAB_ID);
            if (screen==null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(ID);
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(ID);
                } catch (SQLException e) {
                    e.printStackTrace();

                }
            }

        }


        View view = inflater.inflate(R.layout.screen_layout_list, null);

        TextView description = (TextView) view.findViewById(R.id.textDescription);
        if (this.screen != null) {

            try {
                initText(description, screen.getTextDescription());

                // For the description background, type "image" treats the value as a mipmap
                // resource name, and type "color" treats it as a color string such as "#FF336699".
                // Any other type, or an empty value, keeps the layout's own background.
                if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
                    if (screen.getTypeBgDescription().equals("image")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
                            description.setBackgroundResource(getBackgroundID(screen.getValueBgDescription()));
                        }
                    } else if (screen.getTypeBgDescription().equals("color")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
                            description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
                        }
                    }
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.screenRecyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 25));


        // Creating a layout Manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager( mLayoutManager );


        // A screen takes its rows from the database by its id, while a tab uses its own items.
        // With neither set, no adapter is attached and the list shows nothing.
        if (this.screen!=null) {
            try {
                List<TabItem> items = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId());
                mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (this.tab!=null) {
                try {
                    List<TabItem> items = tab.getItems();
                    mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        return view;


    }

    /**
     * getIdentifier returns 0 when no mipmap has that name, and setBackgroundResource(0) then just
     * clears the background.
     */
    private int getBackgroundID(String name){
        return getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Null options hide the text view completely. Otherwise the view is made visible and gets its
     * text, an optional parsed color and an optional font, the font being a path inside the app's
     * assets.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options==null) text.setVisibility(View.GONE);
        else {
            text.setVisibility(View.VISIBLE);
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    @Override
    public void onItemClick(TabItem item) {
        // Types are compared with equals, so case must match exactly; "audio" and "music" share
        // one branch.
        if (item.getType().equals("rss")) {
            // The row's value goes as the last argument, with "rss" as the type and an empty first
            // argument.
            listener.changeFragment("", true, "rss", item.getValue());
        } else if (item.getType().equals("url")){
            // Hands the value as a URI to whichever app handles ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getValue()));
            startActivity( intent );
        } else if (item.getType().equals("html")){
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("html", item.getValue());
            startActivity(intent);
        } else if (item.getType().equals("video")){
            try {
                // The row value is a key for a stored Video, and the id sent as "youtubeID" is
                // that Video's own value. Any exception, such as a failed lookup, is only printed
                // and no player opens.
                Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                intent.putExtra("youtubeID", video.getValue());
                startActivity(intent);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (item.getType().equals("audio") || item.getType().equals("music")){
            Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
            intent.putExtra(SONG_ID, item.getValue());
            getActivity().startActivity(intent);
        }

        else listener.changeFragment(item.getValue(),true,"","");
    }
}
