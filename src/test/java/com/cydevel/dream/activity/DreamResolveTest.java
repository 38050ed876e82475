/*
 * Drives DreamResolve under Robolectric with the test server running. It covers the analysis text,
 * the banner and plaque ads, the remedy dialogs, the payment checks, and the paid path that stores
 * and saves the remedy. Most steps wait through dialogView, because dialogs appear after
 * background answers. openWithPlaque waits for the plaque first, so ShadowDialog.getLatestDialog
 * then refers to later dialogs.
 */
package com.cydevel.dream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.data.DataLoader;
import com.upay.billing.sdk.Upay;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DreamResolveTest {
	private DreamResolve activity;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// The billing library is set up before each test because the pay button goes through it.
		Upay.initInstance(RuntimeEnvironment.getApplication(), "YOUR_UPAY_APP_ID", "YOUR_UPAY_APP_KEY");
	}

	private void open(int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamResolve.class);
		intent.putExtra("title1", "人物");
		intent.putExtra("title2", "父亲");
		intent.putExtra("month", "2月");
		intent.putExtra("time", "凌晨");
		intent.putExtra("process", "非常清晰");
		intent.putExtra("situations", "瞬间入睡");
		// These extras feed the analysis text checked in showsTheAnalysisWithRateAndDayCount.
		intent.putExtra("yingyanRate", 10);
		intent.putExtra("id", id);
		activity = Robolectric.buildActivity(DreamResolve.class, intent).setup().get();
	}

	/** The latest dialog showing the view with this id, once it shows. */
	private static View dialogView(int id) throws Exception {
		// Waits until the latest dialog is showing and contains the view.
		TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Opens the page for id 1 and waits for its plaque dialog, so later dialogs come after it. */
	private void openWithPlaque() throws Exception {
		open(1);
		dialogView(R.id.advert);
	}

	@Test
	public void showsTheAnalysisWithRateAndDayCount() {
		open(1);
		// The title joins title1 and title2 with a dash between them.
		assertEquals("人物 —— 父亲", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		String text = ((TextView) activity.findViewById(R.id.dream_resolve_content)).getText().toString();
		assertTrue(text, text.startsWith("    此梦起梦时间为凌晨,梦境季节为春季的2月，2月的五行为寅木，"));
		assertTrue(text, text.endsWith("梦境过程非常清晰,梦前情形瞬间入睡,故此梦应验率为75%，应验时间约2天内。"));
		// The middle of the text may be any of three phrases, so only one of them is required.
		assertTrue(text, text.contains("三阳开泰") || text.contains("气实体固") || text.contains("木过寒冬"));
	}

	@Test
	public void showsTheBannerAndThePlaqueDialogOnce() throws Exception {
		openWithPlaque();
		Dialog plaque = ShadowDialog.getLatestDialog();
		ImageView banner = (ImageView) activity.findViewById(R.id.dream_resolve_adver_image);
		ImageView image = (ImageView) plaque.findViewById(R.id.advert);
		// Both images load in the background, so the test waits for each.
		TestServer.waitUntil(() -> banner.getDrawable() != null && image.getDrawable() != null);

		image.performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/files/plaque.png"));
		// guanbi closes the plaque dialog.
		plaque.findViewById(R.id.guanbi).performClick();
		assertFalse(plaque.isShowing());

		int shown = ShadowDialog.getShownDialogs().size();
		// Fetching the ad again shows no second plaque dialog.
		new AdInfoFetchTask(activity).run();
		TestServer.settle();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noAdsWhenTheServerFails() throws Exception {
		TestServer.stopAnswering();
		open(1);
		TestServer.settle();
		assertNull(((ImageView) activity.findViewById(R.id.dream_resolve_adver_image)).getDrawable());
		// With no answers, the latest dialog shown is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void answersThatComeAfterLeavingShowNoDialog() throws Exception {
		TestServer.stopAnswering();
		open(1);
		TestServer.settle();
		// Answers come again, so the fetch below does get an ad after the page has finished.
		TestServer.start();
		activity.finish();
		new AdInfoFetchTask(activity).run();
		TestServer.settle();
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.advert));

		openWithPlaque();
		activity.finish();
		// The same holds for the remedy: a late answer for a finished page shows no pay dialog.
		new DreamDataFetchTask(activity, "1").run();
		TestServer.settle();
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnPay));
	}

	@Test
	public void aStoredRemedyShowsTheSavedDialogThenTheResult() throws Exception {
		// A remedy stored for id 1 beforehand turns the play tap into the stored-remedy prompt.
		DataLoader store = new DataLoader(RuntimeEnvironment.getApplication());
		store.setRecord(1, "已保存的化解之法");
		store.save();
		store.close();
		openWithPlaque();
		activity.findViewById(R.id.ivPlay).performClick();
		TextView message = (TextView) dialogView(R.id.tvMessage);
		assertEquals("此梦前期已化解，并已为您保存化解方法，是否查看", message.getText().toString());

		// Dismissing that prompt still goes on to show the stored text.
		message.getRootView().findViewById(R.id.btnDismiss).performClick();
		TextView result = (TextView) dialogView(R.id.dream_resolve_dialog03_text);
		assertEquals("已保存的化解之法", result.getText().toString());
	}

	@Test
	public void theServerOffersARemedyOrNone() throws Exception {
		payButton();
		Dialog payOrLook = ShadowDialog.getLatestDialog();
		dialogView(R.id.dream_resolve_dialog02_exit).performClick();
		assertFalse(payOrLook.isShowing());

		// Id 2 gets no remedy from the server, so play opens the dialog with btnYes instead.
		activity.id = 2;
		activity.findViewById(R.id.ivPlay).performClick();
		dialogView(R.id.btnYes);
		Dialog create = ShadowDialog.getLatestDialog();
		dialogView(R.id.dream_resolve_dialog_exit).performClick();
		assertFalse(create.isShowing());
	}

	/** Opens the page for id 1, presses play and returns the pay button of the dialog the server's remedy opens. */
	private View payButton() throws Exception {
		openWithPlaque();
		activity.findViewById(R.id.ivPlay).performClick();
		return dialogView(R.id.btnPay);
	}

	@Test
	public void payingIsCheckedAndTheBillingAnswerIsUnpaid() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// With a ready SIM the payment goes to billing, whose answer here gives a failure toast, a
		// hidden divider and a closed dialog.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		payButton().performClick();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.viewDivider.getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// No SIM stops the payment with its own toast.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		payButton().performClick();
		assertEquals("化解恶梦失败，手机没有插sim卡", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		View payButton = payButton();
		// The network is removed after the dialog opens, so only the check made at click time sees
		// it missing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		payButton.performClick();
		assertEquals("没有可用的网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPaidRemedyIsStoredAndShownAndSavedAsAPicture() throws Exception {
		payButton();
		String remedy = activity.huaJie;
		// A trade-progress callback with these values is taken as paid.
		new PaymentCallback(new PaymentClickListener(activity)).onTradeProgress("order", "1", 1, 1, null);

		DataLoader store = new DataLoader(RuntimeEnvironment.getApplication());
		// The remedy is stored under the text id "1", as DataLoader writes ids.
		assertEquals(remedy, store.query("1"));
		store.close();
		assertEquals(View.VISIBLE, activity.layoutContent.getVisibility());
		// Advances the main looper in 20 ms steps, 4 seconds in all, so the delayed steps before
		// the result dialog run.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		TextView result = (TextView) dialogView(R.id.dream_resolve_dialog03_text);
		assertEquals(remedy, result.getText().toString());

		// btnMore saves the dialog as a picture and shows the success message.
		result.getRootView().findViewById(R.id.btnMore).performClick();
		TextView saved = (TextView) dialogView(R.id.tvMessage);
		assertEquals("解梦方法保存成功，可在手机相册中查看此梦的化解方法", saved.getText().toString());
		saved.getRootView().findViewById(R.id.btnDismiss).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The picture is inserted under the external images uri.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	@Test
	public void closeAndBackButtons() throws Exception {
		openWithPlaque();
		// The result dialog is opened directly, and layoutContent is made visible so its hiding on
		// close can be seen.
		activity.showResultDialog(1);
		Dialog result = ShadowDialog.getLatestDialog();
		activity.layoutContent.setVisibility(View.VISIBLE);
		result.findViewById(R.id.dream_resolve_dialog03_exit).performClick();
		assertFalse(result.isShowing());
		assertEquals(View.GONE, activity.layoutContent.getVisibility());

		activity.findViewById(R.id.dream_resolve_return).performClick();
		// The return control hides layoutImage; ivBack finishes the page.
		assertEquals(View.GONE, activity.layoutImage.getVisibility());
		activity.findViewById(R.id.ivBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
