/*
 * Tests the imported data as the DAOs and text objects return it, with a fresh import before each
 * test. One test shows how a text key is resolved for the current locale. The other shows that
 * lookups by id and by parent return the expected rows in their stored order.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.TabItemDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DatabaseTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        importData();
    }

    @Test
    public void textKeyResolvesInTheDeviceLanguageThenItsDefaultThenTheRawKey() throws Exception {
        Screen topics = helper().getScreenDao().getScreen("cat_topics");
        TabItem video = helper().getTabItemDao().getTab("tab_video");
        // Locale.getDefault is JVM-wide, so the original is saved here and restored in finally;
        // otherwise later tests would run in French.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            assertEquals("Cat behaviour topics", topics.getTitle().getText());
            assertEquals("Pick a topic", topics.getDescription().getText());
            assertEquals("Video", video.getName().getText());
            assertEquals("What your cat is telling you.", topics.getTextDescription().getText().getText());
            // A key with no stored text comes back as the key itself.
            assertEquals("no_such_key", new TextOptions("no_such_key", "", "", 0).getText().getText());

            Locale.setDefault(Locale.FRENCH);
            // Under French the same objects return different strings, so the device language is
            // tried before the default.
            assertEquals("Sujets", topics.getTitle().getText());
            assertEquals("Ce que votre chat vous dit.", topics.getTextDescription().getText().getText());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void daoLookupsByIdReturnTheImportedRows() throws Exception {
        Screen pager = helper().getScreenDao().getScreen("cat_pager");
        assertEquals("viewPager", pager.getType());
        assertNull(helper().getScreenDao().getScreen("no_such_screen"));

        TabItemDAO tabs = helper().getTabItemDao();
        assertEquals(Arrays.asList("tab_video", "tab_gallery", "tab_news", "tab_page", "tab_web", "tab_html", "tab_audio", "tab_more"),
                ids(tabs.getTabsFromScreen(pager.getId())));
        assertEquals("rss", tabs.getTab("tab_news").getType());
        assertEquals(Arrays.asList("more_meow", "more_page"), ids(tabs.getTab("tab_more").getItems()));
        // getItems on the tab and getItemsFromTab with its id return the same children. A tab
        // without children gives an empty list.
        assertEquals(Arrays.asList("more_meow", "more_page"), ids(tabs.getItemsFromTab(tabs.getTab("tab_more").getId())));
        assertEquals(0, tabs.getTab("tab_video").getItems().size());
    }

    private static List<String> ids(List<TabItem> items) {
        List<String> ids = new ArrayList<>();
        for (TabItem item : items) {
            ids.add(item.getIdTabItem());
        }
        return ids;
    }
}
