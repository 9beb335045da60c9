/*
 * Wraps one loaded draw video ad from one of several ad networks behind the UnionDrawVideoAd
 * interface, and routes every call by the source tag that the chosen constructor sets.
 * setInteractionListener is where the view gets built: it inflates layouts for the tt
 * self-rendered and gdt ads, connects provider callbacks to the caller's interaction and video
 * listeners and to AdEvents reporting, and then reports render success. render() then starts adx
 * playback or runs the entry animation of the plain tt layout, and getDrawView hands out the built
 * view. In scene 1 a countdown label is driven from play, pause and resume callbacks through the
 * shared countDownTimer and remainingTime fields. release() drops views, listeners and timers,
 * while destroy() frees the gdt and tt feed ad objects.
 */
package com.lannevel.union.sdk.adimpl;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.install.ApkInstaller;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdEvents;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one of the five provider ad fields is set per instance, so every public method first checks
 * source and that field before using it. The method order that works is setVideoListener and
 * setInteractionListener first, then render(), then getDrawView().
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {

	/**
	 * Wall-clock time of the latest play or resume, used to measure the played span reported on
	 * pause; it is reset to 0 after each pause report.
	 */
	long playStartTime = 0L;
	
	/**
	 * One of "tt", "ks", "adx" or "gdt", fixed by the constructor; the getters compare it
	 * case-insensitively.
	 */
	private String source;
	private LiquidDrawVideoAd adxDrawAd;
	private TTDrawFeedAd ttDrawFeedAd;
	private TTNativeExpressAd ttExpressAd;
	private KsDrawAd ksDrawAd;
	private NativeUnifiedADData gdtAdData;
	/**
	 * Shared metadata for reporting and display (id, title, duration in milliseconds, cpm,
	 * validTime, posId); most getters fall back to it, and the download and video callbacks pass
	 * it to AdEvents.
	 */
	AdInfo adInfo;
	/**
	 * Set at most once (see setInteractionListener); provider callbacks forward show, click and
	 * render events to it after a null check, except the direct onRenderSuccess calls in
	 * setInteractionListener.
	 */
	UnionDrawVideoAd.InteractionListener interactionListener;
	UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
	UnionDrawVideoAd.VideoListener videoListener;

	/**
	 * Holder for the tt self-rendered layout used outside scenes 1, 2 and 3; render() animates its
	 * views, so it must already have been built by setInteractionListener.
	 */
	DrawVideoAdViewHolder viewHolder;

	/**
	 * Holder for the tt layout used in scenes 1, 2 and 3, including the countdown label that the
	 * tt timer updates.
	 */
	TTDrawVideoAdViewHolder ttViewHolder;
	private GDTDrawVideoAdViewHolder gdtViewHolder;
	KSDrawVideoAdViewHolder ksViewHolder;

	/**
	 * View built in setInteractionListener for the tt feed and gdt paths and returned by
	 * getDrawView; it stays null until then and again after release().
	 */
	private View drawView;
	/**
	 * Creation time in milliseconds; isValid and getCacheTime measure the ad's age from it.
	 */
	private long createTime = 0;
	/**
	 * Entry animator for the plain tt layout; render() cancels any previous one before starting a
	 * new one, and release() cancels it.
	 */
	private Animator animator;

	/**
	 * This ad's countdown: starting a new one, or releasing the ad, cancels it.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Milliseconds still to count down. It starts at adInfo.duration and drops 1000 on each tick,
	 * so a resumed timer continues from the last value: with 15000 and a pause after three ticks,
	 * it resumes at 12000.
	 */
	long remainingTime;
	UnionAdSlot adSlot;
	/**
	 * Layout variant: 0 shows the detail card, 1 shows the ad_draw_reward_desc text and a
	 * countdown, 3 hides the info bar until it slides in after exposure; the tt feed path also
	 * treats 2 like 1 and 3 for layout choice.
	 */
	int scene;

	/**
	 * The tt feed ad is the one source whose scene is read from the slot here, not passed in
	 * separately.
	 */
	public UnionDrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
		this.source = "tt";
		this.ttDrawFeedAd = ttDrawFeedAd;
		this.adInfo = adInfo;
		this.createTime = System.currentTimeMillis();
		this.adSlot = adSlot;
		this.scene = adSlot.getScene();
	}

	/**
	 * scene keeps its default 0, and the express path never reads it.
	 */
	public UnionDrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
		this.source = "tt";
		this.ttExpressAd = ttExpressAd;
		this.adInfo = adInfo;
		this.createTime = System.currentTimeMillis();
		this.adSlot = adSlot;
	}

	public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
		this.source = "ks";
		this.ksDrawAd = ksDrawAd;
		this.adInfo = adInfo;
		this.scene = scene;
		this.createTime = System.currentTimeMillis();
		this.adSlot = adSlot;
	}

	/**
	 * scene keeps its default 0; the adx path never reads it.
	 */
	public UnionDrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
		this.source = "adx";
		this.adxDrawAd = adxDrawAd;
		this.adInfo = adInfo;
		this.createTime = System.currentTimeMillis();
		this.adSlot = adSlot;
	}

	public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
		this.source = "gdt";
		this.gdtAdData = gdtAdData;
		this.adInfo = adInfo;
		this.scene = scene;
		this.adSlot = adSlot;
		this.createTime = System.currentTimeMillis();
	
	}

	/**
	 * Adds 0.5 before truncating so the cast rounds to the nearest pixel: 16 dp at density 2.625
	 * is 42.0, plus 0.5 is 42.5, giving 42 px.
	 */
	private static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds the gdt layout for the current scene, binds the clickable and creative views, binds
	 * the media view for pattern type 2, and installs the event listener that drives show, click
	 * and app-status text. Returns null only for a null ad; setInteractionListener stores the
	 * result as drawView.
	 */
	private View createGdtView(final NativeUnifiedADData nativeUnifiedADData) {
		if(nativeUnifiedADData == null){
			return null;
		}
		// Inflated with a null parent, so the layout's root layout params are not applied until
		// the caller adds the view to a container.
		final Context context = AdUnionTool.getAdTool().getContext();
		View root = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);

		// Kept in a field because the media and event callbacks below update its labels long after
		// this method returns.
		gdtViewHolder = new GDTDrawVideoAdViewHolder(root);

		try{
			// Scene 3 hides the info bar here; onADExposed later slides it back in.
			if(scene == 3){
				gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
			}
			if(scene == 1){
				gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
				if(adInfo != null && adInfo.duration > 0){
					gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
				} else {
					gdtViewHolder.ad_video_time.setVisibility(View.GONE);
				}
				gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
			} else {
				gdtViewHolder.ad_video_time.setVisibility(View.GONE);
				gdtViewHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
			}

			// The SDK handles clicks on clickableViews and creativeViews once bindAdToView runs;
			// views left out of both lists get only the handlers set here.
			List<View> clickableViews = new ArrayList<>();
			List<View> creativeViews = new ArrayList<>();
			// Scene 0 shows the app detail card instead of the info bar; its action label is
			// clickable and the icon is registered as creative.
			if(scene == 0){
				gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
				gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
				String appName = "";
				if(nativeUnifiedADData.getAppMiitInfo() != null){
					appName = nativeUnifiedADData.getAppMiitInfo().getAppName();
				}
				// The name comes from the ad's MIIT info first and falls back to adInfo.appName
				// when that is missing or empty.
				if(TextUtils.isEmpty(appName)){
					if(adInfo != null){
				 		appName = adInfo.appName;
					}
				}
				gdtViewHolder.tv_app_name.setText(appName);
				gdtViewHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());

				gdtViewHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ?  R.string.feed_ad_action_download: R.string.feed_ad_action_landing);
				creativeViews.add(gdtViewHolder.iv_app_icon);
				clickableViews.add(gdtViewHolder.tv_video_ad_action);
				Glide.with(context).load(nativeUnifiedADData.getIconUrl()).into(gdtViewHolder.iv_app_icon);

				// The close button only hides the card; it does not notify any listener or report
				// an event.
				gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
					}
				});

			} else {
				gdtViewHolder.ad_title.setText(nativeUnifiedADData.getTitle());
				gdtViewHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ?  R.string.feed_ad_action_download: R.string.feed_ad_action_landing);
				// Dereferences adInfo without a null check; any exception here is caught below,
				// which skips bindAdToView for this view.
				adInfo.iconUrl = nativeUnifiedADData.getIconUrl();

				// Non-app ads let the SDK handle title clicks; for app ads the title opens a
				// confirmation dialog instead.
				if (!nativeUnifiedADData.isAppAd()) {
					creativeViews.add(gdtViewHolder.layoutTitle);
				} else {
					gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog infoDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
								@Override
								public void onCancel() {
									if (customItemClickListener != null) {
										customItemClickListener.onCancel();
									}
								}

								@Override
								public void onDownload() {
									// Confirming the dialog clicks layoutAction programmatically,
									// which bindAdToView registered as clickable, so the SDK
									// starts the download as if the user had tapped it.
									gdtViewHolder.layoutAction.performClick();
									if (customItemClickListener != null) {
										customItemClickListener.onDownload();
									}
								}
							}, adInfo);
							if (customItemClickListener != null) {
								customItemClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
							}
							// The dialog is shown only while the current activity exists and is
							// neither destroyed nor finishing; otherwise it is built but never
							// shown.
							if (UnionActivityUtils.getInstance().getCurrentActivity() != null
									&& !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
									&& !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
								infoDialog.show();
							}

						}
					});
				}
				// layoutAction is clickable in every non-scene-0 layout, which is what lets the
				// dialog's performClick reach the SDK.
				clickableViews.add(gdtViewHolder.layoutAction);
			}
			// 把 View 和视频素材进行绑定
			nativeUnifiedADData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews, creativeViews);
		}catch (Exception e){
			// A failure anywhere in the binding is only logged; the root view is still returned
			// and the media and event listeners below are still attached.
			Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
		}

		// The media view is bound only when getAdPatternType() returns 2; any other value gets no
		// video callbacks and so no countdown.
		if (nativeUnifiedADData.getAdPatternType() == 2) {
			VideoOption.Builder builder = new VideoOption.Builder();
			// Autoplay policy 1, sound on in the feed, muted on the detail page, and no progress
			// bar.
			builder.setAutoPlayPolicy(1);
			builder.setAutoPlayMuted(false);
			builder.setDetailPageMuted(true);
			builder.setNeedProgressBar(false);

			nativeUnifiedADData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
				@Override
				public void onVideoInit() {

				}

				@Override
				public void onVideoLoading() {

				}

				@Override
				public void onVideoReady() {

				}

				@Override
				public void onVideoLoaded(int videoDuration) {
					if (videoListener != null) {
						videoListener.onVideoLoad();
					}
				}

				@Override
				public void onVideoStart() {
					// Starting playback restarts the span measured by onVideoPause.
					playStartTime = System.currentTimeMillis();
					if (videoListener != null) {
						videoListener.onVideoAdStartPlay();
					}

					// The countdown runs only in scene 1 with a positive duration; a restart
					// cancels the old timer first so two timers never write to the same label.
					if(scene == 1){
						if(adInfo != null && adInfo.duration > 0){
							if(countDownTimer != null){
								countDownTimer.cancel();
								countDownTimer = null;
							}
							// adInfo.duration is milliseconds, for example 15000 for a 15-second
							// countdown ticking every 1000 ms.
							remainingTime = (long)adInfo.duration;
							BLogger.d("UAD_LOG", "onVideoStart");
							countDownTimer = new CountDownTimer(remainingTime,1000){
								@Override
								public void onTick(long millisUntilFinished) {
									try{
										remainingTime -= 1000;
										// Integer division truncates, so 14980 ms left shows
										// "14s". The label write sits in try/catch because the
										// holder may have been cleared by release().
										gdtViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished/1000 + "s");
									}catch (Exception e){

									}
									BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
								}

								@Override
								public void onFinish() {

								}
							};
							countDownTimer.start();
						}
					}
				}

				@Override
				public void onVideoPause() {
					// The reported span is the time since the last start or resume.
					AdEvents.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
					playStartTime = 0;
					if (videoListener != null) {
						videoListener.onVideoAdPaused();
					}
					BLogger.d("UAD_LOG", "onVideoPause");
					// Pausing cancels the timer but keeps it referenced; remainingTime keeps its
					// value, so onVideoResume can continue from it.
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
				}

				@Override
				public void onVideoResume() {
					// Resets the measurement start so the next pause reports only time played
					// since this resume.
					playStartTime = System.currentTimeMillis();
					if (videoListener != null) {
						videoListener.onVideoAdContinuePlay();
					}
					BLogger.d("UAD_LOG", "onVideoResume");
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					// No scene check is needed: remainingTime stays 0 unless the scene 1 start
					// branch set it, so other scenes never start a timer here.
					if(remainingTime > 0){
						countDownTimer = new CountDownTimer(remainingTime,1000){
							@Override
							public void onTick(long millisUntilFinished) {
								try{
									remainingTime -= 1000;
									gdtViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished/1000 + "s");
								}catch (Exception e){

								}
								BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
							}

							@Override
							public void onFinish() {

							}
						};
						countDownTimer.start();
					}
				}

				@Override
				public void onVideoCompleted() {
					// Completion forces the label to "0s" because the timer's onFinish leaves the
					// text unchanged.
					AdEvents.onVideoComplete(adInfo);
					if (videoListener != null) {
						videoListener.onVideoAdComplete();
					}
					if(gdtViewHolder.ad_video_time != null){
						gdtViewHolder.ad_video_time.setText("0s");
					}
				}

				@Override
				public void onVideoError(AdError adError) {
					if (videoListener != null) {
						// The gdt error code is passed as both arguments.
						videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
					}
					// Every provider reports video errors with code 60009 and a "code:message"
					// detail; adInfo must be non-null here.
					AdEvents.onVideoError(adInfo.posId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
				}

				@Override
				public void onVideoStop() {

				}

				@Override
				public void onVideoClicked() {

				}
			});
		}

		// Exposure, click, render error and app-status changes for the gdt ad all come through
		// this listener.
		nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
			@Override
			public void onADExposed() {
				if(interactionListener != null){
					// gdt exposures carry no view or type, so null and 0 are passed.
					interactionListener.onAdShow(null, 0);
				}
				AdEvents.onAdShow(adInfo);
				AdEvents.onAdExposed(adInfo);
				// Each exposure asks the preload manager to fetch a draw ad for the same slot, so
				// a next ad can be ready when this one is shown.
				AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
				
				// The holder can be null after release(), in which case no slide-in is scheduled.
				final RelativeLayout layout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer: null;
				if(layout == null){
					return;
				}
				try{
					// Scene 3 waits 3000 ms, then another 500 ms, before showing the bar and
					// sliding it up over 400 ms from one own height below its final place.
					if(scene == 3){
						layout.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(layout != null) {
									final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
											Animation.RELATIVE_TO_SELF, 0.0f,
											Animation.RELATIVE_TO_SELF, 1.0f,
											Animation.RELATIVE_TO_SELF, 0.0f
									);
									translateAnimation.setDuration(400);
									layout.postDelayed(new Runnable() {
										@Override
										public void run() {
											layout.setVisibility(View.VISIBLE);
											layout.startAnimation(translateAnimation);
										}
									}, 500);
								}
							}
						}, 3000L);
					}
				}catch (Exception e){

				}
			}

			@Override
			public void onADClicked() {
				if(interactionListener != null){
					interactionListener.onAdClick(null, 0);
				}
				AdEvents.onAdClick(adInfo);
			}

			@Override
			public void onADError(AdError adError) {
				if(interactionListener != null){
					interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
				}
			}

			// Keeps both action labels in step with the app's download state; exceptions are
			// swallowed because the holder may be gone.
			@Override
			public void onADStatusChanged() {
				try{
					if (!nativeUnifiedADData.isAppAd()) {
						gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
						return;
					}

					// 可根据 appStatus 更新 UI
					switch (nativeUnifiedADData.getAppStatus()) {
						// Status values 0 and 32 show the download label, 1 the open label; 16
						// shows a download-failed message and unknown values fall back to the
						// landing label.
						case 0:
						case 32:
							gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
							gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
							break;
						case 1:
							gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
							gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
							break;
						case 4: // 下载中
							// Shows the percent from getProgress(), for example "下载42%".
							gdtViewHolder.ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
							gdtViewHolder.tv_video_ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
							break;
						case 8: // 下载完成
							gdtViewHolder.ad_action.setText("安装");
							gdtViewHolder.tv_video_ad_action.setText("安装");
							break;
						case 16:
							gdtViewHolder.ad_action.setText("下载失败，重新下载");
							gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
							break;
						default:
							gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
							gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
					}
				}catch (Exception e){

				}
			}
		});
		return root;
	}

	/**
	 * Frees the gdt and tt feed ad objects. release() nulls ttDrawFeedAd without destroying it, so
	 * destroy() has to come before release() for that ad to be destroyed.
	 */
	@Override
	public void destroy() {
		if (gdtAdData != null) {
			gdtAdData.destroy();
		}
		if(ttDrawFeedAd != null){
			ttDrawFeedAd.destroy();
		}
	}

	@Override
	public AdInfo getAdInfo() {
		return adInfo;
	}

	/**
	 * Whole seconds since creation as text; 95400 ms gives "95".
	 */
	@Override
	public String getCacheTime() {
		return ((System.currentTimeMillis() - createTime) / 1000) + "";
	}

	/**
	 * Returns "0" when no adInfo is set.
	 */
	@Override
	public String getCpm() {
		if (adInfo != null) {
			return adInfo.cpm;
		}
		return "0";
	}

	/**
	 * For tt feed and gdt ads this returns the view cached by setInteractionListener, so it is
	 * null before that call; the ks view is fetched from the current activity on every call.
	 */
	@Override
	public View getDrawView() {
		if("adx".equalsIgnoreCase(source) && adxDrawAd != null){
			return adxDrawAd.getView();
		}
		if("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null){
			return drawView;
		}
		if("tt".equalsIgnoreCase(source) && ttExpressAd != null){
			return ttExpressAd.getExpressAdView();
		}

		if("ks".equalsIgnoreCase(source) && ksDrawAd != null){
			return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
		}

		if("gdt".equalsIgnoreCase(source) && gdtAdData != null){
			return drawView;
		}
		return null;
	}

	/**
	 * Only adx reads its id from the ad object; the others use adInfo.id, and "" is returned if
	 * nothing matches.
	 */
	@Override
	public String getId() {
		if("adx".equalsIgnoreCase(source) && adxDrawAd != null){
			return adxDrawAd.getId();
		}
		if("tt".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.id;
		}
		if("ks".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.id;
		}
		if("gdt".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.id;
		}
		return "";
	}

	/**
	 * -1 when adInfo is absent.
	 */
	@Override
	public int getProType() {
		if (adInfo == null) {
			return -1;
		}
		return adInfo.proType;
	}

	@Override
	public String getSource() {
		return this.source;
	}

	/**
	 * Same lookup order as getId: adx from the ad object, the rest from adInfo, else "".
	 */
	@Override
	public String getTitle() {
		if("adx".equalsIgnoreCase(source) && adxDrawAd != null){
			return adxDrawAd.getTitle();
		}
		if("tt".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.title;
		}
		if("ks".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.title;
		}
		if("gdt".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.title;
		}
		return "";
	}

	/**
	 * Seconds: adInfo.duration in milliseconds divided by 1000.0, so 15000 gives 15.0; the adx
	 * value is returned unconverted, and 0 when nothing matches.
	 */
	@Override
	public double getVideoDuration() {
		if("adx".equalsIgnoreCase(source) && adxDrawAd != null){
			return adxDrawAd.getDuration();
		}
		if("tt".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.duration / 1000.0;
		}
		if("ks".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.duration / 1000.0;
		}
		if("gdt".equalsIgnoreCase(source) && adInfo != null){
			return adInfo.duration / 1000.0;
		}
		return 0;
	}

	@Override
	public String getWfSort() {
		if (adInfo == null) {
			return "";
		}
		return adInfo.wfSort;
	}

	/**
	 * An ad older than its validity window counts as expired.
	 */
	@Override
	public boolean isValid() {
		// The default is 1,200,000 ms; a positive adInfo.validTime overrides it, for example
		// 300000 makes the ad expire 5 minutes after creation.
		long validTime = 1000 * 60 * 20; // 默认20分钟
		if (adInfo != null && adInfo.validTime > 0) {
			validTime = adInfo.validTime;
		}
		// The comparison is strict, so an ad checked exactly at the limit is already invalid.
		return (System.currentTimeMillis() - createTime) < validTime;
	}

	/**
	 * Clears listeners, views, the animator and the timer. gdtAdData is kept, so destroy()
	 * can still reach it afterwards.
	 */
	@Override
	public void release() {
		// The adx ad is destroyed and dropped; the tt feed and ks ads are only dropped, and the tt
		// express ad is destroyed but its reference is kept.
		if(adxDrawAd != null){
			adxDrawAd.destroy();
			adxDrawAd = null;
		}
		if(ttDrawFeedAd != null){
			ttDrawFeedAd = null;
		}
		if(ttExpressAd != null){
			ttExpressAd.destroy();
		}
		if (ksDrawAd != null) {
			ksDrawAd = null;
		}

		viewHolder = null;
		gdtViewHolder = null;
		drawView = null;
		if(animator != null){
			animator.cancel();
			animator = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		interactionListener = null;
		videoListener = null;
		customItemClickListener = null;
	}

	/**
	 * Starts adx playback or runs the plain tt layout's entry animation; all other sources and the
	 * tt scenes 1 to 3 do nothing here.
	 */
	@Override
	public void render() {
		if("adx".equalsIgnoreCase(source) && adxDrawAd != null){
			// The start is posted to the main looper so render() can be called from any thread.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					adxDrawAd.startVideo();
				}
			});
			return;
		}
		if("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null){
			// Scenes 1, 2 and 3 use the TT layout without this animation; every other scene
			// animates the plain layout.
			if (scene != 1 && scene != 2 && scene != 3) {
				if (animator != null) {
					animator.cancel();
					animator = null;
				}
				viewHolder.btn_video_ad_action.setVisibility(View.GONE);
				viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
				// The card is parked 1000 px to the left and hidden, so the onAnimationEnd handler
				// can slide it in to 0.
				viewHolder.rl_ad_detail_card.setTranslationX(-1000);
				viewHolder.rl_ad_detail_card.clearAnimation();

				viewHolder.ll_ad_detail.setTranslationX(0);
				viewHolder.ll_ad_detail.clearAnimation();

				viewHolder.btn_video_ad_action.setSelected(false);

				// The animator is loaded from the AdTool context, not the AdUnionTool one used for
				// inflation.
				animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
				animator.setTarget(viewHolder.ll_ad_detail);
				// Captured into a local so the delayed runnables still reach this holder even if
				// release() later clears the field.
				final DrawVideoAdViewHolder holder = viewHolder;
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
						// 3000 ms after the animation starts the action button becomes visible,
						// and at 5000 ms it is selected.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								holder.btn_video_ad_action.setVisibility(View.VISIBLE);
							}
						}, 3000);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								holder.btn_video_ad_action.setSelected(true);
							}
						}, 5000);

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						// Once the detail animation ends, the card is shown and slides from -1000
						// to 0 over 300 ms.
						holder.rl_ad_detail_card.setVisibility(View.VISIBLE);
						holder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
				animator.start();
			}
		}
	}

	@Override
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	@Override
	public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
		this.customItemClickListener = customItemClickListener;
	}

	/**
	 * Builds and binds the view for the current source and reports render success. tt express and
	 * adx report it asynchronously through their own render calls, while ks reports it before its
	 * listener is attached.
	 */
	@Override
	public void setInteractionListener(final InteractionListener listener) {
		// Only the first non-null listener is kept; later calls return at once without rebuilding
		// anything.
		if(interactionListener != null){
			return;
		}
		this.interactionListener = listener;
		// Only onRenderSuccess is forwarded from the adx ad; its other callbacks are left empty.
		if("adx".equalsIgnoreCase(source) && adxDrawAd != null){
			adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
				@Override
				public void onRenderSuccess(View view, float w, float h) {

					listener.onRenderSuccess(view, w, h);
				}

				@Override
				public void onRenderFail(View view, String msg, int code) {

				}

				@Override
				public void onAdShow(View view, int type) {

				}

				@Override
				public void onAdClicked(View view, int type) {

				}
			});
			adxDrawAd.render();
			return;
		}
		// tt feed path: the layout and callbacks depend on scene, and both branches end by caching
		// root as drawView.
		if("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null){
			View root = null;
			final TTDrawFeedAd drawFeedAd = ttDrawFeedAd;
			// Same scene split as render(): scenes 1 to 3 get the TT layout in the else branch.
			if (scene != 1 && scene != 2 && scene != 3) {
				final Context context = AdUnionTool.getAdTool().getContext();
				drawFeedAd.setCanInterruptVideoPlay(true);
				root = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);

				viewHolder = new DrawVideoAdViewHolder(root);
				viewHolder.video_layout.setVisibility(View.VISIBLE);
				// The SDK's own video view is placed into video_layout further down, after the
				// labels are filled.
				View adView = drawFeedAd.getAdView();
				drawFeedAd.setCanInterruptVideoPlay(true);

				// Icons load from the ad's icon URL when present, otherwise both show the ad logo
				// bitmap.
				if(drawFeedAd.getIcon() != null && drawFeedAd.getIcon().getImageUrl() != null){
					Glide.with(context).load(drawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
					Glide.with(context).load(drawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
				} else {
					viewHolder.iv_head_icon.setImageBitmap(drawFeedAd.getAdLogo());
					viewHolder.iv_app_icon.setImageBitmap(drawFeedAd.getAdLogo());
				}
				viewHolder.user_nick_name.setText(drawFeedAd.getTitle());
				viewHolder.tv_app_name.setText(drawFeedAd.getTitle());
				viewHolder.tv_desc.setText(drawFeedAd.getDescription());
				viewHolder.tv_app_desc.setText(drawFeedAd.getDescription());

				Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
				//这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0,dpToPx(context, 28), dpToPx(context, 16));
				ImageSpan span = new ImageSpan(drawable);
				SpannableString spannable = new SpannableString(" ad");
				// The span covers indices 1 to 3, so the drawable replaces "ad" and the leading
				// space stays as text.
				spannable.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				viewHolder.tv_desc.append(spannable);

				if (drawFeedAd.getVideoCoverImage() != null && drawFeedAd.getVideoCoverImage().getImageUrl() != null) {
					Glide.with(context).load(drawFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
				}

				// Any earlier child is cleared so only this ad's video view sits in the container.
				viewHolder.video_layout.removeAllViews();
				viewHolder.video_layout.addView(adView);
				// getVideoDuration() is in seconds, so the bar's maximum is in milliseconds: 15.5
				// becomes 15500.
				int adDuration = (int) (drawFeedAd.getVideoDuration() * 1000);
				viewHolder.pb_ad.setMax(adDuration);
				// The close button slides the card 1000 px left over 300 ms, then brings
				// ll_ad_detail back to 0 only if the card really ended at -1000.
				viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						final DrawVideoAdViewHolder holder = viewHolder;
						holder.rl_ad_detail_card.animate().translationX(-1000).
								setDuration(300).
								setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}

									@Override
									public void onAnimationEnd(Animator animator) {
										if (holder.rl_ad_detail_card.getTranslationX() == -1000) {
											holder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
										}
									}

									@Override
									public void onAnimationCancel(Animator animator) {

									}

									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								}).start();
					}
				});
				viewHolder.tv_video_ad_action.setSelected(true);
				// When the button text equals the view_detail string, " >" is appended to both
				// action labels.
				if (context.getResources().getString(R.string.view_detail).equals(drawFeedAd.getButtonText())) {
					viewHolder.btn_video_ad_action.setText(drawFeedAd.getButtonText() + " >");
					viewHolder.tv_video_ad_action.setText(drawFeedAd.getButtonText() + " >");
				} else {
					viewHolder.btn_video_ad_action.setText(drawFeedAd.getButtonText());
					viewHolder.tv_video_ad_action.setText(drawFeedAd.getButtonText());
				}
				// The container and both action views are clickable; the creative list stays
				// empty.
				List<View> clickViewList = new ArrayList<>();
				clickViewList.add(viewHolder.layout_container_ad);
				List<View> creativeViewList = new ArrayList<>();
				clickViewList.add(viewHolder.btn_video_ad_action);
				clickViewList.add(viewHolder.tv_video_ad_action);
				drawFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, TTNativeAd ad) {

					}

					@Override
					public void onAdCreativeClick(View view, TTNativeAd ad) {
						// Clicks are reported from onAdCreativeClick; onAdClicked is left empty.
						AdEvents.onAdClick(adInfo);
						if (interactionListener != null) {
							interactionListener.onAdClick(view, 0);
						}
					}

					@Override
					public void onAdShow(TTNativeAd ad) {
						if(interactionListener != null){
							interactionListener.onAdShow(null, 0);
						}
						AdEvents.onAdShow(adInfo);
						AdEvents.onAdExposed(adInfo);
						// As with the other sources, each exposure triggers a preload for the same
						// slot.
						AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
					}
				});
				drawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
					@Override
					public void onVideoLoad(TTFeedAd ad) {
						if (videoListener != null) {
							videoListener.onVideoLoad();
						}
					}

					@Override
					public void onVideoError(int what, int extra) {
						if (videoListener != null) {
							videoListener.onVideoError(what, extra);
						}
						// Dereferences adInfo.posId, so adInfo must be set before a video error
						// can arrive.
						AdEvents.onVideoError(adInfo.posId, "tt", 60009, what + ":" + extra);
					}

					@Override
					public void onVideoAdStartPlay(TTFeedAd ad) {
						playStartTime = System.currentTimeMillis();
						if (videoListener != null) {
							videoListener.onVideoAdStartPlay();
						}
					}

					@Override
					public void onVideoAdPaused(TTFeedAd ad) {
						AdEvents.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
						playStartTime = 0;
						if (videoListener != null) {
							videoListener.onVideoAdPaused();
						}
					}

					@Override
					public void onVideoAdContinuePlay(TTFeedAd ad) {
						playStartTime = System.currentTimeMillis();
						if (videoListener != null) {
							videoListener.onVideoAdContinuePlay();
						}
					}

					@Override
					public void onProgressUpdate(long current, long duration) {
						if (videoListener != null) {
							videoListener.onProgressUpdate(current, duration);
						}
					}

					@Override
					public void onVideoAdComplete(TTFeedAd ad) {
						AdEvents.onVideoComplete(adInfo);
						if (videoListener != null) {
							videoListener.onVideoAdComplete();
						}
					}});

				// Download tracking is attached only for download-type ads.
				if (drawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
					drawFeedAd.setDownloadListener(new TTAppDownloadListener() {
						// These flags make the start and finish events fire once per listener,
						// even if the SDK repeats the callbacks.
						private boolean started = false;
						private boolean finished = false;
						@Override
						public void onIdle() {
						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							if(!started){
								Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
								AdEvents.onDownloadStart(adInfo);
								started = true;
							}
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
							Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {
							if(!finished){
								Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
								AdEvents.onDownloadFinish(adInfo);
								if (adInfo != null) {
									String storePath = fileName;
									Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + storePath);
									// The finished file is handed to ApkInstaller with this ad's
									// info; a failed download is only logged.
									ApkInstaller.install(storePath, adInfo);
								}
								finished = true;
							}
						}

						@Override
						public void onInstalled(String fileName, String appName) {
						}
					});
				}
			} else {
				final Context context = AdUnionTool.getAdTool().getContext();
				drawFeedAd.setCanInterruptVideoPlay(true);
				root = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);

				ttViewHolder = new TTDrawVideoAdViewHolder(root);
				// Scene 3 starts with the info bar hidden, and onAdShow slides it in later.
				if (scene == 3) {
					ttViewHolder.adInfoContainer.setVisibility(View.GONE);
				} else {
					ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
				}
				ttViewHolder.video_layout.setVisibility(View.VISIBLE);
				View adView = drawFeedAd.getAdView();
				drawFeedAd.setCanInterruptVideoPlay(true);

				if (drawFeedAd.getVideoCoverImage() != null && drawFeedAd.getVideoCoverImage().getImageUrl() != null) {
					Glide.with(context).load(drawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
				}
				ttViewHolder.ad_title.setText(drawFeedAd.getTitle());
				// The action label depends on the interaction type: download or landing.
				ttViewHolder.ad_action.setText(drawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
				// Scene 1 shows the reward description and, with a positive duration, the
				// countdown label; other scenes show the title.
				if (scene == 1) {
					if (adInfo != null && adInfo.duration > 0) {
						ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
					} else {
						ttViewHolder.ad_video_time.setVisibility(View.GONE);
					}
					ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
				} else {
					ttViewHolder.ad_video_time.setVisibility(View.GONE);
					ttViewHolder.tv_ad_desc.setText(drawFeedAd.getTitle());
				}
				List<View> clickViewList = new ArrayList<>();
				clickViewList.add(ttViewHolder.layout_container_ad);
				List<View> creativeViewList = new ArrayList<>();
				// Non-download ads let the SDK handle title taps; download ads show the
				// confirmation dialog instead.
				if (drawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
					clickViewList.add(ttViewHolder.layoutTitle);
				} else {
					ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
							Dialog infoDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
								@Override
								public void onCancel() {
									if (customItemClickListener != null) {
										customItemClickListener.onCancel();
									}
								}

								@Override
								public void onDownload() {
									// Confirming clicks layoutAction, registered below as
									// clickable, so the SDK starts the download.
									ttViewHolder.layoutAction.performClick();
									if (customItemClickListener != null) {
										customItemClickListener.onDownload();
									}
								}
							}, adInfo);
							if (customItemClickListener != null) {
								customItemClickListener.onTitleClick(drawFeedAd.getInteractionType());
							}
							if (UnionActivityUtils.getInstance().getCurrentActivity() != null
									&& !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
									&& !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
								infoDialog.show();
							}
						}
					});
				}
				// layoutAction is always clickable, whichever branch ran above.
				clickViewList.add(ttViewHolder.layoutAction);
				drawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, TTNativeAd ad) {

					}

					@Override
					public void onAdCreativeClick(View view, TTNativeAd ad) {
						AdEvents.onAdClick(adInfo);
						if (interactionListener != null) {
							interactionListener.onAdClick(view, 0);
						}
					}

					@Override
					public void onAdShow(TTNativeAd ad) {
						if(interactionListener != null){
							interactionListener.onAdShow(null, 0);
						}
						AdEvents.onAdShow(adInfo);
						AdEvents.onAdExposed(adInfo);
						AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

						// Read through the field; after release() the holder is null and no
						// slide-in is scheduled.
						final RelativeLayout layout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
						if(layout == null){
							return;
						}
						try{
							// Scene 3 shows the bar 3500 ms after exposure and slides it up over
							// 400 ms, as in the gdt path.
							if(scene == 3){
								layout.postDelayed(new Runnable() {
									@Override
									public void run() {
										if(layout != null) {
											final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
													Animation.RELATIVE_TO_SELF, 0.0f,
													Animation.RELATIVE_TO_SELF, 1.0f,
													Animation.RELATIVE_TO_SELF, 0.0f
											);
											translateAnimation.setDuration(400);
											layout.postDelayed(new Runnable() {
												@Override
												public void run() {
													layout.setVisibility(View.VISIBLE);
													layout.startAnimation(translateAnimation);
												}
											}, 500);
										}
									}
								}, 3000L);
							}
						}catch (Exception e){

						}
					}
				});
				drawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
					@Override
					public void onVideoLoad(TTFeedAd ad) {
						if (videoListener != null) {
							videoListener.onVideoLoad();
						}
					}

					@Override
					public void onVideoError(int what, int extra) {
						if (videoListener != null) {
							videoListener.onVideoError(what, extra);
						}
						AdEvents.onVideoError(adInfo.posId, "tt", 60009, what + ":" + extra);
					}

					@Override
					public void onVideoAdStartPlay(TTFeedAd ad) {
						playStartTime = System.currentTimeMillis();
						if (videoListener != null) {
							videoListener.onVideoAdStartPlay();
						}

						// Same countdown rule as gdt: scene 1 with a positive duration, and any
						// old timer cancelled first.
						if(scene == 1){
							if(adInfo != null && adInfo.duration > 0){
								if(countDownTimer != null){
									countDownTimer.cancel();
									countDownTimer = null;
								}
								remainingTime = (long)adInfo.duration;
								countDownTimer = new CountDownTimer(remainingTime,1000){
									@Override
									public void onTick(long millisUntilFinished) {
										try{
											remainingTime -= 1000;
											ttViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished/1000 + "s");
										}catch (Exception e){

										}
										BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
									}

									@Override
									public void onFinish() {

									}
								};
								countDownTimer.start();
							}
						}

					}

					@Override
					public void onVideoAdPaused(TTFeedAd ad) {
						AdEvents.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
						playStartTime = 0;
						if (videoListener != null) {
							videoListener.onVideoAdPaused();
						}
						// On pause the timer is cancelled and remainingTime keeps the count
						// reached.
						if(countDownTimer != null){
							countDownTimer.cancel();
						}
					}

					@Override
					public void onVideoAdContinuePlay(TTFeedAd ad) {
						playStartTime = System.currentTimeMillis();
						if (videoListener != null) {
							videoListener.onVideoAdContinuePlay();
						}
					}

					@Override
					public void onProgressUpdate(long current, long duration) {
						if (videoListener != null) {
							videoListener.onProgressUpdate(current, duration);
						}
					}

					@Override
					public void onVideoAdComplete(TTFeedAd ad) {
						AdEvents.onVideoComplete(adInfo);
						if (videoListener != null) {
							videoListener.onVideoAdComplete();
						}
					}});

				if (drawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
					drawFeedAd.setDownloadListener(new TTAppDownloadListener() {
						private boolean started = false;
						private boolean finished = false;
						@Override
						public void onIdle() {
						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							if(!started){
								Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
								AdEvents.onDownloadStart(adInfo);
								started = true;
							}
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
							Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {
							if(!finished){
								Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
								AdEvents.onDownloadFinish(adInfo);
								if (adInfo != null) {
									String storePath = fileName;
									Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + storePath);
									ApkInstaller.install(storePath, adInfo);
								}
								finished = true;
							}
						}

						@Override
						public void onInstalled(String fileName, String appName) {
						}
					});
				}
				// The SDK video view is added last, after the listeners are set.
				ttViewHolder.video_layout.removeAllViews();
				ttViewHolder.video_layout.addView(adView);
			}

			// Cached so getDrawView can return it; the same root is passed to onRenderSuccess with
			// zero size.
			drawView = root;
			// Called without a null check, so this path needs a non-null listener.
			interactionListener.onRenderSuccess(drawView, 0, 0);
			return;
		}
		// gdt builds its view synchronously and reports success at once with zero size.
		if("gdt".equalsIgnoreCase(source) && gdtAdData != null){
			drawView = createGdtView(gdtAdData);
			interactionListener.onRenderSuccess(drawView, 0, 0);
			return;
		}
		// The express ad renders itself: the listeners are attached first, and
		// ttExpressAd.render() reports through ExpressAdInteractionListener.
		if("tt".equalsIgnoreCase(source) && ttExpressAd != null){
			ttExpressAd.setCanInterruptVideoPlay(true);
			// Show, click and render results are forwarded with the SDK's own view and type
			// values.
			ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
				@Override
				public void onAdClicked(View view, int type) {
					if(interactionListener != null){
						interactionListener.onAdClick(view, type);
					}
					AdEvents.onAdClick(adInfo);
				}

				@Override
				public void onAdShow(View view, int type) {
					if(interactionListener != null){
						interactionListener.onAdShow(view, type);
					}
					AdEvents.onAdShow(adInfo);
					AdEvents.onAdExposed(adInfo);
					AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
				}

				@Override
				public void onRenderFail(View view, String msg, int code) {
					if(interactionListener != null){
						interactionListener.onRenderFail(view, msg, code);
					}
				}

				@Override
				public void onRenderSuccess(View view, float w, float h) {
					if(interactionListener != null){
						interactionListener.onRenderSuccess(view, w, h);
					}
				}
			});
			// Video callbacks only forward to videoListener and report pause, completion and
			// error; no countdown runs on this path.
			ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
				@Override
				public void onVideoLoad() {
					if (videoListener != null) {
						videoListener.onVideoLoad();
					}
				}

				@Override
				public void onVideoError(int what, int extra) {
					if (videoListener != null) {
						videoListener.onVideoError(what, extra);
					}
					AdEvents.onVideoError(adInfo.posId, "tt", 60009, what + ":" + extra);
				}

				@Override
				public void onVideoAdStartPlay() {
					playStartTime = System.currentTimeMillis();
					if (videoListener != null) {
						videoListener.onVideoAdStartPlay();
					}
				}

				@Override
				public void onVideoAdPaused() {
					AdEvents.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
					playStartTime = 0;
					if (videoListener != null) {
						videoListener.onVideoAdPaused();
					}
				}

				@Override
				public void onVideoAdContinuePlay() {
					playStartTime = System.currentTimeMillis();
					if (videoListener != null) {
						videoListener.onVideoAdContinuePlay();
					}
				}

				@Override
				public void onProgressUpdate(long current, long duration) {
					if (videoListener != null) {
						videoListener.onProgressUpdate(current, duration);
					}
				}

				@Override
				public void onVideoAdComplete() {
					AdEvents.onVideoComplete(adInfo);
					if (videoListener != null) {
						videoListener.onVideoAdComplete();
					}
				}

				@Override
				public void onClickRetry() {

				}
			});
			// Download tracking, as in the feed path, is attached only for download-type ads.
			if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
					private boolean started = false;
					private boolean finished = false;
					@Override
					public void onIdle() {
					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
						if(!started){
							Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
							AdEvents.onDownloadStart(adInfo);
							started = true;
						}
					}

					@Override
					public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

					}

					@Override
					public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
						Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
					}

					@Override
					public void onDownloadFinished(long totalBytes, String fileName, String appName) {
						if(!finished){
							Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
							AdEvents.onDownloadFinish(adInfo);
							if (adInfo != null) {
								String storePath = fileName;
								Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + storePath);
								ApkInstaller.install(storePath, adInfo);
							}
							finished = true;
						}
					}

					@Override
					public void onInstalled(String fileName, String appName) {
					}
				});
			}
			// Render is requested only after all listeners are set, so no early callback is
			// missed.
			ttExpressAd.render();
			return;
		}
		// ks reports success at once with the current activity's draw view and the screen width in
		// dp and the height from UIUtils, then attaches its event listener.
		if("ks".equalsIgnoreCase(source) && ksDrawAd != null){
			if(listener != null){
				float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
				float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
				listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
			}

			ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
				@Override
				public void onVideoPlayStart() {
					playStartTime = System.currentTimeMillis();
					if (videoListener != null) {
						videoListener.onVideoAdStartPlay();
					}
					BLogger.d("UAD_LOG", "onVideoPlayStart");
					// The ks countdown also runs only in scene 1 with a positive duration.
					if(scene == 1){
						if(adInfo != null && adInfo.duration > 0){
							if(countDownTimer != null){
								countDownTimer.cancel();
								countDownTimer = null;
							}
							remainingTime = (long)adInfo.duration;
							countDownTimer = new CountDownTimer(remainingTime,1000){
								@Override
								public void onTick(long millisUntilFinished) {
									try{
										remainingTime -= 1000;
										ksViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished/1000 + "s");
									}catch (Exception e){

									}
									BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
								}

								@Override
								public void onFinish() {

								}
							};
							countDownTimer.start();
						}
					}
				}

				@Override
				public void onVideoPlayPause() {
					BLogger.d("UAD_LOG", "onVideoPlayPause");
					AdEvents.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
					playStartTime = 0;
					if (videoListener != null) {
						videoListener.onVideoAdPaused();
					}
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
				}

				@Override
				public void onVideoPlayResume() {
					playStartTime = System.currentTimeMillis();
					BLogger.d("UAD_LOG", "onVideoPlayResume");
					if (videoListener != null) {
						videoListener.onVideoAdContinuePlay();
					}
					// Resume restarts the countdown from remainingTime only in scene 1, and only
					// while time is left.
					if(scene == 1){
						if(adInfo != null && remainingTime > 0){
							if(countDownTimer != null){
								countDownTimer.cancel();
								countDownTimer = null;
							}
							countDownTimer = new CountDownTimer(remainingTime,1000){
								@Override
								public void onTick(long millisUntilFinished) {
									try{
										remainingTime -= 1000;
										ksViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished/1000 + "s");
									}catch (Exception e){

									}
									BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
								}

								@Override
								public void onFinish() {

								}
							};
							countDownTimer.start();
						}
					}
				}

				@Override
				public void onVideoPlayEnd() {
					AdEvents.onVideoComplete(adInfo);
					if (videoListener != null) {
						videoListener.onVideoAdComplete();
					}
				}

				@Override
				public void onVideoPlayError() {
					if (videoListener != null) {
						// ks gives no error details, so the fixed pair 403 and 403 is sent to the
						// listener and to the report.
						videoListener.onVideoError(403, 403);
					}
					AdEvents.onVideoError(adInfo.posId, "ks", 60009, "403:403");
				}

				@Override
				public void onAdClicked() {
					if(interactionListener != null){
						interactionListener.onAdClick(null, 0);
					}
					AdEvents.onAdClick(adInfo);
				}

				@Override
				public void onAdShow() {
					if(interactionListener != null){
						interactionListener.onAdShow(null, 0);
					}
					AdEvents.onAdShow(adInfo);
					AdEvents.onAdExposed(adInfo);
					AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
				}
			});
		}
	}

	/**
	 * Read by every video callback at the time it fires, so it can be set before or after
	 * setInteractionListener.
	 */
	@Override
	public void setVideoListener(VideoListener listener) {
		this.videoListener = listener;
	}

	/**
	 * Returns adInfo.source rather than the field returned by getSource(); null when no adInfo is
	 * set.
	 */
	@Override
	public String source() {
		if(adInfo != null){
			return adInfo.source;
		}
		return null;
	}

	/**
	 * Only the gdt ad is resumed; for other sources this does nothing.
	 */
	@Override
	public void resume() {
		if (gdtAdData != null) {
			gdtAdData.resume();
		}
	}
}
