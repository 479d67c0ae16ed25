/*
 * Shows one video for a tab. The tab's value is used as a key into the video table to fill a
 * thumbnail, a title and a description, and tapping opens YoutubePlayerActivity. The thumbnail
 * address is built from an ID that a regex pulls from the stored video URL, and Universal Image
 * Loader loads it. The play overlay appears only once the image has loaded. The tab is kept across
 * recreation by saving its id and reading the row back from the database. Its background fields
 * set an image or color, as in the RSS fragment.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.YoutubePlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Video;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment {

    private TabItem tab = null;
    /**
     * Written by initVideo with the stored video value.
     */
    private String url;

    /**
     * Images are cached in memory and on disk and respect EXIF orientation. RGB_565 uses 2 bytes
     * per pixel instead of the 4 of ARGB_8888. An empty URI shows the local youtube drawable.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.youtube).build();

    private static final String TAG_TAB_ID = "tabId";

    public VideoFragment() {

    }

    @SuppressLint("ValidFragment")
    public VideoFragment(final TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; onCreateView turns it back into a TabItem through the DAO.
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    public static VideoFragment newInstance(final TabItem tab) {
        return new VideoFragment(tab);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookup runs only when the field was not kept, meaning the fragment was rebuilt with
        // the no-arg constructor.
        if (savedInstanceState != null && tab == null) {
            final String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                this.tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);

        // Load Video
        try {
            final View videoView = inflater.inflate(R.layout.video_layout, null);
            // Any exception here, including a missing tab, is printed, and the video view is then
            // not added at all.
            final Video video = HelperFactory.getHelper().getVideoDao().getVideo(this.tab.getValue());
            // With no video row or an empty value, the unfilled video layout is still added.
            if (video != null && !TextUtils.isEmpty(video.getValue()))
                initVideo(videoView, video);
            view.addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set Background
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            // Same rules as the RSS fragment: "image" names a mipmap, "color" is passed to
            // Color.parseColor, and any other type is ignored.
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }
        }
        return view;
    }

    private int getBackgroundID(final String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private String getYoutubeID(final String ytUrl) {
        String vId = null;
        // Group 1 is the text after the last marker found, up to the first #, & or ?. A value
        // ending in watch?v=abc12&t=5 gives abc12. A value that does not match returns null.
        final Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        final Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }

        return vId;
    }

    private String getYouTubeImage(final String ytUrl) {
        // Puts the extracted ID into a fixed thumbnail path that asks for the hqdefault image.
        return "http://img.youtube.com/vi/" + getYoutubeID(ytUrl) + "/hqdefault.jpg";
    }

    private void initVideo(final View view, final Video video) throws SQLException {
        final ImageView play = (ImageView) view.findViewById(R.id.youtubePlay);
        final ImageView icon = (ImageView) view.findViewById(R.id.youtubeIcon);
        // Loading is asynchronous; of the four listener methods, only onLoadingComplete does
        // anything.
        ImageLoader.getInstance().displayImage(getYouTubeImage(video.getValue()),
                icon, imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The play button is made visible only here, so it appears only after a
                        // thumbnail loads successfully.
                        play.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

        initText((TextView) view.findViewById(R.id.videoTitle), video.getTitle());
        initText((TextView) view.findViewById(R.id.videoDescription), video.getDescription());
        this.url = video.getValue();
        // Both the play button and the thumbnail start the player with the full stored value under
        // the "youtubeID" extra, not the ID from getYoutubeID.
        play.setOnClickListener(new YouTubeClick(video.getValue()));
        icon.setOnClickListener(new YouTubeClick(video.getValue()));
    }

    private void initText(final TextView text, final TextOptions options) throws SQLException {
        // A missing options row hides the text view instead of leaving it empty.
        if (options == null)
            text.setVisibility(View.GONE);
        else {
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor()))
                text.setTextColor(Color.parseColor(options.getColor()));

            if (!TextUtils.isEmpty(options.getFont())) {
                // The font string is a path inside the app's assets folder.
                final Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    /**
     * This is an inner class, so getActivity and startActivity refer to the enclosing fragment.
     */
    private class YouTubeClick implements View.OnClickListener {
        private final String id;

        public YouTubeClick(final String id) {
            this.id = id;
        }

        public void onClick(View v) {
            final Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
            intent.putExtra("youtubeID", id);
            startActivity(intent);
        }
    }
}
