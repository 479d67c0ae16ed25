/*
 * Runs the app's rss tab against a feed served by a local HTTP server in the same JVM. setUp
 * imports the data and starts the server with one path that returns a two-item feed and one that
 * answers 404. openFeed points the news tab at one of them and opens it. awaitLoad waits until the
 * server has been hit and the app's load has reached the main thread. The tests then check the
 * listed entries, a tap that opens a link, and the offline message.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.ScreenActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss.RSSEntry;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RssTest extends AppTest {

    /**
     * Two items plus a channel-level title, which must not appear in the list.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Cats</title>"
            + "<item><title>Why cats knead</title><link>http://example.org/knead</link>"
            + "<description>Paws</description><pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate></item>"
            + "<item><title>Slow blinks</title><link>http://example.org/blink</link>"
            + "<description>Trust</description><pubDate>Tue, 15 Dec 2026 10:00:00 GMT</pubDate></item>"
            + "</channel></rss>";

    private HttpServer server;
    /**
     * Incremented on the server's thread and read by the test thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private ScreenActivity activity;

    @Before
    public void setUp() throws Exception {
        importData();
        // Port 0 lets the system pick a free port, and openFeed reads it back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            requests.incrementAndGet();
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            requests.incrementAndGet();
            // A length of -1 means no response body, so the app gets a 404 with nothing to parse.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Points the bundled rss tab at the test's server and opens it in a ScreenActivity.
     */
    private ListView openFeed(String path) throws Exception {
        TabItem tab = helper().getTabItemDao().getTab("tab_news");
        // The tab's value is its feed URL. It is written back to the database so the screen opened
        // next reads the new address.
        tab.setValue("http://127.0.0.1:" + server.getAddress().getPort() + path);
        helper().getTabItemDao().update(tab);
        activity = openScreen("cat_page");
        activity.changeFragment("tab_news", true, "", "");
        ShadowLooper.idleMainLooper();
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private void awaitLoad(int requestCount) throws InterruptedException {
        // First waits up to 100 × 50 ms, about 5 s, for the server to count requestCount requests;
        // with 0 it goes straight on.
        for (int i = 0; i < 100 && requests.get() < requestCount; i++) {
            Thread.sleep(50);
        }
        // Then a further second of sleeping and idling, so a load finished on another thread can
        // post its result and the main looper can apply it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void feedItemsAreListedInOrderAndATapOpensTheLink() throws Exception {
        ListView list = openFeed("/feed");
        awaitLoad(1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Why cats knead", ((RSSEntry) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Slow blinks", ((RSSEntry) list.getAdapter().getItem(1)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());

        // Position 1 is the second entry, so the intent must carry that entry's link.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org/blink", intent.getDataString());
    }

    @Test
    public void aFeedThatCannotBeReadLeavesTheListEmpty() throws Exception {
        ListView list = openFeed("/broken");
        awaitLoad(1);
        assertEquals(1, requests.get());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void offlineShowsOnlyTheMessage_aTapOnceOnlineLoadsTheFeed() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the tab must not request the feed and shows only its message.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView list = openFeed("/feed");
        awaitLoad(0);
        assertEquals(0, requests.get());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, a tap on the message retries, and the list fills.
        activity.findViewById(R.id.Message).performClick();
        awaitLoad(1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.Message).getVisibility());
    }
}
