/*
 * Checks that a first run through startApp fills every table. That means all four screen types,
 * the tab types the screens use, four navigation items that each point at a stored screen, and the
 * expected counts of sounds, videos and global options.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DataImportTest extends AppTest {

    @Test
    public void firstRunStoresEveryScreenAndTabTypeAndEachMenuItemOpensAStoredScreen() throws Exception {
        startApp();

        Set<String> screenTypes = new HashSet<>();
        for (Screen screen : helper().getScreenDao().getAllScreens()) {
            screenTypes.add(screen.getType());
        }
        // Comparing sets ignores order and duplicates, so this holds however many screens share a
        // type.
        assertEquals(new HashSet<>(Arrays.asList("list", "viewPager", "page", "gallery")), screenTypes);

        Set<String> tabTypes = new HashSet<>();
        for (TabItem tab : helper().getTabItemDao().getAllTabItems()) {
            tabTypes.add(tab.getType());
        }
        // containsAll allows tab types beyond these eight.
        assertTrue(tabTypes.containsAll(Arrays.asList("video", "gallery", "rss", "url", "html", "audio", "page", "list")));
        // A list item whose value is another screen's id.
        assertNotNull(helper().getScreenDao().getScreen(helper().getTabItemDao().getTab("item_screen").getValue()));

        assertEquals(4, helper().getNavigationItemDao().getAllNavigationItems().size());
        for (NavigationItem item : helper().getNavigationItemDao().getAllNavigationItems()) {
            // The screen id is passed as the failure message, naming the item whose screen could
            // not be found.
            assertNotNull(item.getScreen(), helper().getScreenDao().getScreen(item.getScreen()));
        }
        assertEquals(2, helper().getSoundDao().getAllSounds().size());
        assertEquals(1, helper().getVideoDao().getAllVideos().size());
        assertEquals(1, helper().getGlobalOptionsDao().getAllGlobalOptions().size());
    }
}
