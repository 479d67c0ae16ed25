/*
 * Binds navigation items into a RecyclerView, as grid cells or list rows according to the type
 * fixed at construction. Each row shows the item's title with its optional colour, asset font,
 * item background colour and left or right weight, or hides the text when there is no title. A tap
 * asks the NavigationListener to open the item's screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.NavigationListener;

import java.sql.SQLException;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{

    /**
     * Values for the constructor's type argument; any other value keeps the plain navigation_item
     * layout with no background drawable.
     */
    public static final int GRID = 0;
    public static final int LIST = 1;

    private List<NavigationItem> items;
    private final Context context;
    private final NavigationListener navigationListener;
    /**
     * One layout type applies to every row, so onCreateViewHolder ignores its viewType argument.
     */
    private final int type;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    /**
     * items is kept by reference, and getItemCount reads its current size.
     */
    public RecyclerViewAdapter(Context context,List<NavigationItem> items,NavigationListener navigationListener,int type) {
        this.items = items;
        this.context = context;
        this.navigationListener = navigationListener;
        this.type = type;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This default inflation covers types other than GRID and LIST; for those two the row is
        // inflated again below.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_item, parent, false);
        switch (type){
            case GRID:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item_grid, parent, false);
                v.setBackgroundResource ( R.drawable.grid_item_bg );
                break;
            case LIST:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item, parent, false);
                v.setBackgroundResource ( R.drawable.list_item_bg );
                break;
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {

        final NavigationItem item = items.get ( position );
        View view = holder.view;
        TextView text = ( TextView ) view.findViewById ( R.id.itemText );
        if ( !TextUtils.isEmpty ( item.getImage () ) ) {
            // image names a mipmap resource; an unknown name resolves to 0, which removes the
            // inner view's background.
            view.findViewById(R.id.navigationItem).setBackgroundResource(getImageID(item.getImage()));
        }
        try {
            TextOptions options = item.getTitle();
            if(options != null){
                text.setVisibility(View.VISIBLE);
                // The title text is read through a further object that can throw SQLException;
                // when it does, the styling below is skipped but the click listener is still set.
                text.setText(options.getText().getText());
                if(!TextUtils.isEmpty(options.getColor())){
                    text.setTextColor(Color.parseColor(options.getColor()));
                }
                if(!TextUtils.isEmpty(options.getFont())){
                    // The font string is an asset path, loaded with a new Typeface on each bind.
                    Typeface myTypeface = Typeface.createFromAsset ( context.getAssets (), options.getFont() );
                    text.setTypeface ( myTypeface );
                }
                if(!TextUtils.isEmpty(item.getColor())){
                    view.setBackgroundColor(Color.parseColor(item.getColor()));
                }
                // "left" gives the text a layout weight of 3.0 and "right" a weight of 5.0 in its
                // LinearLayout parent; any other position keeps the layout's own parameters.
                if(!TextUtils.isEmpty(item.getPosition())){
                    if(item.getPosition().equals("left")){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                3.0f
                        );
                        text.setLayoutParams(params);
                    }else if(item.getPosition ().equals("right")){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                5.0f
                        );
                        text.setLayoutParams(params);
                    }
                }
            }else{
                text.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // item is final so each row's listener opens that row's own screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.openScreen ( item.getScreen(),false );
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resolves a mipmap resource by name, returning 0 when none exists.
     */
    private int getImageID(String name){
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

}
