/*
 * Fragment with a single button labelled with the tab's resolved name. A click opens the tab's
 * value according to its type: "url" goes to any app that can view the parsed URI, "html" goes to
 * WebActivity as inline HTML, and any other type goes to MediaPlayerActivity with the value under
 * SONG_ID. The tab is held only in a field, so the fragment is made through newInstance or the
 * TabItem constructor.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MediaPlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.WebActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;

/**
 * One button, labelled with the tab's name, that opens a url, html or audio tab as a list item
 * would.
 */
public class ButtonFragment extends Fragment {

    private static String SONG_ID = "SONG_ID";
    private TabItem tab;

    public ButtonFragment() {
    }

    @SuppressLint("ValidFragment")
    public ButtonFragment(final TabItem tab) {
        this.tab = tab;
    }

    public static ButtonFragment newInstance(final TabItem tab) {
        return new ButtonFragment(tab);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.button_layout, null);
        final Button button = (Button) view.findViewById(R.id.button);
        button.setText(tab.getName().getText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Type strings are compared exactly and case-sensitively; anything other than
                // "url" or "html", including an empty type, goes to the audio player.
                if (tab.getType().equals("url")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(tab.getValue()));
                } else if (tab.getType().equals("html")) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("html", tab.getValue());
                } else {
                    // The extra's key is the literal "SONG_ID", and MediaPlayerActivity has to
                    // read the same key.
                    intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    intent.putExtra(SONG_ID, tab.getValue());
                }
                startActivity(intent);
            }
        });
        return view;
    }
}
