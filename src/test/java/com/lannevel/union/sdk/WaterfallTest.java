/*
 * Exercises SplashWaterfallAd and InteractionWaterfallAd against the waterfalls in the test
 * setting. Each splash load is recorded as the text of its view, and each error as a string, so
 * assertions can check which network filled, in what order and with which unit and app ids. Splash
 * results arrive after one idle of the main looper. Interaction results need idleUntilHeard,
 * because their work finishes on another thread before returning to the main looper.
 */
package com.lannevel.union.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.waterfall.InteractionWaterfallAd;
import com.lannevel.union.sdk.waterfall.SplashWaterfallAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * Splash texts and error strings from both listeners, in arrival order.
     */
    private final List<String> heard = new ArrayList<>();
    private final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            heard.add(((TextView) ad.getSplashView()).getText().toString());
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code + " " + message);
        }
    };
    /**
     * Loaded interaction ads are kept to be shown later, since their text is only readable once
     * they are shown.
     */
    private final List<UnionInteractionAd> interactionAds = new ArrayList<>();
    private final UnionInteractionAd.UnionInteractionAdListener interactionListener = new UnionInteractionAd.UnionInteractionAdListener() {
        @Override
        public void onInteractionAdLoad(UnionInteractionAd ad) {
            interactionAds.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code + " " + message);
        }
    };

    @Before
    public void setUp() {
        Setting.init(RuntimeEnvironment.getApplication());
    }

    private static UnionAdSlot slot(String slotId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        return slot;
    }

    private static List<AdSetting.Data.As.Wf.So> waterfall(String slotId) {
        return AdTool.getAdTool().getAdxManager().getWaterfall(slotId);
    }

    /** Runs the main looper until the pool thread's work has come back to it. */
    private void idleUntilHeard(int count) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, so a missing callback ends in a
        // failed assertion instead of a hang.
        for (int i = 0; i < 500 && heard.size() + interactionAds.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String shown(UnionInteractionAd ad) {
        // Shows the ad over a fresh activity and reads the text of the dialog's first content
        // view.
        ad.showInteractionAd(Robolectric.buildActivity(Activity.class).setup().get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void splashFallsThroughToTheNextNetworkWithItsOwnAppId() {
        // The slot's first entry, gdt, has an empty unit id and fails, so the waterfall moves on
        // to tt and only its load is heard.
        new SplashWaterfallAd(slot("splash"), waterfall("splash"), splashListener, 3000).loadNextAd("");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("tt splash splash-tt app tt-app"), heard);
    }

    @Test
    public void splashFromEveryNetworkAndBySource() {
        List<AdSetting.Data.As.Wf.So> entries = waterfall("splash-all");
        SplashWaterfallAd ad = new SplashWaterfallAd(slot("splash-all"), entries, splashListener, 3000);
        // Five loadNextAd calls walk the five entries of splash-all, after which the waterfall is
        // exhausted.
        for (int i = 0; i < 5; i++) {
            ad.loadNextAd("");
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(ad.isExhausted());
        // Loading by source still works after exhaustion and names the network with the "__sdk__"
        // prefix.
        ad.loadAdBySource("__sdk__gdt", "");
        ad.loadAdBySource("__sdk__ks", "");
        shadowOf(getMainLooper()).idle();
        // The fifth result, from ssp, is checked only by its prefix and then removed, so the rest
        // can be compared whole.
        assertTrue(heard.remove(4).startsWith("ssp splash splash-ssp app "));
        assertEquals(List.of("gdt splash splash-gdt app gdt-app", "vv splash splash-vv app vv-app",
                "ks splash splash-ks app ks-app", "noah splash splash-noah app noah-app",
                "gdt splash splash-gdt app gdt-app", "ks splash splash-ks app ks-app"), heard);
    }

    @Test
    public void splashReportsTheLastErrorWhenEveryNetworkFails() {
        List<AdSetting.Data.As.Wf.So> entries = waterfall("splash");
        // Dropping the tt entry leaves only gdt, so its empty-unit-id failure is the last error
        // and reaches the listener as code 40001.
        entries.remove(1);
        SplashWaterfallAd ad = new SplashWaterfallAd(slot("splash"), entries, splashListener, 3000);
        ad.loadNextAd("");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("error 40001 gdt splash: empty unit id"), heard);
        assertTrue(ad.isExhausted());
        // A null entry list counts as exhausted from the start.
        assertTrue(new SplashWaterfallAd(slot("splash"), null, splashListener, 3000).isExhausted());
    }

    @Test
    public void interactionFallsThroughToAnAdThatShowsOverTheActivity() throws InterruptedException {
        InteractionWaterfallAd ad = new InteractionWaterfallAd(slot("interaction"), waterfall("interaction"), interactionListener);
        ad.loadNextAd("");
        idleUntilHeard(1);
        // The first interaction entry that fills is gdt; loading tt by source then gives a full
        // screen video ad.
        assertEquals("gdt interaction interaction-gdt app gdt-app", shown(interactionAds.get(0)));
        ad.loadAdBySource("__sdk__tt", "");
        idleUntilHeard(2);
        assertEquals("tt full screen video interaction-tt app tt-app", shown(interactionAds.get(1)));
    }

    @Test
    public void interactionSlotTypeChoosesTheTtFormat() throws InterruptedException {
        InteractionWaterfallAd ad = new InteractionWaterfallAd(slot("interaction-tt"), waterfall("interaction-tt"), interactionListener);
        // Each loadNextAd moves to the next tt entry of interaction-tt, giving first an
        // interaction ad and then a full screen video.
        ad.loadNextAd("");
        idleUntilHeard(1);
        ad.loadNextAd("");
        idleUntilHeard(2);
        assertEquals("tt interaction interaction-tt app tt-app", shown(interactionAds.get(0)));
        assertEquals("tt full screen video interaction-tt app tt-app", shown(interactionAds.get(1)));
    }
}
