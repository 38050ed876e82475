/*
 * Robolectric tests for the recommended-apps list: reaching it from the main screen's icon,
 * filling it from the local API server, opening a row's link, leaving by back, and what a failed
 * or malformed load does. The tests read the activity's items list and call loadRecommendations
 * and parseRecommendations directly, so those members must stay reachable from this package. Loads
 * finish on the main looper, which waitUntil runs.
 */
package com.cydevel.dream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.model.RecommendItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@Test
	public void theIconOpensTheListOfAppsButOneWhereALinkOpensThenBackLeaves() throws Exception {
		DreamActivity main = Robolectric.buildActivity(DreamActivity.class).setup().get();
		main.findViewById(R.id.iv_icon).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), open.getComponent().getClassName());
		// The activity is built from the exact intent the icon started, so any extras the main
		// screen puts on it are kept.
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, open).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView_recommend);
		// The server's answer must settle at two rows, and none of them may be named 360手机助手.
		TestServer.waitUntil(() -> list.getAdapter().getCount() == 2);
		for (Object item : activity.items) {
			assertFalse("360手机助手".equals(((RecommendItem) item).getName()));
		}

		// Position 1 must map straight to items.get(1): the started intent is an ACTION_VIEW whose
		// data is that row's link.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(((RecommendItem) activity.items.get(1)).getLink(), intent.getDataString());

		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedLoadOffersARetryThatReloads() throws Exception {
		TestServer.stopAnswering();
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// With nothing answering, the load ends in an alert asking whether to reload, and no rows
		// are added.
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "数据加载失败，是否重新加载？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(0, activity.items.size());

		// The server is restarted and the base address reset before the retry is pressed, so the
		// reload reaches it and fills the two rows.
		TestServer.start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitUntil(() -> activity.items.size() == 2);
	}

	@Test
	public void aFailedLoadAfterLeavingOffersNoRetry() throws Exception {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		TestServer.waitUntil(() -> activity.items.size() == 2);
		// Back makes the activity finish. A null answer parsed after that must leave the latest
		// alert not showing, so no retry is offered.
		activity.findViewById(R.id.btn_back).performClick();
		activity.parseRecommendations(null);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void badJsonClosesTheLoadingDialogAndAddsNoRows() throws Exception {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		TestServer.waitUntil(() -> activity.items.size() == 2);
		// Items are cleared and a new load is started so its loading dialog is up. Feeding text
		// that is not JSON must then close that dialog and add no rows.
		activity.items.clear();
		activity.loadRecommendations();
		activity.parseRecommendations("not json");
		assertEquals(0, activity.items.size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
