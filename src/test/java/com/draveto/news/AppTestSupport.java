package com.draveto.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.draveto.news.presenter.ui.home.HomeActivity;
import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the tests: the news server stand-in on the port of the app's setting, waiting for
 * the main looper, and finding the app's fragments and list rows.
 */
public final class AppTestSupport {

    private static NewsApiServer server;

    private AppTestSupport() {
    }

    public static void stopNewsServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void startNewsServer() throws Exception {
        if (server == null) {
            int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
            try {
                server = NewsApiServer.start(port);
            } catch (BindException alreadyRunning) {
                // another sandbox of this JVM started it
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (background results are posted to it).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Fires a drawer item of HomeActivity, as a tap on it does.
     */
    public static void clickDrawer(HomeActivity activity, int position) throws Exception {
        Field drawer = HomeActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(activity)).setSelectionAtPosition(position, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a toolbar menu item.
     */
    public static void clickMenu(Toolbar toolbar, int id) {
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The titles of the rows a list shows.
     */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }
}
