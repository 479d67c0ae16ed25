/*
 * Fragment that stacks the images of either a Screen or a TabItem vertically in the page_layout
 * container. Which owner is used depends on which constructor ran: a non-null screen wins,
 * otherwise tab is used, so one of them has to be set. Images come from the image DAO through the
 * shared helper. Each image name is looked up as a drawable resource in the app's package.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Image;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows the images of a gallery screen or a gallery tab; each image's name is a drawable.
 */
public class GalleryFragment extends Fragment {

    private Screen screen;
    private TabItem tab;

    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(final Screen screen) {
        this.screen = screen;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(final TabItem tab) {
        this.tab = tab;
    }

    public static GalleryFragment newInstance(final Screen screen) {
        return new GalleryFragment(screen);
    }

    public static GalleryFragment newInstance(final TabItem tab) {
        return new GalleryFragment(tab);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.page_layout, null);
        final LinearLayout images = (LinearLayout) view.findViewById(R.id.pageContents);
        try {
            final List<Image> list = screen != null
                    ? HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId())
                    : HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId());
            for (final Image image : list) {
                final ImageView imageView = new ImageView(getActivity());
                // Lets the view resize to keep the image's aspect ratio within the container.
                imageView.setAdjustViewBounds(true);
                // getIdentifier returns 0 for a name with no matching drawable, and
                // setImageResource(0) leaves that view empty instead of throwing.
                imageView.setImageResource(getResources().getIdentifier(image.getName(), "drawable", getActivity().getPackageName()));
                images.addView(imageView);
            }
        } catch (SQLException e) {
            // The query runs before any view is added, so a database error leaves the page empty
            // after the trace is printed.
            e.printStackTrace();
        }
        return view;
    }
}
