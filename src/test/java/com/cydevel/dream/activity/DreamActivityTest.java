/*
 * Drives DreamActivity under Robolectric with the test server running. It covers category and word
 * taps, search by button and by suggestion, the update offer with its download, and the
 * back-to-exit toast. Started activities and services are read one at a time from the shadows, so
 * each assertion takes the next one in order.
 */
package com.cydevel.dream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.service.AppUpgradeService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DreamActivityTest {
	private DreamActivity activity;
	private ListView categories;
	private ListView words;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private void startActivity() {
		activity = Robolectric.buildActivity(DreamActivity.class).setup().get();
		categories = (ListView) activity.findViewById(R.id.category_list);
		words = (ListView) activity.findViewById(R.id.word_grid);
	}

	private Intent nextStarted() {
		// Null when nothing more was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static AlertDialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog is an AlertDialog too, so the loading dialog is excluded.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	private int rowColour(int position) {
		// Builds a fresh row, with no recycled view, to read the colour the adapter gives that
		// position.
		return ((ColorDrawable) categories.getAdapter().getView(position, null, categories).getBackground()).getColor();
	}

	@Test
	public void aCategoryTapShowsItsWordsAndMarksItsRow() {
		startActivity();
		// The first category is selected at start, so its words fill the grid and its row has the
		// selected colour.
		assertEquals(18, categories.getAdapter().getCount());
		assertEquals("父亲", words.getAdapter().getItem(0));
		int selected = rowColour(0);
		int plain = rowColour(2);
		assertFalse(selected == plain);

		// Position 2 is the category whose words are animalWords; its row takes the selected
		// colour and row 0 the plain one.
		categories.performItemClick(null, 2, 2);
		assertEquals(DreamActivity.animalWords.length, words.getAdapter().getCount());
		assertEquals("蛇", words.getAdapter().getItem(0));
		assertEquals(selected, rowColour(2));
		assertEquals(plain, rowColour(0));
	}

	@Test
	public void aWordTapOpensItsDreamBeforeAndAfterACategoryTap() {
		startActivity();
		// Before any category tap the word belongs to the first category, which the title1 extra
		// carries.
		words.performItemClick(null, 1, 1);
		Intent intent = nextStarted();
		assertEquals(DreamResult.class.getName(), intent.getComponent().getClassName());
		assertEquals("人物", intent.getStringExtra("title1"));
		assertEquals("母亲", intent.getStringExtra("title2"));

		categories.performItemClick(null, 2, 2);
		words.performItemClick(null, 0, 0);
		intent = nextStarted();
		assertEquals("动物", intent.getStringExtra("title1"));
		assertEquals("蛇", intent.getStringExtra("title2"));
	}

	@Test
	public void searchOpensKnownTitlesByButtonAndSuggestion() throws Exception {
		startActivity();
		Adapter suggestions = activity.searchInput.getAdapter();
		assertEquals(6, suggestions.getCount());

		activity.searchInput.setText("牙");
		// Filtering runs off the main thread, so the test waits until one suggestion remains.
		TestServer.waitUntil(() -> suggestions.getCount() == 1);
		ListView dropDown = new ListView(activity);
		// The click goes through the input's listener, with a ListView holding the same adapter as
		// the parent.
		dropDown.setAdapter(activity.searchInput.getAdapter());
		activity.searchInput.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
		Intent intent = nextStarted();
		assertEquals("身体", intent.getStringExtra("title1"));
		assertEquals("牙齿", intent.getStringExtra("title2"));

		activity.searchInput.setText("蛇");
		// The button looks up the title as typed and opens it with its category.
		activity.findViewById(R.id.btn_search).performClick();
		intent = nextStarted();
		assertEquals("动物", intent.getStringExtra("title1"));
		assertEquals("蛇", intent.getStringExtra("title2"));
	}

	@Test
	public void searchOpensNothingForBlankOrUnknownAndNoCategoryForATitleInNoGroup() {
		startActivity();
		for (String entry : new String[] { "  ", "不存在的梦" }) {
			activity.searchInput.setText(entry);
			activity.findViewById(R.id.btn_search).performClick();
			assertNull(nextStarted());
		}

		activity.searchInput.setText("考试");
		activity.findViewById(R.id.btn_search).performClick();
		Intent intent = nextStarted();
		// A known title that belongs to no category opens without a title1 extra.
		assertFalse(intent.hasExtra("title1"));
		assertEquals("考试", intent.getStringExtra("title2"));
	}

	@Test
	public void aNewerVersionOffersAnUpdateThatDownloadsAndInstalls() throws Exception {
		startActivity();
		// The version check runs at startup against the test server, so the dialog appears later.
		TestServer.waitUntil(() -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the button posted before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(AppUpgradeService.class.getName(), service.getComponent().getClassName());

		// The service is run by hand, and its install intent is started from the application
		// context.
		Robolectric.buildService(AppUpgradeService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		TestServer.waitUntil(() -> (install[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installed file must hold exactly the bytes the test server served.
		assertEquals(new String(Files.readAllBytes(new File("stubs/apiserver/data/files/update.apk").toPath())),
				new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
	}

	@Test
	public void noUpdateDialogForAnOlderMissingOrFailedVersion() throws Exception {
		// Set before startup so the activity's own version check gets no answer.
		TestServer.stopAnswering();
		startActivity();
		TestServer.settle();
		activity.checkUpdate("{\"VersionCode\": 1, \"Url\": \"x\"}");
		activity.checkUpdate("{\"Url\": \"x\"}");
		activity.checkUpdate(null);
		activity.finish();
		// After finish, even a newer version shows no dialog.
		activity.checkUpdate("{\"VersionCode\": 2, \"Url\": \"x\"}");
		assertNull(updateDialog());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		startActivity();
		activity.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The second press comes straight after the first, well inside two seconds.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
