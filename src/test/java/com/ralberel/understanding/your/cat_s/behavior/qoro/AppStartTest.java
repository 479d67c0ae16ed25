package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.content.Intent;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MainActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void firstRunImportsTheDataAndOpensNavigationAfterTheSplash_secondRunImportsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long texts = helper().getTextDAO().countOf();
        assertEquals(4, helper().getScreenDao().getAllScreens().size());
        // The splash is showing: nothing opened yet.
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent next = waitForStartedActivity(main, 50);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        startApp();
        assertEquals(texts, helper().getTextDAO().countOf());
        assertEquals(4, helper().getScreenDao().getAllScreens().size());
    }
}
