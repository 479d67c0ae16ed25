/*
 * Robolectric tests of the path from launch to content. MainActivity imports the bundled data and,
 * after its splash, starts NavigationActivity, whose list opens ScreenActivity for a chosen item.
 * The tests also pin down a second launch, a disabled menu, and a menu row without a title. The
 * database is shared through AppTest's helper, so each step reads the state that earlier steps
 * left.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MainActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.NavigationActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.ScreenActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.adapters.RecyclerViewAdapter;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void firstRunImportsTheDataAndOpensNavigationAfterTheSplash_secondRunImportsNothing() throws Exception {
        // setup runs the first-run import, so by the next line the database already holds the 4
        // screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long texts = helper().getTextDAO().countOf();
        assertEquals(4, helper().getScreenDao().getAllScreens().size());
        // The splash is showing: nothing opened yet.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Polls for at most 50 tenths of a second, about 5 s, for the splash to hand over.
        Intent next = waitForStartedActivity(main, 50);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        // A second launch over the same database; the unchanged text count shows that nothing was
        // imported again.
        startApp();
        assertEquals(texts, helper().getTextDAO().countOf());
        assertEquals(4, helper().getScreenDao().getAllScreens().size());
    }

    @Test
    public void homeMenuShowsItsItemsAndOpensTheirScreens_disabledMenuOpensTheDefaultPage() throws Exception {
        Intent home = startApp();
        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class, home).setup().get();
        RecyclerView rows = (RecyclerView) menu.findViewById(R.id.navigationRecyclerView);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Cat behaviour topics", ((TextView) rows.getChildAt(0).findViewById(R.id.itemText)).getText().toString());
        assertEquals("Gallery", ((TextView) rows.getChildAt(3).findViewById(R.id.itemText)).getText().toString());
        // Row 1 is bound to the cat_pager screen, which the click passes on as the id_screen
        // extra.
        rows.getChildAt(1).performClick();
        Intent screen = shadowOf(menu).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("cat_pager", screen.getStringExtra("id_screen"));

        // With every navigation disabled, the menu starts the default cat_topics screen straight
        // away and finishes itself.
        helper().getNavigationDao().updateBuilder().updateColumnValue("enabled", false).update();
        NavigationActivity disabled = Robolectric.buildActivity(NavigationActivity.class, home).setup().get();
        assertEquals("cat_topics", shadowOf(disabled).getNextStartedActivity().getStringExtra("id_screen"));
        assertTrue(disabled.isFinishing());
    }

    @Test
    public void aMenuRowWithoutATitleHidesItsText_andShowsItAgainWhenRecycledForATitledItem() throws Exception {
        importData();
        List<NavigationItem> items = helper().getNavigationItemDao().getAllNavigationItems();
        // The prepended item is built from a screen id with no title, so it lands at position 0
        // and shifts the real items down by one.
        items.add(0, new NavigationItem(helper().getNavigationDao().getAllNavigations().get(0), "cat_page"));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(app(), items, null, RecyclerViewAdapter.LIST);
        RecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        TextView text = (TextView) row.view.findViewById(R.id.itemText);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, text.getVisibility());
        // Rebinding the same holder to a titled item must undo the GONE set above, as happens when
        // a row is recycled.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Cat behaviour topics", text.getText().toString());
    }
}
