/*
 * Drives UnionDrawVideoAd through AdPreloadManager for each network the library wraps (tt feed and
 * express, ks, adx, gdt) and checks the built view, listener callbacks, animations, countdowns and
 * reported events. Each test puts an ad into a network's static stock, preloads the "draw" slot's
 * waterfall, runs the main looper and takes the result. Robolectric's paused looper lets the tests
 * step time exactly with idle. Reported events are read back from the log lines written under
 * EventReporter's tag, and interaction callbacks are gathered in heard, so whole sequences can be
 * compared.
 */
package com.lannevel.union.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSdk;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.EventReporter;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.GdtAdSdk;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdTest {

    /**
     * Interaction callbacks in arrival order, one string each.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Render successes record the width and height they report, so the size each network gives is
     * asserted too.
     */
    private final UnionDrawVideoAd.InteractionListener listener = new UnionDrawVideoAd.InteractionListener() {
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            heard.add("render " + width + "x" + height);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            heard.add("renderFail " + code);
        }

        @Override
        public void onAdShow(View view, int type) {
            heard.add("show");
        }

        @Override
        public void onAdClick(View view, int type) {
            heard.add("click");
        }
    };
    /**
     * Built with setup so the activity is resumed and views placed in it are attached and laid
     * out.
     */
    private Activity activity;

    @Before
    public void setUp() {
        Setting.init(RuntimeEnvironment.getApplication());
        // Takes whatever draw ad an earlier run left in the manager, so each test starts with the
        // slot empty; the waterfall test's first assertNull relies on this.
        AdPreloadManager.getInstance().getDrawAd("draw");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Preloads the slot with the given scene, runs what is already due on the main looper so the
     * load result is delivered, then takes the ad. The result is null when no network's stock
     * filled the slot.
     */
    private UnionDrawVideoAd load(String slotId, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        AdPreloadManager.getInstance().preloadDrawAdWf(slot);
        idle(0);
        return AdPreloadManager.getInstance().getDrawAd(slotId);
    }

    /**
     * The listener is set before the view is fetched and shown, so render callbacks fired while it
     * attaches are heard. The looper is then run once.
     */
    private View show(UnionDrawVideoAd ad) {
        ad.setInteractionListener(listener);
        View view = ad.getDrawView();
        activity.setContentView(view);
        idle(0);
        return view;
    }

    /**
     * Advances the paused main looper by ms, running every task and animation frame due in that
     * span; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Messages logged under EventReporter's tag, oldest first, as the event list the tests
     * compare.
     */
    private static List<String> reports() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * A tt feed ad titled Game with a 15 second video, so countdowns start at 15s; interactionType
     * picks landing-page or download behaviour.
     */
    private static TTDrawFeedAd feedAd(int interactionType) {
        return new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "Game", "Play now", null, "查看详情", 15, interactionType);
    }

    @Test
    public void ttFeedAdInScene0PlaysTheDetailAnimation() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        UnionDrawVideoAd ad = load("draw", 0);
        View root = show(ad);

        // Scene 0 reports a zero width and height on render success.
        assertEquals("render 0.0x0.0", heard.get(0));
        // The action button shows the ad's button text followed by " >".
        assertEquals("查看详情 >", text(root, R.id.btn_video_ad_action));
        Spanned desc = (Spanned) ((TextView) root.findViewById(R.id.tv_desc)).getText();
        assertTrue(desc.toString().startsWith("Play now"));
        // The description keeps the ad text and adds exactly one image span.
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);

        ad.render();
        // Seven seconds after render, the action button is visible and the detail card has slid in
        // to x 0, while ll_ad_detail sits off screen at -1000.
        idle(7000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_video_ad_action).getVisibility());
        View card = root.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(-1000f, root.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);

        // Closing the card swaps them back within a second: the card returns to -1000 and
        // ll_ad_detail to 0.
        root.findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, root.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);
    }

    @Test
    public void ttFeedAdReleasedDuringItsDetailAnimationDoesNotCrash() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        UnionDrawVideoAd ad = load("draw", 0);
        View root = show(ad);
        ad.render();
        idle(1000);
        root.findViewById(R.id.iv_close).performClick();
        // Released while the close animation still runs; the remaining six seconds of frames must
        // not touch the released views, and getDrawView then returns null.
        ad.release();
        idle(6000);
        assertNull(ad.getDrawView());
    }

    @Test
    public void ttAppAdInScene1CountsDownAndDownloadsThroughTheConfirmDialog() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD));
        UnionDrawVideoAd ad = load("draw", 1);
        List<String> clicks = new ArrayList<>();
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onTitleClick(int type) {
                clicks.add("title " + type);
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
            }

            @Override
            public void onDownload() {
                clicks.add("download");
            }
        });
        View root = show(ad);

        // Scene 1 shows the reward description and a countdown that starts at the video's 15
        // seconds and drops by one each second.
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(root, R.id.tv_ad_desc));
        assertEquals("15s", text(root, R.id.ad_video_time));
        idle(1000);
        assertEquals("14s", text(root, R.id.ad_video_time));

        // Clicking the title reports type 4 to onTitleClick and opens a confirm dialog; its
        // positive button leads to onDownload.
        root.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(List.of("title 4", "download"), clicks);

        // The finished download starts an ACTION_VIEW activity for an APK file that exists on
        // disk, and a download_finish event is reported for the draw slot from tt.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).exists());
        assertTrue(reports().toString().contains("download_finish {posId=draw, source=tt"));
    }

    @Test
    public void ttFeedAdInScene3SlidesItsInfoIn() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        View root = show(load("draw", 3));
        View info = root.findViewById(R.id.adInfoContainer);
        // Scene 3 keeps adInfoContainer hidden at first and shows it within 3.6 seconds.
        assertEquals(View.GONE, info.getVisibility());
        idle(3600);
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void ttExpressAdRendersThroughTheSdkAndFailsOnceDestroyed() {
        TTAdSdk.EXPRESS_DRAW_STOCK.put("draw-tt-express", new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "Express", 10, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        UnionDrawVideoAd ad = load("draw", 0);
        View view = show(ad);
        // The express view reports render and show while it is being shown, and a click on it
        // reaches onAdClick.
        view.performClick();
        assertEquals(List.of("render 0.0x0.0", "show", "click"), heard);

        // After release, setting a listener again reports a render failure with code 40002 as the
        // fourth callback.
        ad.release();
        ad.setInteractionListener(listener);
        assertEquals("renderFail 40002", heard.get(3));
    }

    @Test
    public void ksAdRendersAtOnceWithTheScreenSize() {
        KsAdSdk.DRAW_STOCK.put("draw-ks", new KsDrawAd("Short video", 15000));
        UnionDrawVideoAd ad = load("draw", 1);
        View view = show(ad);
        view.performClick();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // ks reports render success without render being called, with the width in dp and the
        // height in pixels, the same values getScreenWidthDp and getHeight compute.
        assertEquals(List.of("render " + metrics.widthPixels / metrics.density + "x" + (float) metrics.heightPixels, "show", "click"), heard);
        assertEquals("ks", ad.getSource());
    }

    @Test
    public void adxAdRendersAndStartsItsVideoOnRender() {
        AdxManager.DRAW_STOCK.put("draw-adx", new LiquidDrawVideoAd(RuntimeEnvironment.getApplication(), "adx-1", "Adx video", 15));
        UnionDrawVideoAd ad = load("draw", 0);
        show(ad);
        // getId passes through the adx ad's own id.
        assertEquals("adx-1", ad.getId());
        assertEquals("render 0.0x0.0", heard.get(0));

        ad.render();
        // Nothing is reported straight after render; the video start event appears only once the
        // looper runs, so render posts the start instead of doing it at once.
        assertTrue(reports().isEmpty());
        idle(0);
        assertEquals(List.of("adx_video_start {id=adx-1}"), reports());
    }

    @Test
    public void gdtAppAdDownloadsAndLabelsItsAction() {
        GdtAdSdk.NATIVE_STOCK.put("draw-gdt", new NativeUnifiedADData("Gdt game", null, "GameApp", true, 2, 15000));
        View root = show(load("draw", 2));
        assertEquals("Gdt game", text(root, R.id.ad_title));
        // The gdt app ad's action label starts in the download state.
        assertEquals("立即下载", text(root, R.id.ad_action));
        assertEquals(List.of("render 0.0x0.0", "show"), heard);

        // Clicking the action starts a download whose label reads 0%, then 50% after half a
        // second, then the install label after a full second.
        root.findViewById(R.id.layoutAction).performClick();
        assertEquals("下载0%", text(root, R.id.ad_action));
        idle(500);
        assertEquals("下载50%", text(root, R.id.ad_action));
        idle(500);
        assertEquals("安装", text(root, R.id.ad_action));
        assertEquals("click", heard.get(2));
    }

    @Test
    public void gdtDetailCardLabelsEachAppStatus() {
        NativeUnifiedADData data = new NativeUnifiedADData("Gdt game", null, "GameApp", true, 1, 15000);
        GdtAdSdk.NATIVE_STOCK.put("draw-gdt", data);
        View root = show(load("draw", 0));
        // In scene 0 the gdt ad shows the detail card and hides adInfoContainer.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("GameApp", text(root, R.id.tv_app_name));

        // The two arrays pair each app status with its label by index; each changeAppStatus call
        // relabels the card's action at once.
        String[] labels = {"立即打开", "下载失败，重新下载", "立即下载", "查看详情"};
        int[] statuses = {1, 16, 32, 2};
        for (int i = 0; i < statuses.length; i++) {
            data.changeAppStatus(statuses[i], 0);
            assertEquals(labels[i], text(root, R.id.tv_video_ad_action));
        }
    }

    @Test
    public void everyDrawAdReportsItsEventsAndPreloadsTheSlotsNextAd() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        UnionDrawVideoAd ad = load("draw", 2);
        // The ad exposes its waterfall entry's cpm and sort position as strings, and the video
        // length in seconds.
        assertEquals("40", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals(15.0, ad.getVideoDuration(), 0);
        // Stocking ks before the show lets the preload started by showing fill the slot's next ad,
        // which getDrawAd then returns from ks.
        KsAdSdk.DRAW_STOCK.put("draw-ks", new KsDrawAd("Next", 15000));
        List<String> video = new ArrayList<>();
        ad.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
                video.add("load");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
            }

            @Override
            public void onVideoAdStartPlay() {
                video.add("start");
            }

            @Override
            public void onVideoAdPaused() {
                video.add("pause");
            }

            @Override
            public void onVideoAdContinuePlay() {
                video.add("resume");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete() {
                video.add("complete");
            }
        });
        View root = show(ad);
        String ids = "posId=draw, source=tt, id=" + ad.getId() + ", cpm=40, wfSort=2";
        // Showing reports ad_show then ad_exposed, each tagged with slot, source, id, cpm and
        // wfSort.
        assertEquals(List.of("ad_show {" + ids + "}", "ad_exposed {" + ids + "}"), reports());
        assertEquals("ks", AdPreloadManager.getInstance().getDrawAd("draw").getSource());

        // Swapping the view out and back pauses and resumes playback; the following 15 seconds
        // play the video to its end.
        activity.setContentView(new FrameLayout(activity));
        idle(0);
        activity.setContentView(root);
        idle(15000);
        assertEquals(List.of("load", "start", "pause", "resume", "complete"), video);
        // The pause event carries the milliseconds played, and video_complete follows it.
        assertTrue(reports().get(2).startsWith("video_pause {" + ids + ", playedMs="));
        assertEquals("video_complete {" + ids + "}", reports().get(3));
    }

    /** Shows the ad, pauses and resumes it, lets it play a second and pauses it again. */
    private long playedMsOfTheSecondPause(UnionDrawVideoAd ad) {
        View view = show(ad);
        activity.setContentView(new FrameLayout(activity));
        activity.setContentView(view);
        idle(1000);
        activity.setContentView(new FrameLayout(activity));
        List<String> events = reports();
        String pause = events.get(events.size() - 1);
        // Takes the text between "playedMs=" and the closing brace of the last event; 9 is the
        // length of "playedMs=".
        return Long.parseLong(pause.substring(pause.indexOf("playedMs=") + 9, pause.length() - 1));
    }

    @Test
    public void aPauseAfterAResumeReportsOnlyThePlaySinceTheResume() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        // Only about a second is idled between the resume and the second pause, so each network's
        // played time must stay under a minute, counted from the resume only.
        assertTrue(playedMsOfTheSecondPause(load("draw", 0)) < 60000);
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        assertTrue(playedMsOfTheSecondPause(load("draw", 2)) < 60000);
        TTAdSdk.EXPRESS_DRAW_STOCK.put("draw-tt-express", new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "Express", 10, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        assertTrue(playedMsOfTheSecondPause(load("draw", 0)) < 60000);
        GdtAdSdk.NATIVE_STOCK.put("draw-gdt", new NativeUnifiedADData("Gdt video", null, "GameApp", false, 2, 15000));
        assertTrue(playedMsOfTheSecondPause(load("draw", 1)) < 60000);
        KsAdSdk.DRAW_STOCK.put("draw-ks", new KsDrawAd("Short video", 15000));
        assertTrue(playedMsOfTheSecondPause(load("draw", 1)) < 60000);
    }

    @Test
    public void releasingOneAdLeavesTheCountdownOfAnotherRunning() {
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", feedAd(TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        View root = show(load("draw", 1));
        KsAdSdk.DRAW_STOCK.put("draw-ks", new KsDrawAd("Next", 15000));
        // A second ad, from ks, is loaded and released at once; the first ad's countdown must
        // still tick from 15s to 14s.
        load("draw", 0).release();
        idle(1000);
        assertEquals("14s", text(root, R.id.ad_video_time));
    }

    @Test
    public void waterfallKeepsNothingWhenNoSourceFillsOrTheAdExpired() throws InterruptedException {
        // With nothing in any network's stock, the waterfall leaves the slot empty.
        assertNull(load("draw", 0));

        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId("draw-short");
        KsAdSdk.DRAW_STOCK.put("short-ks", new KsDrawAd("Short", 15000));
        AdPreloadManager.getInstance().preloadDrawAdWf(slot);
        idle(0);
        // Lets a few milliseconds pass before the take; by then the ad preloaded for draw-short is
        // expected to count as expired.
        Thread.sleep(5);
        assertNull(AdPreloadManager.getInstance().getDrawAd("draw-short"));
        // The waterfall still wrote a unit id into the slot.
        assertNotNull(slot.getUnitId());
    }
}
