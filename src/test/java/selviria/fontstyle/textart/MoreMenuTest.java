/*
 * Checks the rows of the more menu popup in Startactivity: sharing the app, rating, the maker's
 * page and the privacy policy. openMenu opens the popup again for each row. The intents started
 * are read from Robolectric's record of started activities. The privacy test goes on to build
 * SelviriaPrivacyPolicyActivity from the started intent and steps the main looper to follow its
 * loading dots.
 */
package selviria.fontstyle.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static selviria.fontstyle.textart.AppLauncher.*;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    @Test
    public void shareAppRowSendsTheMessageAndPackage() throws Exception {
        Startactivity activity = launch();
        PopupWindow popup = openMenu(activity);
        // The share row closes the popup and starts an intent that carries the actual send intent
        // in EXTRA_INTENT.
        popup.getContentView().findViewById(R.id.llSetting).performClick();
        assertFalse(popup.isShowing());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The text is share_message followed directly by the package name, with no separator.
        assertEquals(activity.getString(R.string.share_message) + "selviria.fontstyle.textart",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateRowFallsBackToTheWebStoreAndMoreRowOpensTheMakersPage() throws Exception {
        Startactivity activity = launch();
        openMenu(activity).getContentView().findViewById(R.id.llRate).performClick();
        // Robolectric does not check for a handler by default, so the first rate click starts the
        // market: URI as it stands.
        assertEquals(Uri.parse("market://details?id=selviria.fontstyle.textart"),
                shadowOf(activity).getNextStartedActivity().getData());
        // With no store app, only the web page can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=selviria.fontstyle.textart"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store page resolves, to a made-up browser entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        openMenu(activity).getContentView().findViewById(R.id.llRate).performClick();
        // With the market link unresolvable, the rate row falls back to the web page.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // The maker's page finds no handler at all: the toast asks for the store.
        openMenu(activity).getContentView().findViewById(R.id.llMore).performClick();
        // The more row's link has no handler, so the screen shows this toast instead of starting
        // anything.
        assertEquals("Please Install Google Play Store", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyRowOpensThePolicyWithDotsMovingUntilItHasLoaded() throws Exception {
        Startactivity activity = launch();
        openMenu(activity).getContentView().findViewById(R.id.llprivacy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelviriaPrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        SelviriaPrivacyPolicyActivity policy = Robolectric.buildActivity(SelviriaPrivacyPolicyActivity.class, started).setup().get();
        WebView webView = policy.findViewById(R.id.webView);
        // The policy is a bundled asset; opening and closing it shows the file exists among the
        // app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        policy.getAssets().open("privacy_policy.html").close();
        DotsProgressBar dots = policy.findViewById(R.id.progressBar);
        // Five dots: the marked one runs to the end and bounces back.
        int[] seen = new int[6];
        // Each 300 ms step of the main looper advances one dot, giving 1, 2, 3, 4 and then back to
        // 3, 2.
        for (int i = 0; i < seen.length; i++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            seen[i] = dots.currentDot;
        }
        assertArrayEquals(new int[]{1, 2, 3, 4, 3, 2}, seen);
        // The page has loaded: the engine tells the client.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        idle();
        // Once the page has finished loading, the dots are hidden.
        assertEquals(View.GONE, dots.getVisibility());
        // A further second of looper time leaves currentDot at 2, so the dots stop moving once
        // hidden.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, dots.currentDot);
    }

    /**
     * The more button shows a popup, fetched as the application's latest PopupWindow; the showing
     * check holds on each call because every row closes the menu.
     */
    private static PopupWindow openMenu(Startactivity activity) {
        activity.moreButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
