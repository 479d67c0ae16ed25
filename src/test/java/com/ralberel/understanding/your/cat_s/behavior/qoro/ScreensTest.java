/*
 * Robolectric tests that open the app's screens by id and check what each screen type shows and
 * where its taps lead. Every test starts from setUp, which calls importData, so the titles,
 * counts, texts and links asserted here must match that data. Taps go through the tap and
 * tapButton helpers. Each clicks a laid-out view, then pops the next started intent from the
 * activity's shadow. The last test feeds such intents into the player and web activities to check
 * the whole hand-off.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MediaPlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.ScreenActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.WebActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.YoutubePlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.adapters.ScreenListAdaper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifier gives the test device a screen 2000dp tall, so the RecyclerView lays out all eight
 * list rows at once. RecyclerView creates child views only for rows that fit, so on a short screen
 * getChildAt(7) in tap(activity, 7) would return null.
 */
@Config(qualifiers = "h2000dp")
public class ScreensTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        importData();
    }

    /**
     * Reads a text from the row's view by child index, which equals the item position only while
     * the list is unscrolled, as it is right after opening.
     */
    private static String text(ViewGroup parent, int row, int id) {
        return ((TextView) parent.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenTypeShowsItsTitleAndContent() {
        ScreenActivity list = openScreen("cat_topics");
        assertEquals("Cat behaviour topics", list.getSupportActionBar().getTitle());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.screenRecyclerView);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("Listen: a purr", text(rows, 0, R.id.itemText));
        assertEquals("Tap to open", text(rows, 0, R.id.itemDescription));
        assertEquals("Reading your cat", text(rows, 1, R.id.itemText));
        TextView description = (TextView) list.findViewById(R.id.textDescription);
        assertEquals("What your cat is telling you.", description.getText().toString());
        // The description has a background of its own kind: an image, where the screen has a colour.
        assertEquals(R.mipmap.description_bg, shadowOf(description.getBackground()).getCreatedFromResId());

        ScreenActivity pager = openScreen("cat_pager");
        ActionBar actionBar = pager.getSupportActionBar();
        assertEquals("Behaviour guide", actionBar.getTitle());
        // The tab count and the pager's page count are both 8, so each tab matches one page.
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(8, actionBar.getTabCount());
        assertEquals("Video", actionBar.getTabAt(0).getText());
        assertEquals("More", actionBar.getTabAt(7).getText());
        assertEquals(8, ((ViewPager) pager.findViewById(R.id.screenPager)).getAdapter().getCount());
        // ViewPager starts on page 0, the Video tab, and its title is the same text as list row 1.
        assertEquals("Reading your cat", ((TextView) pager.findViewById(R.id.videoTitle)).getText().toString());

        ScreenActivity page = openScreen("cat_page");
        assertEquals("Why cats purr", page.getSupportActionBar().getTitle());
        // Page screens fill pageContents with one TextView per paragraph, in order; the gallery
        // below reuses the same container id for ImageViews.
        ViewGroup texts = (ViewGroup) page.findViewById(R.id.pageContents);
        assertEquals(3, texts.getChildCount());
        assertEquals("Cats purr when they are content, and also to soothe themselves.", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("A purr is made by the muscles of the larynx.", ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals("Some cats also purr when they are hurt.", ((TextView) texts.getChildAt(2)).getText().toString());

        ScreenActivity gallery = openScreen("cat_gallery");
        assertEquals("Gallery", gallery.getSupportActionBar().getTitle());
        ViewGroup images = (ViewGroup) gallery.findViewById(R.id.pageContents);
        assertEquals(2, images.getChildCount());
        // getCreatedFromResId tells which drawable resource each image was loaded from, so the
        // order of the gallery images is checked too.
        assertEquals(R.drawable.gallery_cat_1, shadowOf(((ImageView) images.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gallery_cat_2, shadowOf(((ImageView) images.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aListRowRecycledForAnItemWithoutADescriptionHidesTheOldOne() throws Exception {
        int topics = helper().getScreenDao().getScreen("cat_topics").getId();
        ScreenListAdaper adapter = new ScreenListAdaper(app(), helper().getTabItemDao().getTabsFromScreen(topics), null);
        // The holder is inflated into a throwaway FrameLayout with view type 0, and the same
        // holder is then bound to two positions in turn, as RecyclerView does when it reuses a
        // row.
        ScreenListAdaper.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        TextView description = (TextView) row.view.findViewById(R.id.itemDescription);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, description.getVisibility());
        // Row 0 has a description (Tap to open in the first test), so it is visible; row 1 has
        // none, and binding it must set the view to GONE rather than keep the state left by row 0.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, description.getVisibility());
    }

    private static Intent tap(ScreenActivity activity, int row) {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.screenRecyclerView);
        // Clicks the child view at that index, then idles the main looper so work posted by the
        // click runs before the started intent is read.
        rows.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so back-to-back taps each get
        // their own; it gives null when the tap started nothing, as for a row that swaps the
        // screen in place.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listTapsOpenTheRightScreens() {
        ScreenActivity activity = openScreen("cat_topics");

        // Rows 0, 1, 3 and 4 lead to audio, video, a web link and HTML; row 2 is not tapped.
        Intent audio = tap(activity, 0);
        assertEquals(MediaPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("purr", audio.getStringExtra("SONG_ID"));

        Intent video = tap(activity, 1);
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", video.getStringExtra("youtubeID"));

        Intent url = tap(activity, 3);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Cat_behavior", url.getDataString());

        Intent html = tap(activity, 4);
        assertEquals(WebActivity.class.getName(), html.getComponent().getClassName());
        assertNotNull(html.getStringExtra("html"));

        // A screen id opens that screen inside the activity; Back returns to the list.
        tap(activity, 7);
        assertEquals("Behaviour guide", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.screenPager));
        // Back here must pop the inner screen, so the activity stays open and the list comes back
        // with its title.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals("Cat behaviour topics", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.screenRecyclerView));
    }

    @Test
    public void aTabListRecreatedByTheSystemStillOpensItsScreens() {
        Intent intent = new Intent(app(), ScreenActivity.class).putExtra("id_screen", "cat_pager");
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class, intent).setup();
        ((ViewPager) controller.get().findViewById(R.id.screenPager)).setCurrentItem(7);
        ShadowLooper.idleMainLooper();
        // recreate destroys the activity and builds a new one from its saved state, as on a
        // configuration change; get() then returns the new instance, which is why activity is read
        // only after this call.
        ScreenActivity activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // The list of the tab that was showing is the one that the system restored.
        tap(activity, 1);
        // Row 1 of the More list opens, in place, a screen with the same title as cat_page in the
        // first test.
        assertEquals("Why cats purr", activity.getSupportActionBar().getTitle());
    }

    private static Intent tapButton(ScreenActivity activity, String name) {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.screenPager);
        // Searches only the pages that the pager has laid out as children and clicks the first
        // whose R.id.button shows that text. findViewById returns one button per page, so a second
        // button with the same id on a page is never checked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Button button = (Button) pager.getChildAt(i).findViewById(R.id.button);
            if (button != null && name.equals(button.getText().toString())) {
                button.performClick();
                // Unlike tap, this does not idle the looper, so it only sees an activity started
                // directly in the click handler.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // With no match the helper returns null, and the caller's next assertion then fails with a
        // NullPointerException.
        return null;
    }

    @Test
    public void tabButtonsOpenWhatTheirListItemsWould() {
        ScreenActivity activity = openScreen("cat_pager");
        ((ViewPager) activity.findViewById(R.id.screenPager)).setCurrentItem(5);
        ShadowLooper.idleMainLooper();

        Intent url = tapButton(activity, "Web");
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Cat_behavior", url.getDataString());

        Intent html = tapButton(activity, "Cheat sheet");
        assertEquals(WebActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("<html><body><h1>Tail talk</h1><p>Puffed up: frightened. Twitching: focused.</p></body></html>",
                html.getStringExtra("html"));

        Intent audio = tapButton(activity, "Meow");
        assertEquals(MediaPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("meow", audio.getStringExtra("SONG_ID"));
    }

    private static WebView webView(Activity activity) {
        // android.R.id.content is the frame that holds the activity's content view; its first
        // child is cast to WebView, so this works only for activities whose content view is a
        // WebView itself.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void viewersLoadWhatTheListHandsThem() {
        ScreenActivity activity = openScreen("cat_topics");
        // Both intents come from taps on the same list activity, each tap popping its own started
        // intent.
        Intent video = tap(activity, 1);
        Intent html = tap(activity, 4);

        // The viewers are built from the very intents that the list produced, so these checks
        // cover the extras from both ends; the YouTube viewer must load the full watch URL from
        // youtubeID into its WebView.
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", shadowOf(webView(player)).getLastLoadedUrl());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, html).setup().get();
        // The shadow records the last loadDataWithBaseURL call; its data must be the html extra
        // unchanged.
        assertEquals(html.getStringExtra("html"), shadowOf(webView(web)).getLastLoadDataWithBaseURL().data);
    }
}
