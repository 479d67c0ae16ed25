/*
 * Menu screen built from the first Navigation row. When that row is enabled, it sets an image or
 * colour background, shows the menu items in a list or a two-column grid with this class as the
 * click listener, and sets the logo. When the row is disabled, it opens the default screen
 * straight away and finishes. openScreen starts ScreenActivity with the chosen id. A banner loads
 * on creation, and a runnable shows a video ad every three minutes in the foreground, falling back
 * to an interstitial when the video fails to load. onPause stops that cycle with the stop flag and
 * removeCallbacks, and onResume restarts it.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.adapters.RecyclerViewAdapter;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Navigation;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.NavigationListener;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.DeviceUtils;
import com.inappertising.ads.analytics.EventTracker;
import com.inappertising.ads.banners.widget.BannerView;
import com.inappertising.ads.interstitial.ads.Interstitial;
import com.inappertising.ads.video.ads.VideoAds;

import java.util.List;

public class NavigationActivity extends Activity implements NavigationListener, VideoAds.VideoListener {

    private RecyclerView mRecyclerView;
    private ImageView logo;
    private Navigation navigation = null;
    private BannerView bannerView;
    /**
     * Starts false, so the first onResume after onCreate does not post a second runnable next to
     * the one posted in onCreate.
     */
    private boolean stop;
    private Runnable mRunnable;
    private Handler mHandler;

    private void initBanner() {
        bannerView = (BannerView) findViewById(R.id.banner);
        bannerView.loadAd(DeviceUtils.getAdParams(this));
    }

    /**
     * bannerView is null if onCreate failed before initBanner ran. The ad runnable is removed here
     * too, as a menu that finishes in onCreate never reaches onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bannerView != null){
            bannerView.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.navigationRecyclerView);
        ImageView background = (ImageView) findViewById(R.id.background);
        logo = (ImageView) findViewById(R.id.logo);

        try {
            // get(0) throws on an empty table. The exception is caught, navigation stays null and
            // no styling is applied, but the banner and ad timer are still set up.
            navigation = HelperFactory.getHelper().getNavigationDao().getAllNavigations().get(0);
        }catch (Exception e){
            e.printStackTrace();
        }


        if(navigation != null){
            if(navigation.isEnabled()) {
                if (!TextUtils.isEmpty(navigation.getTypeBg())) {
                    // Only the values "image" and "color" are handled, and any other background
                    // type is ignored.
                    if (navigation.getTypeBg().equals("image")) {
                        if (!TextUtils.isEmpty(navigation.getValueBg())) {
                            int id = getBackgroundID(navigation.getValueBg());
                            background.setImageResource(id);
                        }
                    } else if (navigation.getTypeBg().equals("color")) {
                        if (!TextUtils.isEmpty(navigation.getValueBg())) {
                            background.setBackgroundColor(Color.parseColor(navigation.getValueBg()));
                        }
                    }
                }
                // A type other than "list" or "grid" leaves the recycler without a layout manager
                // or adapter.
                if (!TextUtils.isEmpty(navigation.getType())) {
                    if (navigation.getType().equals("list")) {
                        navigationList();
                    } else if (navigation.getType().equals("grid")) {
                        navigationGrid();
                    }
                }
                if (!TextUtils.isEmpty(navigation.getLogo())) {
                    logo.setImageResource(getImageID(navigation.getLogo()));
                }
            }else{
                // Passing true makes openScreen finish this menu, so going back from the default
                // screen skips it.
                openScreen(navigation.getDefault_page(), true);
            }
        }
        initBanner();
        mHandler = new Handler();
        // Shows a video ad every 3 minutes while the activity is in the foreground
        mRunnable = new Runnable() {
            @Override
            public void run() {
                showVideoAds();
                // The stop check keeps a run that fires while paused from scheduling another.
                if (!stop) {
                    mHandler.postDelayed(mRunnable, 180000);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 180000);
    }

    public void showVideoAds() {
        // The listener is set before show, so the load callbacks below reach this activity.
        VideoAds.get().onStart(DeviceUtils.getAdParams(this), this);
        VideoAds.get().setListener(this);
        VideoAds.get().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts only after a pause, which avoids stacking a second timer on the first resume.
        if (stop) {
            stop = false;
            mHandler.postDelayed(mRunnable, 180000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stop = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker is looked up with the application context and told the start or stop of this
        // activity.
        EventTracker.getInstance(getApplicationContext()).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.getInstance(getApplicationContext()).activityStop(this);
    }

    private void navigationGrid() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns. The same items are used in list mode; only the adapter's last argument
        // differs (GRID here, LIST for list).
        GridLayoutManager mLayoutManager = new GridLayoutManager(this , 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        try {
            List<NavigationItem> items = HelperFactory.getHelper().getNavigationItemDao().getAllNavigationItems();
            mRecyclerView.setAdapter(new RecyclerViewAdapter(this, items, this, RecyclerViewAdapter.GRID));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void navigationList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        try {

            List<NavigationItem> items = HelperFactory.getHelper().getNavigationItemDao().getAllNavigationItems();
            mRecyclerView.setAdapter(new RecyclerViewAdapter(this, items, this, RecyclerViewAdapter.LIST));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Looks up the drawable folder, while getBackgroundID looks up mipmap. Each returns 0 when no
     * resource has the name.
     */
    private int getImageID(String drawable){
        return getResources().getIdentifier(drawable, "drawable", getPackageName());
    }

    private int getBackgroundID(String valueBg) {
        return getResources().getIdentifier(valueBg, "mipmap", getPackageName());
    }

    @Override
    public void openScreen(String id, boolean isDefault) {
        // A null or empty id does nothing, which also skips finish for the default page.
        if(!TextUtils.isEmpty(id)){
            Intent intent = new Intent(this, ScreenActivity.class);
            intent.putExtra("id_screen", id);
            startActivity(intent);
            if(isDefault){
                finish();
            }
        }
    }

    @Override
    public void onAdLoaded(VideoAds videoAds) {
    }

    @Override
    public void onAdLoadFailed(VideoAds videoAds) {
        // When a video fails to load, a full-screen interstitial is shown in its place.
        Interstitial interstitial = new Interstitial(this, DeviceUtils.getAdParams(this));
        interstitial.showAd();

    }

    /**
     * The ready callbacks and onAdLoaded are left empty, and show is already called in
     * showVideoAds.
     */
    @Override
    public void onAdReady(VideoAds videoAds) {

    }

    @Override
    public void onAdReadyFailed(VideoAds videoAds) {

    }
}
