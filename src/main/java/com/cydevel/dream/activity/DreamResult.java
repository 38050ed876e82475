/*
 * Shows one dream entry chosen by title. It reads its text and two numbers from the local
 * DREAMDATA table, sets up four pickers over fixed label arrays, and fetches banner ads in the
 * background. onCreate reads the title1 and title2 extras before initViews, which loads the row
 * and wires one DreamResultClickListener to five views. When the network is up, a DreamAdFetchTask
 * thread posts its reply through DreamResultHandler to onBannersLoaded on the main thread. The
 * pickers, category, dreamTitle, yingyanRate and dreamId are package-visible so the click listener
 * can build the intent for DreamResolve.
 */
package com.cydevel.dream.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.common.widget.NumPicker;
import com.cydevel.zgjm.db.DatabaseHelper;
import com.cydevel.zgjm.model.BannerItem;
import com.cydevel.zgjm.util.DisplayUtil;
import com.cydevel.zgjm.util.LoadingDialog;
import com.cydevel.zgjm.util.NetworkUtil;
import com.cydevel.zgjm.util.RemoteImageView;
import com.cydevel.zgjm.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamResult extends Activity {
	private ImageView backButton;
	private TextView titleView;
	private TextView contentView;
	
	private LinearLayout contentLayout;

	private Bitmap rightBitmap;
	private Bitmap leftBitmap;
	
	private LinearLayout monthLayout;
	private LinearLayout timeLayout;
	private LinearLayout processLayout;
	NumPicker monthPicker;
	NumPicker timePicker;
	NumPicker processPicker;
	NumPicker situationPicker;
	private Button resolveButton;
	
	/**
	 * DreamResultClickListener turns each picker's selected index back into a label through these
	 * arrays. The arrays given to the pickers in initViews must therefore stay these same ones, in
	 * the same order.
	 */
	static String[] monthNames = { "1月", "2月", "3月", "4月", "5月", "6月",
			"7月", "8月", "9月", "10月", "11月", "12月" };
	static String[] sleepTimeNames = { "凌晨", "深夜", "白天", "刚入睡" };
	static String[] clarityNames = { "非常清晰", "场景混乱", "基本清晰", "情节断续" };
	static String[] sleepSpeedNames = { "瞬间入睡", "缓慢入睡", "未知" };

	/**
	 * category is null when the intent carries no title1, which changes both the page title and
	 * the extras sent to DreamResolve.
	 */
	String category;
	String dreamTitle;

	/**
	 * Holds BannerItem objects. Each onBannersLoaded call appends to it, and only the first
	 * element is ever displayed.
	 */
	List banners = new ArrayList();
	RelativeLayout bannerLayout;
	private RemoteImageView bannerImage;
	private ImageView closeBannerButton;

	private ImageView feedbackButton;

	private static SQLiteDatabase database;
	
	/**
	 * Filled by loadDream from the matching row and read by the click listener. Both stay 0 when
	 * no row matches or the query fails.
	 */
	int yingyanRate;
	int dreamId;
	
	/**
	 * Queries DREAMDATA for rows whose title equals the argument exactly. Each row overwrites
	 * data, yingyanRate and dreamId, so with several matches the last one wins. The content gets a
	 * four-space prefix. The method returns "" when nothing matches or the query throws, since the
	 * exception is only printed.
	 */
	private String loadDream(String title) {
		String data = "";
		try {
			database = DatabaseHelper.getDatabase(this);
			Cursor cursor = database.query("DREAMDATA", null, "title=?", new String[] { title }, null, null, null);
			// On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				data = "    " + cursor.getString(cursor.getColumnIndex("content"));
				yingyanRate = cursor.getInt(cursor.getColumnIndex("yingyanRate"));
				dreamId = cursor.getInt(cursor.getColumnIndex("id"));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.close();
		return data;
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.pageTitle);
		contentView = (TextView) findViewById(R.id.dreamText);
		backButton = (ImageView) findViewById(R.id.backBtn);

		monthPicker = (NumPicker) findViewById(R.id.picker_month);
		timePicker = (NumPicker) findViewById(R.id.picker_dim_time);
		processPicker = (NumPicker) findViewById(R.id.picker_dream_process);
		situationPicker = (NumPicker) findViewById(R.id.picker_dim_situation);

		monthLayout = (LinearLayout) findViewById(R.id.layout_1);
		timeLayout = (LinearLayout) findViewById(R.id.layout_2);
		processLayout = (LinearLayout) findViewById(R.id.layout_3);

		resolveButton = (Button) findViewById(R.id.jiemeng_button);

		bannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
		bannerImage = (RemoteImageView) findViewById(R.id.image_cardBanner);
		closeBannerButton = (ImageView) findViewById(R.id.btn_closeBanner);

		feedbackButton = (ImageView) findViewById(R.id.share_icon);

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);

		// For category A and title B the heading reads "A类 —— B"; without a category only B is
		// shown.
		if (category != null) {
			titleView.setText(category + "类" +  " —— " + dreamTitle);
		} else {
			titleView.setText(dreamTitle);
		}
		// Must run here because it sets yingyanRate and dreamId, which the resolve button later
		// sends to DreamResolve.
		String content = loadDream(dreamTitle);
		contentView.setText(content);

		// picker sizes converted from dp to pixels
		final int wideItemWidth = DisplayUtil.dipToPx(this, 80);
		final int narrowItemWidth = DisplayUtil.dipToPx(this, 70);
		final int pickerHeight = DisplayUtil.dipToPx(this, 100);
		final int pickerTextSize = DisplayUtil.dipToPx(this, 15);

		leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_unit_left_, null);
		rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_unit_left_, null);
		// With the 80 dp width and 100 dp height, the month bitmap is 80×100 dp and the time bitmap
		// twice as wide, 160×100 dp, both in pixels for this screen.
		Bitmap monthBitmap = Bitmap.createScaledBitmap(leftBitmap, wideItemWidth, pickerHeight, false);
		Bitmap timeBitmap = Bitmap.createScaledBitmap(rightBitmap, wideItemWidth * 2, pickerHeight, false);
		monthLayout.setBackgroundDrawable(new BitmapDrawable(timeBitmap));
		timeLayout.setBackgroundDrawable(new BitmapDrawable(monthBitmap));
		processLayout.setBackgroundDrawable(new BitmapDrawable(monthBitmap));
		leftBitmap.recycle();
		rightBitmap.recycle();

		float cornerRadius = 6;
		monthPicker.setItems(monthNames, null);
		monthPicker.setCornerRadii(new float[] { cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius });
		monthPicker.setItems(monthNames, null);
		monthPicker.setTextSize(pickerTextSize);
		monthPicker.setItemWidth(narrowItemWidth);
		monthPicker.setItemHeight(pickerHeight);
		monthPicker.setBorder(0, -1);
		monthPicker.setDivider(0, -1);
		monthPicker.setHorizontalMargin(0);
		monthPicker.setVerticalMargin(0);
		// Each picker starts at index 1, so an untouched form sends 2月, 深夜, 场景混乱 and 缓慢入睡.
		monthPicker.setSelectedIndex(1);

		timePicker.setCornerRadii(new float[] { 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 });
		timePicker.setItems(sleepTimeNames, null);
		timePicker.setTextSize(pickerTextSize);
		timePicker.setItemWidth(narrowItemWidth);
		timePicker.setItemHeight(pickerHeight);
		timePicker.setBorder(0, -1);
		timePicker.setDivider(0, -1);
		timePicker.setHorizontalMargin(0);
		timePicker.setVerticalMargin(0);
		timePicker.setSelectedIndex(1);

		processPicker.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius });
		processPicker.setItems(clarityNames, null);
		processPicker.setTextSize(pickerTextSize);
		processPicker.setItemWidth(wideItemWidth);
		processPicker.setItemHeight(pickerHeight);
		processPicker.setBorder(0, -1);
		processPicker.setDivider(0, -1);
		processPicker.setHorizontalMargin(0);
		processPicker.setVerticalMargin(0);
		processPicker.setSelectedIndex(1);

		situationPicker.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius });
		situationPicker.setItems(sleepSpeedNames, null);
		situationPicker.setTextSize(pickerTextSize);
		situationPicker.setItemWidth(wideItemWidth);
		situationPicker.setItemHeight(pickerHeight);
		situationPicker.setBorder(0, -1);
		situationPicker.setDivider(0, -1);
		situationPicker.setHorizontalMargin(0);
		situationPicker.setVerticalMargin(0);
		situationPicker.setSelectedIndex(1);

		// A single listener serves all five views and tells them apart by view id.
		DreamResultClickListener dreamResultClickListener = new DreamResultClickListener(this);
		backButton.setOnClickListener(dreamResultClickListener);
		resolveButton.setOnClickListener(dreamResultClickListener);
		contentLayout.setOnClickListener(dreamResultClickListener);
		closeBannerButton.setOnClickListener(dreamResultClickListener);
		feedbackButton.setOnClickListener(dreamResultClickListener);
	}


	/**
	 * Shared code between DreamAdFetchTask, which sets it on the message, and DreamResultHandler,
	 * which dispatches on it.
	 */
	protected static final int DREAM_AD_FETCH = 1;

	/**
	 * Built during activity construction on the main thread, so the handler is tied to the main
	 * looper and its messages can safely update views.
	 */
	Handler handler = new DreamResultHandler(this);
	Runnable fetchTask = new DreamAdFetchTask(this);

	private void bindBannerClick(ImageView img, final String url) {
		img.setOnClickListener(new BannerClickListener(this, url));
	}

	/**
	 * Parses a JSON array of objects, where a missing Image or Url becomes null. It then shows and
	 * links only the first banner. An empty array makes get(0) throw, and malformed JSON throws
	 * too; either way the catch still dismisses the loading dialog, but no banner is shown.
	 */
	final void onBannersLoaded(String result) {
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				BannerItem banner = new BannerItem();
				banner.image = object.optString("Image", null);
				banner.url = object.optString("Url", null);
				banners.add(banner);
			}
			bannerImage.setImageUrl(((BannerItem) banners.get(0)).image);
			LoadingDialog.dismiss();
			bindBannerClick(bannerImage, ((BannerItem) banners.get(0)).url);
		} catch (Exception e) {
			LoadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Also reached from the on-screen back button through DreamResultClickListener, so both exits
	 * use the same fade transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setContentView before
		// initViews looks up views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dream_opened);

		MobclickAgent.onEvent(this, "openResult");

		Intent intent = getIntent();
		// The extras are read first because initViews uses category and dreamTitle for the heading
		// and the database lookup.
		category = intent.getStringExtra("title1");
		dreamTitle = intent.getStringExtra("title2");
		initViews();

		// Without a network a toast is shown and no fetch starts, so the banner area stays empty.
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadingDialog.show(this);
			new Thread(fetchTask).start();
		} else {
			ToastUtil.show(this, "没有可用的网络连接，请检查网络设置");
			LoadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume report to the analytics session in matching pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
