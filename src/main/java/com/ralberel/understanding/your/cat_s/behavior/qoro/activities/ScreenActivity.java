/*
 * Shows one screen, loaded from the database by the id passed in the intent extras, and swaps its
 * content fragment in place as the user moves to other screens or tab items. The ids list acts as
 * a back stack. changeFragment pushes or pops it, onBackPressed pops while more than the first
 * entry remains, and the first entry reuses the screen already loaded. Each screen's type picks
 * its fragment and sets the action bar title and subtitle, and its background settings colour or
 * image the root layout. A banner loads at start, and a handler shows a video ad every 180000 ms
 * while the activity is not paused, with an interstitial shown when a video ad fails to load.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.ButtonFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.GalleryFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.ListFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.PageFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.PagerFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.RssFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets.VideoFragment;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.FragmentListener;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.DeviceUtils;
import com.inappertising.ads.banners.widget.BannerView;
import com.inappertising.ads.interstitial.ads.Interstitial;
import com.inappertising.ads.video.ads.VideoAds;

import java.util.ArrayList;
import java.util.List;

public class ScreenActivity extends ActionBarActivity implements FragmentListener,VideoAds.VideoListener {

    /**
     * Extras key that onCreate reads for the id of the screen to open.
     */
    private static String SCREEN_ID = "id_screen";
    /**
     * Screen loaded in onCreate, reused by changeFragment whenever the target id equals ids.get(0)
     * so the first screen is not queried again; stays null if the extra is missing or empty, the
     * lookup throws, or it returns null.
     */
    private Screen screen = null;
    /**
     * Back stack of shown ids, with the last entry being the one on display; it gets its first
     * entry only when the starting screen loads.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Root layout whose background setBackground writes; assigned in onCreate only after the first
     * screen is found.
     */
    private LinearLayout layout;
    private Handler mHandler;
    /**
     * Set in onPause, which also removes the pending ad runnable; onResume clears it and starts
     * the timer again.
     */
    private boolean stop;
    /**
     * Shows a video ad, then reposts itself 180000 ms later unless stop is set.
     */
    private Runnable mRunnable;
    private BannerView bannerView;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.screen_layout );
        // Starting empty means a missing bundle leads to the isEmpty check below and no screen is
        // loaded.
        String screenID = "";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString gives null when the key is absent; TextUtils.isEmpty below treats null the
            // same as an empty string.
            screenID = bundle.getString(SCREEN_ID);
        }
        if (!TextUtils.isEmpty(screenID)) {
            try {
                // Any exception from the lookup or fragment setup is caught below, leaving the
                // frame empty while the banner and ad timer still start.
                screen = HelperFactory.getHelper().getScreenDao().getScreen(screenID);
                if (screen != null) {
                    // Pushing the first id here is what lets onBackPressed tell the root screen
                    // (size 1) from deeper navigation.
                    ids.add(screenID);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // getScreenFragment also sets the action bar title and subtitle as a side
                    // effect, before the transaction commits.
                    fragmentTransaction.add(R.id.screenPageFrameLayout,getScreenFragment(screen));
                    fragmentTransaction.commit();
                    // Must be looked up before setBackground, which writes to this layout.
                    layout = (LinearLayout)findViewById(R.id.screenLayout);
                    setBackground(screen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The banner and ad timer are set up whether or not a screen loaded.
        initBanner();
        mHandler = new Handler();
        mRunnable = new Runnable(){
            @Override
            public void run()
            {
                showVideoAds();
                if(!stop) {
                    // Reposts only while not paused, so ads repeat every 180000 ms (three minutes)
                    // while the activity is in front.
                    mHandler.postDelayed ( mRunnable, 180000 );
                }}};
        // The first video ad comes 180000 ms after creation, not immediately.
        mHandler.postDelayed(mRunnable, 180000);

    }

    public void showVideoAds(){
        // Ad parameters are rebuilt on each call; this activity becomes the listener, so a failed
        // load ends in onAdLoadFailed's interstitial.
        VideoAds.get().onStart(DeviceUtils.getAdParams(ScreenActivity.this), ScreenActivity.this);
        VideoAds.get().setListener ( this );
        VideoAds.get().show();
    }

    public void onResume(){
        super.onResume();
        // Restarts the timer only after onPause ran; on the first onResume after onCreate stop is
        // false, so the runnable posted in onCreate is not posted twice. The delay restarts from a
        // full 180000 ms.
        if(stop){
            stop = false;
            mHandler.postDelayed(mRunnable, 180000);
        }
    }

    public void onPause(){
        super.onPause();
        stop = true;
        // Removing the pending runnable as well as setting stop means no ad fires while the
        // activity is paused.
        mHandler.removeCallbacks(mRunnable);
    }


    private void initBanner(){
        bannerView =(BannerView)findViewById(R.id.banner);
        bannerView.loadAd(DeviceUtils.getAdParams(ScreenActivity.this));
        bannerView.setListener(new BannerView.Listener() {

            @Override
            public void onAdLoaded() {
                // The banner container appears only once an ad has loaded.
                findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed() {
                // A failed load collapses the container, so it takes no space.
                findViewById(R.id.bannerLayout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Type "image" uses valueBg as a mipmap name, and type "color" passes it to Color.parseColor,
     * for example "#ff0000". An empty type, an empty value or any other type falls back to
     * setDefaultBackground.
     */
    private void setBackground(Screen screen){
        if(!TextUtils.isEmpty(screen.getTypeBg())){
            if(screen.getTypeBg().equals("image")){
                if(!TextUtils.isEmpty(screen.getValueBg())){
                    // getBackgroundID returns 0 for an unknown name, and setBackgroundResource(0)
                    // then removes the background.
                    layout.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                }else{
                    setDefaultBackground(layout, screen);
                }
            }else if(screen.getTypeBg().equals("color")){
                if(!TextUtils.isEmpty(screen.getValueBg())){
                    layout.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                }else{
                    setDefaultBackground(layout, screen);
                }
            }else{
                setDefaultBackground(layout, screen);
            }
        }else {
            setDefaultBackground(layout, screen);
        }
    }

    /**
     * List screens get white (#ffffff) and every other type gets #20bba6.
     */
    private void setDefaultBackground(LinearLayout layout,Screen screen){
        if(screen.getType().equals("list")){
            layout.setBackgroundColor ( Color.parseColor("#ffffff"));
        }else {
            layout.setBackgroundColor ( Color.parseColor("#20bba6"));
        }
    }


    @Override
    public void onBackPressed(){
        // With more than the root screen on the stack, back navigates inside this activity; with
        // only the root left it falls to the default behaviour, which finishes the activity.
        if(ids.size() > 1){
            // An empty id with isNew false makes changeFragment pop the top entry and reopen the
            // one beneath it.
            changeFragment("",false,"","");
        }else{
            super.onBackPressed();
        }

    }

    private int getBackgroundID(String name){
        // Resolves a mipmap resource by name, returning 0 when none exists.
        return getResources().getIdentifier(name, "mipmap", getPackageName());
    }

    /**
     * Maps the screen type to a fragment after resetting the action bar to standard navigation.
     * viewPager gets only the id, list and page also get this activity as listener, and gallery
     * gets just the screen. An unknown type, or any exception such as from reading the title or
     * description, yields an empty Fragment titled with the activity's own title.
     */
    public Fragment getScreenFragment(Screen screen){
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        Fragment fragment;
        try{
            if (screen.getType().equals("viewPager")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PagerFragment.newInstance(screen.getId(), this);
            }else if (screen.getType().equals("list")){
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = ListFragment.newInstance(screen, this);
            }else if(screen.getType().equals("page")){
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PageFragment.newInstance(screen, this);
            }else if(screen.getType().equals("gallery")){
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = GalleryFragment.newInstance(screen);
            }else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        }catch (Exception e){
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return  fragment;
    }

    @Override
    public void changeFragment(String id, boolean isNew, String type, String value) {
        if(isNew){
            ids.add(id);
        }else{
            // Callers must leave at least one entry after this pop, because ids.get runs outside
            // the try; onBackPressed ensures it by requiring a size above 1.
            ids.remove(ids.size() - 1);
            if(TextUtils.isEmpty(id)) {
                id = ids.get(ids.size() - 1);
            }
        }
        try {
            Screen screenTmp;
            // The root id reuses the screen cached in onCreate instead of another database query.
            if(id.equals(ids.get(0))){
                screenTmp = screen;
            }else {
                // Lookup order is screen, then tab item with the same id, then the type and value
                // arguments; a null screen means the id is not a screen.
                screenTmp = HelperFactory.getHelper().getScreenDao().getScreen(id);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (screenTmp != null) {
                fragmentTransaction.replace(R.id.screenPageFrameLayout,getScreenFragment(screenTmp));
                // Only screens change the background; tab items and type-built fragments keep the
                // previous screen's background.
                setBackground(screenTmp);
            } else {
                TabItem tabItem  = HelperFactory.getHelper().getTabItemDao().getTab(id);
                if (tabItem != null) {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getTabFragment(tabItem));
                }else {
                    // Last resort: getFragmentByType builds a fragment only for type "rss", giving
                    // an empty Fragment otherwise.
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getFragmentByType(type, value));
                }
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            // A failure here leaves the current fragment on display, while the ids change made
            // above stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Each known tab type titles the bar with the tab's name and clears the subtitle. url, html
     * and audio all map to ButtonFragment, and page also gets this activity as listener. Other
     * types or any exception give an empty Fragment under the activity title.
     */
    private  Fragment getTabFragment(TabItem tab){
        Fragment fragment;
        try{
            if(tab.getType().equals("video")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = VideoFragment.newInstance(tab);
            }else if(tab.getType().equals("gallery")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = GalleryFragment.newInstance(tab);
            }else if(tab.getType().equals("rss")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = RssFragment.newInstance(tab);
            }else if(tab.getType().equals("url")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            }else if(tab.getType().equals("html")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            }else if(tab.getType().equals("audio")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            }else if(tab.getType().equals("page")){
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = PageFragment.newInstance(tab,this);
            }
            else{
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        }catch (Exception e){
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return  fragment;
    }

    /**
     * A null or empty title falls back to the activity's own title, so the bar is never blank.
     */
    private void setActionBarTitle(String title){
        if(TextUtils.isEmpty(title)){
            getSupportActionBar().setTitle(getTitle());
        }else {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * A null or empty subtitle is written as "", which clears it rather than keeping the previous
     * screen's subtitle.
     */
    private void setActionBarSubTitle(String subtitle){
        if(TextUtils.isEmpty(subtitle)){
            getSupportActionBar().setSubtitle("");
        }else {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Starts as an empty Fragment, so any type other than "rss" still gives a fragment to replace
     * into the frame.
     */
    private Fragment getFragmentByType(String type,String value){
        Fragment fragment = new Fragment();
        if(type.equals("rss")) {
            fragment = RssFragment.newInstance(value);
        }
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onAdLoaded(VideoAds videoAds) {

    }

    @Override
    public void onAdLoadFailed(VideoAds videoAds) {
        // When a video ad fails to load, a full-screen interstitial is built with the same ad
        // parameters and shown instead.
        Interstitial interstitial = new Interstitial(ScreenActivity.this, DeviceUtils.getAdParams(ScreenActivity.this));
        interstitial.showAd();
    }

    @Override
    public void onAdReady(VideoAds videoAds) {

    }

    @Override
    public void onAdReadyFailed(VideoAds videoAds) {

    }
}
