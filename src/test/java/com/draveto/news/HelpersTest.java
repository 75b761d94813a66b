/*
 * Calls the shared helpers directly from Java through their Java-facing classes, checking fixed
 * inputs against exact outputs. The colour, date, validation, preference, delegate and window
 * helpers need no server. The error-message test stops the shared news server to force a
 * connection failure and restarts it in finally. Robolectric supplies the resources, preferences
 * and activity these helpers read.
 */
package com.draveto.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;

import com.draveto.news.utils.ErrorUtils;
import com.draveto.tools.wenger.core.date.DateKtKt;
import com.draveto.tools.wenger.core.ext.ColorKtKt;
import com.draveto.tools.wenger.core.ext.DelegatesExt;
import com.draveto.tools.wenger.core.ext.PreferencesKtKt;
import com.draveto.tools.wenger.core.ext.Prefs;
import com.draveto.tools.wenger.core.ext.StringResourceDelegate;
import com.draveto.tools.wenger.core.ext.TransitionKt;
import com.draveto.tools.wenger.core.ext.ValidateKt;
import com.draveto.tools.wenger.core.ext.WindowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty0;

/**
 * The helpers the screens call, and the error message of a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void colorsBlendAndPickBrightness() {
        assertEquals(Color.rgb(127, 127, 127), ColorKtKt.darken(Color.WHITE, 0.5f));
        assertEquals(Color.rgb(127, 127, 127), ColorKtKt.lighten(Color.BLACK, 0.5f));
        // The expected 29 for pure blue equals 255 × 114 / 1000 truncated, the blue weight of YIQ
        // luma; white reaches the top of the 0–255 scale.
        assertEquals(255, ColorKtKt.calculateYiqLuma(Color.WHITE));
        assertEquals(29, ColorKtKt.calculateYiqLuma(Color.BLUE));
        // The same 0.2 darkens white to 204 and lightens black to 51 (255 × 0.2), so the direction
        // of the change depends on the input colour.
        assertEquals(Color.rgb(204, 204, 204), ColorKtKt.changeBrightness(Color.WHITE, 0.2f));
        assertEquals(Color.rgb(51, 51, 51), ColorKtKt.changeBrightness(Color.BLACK, 0.2f));
        // Alpha 0x80 replaces red's full alpha while its RGB stays as it was.
        assertEquals(0x80FF0000, ColorKtKt.modifyAlpha(Color.RED, 0x80));
        assertEquals(ColorKtKt.materialVibrantColor(0), ColorKtKt.materialVibrantColor(7));
    }

    @Test
    public void newsDatesBecomeTimeSpans() throws Exception {
        // A fixed reference time makes every expected span exact; the inputs use the same pattern.
        long now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2026-12-18 12:00:00").getTime();
        // Gaps of 30 s, 5 min, 3 h and 2 days map to the four relative forms. A gap of 17 days
        // gives the bare date, and text that does not parse as a date comes back unchanged.
        assertEquals("刚刚", DateKtKt.toTimeSpanString("2026-12-18 11:59:30", now));
        assertEquals("5分钟前", DateKtKt.toTimeSpanString("2026-12-18 11:55:00", now));
        assertEquals("3小时前", DateKtKt.toTimeSpanString("2026-12-18 09:00:00", now));
        assertEquals("2天前", DateKtKt.toTimeSpanString("2026-12-16 12:00:00", now));
        assertEquals("2026-12-01", DateKtKt.toTimeSpanString("2026-12-01 12:00:00", now));
        assertEquals("昨天", DateKtKt.toTimeSpanString("昨天", now));
    }

    @Test
    public void errorMessagesTellServerDownFromOtherFailures() throws Exception {
        // With the server down the blocking call must throw. The connection error may arrive
        // wrapped in a RuntimeException, so its IOException cause is used when present.
        AppTestSupport.stopNewsServer();
        try {
            App.getApiService().getHotSearchWeek().toBlocking().first();
            fail("the server is down");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() instanceof IOException ? e.getCause() : e;
            assertEquals("无法连接服务器，请检查网络", ErrorUtils.getErrorMessage(cause, false));
        } finally {
            // Restarted in finally so the other tests, which share the server, still find it after
            // a failure here.
            AppTestSupport.startNewsServer();
        }
        // Other failures keep their message behind a prefix, and the boolean picks the refresh
        // prefix over the load one.
        assertEquals("加载失败：HTTP 404", ErrorUtils.getErrorMessage(new IllegalStateException("HTTP 404"), false));
        assertEquals("刷新失败：HTTP 404", ErrorUtils.getErrorMessage(new IllegalStateException("HTTP 404"), true));
    }

    @Test
    public void validationPrefsAndResourceDelegates() {
        assertTrue(ValidateKt.validateEmail("reader@mail.example"));
        assertFalse(ValidateKt.validateEmail("reader@"));
        assertFalse(ValidateKt.validateName(""));
        assertTrue(ValidateKt.validatePassword("secret1"));

        // edit takes a Kotlin function, which from Java has to return Unit.INSTANCE.
        PreferencesKtKt.edit(Prefs.INSTANCE, editor -> {
            editor.putString("city", "北京");
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("北京", PreferencesKtKt.getString(Prefs.INSTANCE, "city", null));

        // A one-slot array lets the lambda count calls, since Java lambdas capture only
        // effectively final locals.
        int[] reads = {0};
        StringResourceDelegate name = new StringResourceDelegate(() -> {
            reads[0]++;
            return RuntimeEnvironment.getApplication().getResources();
        }, R.string.app_name);
        // Built by hand, because a Java test has no delegated property to take a KProperty from.
        KProperty0<?> property = new PropertyReference0Impl(HelpersTest.class, "name", "getName()Ljava/lang/String;", 0);
        assertEquals("头条新闻", name.getValue(null, property));
        assertEquals("头条新闻", name.getValue(null, property));
        // Two reads but one resources call: the delegate keeps the string after the first read.
        assertEquals(1, reads[0]);

        // This delegate accepts a single value; the second setValue has to throw
        // IllegalStateException for the test to pass.
        ReadWriteProperty<Object, String> once = DelegatesExt.INSTANCE.notNullSingleValue();
        once.setValue(null, property, "a");
        try {
            once.setValue(null, property, "b");
            fail("a second value is refused");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void screenSizesAndTransitions() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Only the result is checked: a Slide must have become the window's enter transition.
        TransitionKt.transitionSlide(activity, android.view.Gravity.RIGHT, true, false);
        assertTrue(activity.getWindow().getEnterTransition() instanceof Slide);
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, WindowKt.screenWidth(activity));
        // Content height is screenHeightDp turned into pixels by the density and rounded; for
        // example, 640 dp at density 1.5 gives 960.
        assertEquals(Math.round(activity.getResources().getConfiguration().screenHeightDp * metrics.density),
                WindowKt.contentHeight(activity));
    }
}
