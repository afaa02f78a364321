/*
 * Serves a stub tutorials feed from a local JDK HttpServer, points the "tutorials_json_url"
 * setting at it, opens Tutorials from the main menu and checks what the screen shows. One test
 * expects the three entries of the stub feed, and expects a tap on the second to load its page in
 * a WebView. The other points at a port with nothing listening and expects the failure message
 * instead of the list. waitFor polls because the feed arrives asynchronously.
 */
package com.dravelin.garvifen.tutorials;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import garvifen.TutorialWebFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tutorials from the main menu, read from stubs/tutorials-feed served by the test. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    private HttpServer server;

    /**
     * JUnit makes a new instance for each test, so server stays null in the failure test, which
     * never starts one.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private int serveStubFeed() throws Exception {
        Path root = Paths.get("stubs/tutorials-feed");
        // Port 0 lets the system pick a free port, read back after start; a backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Opens Tutorials from the main menu with the feed setting pointing at this URL. */
    private TutorialsActivity openTutorials(String feedUrl) {
        MainFragmentActivity main =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("tutorials_json_url", feedUrl).commit();
        com.dravelin.garvifen.MenusAccess.choose(main, "Menu", R.id.action_item_faq);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TutorialsActivity.class, intent).setup().get();
    }

    private void waitFor(View view) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each time so that
        // posted results are delivered.
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void feedListsTutorialsAndOpensPage() throws Exception {
        int port = serveStubFeed();
        TutorialsActivity activity = openTutorials("http://127.0.0.1:" + port + "/feed.json");
        ListView list = activity.findViewById(R.id.tutorials_list);
        waitFor(list);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(getMainLooper()).idle();
        TutorialWebFragment page = (TutorialWebFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        WebView web = page.getView().findViewById(R.id.webview);
        // Port 8000 differs from the stub server's port, so the expected page URL is not derived
        // from the feed address.
        assertEquals("http://127.0.0.1:8000/pages/smooth-skin.html",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unreachableFeedShowsFailure() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing is likely to be listening when the
        // feed is requested.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        TutorialsActivity activity = openTutorials("http://127.0.0.1:" + port + "/feed.json");
        TextView message = activity.findViewById(R.id.tutorials_info_message);
        waitFor(message);
        assertEquals(activity.getString(R.string.tutorials_load_failure), message.getText().toString());
        assertTrue(activity.findViewById(R.id.tutorials_list).getVisibility() != View.VISIBLE);
    }
}
