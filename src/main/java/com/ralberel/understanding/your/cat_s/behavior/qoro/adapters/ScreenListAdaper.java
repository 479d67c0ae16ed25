/*
 * Binds tab items to list rows showing a title, an icon, an optional description and an optional
 * background, and reports taps through OnItemClickListener. The title comes from the item's title
 * options. When that text is empty, audio and video items fetch a title from the sound or video
 * tables using the item's value, and other types show the value itself. The icon is the named
 * drawable when it resolves, else a built-in icon for the item's type with 15 px padding.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Sound;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Video;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;

import java.sql.SQLException;
import java.util.List;

public class ScreenListAdaper extends RecyclerView.Adapter<ScreenListAdaper.ViewHolder>{

    /**
     * Rows are shown in list order; the list is kept by reference and read on every bind.
     */
    private List<TabItem> items;
    private final Context context;
    private final OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    public ScreenListAdaper(Context context,List<TabItem> items,OnItemClickListener onItemClickListener) {
        this.items = items;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ScreenListAdaper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.screen_list_item, parent, false);
        return new ScreenListAdaper.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScreenListAdaper.ViewHolder holder, int position) {

        final TabItem item = items.get(position);
        View view = holder.view;
        TextView text = (TextView) view.findViewById(R.id.itemText);
        ImageView image = (ImageView) view.findViewById(R.id.itemImage);
        try {
            TextOptions title = item.getTitle();
            String name = "";
            if(title != null) {
                name = title.getText().getText();
                // A size of 0 or less keeps the layout's text size.
                if (title.getSize() > 0) {
                    text.setTextSize(title.getSize());
                }
                if (!TextUtils.isEmpty(title.getColor())) {
                    text.setTextColor(Color.parseColor(title.getColor()));
                }
                if (!TextUtils.isEmpty(title.getFont())) {
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), title.getFont());
                    text.setTypeface ( myTypeface );
                }
            }
            // name is empty both when there is no title and when the title's text is empty, so
            // both cases use the fallback below.
            if(!TextUtils.isEmpty(name)){
                text.setText(name);
            }else {
                if(item.getType().equals("audio")){
                    try {
                        // For audio, the value is the key passed to the sound lookup; any
                        // exception, including one from a null result, shows "Unknown audio
                        // track".
                        Sound sound = HelperFactory.getHelper().getSoundDao().getSound(item.getValue());
                        name = sound.getTitle().getText();
                    }catch (Exception e){
                        e.printStackTrace();
                        name = "Unknown audio track";
                    }
                }else if(item.getType().equals("video")){
                    try {
                        Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                        // title now points at the video's options, so the colour and font applied
                        // below come from the video. For audio, title stays the tab's own, which
                        // may be null.
                        title = video.getTitle();
                        name = title.getText().getText();
                    }catch (Exception e){
                        e.printStackTrace();
                        name = "Unknown video";
                    }
                }else{
                    // Other types, such as rss or url, show the raw value string.
                    name = item.getValue();
                }

                text.setText(name);
                // Colour and font are applied again here because for video title was replaced; the
                // text size is not reapplied.
                if(title != null) {
                    if (!TextUtils.isEmpty(title.getColor())) {
                        text.setTextColor(Color.parseColor(title.getColor()));
                    }
                    if (!TextUtils.isEmpty(title.getFont())) {
                        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), title.getFont());
                        text.setTypeface ( myTypeface );
                    }
                }
            }
        } catch (SQLException e) {
            // An SQLException from the title skips the rest of the text setup, but the icon,
            // description, background and click listener below are still bound.
            e.printStackTrace();
        }
        String icon = item.getIcon();
        // Icons are looked up as drawables, while backgrounds use mipmaps; 0 means no drawable of
        // that name, so the type's default icon is used.
        if(!TextUtils.isEmpty(icon) && getImageID(icon) != 0){
            image.setImageResource(getImageID(icon));
        }else{
            if (item.getType().equals("audio")){
                image.setImageResource(R.drawable.music_icon);
            }else if(item.getType().equals("rss")){
                image.setImageResource(R.drawable.news_icon);
            }else if(item.getType().equals("page")){
                image.setImageResource(R.drawable.page_icon);
            }else if(item.getType().equals("html")){
                image.setImageResource(R.drawable.html_icon);
            }else if(item.getType().equals("url")){
                image.setImageResource(R.drawable.http_icon);
            }else if(item.getType().equals("video")){
                image.setImageResource(R.drawable.youtube_icon);
            }else if(item.getType().equals("gallery")){
                image.setImageResource(R.drawable.gallery_icon);
            }
            // Padding in pixels is applied only on the default-icon path, including for an unknown
            // type that sets no image.
            image.setPadding(15, 15, 15, 15);
        }
        try {
            // Without a description the view is hidden, also when the row showed one before.
            TextView description = (TextView) view.findViewById(R.id.itemDescription);
            initText(description, item.getDescription());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Unlike ScreenActivity, there is no default background. An empty or unknown type, or an
        // empty value, leaves the row with the layout's background, which is none.
        view.setBackgroundResource(0);
        if(!TextUtils.isEmpty(item.getTypeBg())){
            if(item.getTypeBg().equals("image")){
                if(!TextUtils.isEmpty(item.getValueBg())){
                    // The mipmap lookup returns 0 for an unknown name, which leaves the background
                    // cleared.
                    view.setBackgroundResource(getBackgroundID(item.getValueBg()));
                }
            }else if(item.getTypeBg().equals("color")){
                if(!TextUtils.isEmpty(item.getValueBg())){
                    view.setBackgroundColor(Color.parseColor(item.getValueBg()));
                }
            }
        }
        // The whole TabItem is passed to the listener, which decides what opening it means.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    private int getBackgroundID(String name){
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * When a description exists but its text is empty, neither branch runs, so the view keeps
     * whatever visibility and text the layout or an earlier binding of this recycled row left.
     */
    private void initText(TextView text,TextOptions description) throws SQLException {
        if(description == null){
            text.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty ( description.getText().getText() )) {
            text.setVisibility ( View.VISIBLE );
            text.setText ( description.getText().getText() );
            if ( !TextUtils.isEmpty ( description.getColor () ) ) {
                text.setTextColor ( Color.parseColor ( description.getColor () ) );
            }
            if ( !TextUtils.isEmpty ( description.getFont () ) ) {
                Typeface myTypeface = Typeface.createFromAsset ( context.getAssets (), description.getFont() );
                text.setTypeface ( myTypeface );
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resolves a drawable resource by name, returning 0 when none exists.
     */
    private int getImageID(String name){
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Receives the tapped row's TabItem.
     */
    public interface OnItemClickListener {
        void onItemClick(TabItem item);
    }

}
