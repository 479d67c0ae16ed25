/*
 * Reads the whole data.json asset as one UTF-8 string and writes its sections to the database
 * through the shared helper, in a fixed order: texts, global options, the navigation menu with its
 * items, screens with their tabs, contents and images, then sounds, videos and button styles.
 * Owners are always created before the rows that point to them, so foreign columns get real ids.
 * convert must run after HelperFactory.setHelper. Running it twice inserts every row again.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.utils;

import android.content.Context;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.DatabaseHelper;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.PageContent;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItemContent;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Image;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Sound;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Video;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.ButtonStyle;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.GlobalOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Navigation;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * Imports the bundled content (assets/data.json) into the database on the first run. Text
 * options stand inline where a row refers to them; every other object is one row of its table.
 */
public class JSONtoDB {

    private static final String DATA_FILE = "data.json";
    private final Context context;
    /**
     * Set at the start of convert and used by the helper methods, so tabs and textOptions work
     * only during a convert call.
     */
    private DatabaseHelper helper;

    public JSONtoDB(Context context) {
        this.context = context;
    }

    public void convert() throws IOException, JSONException, SQLException {
        helper = HelperFactory.getHelper();
        JSONObject data = new JSONObject(readAsset());

        // Top-level sections are read with getJSONArray or getJSONObject and throw JSONException
        // when missing; rows created before the throw stay in the database, since this method
        // opens no transaction.
        JSONArray texts = data.getJSONArray("texts");
        for (int i = 0; i < texts.length(); i++) {
            JSONObject t = texts.getJSONObject(i);
            // optBoolean gives false and optString an empty string when "default" or "language" is
            // absent, so such a text is stored as non-default with an empty language.
            helper.getTextDAO().create(new Text(t.getString("id"), t.optBoolean("default"), t.optString("language"), t.getString("text")));
        }

        JSONObject options = data.getJSONObject("globalOptions");
        // textOptions saves the player text style first so the options row can hold its id; the
        // value is null when playerText is absent.
        helper.getGlobalOptionsDao().create(new GlobalOptions(options.optString("splash"), textOptions(options, "playerText")));

        JSONObject nav = data.getJSONObject("navigation");
        Navigation navigation = new Navigation(nav.optBoolean("enabled"), nav.optString("type"), nav.optString("typeBg"),
                nav.optString("valueBg"), nav.optString("logo"), nav.optString("defaultPage"));
        // Created before its items so that each NavigationItem's foreign column gets this row's
        // id.
        helper.getNavigationDao().create(navigation);
        JSONArray items = nav.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject n = items.getJSONObject(i);
            NavigationItem item = new NavigationItem(navigation, n.getString("screen"));
            item.setTitle(textOptions(n, "title"));
            item.setImage(n.optString("image"));
            item.setColor(n.optString("color"));
            item.setPosition(n.optString("position"));
            helper.getNavigationItemDao().create(item);
        }

        JSONArray screens = data.getJSONArray("screens");
        for (int i = 0; i < screens.length(); i++) {
            JSONObject s = screens.getJSONObject(i);
            // id and type are required for every screen; title and description are stored as text
            // keys and become empty strings when absent.
            Screen screen = new Screen(s.getString("id"), s.getString("type"), s.optString("title"),
                    s.optString("description"), textOptions(s, "textDescription"));
            screen.setBg(s.optString("typeBg"), s.optString("valueBg"));
            screen.setBgDescription(s.optString("typeBgDescription"), s.optString("valueBgDescription"));
            // Saved before its tabs, contents and images, which all reference this row.
            helper.getScreenDao().create(screen);
            // A null parent marks these as the screen's top-level tabs.
            tabs(screen, null, array(s, "tabs"));
            JSONArray contents = array(s, "contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject c = contents.getJSONObject(j);
                // A missing size becomes 0 through optInt, which PageFragment treats as the
                // default text size.
                helper.getPageContentDao().create(new PageContent(screen, c.getString("type"), c.getString("value"),
                        c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
            }
            JSONArray images = array(s, "images");
            for (int j = 0; j < images.length(); j++) {
                // Images are bare name strings, stored in array order; GalleryFragment later looks
                // each one up as a drawable.
                helper.getImageDao().create(new Image(screen, images.getString(j)));
            }
        }

        // Sounds, videos and button styles reference no earlier rows, so they can come last; each
        // video's title and description options are saved inline by textOptions.
        JSONArray sounds = data.getJSONArray("sounds");
        for (int i = 0; i < sounds.length(); i++) {
            JSONObject s = sounds.getJSONObject(i);
            helper.getSoundDao().create(new Sound(s.getString("id"), s.getString("value"), s.optString("title")));
        }

        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            Video video = new Video(v.getString("id"), v.getString("value"));
            video.setTitle(textOptions(v, "title"));
            video.setDescription(textOptions(v, "description"));
            helper.getVideoDao().create(video);
        }

        JSONArray styles = data.getJSONArray("buttonStyles");
        for (int i = 0; i < styles.length(); i++) {
            // Each style is a bare string in the array, not an object.
            helper.getButtonStyleDao().create(new ButtonStyle(styles.getString(i)));
        }
    }

    /**
     * Top-level tabs belong to the screen; the items of a tab are nested tabs of that parent.
     */
    private void tabs(Screen screen, TabItem parent, JSONArray tabs) throws JSONException, SQLException {
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject t = tabs.getJSONObject(i);
            String id = t.getString("id");
            String type = t.getString("type");
            String name = t.optString("name");
            String value = t.optString("value");
            // Exactly one owner is set: the screen at the top level, or the parent tab for nested
            // items; the recursive call below passes null for the screen.
            TabItem tab = parent == null
                    ? new TabItem(screen, id, type, name, value, t.optString("icon"), t.optString("style"))
                    : new TabItem(parent, id, type, name, value, t.optString("icon"), t.optString("style"));
            tab.setTitle(textOptions(t, "title"));
            tab.setDescription(textOptions(t, "description"));
            tab.setBg(t.optString("typeBg"), t.optString("valueBg"));
            // Saved before recursing so that nested tabs, contents and images can reference its
            // id.
            helper.getTabItemDao().create(tab);
            // Recursion depth follows the JSON nesting; a tab with no items array gets an empty
            // array, and the recursion stops there.
            tabs(null, tab, array(t, "items"));
            JSONArray contents = array(t, "contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject c = contents.getJSONObject(j);
                helper.getTabContentsDao().create(new TabItemContent(tab, c.getString("type"), c.getString("value"),
                        c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
            }
            JSONArray images = array(t, "images");
            for (int j = 0; j < images.length(); j++) {
                helper.getImageDao().create(new Image(tab, images.getString(j)));
            }
        }
    }

    /**
     * Saves the text options written inline under name, or returns null where there are none.
     */
    private TextOptions textOptions(JSONObject owner, String name) throws SQLException {
        // optJSONObject returns null both when the key is missing and when it holds something
        // other than an object, so both cases give no options.
        JSONObject o = owner.optJSONObject(name);
        if (o == null) {
            return null;
        }
        // Missing keys become empty strings and size 0.
        TextOptions options = new TextOptions(o.optString("text"), o.optString("color"), o.optString("font"), o.optInt("size"));
        helper.getTextOptionsDao().create(options);
        return options;
    }

    private static JSONArray array(JSONObject owner, String name) {
        JSONArray array = owner.optJSONArray(name);
        // An absent or non-array value becomes an empty array, so the loops over optional sections
        // run zero times.
        return array == null ? new JSONArray() : array;
    }

    private String readAsset() throws IOException {
        InputStream in = context.getAssets().open(DATA_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1; decoding waits until all bytes are
            // in, so no multibyte character is split between chunks.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the asset stream even when reading or decoding throws.
            in.close();
        }
    }
}
