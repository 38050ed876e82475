/*
 * Shows one dream's interpretation screen. onCreate reads the dream's titles, month, timing,
 * process, situation, rate offset and id from the Intent, fills lookup tables and writes a
 * composed paragraph with a computed fulfilment percentage and day estimate. Background runnables
 * built around this activity fetch a banner and an ad image, and loadImages and showImageDialog
 * take their results, while the global LoadingDialog covers the wait. For the remedy flow,
 * loadHuaJie checks the local DataLoader store by id first and otherwise starts a network fetch;
 * parseHuaJie picks a dialog from that JSON response. The create, remedy and result dialogs all
 * share the dialog field.
 */
package com.cydevel.dream.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.data.DataLoader;
import com.cydevel.zgjm.model.BannerItem;
import com.cydevel.zgjm.util.ImageLoader;
import com.cydevel.zgjm.util.LoadingDialog;
import com.cydevel.zgjm.util.NetworkUtil;
import com.cydevel.zgjm.util.RemoteImageView;
import com.cydevel.zgjm.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamResolve extends Activity {

	private String titleMain, titleSub, month, time, process, situations;
	/**
	 * Offset subtracted from the summed situation scores in showDescription; it defaults to 0 when
	 * the extra is absent.
	 */
	private int yingyanRate;
	/**
	 * Dream id from the Intent. Its decimal string is the key for both the local store lookup and
	 * the network fetch in loadHuaJie.
	 */
	int id;
	private TextView tvTitle, tvContent;
	private ImageView ivClose, ivBack, ivPlay, ivShare;
	RelativeLayout layoutContent, layoutImage;
	Dialog dialog;
	DataLoader store;
	int plaqueDialogCount = 0;
	/**
	 * Banner entries parsed by loadImages. Only index 0 is ever displayed or bound to a click.
	 */
	List items = new ArrayList();
	/**
	 * Score per time, process or situation key. showDescription sums three of these into the
	 * fulfilment percentage.
	 */
	HashMap situationScores = new HashMap();
	/**
	 * Day counts per key. Only the time and process values are added up, so no situation-only key
	 * is needed here.
	 */
	HashMap situationRates = new HashMap();
	HashMap monthDescriptions = new HashMap();
	HashMap monthVerses = new HashMap();
	private RemoteImageView imageView;
	ImageView ivCollect, ivMore;
	View viewDivider;
	Handler handler = new Handler(new ResponseHandlerCallback(this));
	Runnable loadImagesTask = new ArticleListFetchTask(this);
	String huaJie;
	Runnable loadPlaqueTask = new AdInfoFetchTask(this);
	
	/**
	 * Builds the remedy-result dialog around the text in huaJie and stores it in the shared dialog
	 * field. This replaces any dialog reference held there before.
	 */
	void showResultDialog(int resultType) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_dreamresolveresult, null);
		
		dialog = new Dialog(this, R.style.mDialog); 
		
		ImageView ivClose = (ImageView) view.findViewById(R.id.dream_resolve_dialog03_exit);
		TextView tvContent = (TextView) view.findViewById(R.id.dream_resolve_dialog03_text);
		tvContent.setText(huaJie);
		Button btnMore = (Button) view.findViewById(R.id.btnMore);
		
		ivClose.setOnClickListener(new HideViewsListener(this));
		
		btnMore.setOnClickListener(new DialogViewClickListener(this, view));
		
		// Only resultType 2 gets the pop-in effect: the view grows from half size to full size
		// over 500 ms, pivoting on its own centre. Any other value shows the dialog without
		// animation.
		if (resultType == 2) {
			ScaleAnimation anim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			anim.setDuration(500);
			view.setAnimation(anim);
		}
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	private void bindClickUrl(ImageView ivBanner, String url) {
		ivBanner.setOnClickListener(new ResolveBannerClickListener(this, url));
	}
	
	/**
	 * Must run before showDescription, which reads all four maps.
	 */
	private void initMaps() {
		situationScores.put("凌晨", 30);
		situationScores.put("白天", 15);
		situationScores.put("深夜", 20);
		situationScores.put("刚入睡", 5);
		situationScores.put("瞬间入睡", 25);
		situationScores.put("缓慢入睡", 5);
		situationScores.put("未知", 10);
		situationScores.put("非常清晰", 30);
		situationScores.put("基本清晰", 20);
		situationScores.put("场景混乱", 10);
		situationScores.put("情节断续", 5);

		situationRates.put("凌晨", 1);
		situationRates.put("白天", 3);
		situationRates.put("深夜", 5);
		situationRates.put("刚入睡", 8);
		situationRates.put("非常清晰", 1);
		situationRates.put("基本清晰", 5);
		situationRates.put("场景混乱", 10);
		situationRates.put("情节断续", 8);
		
		monthDescriptions.put("1月", "梦境季节为冬季的1月，1月的五行为丑土，");
		monthDescriptions.put("2月", "梦境季节为春季的2月，2月的五行为寅木，");
		monthDescriptions.put("3月", "梦境季节为春季的3月，3月的五行为卯木，");
		monthDescriptions.put("4月", "梦境季节为春季的4月，4月的五行为辰土，");
		monthDescriptions.put("5月", "梦境季节为夏季的5月，5月的五行为巳火，");
		monthDescriptions.put("6月", "梦境季节为夏季的6月，6月的五行为午火，");
		monthDescriptions.put("7月", "梦境季节为夏季的7月，7月的五行为未土，");
		monthDescriptions.put("8月", "梦境季节为秋季的8月，8月的五行为申金，");
		monthDescriptions.put("9月", "梦境季节为秋季的9月，9月的五行为酉金，");
		monthDescriptions.put("10月", "梦境季节为秋季的10月，10月的五行为戌土，");
		monthDescriptions.put("11月", "梦境季节为冬季的11月，11月的五行为亥水，");
		monthDescriptions.put("12月", "梦境季节为冬季的12月，12月的五行为子水，");
		
		String[] arr1 = { "子为十二支之魁，溪涧汪洋之水。",
				"子在正北方，属水，北水为黑。", "子水流逝缓慢，遇冬成冰。" };

		String[] arr2 = { "丑虽隆冬，有冰霜之可怯。", "丑是纽，阳气在上未降。",
				"丑土含水，为田园之势。" };

		String[] arr3 = { "属于三阳开泰之时，有春暖花开之象。", "气实体固，气象庞大，发展迅速。",
				"木过寒冬，风雨磨练，雕琢身姿。" };

		String[] arr4 = { "日照东方，万物滋茂，破地而出。", "草木萌芽生长，有生机盎然之象。",
				"春雷震震，春风多厉，偶有迷乱。" };

		String[] arr5 = { "辰建季春，为水泥之湿，万物之根皆赖此培养。",
				"辰为水库，润泽草木，抚育春荣。", "辰为龙，施云布雨，腾云潜渊。" };

		String[] arr6 = { "巳为动象，亦主变化，多见动立之兆。",
				"巳当初夏，其火增光，是六阳之极也。", "积聚之火，蕴烈其中，伺机而动。" };

		String[] arr7 = { "午炎火正，其势向上，四宇皆望。",
				"午火炎炎正升，六阳气逐一阴生。", "午火为阳火，火势正旺，为烽堠。" };

		String[] arr8 = { "未为燥土，燥土含热量，有热气上升之势。",
				"未当季夏，则阴深而火渐衰。", "未为夏末，火气较微弱，气场低微。" };

		String[] arr9 = { "是顽钝耐磨之金，为阳金外表坚硬。",
				"此金为顽铁，表理如一，缺乏灵动。", "八月的五行为申金，申金为刀斧，内含锋利。" };

		String[] arr10 = { "酉为金饰，金色灿烂，闪闪耀眼。",
				"酉为兑卦，兑为动人。", "酉为金属，声乐而起。" };

		String[] arr11 = { "戌属土，土中含火，植物萧条。",
				"戌藏火库，火炎土燥，热土之地。", "戌乃洪炉之库，钝铁顽金，赖以炼成。" };

		String[] arr12 = { "亥地六阴，雨雪载途，水冻成冰。",
				"亥为入冬，冬水之季，水寒成迷雾。", "登明之位水源深，雨雪生寒值六阴。" };
		
		// Each month key maps to a three-element array. This matches the nextInt(3) index used in
		// showDescription, so any added array must also hold exactly three entries.
		monthVerses.put("1月", arr2);
		monthVerses.put("2月", arr3);
		monthVerses.put("3月", arr4);
		monthVerses.put("4月", arr5);
		monthVerses.put("5月", arr6);
		monthVerses.put("6月", arr7);
		monthVerses.put("7月", arr8);
		monthVerses.put("8月", arr9);
		monthVerses.put("9月", arr10);
		monthVerses.put("10月", arr11);
		monthVerses.put("11月", arr12);
		monthVerses.put("12月", arr1);
	}
	
	/**
	 * Expects a JSON array of objects with "Image" and "Url" keys; a missing key becomes null
	 * through optString. Any failure is caught and still dismisses the loading dialog. That
	 * includes bad JSON, a non-object element, or an empty array, where items.get(0) throws.
	 */
	final void loadImages(String json) {
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				BannerItem item = new BannerItem();
				item.image = jsonObject.optString("Image", null);
				item.url = jsonObject.optString("Url", null);
				items.add(item);
			}
			imageView.setImageUrl(((BannerItem)items.get(0)).image);
			LoadingDialog.dismiss();
			bindClickUrl(imageView, ((BannerItem)items.get(0)).url);
		} catch (Exception e) {
			LoadingDialog.dismiss();
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Has to run after setContentView and after the Intent extras are read, because it looks up
	 * views and formats the title from titleMain and titleSub.
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.dream_resolve_content);
		ivClose = (ImageView) findViewById(R.id.dream_resolve_return);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
		ivShare = (ImageView) findViewById(R.id.ivShare);
		ivCollect = (ImageView) findViewById(R.id.ivCollect);
		ivMore = (ImageView) findViewById(R.id.ivFontSize);
		
		layoutImage = (RelativeLayout) findViewById(R.id.layoutImage);
		imageView = (RemoteImageView) findViewById(R.id.dream_resolve_adver_image);
		ivPlay = (ImageView) findViewById(R.id.ivPlay);
		viewDivider = findViewById(R.id.viewDivider);
		
		// With both titles set, the header shows e.g. "A —— B". Without a main title it shows only
		// the sub title.
		if (titleMain != null) {
			tvTitle.setText(titleMain + " —— " + titleSub);
		} else {
			tvTitle.setText(titleSub);
		}
		
		// One listener instance serves the close, back and play views, so it must tell them apart
		// itself.
		DreamResolveClickListener clickListener = new DreamResolveClickListener(this);
		ivClose.setOnClickListener(clickListener);
		ivBack.setOnClickListener(clickListener);
		ivPlay.setOnClickListener(clickListener);
	}

	/**
	 * Composes the paragraph from the time, month, verse, process and situation parts, followed by
	 * the rate and the day estimate. Preconditions: month must be a key of both month maps; time,
	 * process and situations must be keys of situationScores; time and process must also be keys
	 * of situationRates. The casts unbox the stored Integer values.
	 */
	private void showDescription() {
		int randomIndex = (new Random()).nextInt(3);
		String desc = (String) monthDescriptions.get(month);
		String verse = ((String[]) monthVerses.get(month))[randomIndex];

		String strTime = "此梦起梦时间为" + time + ",";
		String strPrc = "梦境过程"+process+",";
		String strSit = "梦前情形"+situations+",";
		//计算应验率
		System.out.println(situationScores.get(time) + "|" + situationScores.get(process) + "|" + situationScores.get(situations) + "|" + yingyanRate);
		// Example: with time, process and situation scores of 30, 20 and 10 and yingyanRate 5,
		// rate is 30+20+10-5 = 55, shown as "55%". Nothing clamps the result, so a large offset
		// can make it negative.
		int rate = ((int)situationScores.get(time) + (int)situationScores.get(process) + (int)situationScores.get(situations) - yingyanRate);

		// Example: a time rate of 1 plus a process rate of 5 gives days = 6.
		int days = 0;
		days += (int)situationRates.get(time);
		days += (int)situationRates.get(process);
		
		String strRatePart1 = "故此梦应验率为"+rate+"%，";
		String strRatePart2 = "应验时间约"+days+"天内。";
		
		tvContent.setText("    " + strTime + desc + verse + strPrc + strSit + strRatePart1 + strRatePart2);
	}
	
	/**
	 * Makes the hidden content layout visible and fades it in over 2000 ms. The second animation,
	 * loaded from R.anim.showcontent, is only created here. It is handed to the fade's listener
	 * and gets its own listener, so any follow-up runs through those listener classes.
	 */
	final void fadeInContent() {
		
		AlphaAnimation aa = new AlphaAnimation(0f, 1f);
		aa.setDuration(2000);
		
		layoutContent.setVisibility(View.VISIBLE);
		layoutContent.setAnimation(aa);
		
		final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.showcontent);
		aa.setAnimationListener(new AnimationEndStarter(this, animation2));
		animation2.setAnimationListener(new AnimationEndShower(this));
	}
	
	
	/**
	 * Shown when the local store already holds remedy text for this id. The dismiss button's
	 * listener gets both the activity and this dialog.
	 */
	private void showSavedDialog() {
		
		final Dialog notifyDialog = new Dialog(this, R.style.mDialog); 
		View notifyView = getLayoutInflater().inflate(R.layout.dialog_notify, null);
		
		TextView tvContent = (TextView) notifyView.findViewById(R.id.tvMessage);
		tvContent.setText("此梦前期已化解，并已为您保存化解方法，是否查看");
		
		notifyDialog.setContentView(notifyView);

		notifyDialog.show();
		
		notifyView.findViewById(R.id.btnDismiss).setOnClickListener(new DialogDismissAndRetryListener(this, notifyDialog));
	}
	
	/**
	 * Shown by parseHuaJie when the response has no usable "HuaJie" text.
	 */
	private void showCreateDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_dreamresolvecreate, null);
		
		dialog = new Dialog(this, R.style.mDialog); 
		
		ImageView ivClose = (ImageView) view.findViewById(R.id.dream_resolve_dialog_exit);
		Button btnYes = (Button) view.findViewById(R.id.btnYes);
		
		ivClose.setOnClickListener(new DismissDialogListener(this));
		
		btnYes.setOnClickListener(new CancelDialogListener(this));
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Shown by parseHuaJie when the response carries remedy text, which is now held in huaJie for
	 * showResultDialog.
	 */
	private void showHuaJieDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_dreamresolvecreateed, null);
		
		dialog = new Dialog(this, R.style.mDialog); 
		
		ImageView ivClose = (ImageView) view.findViewById(R.id.dream_resolve_dialog02_exit);
		Button btnPay = (Button) view.findViewById(R.id.btnPay);
		Button btnLook = (Button) view.findViewById(R.id.btnLook);
		
		ivClose.setOnClickListener(new ConfirmDialogListener(this));
		
		btnLook.setOnClickListener(new LookClickListener(this));
		
		btnPay.setOnClickListener(new PaymentClickListener(this));
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	final void showSaveSuccessDialog() {
		final Dialog notifyDialog = new Dialog(this, R.style.mDialog); 
		View notifyView = getLayoutInflater().inflate(R.layout.dialog_notify, null);
		
		TextView tvContent = (TextView) notifyView.findViewById(R.id.tvMessage);
		tvContent.setText("解梦方法保存成功，可在手机相册中查看此梦的化解方法");
		
		notifyDialog.setContentView(notifyView);

		notifyDialog.show();
		
		notifyView.findViewById(R.id.btnDismiss).setOnClickListener(new DialogDismissListener(this, notifyDialog));
	}
	
	/**
	 * Opens the store, reads by id and closes it again before deciding. A null or whitespace-only
	 * result leads to a background fetch if the network is up, or to a toast if it is not. Any
	 * stored text goes straight to showSavedDialog.
	 */
	public void loadHuaJie() {
		store = new DataLoader(this);
		huaJie = store.query(id+"");
		store.close();
		
		if (huaJie == null || huaJie.trim().equals("")) {
			if(NetworkUtil.isNetworkAvailable(this)){
				LoadingDialog.show(this);
				new Thread(new DreamDataFetchTask(this, id+"")).start();
			}else{
				ToastUtil.show(this, "没有可用的网络连接，请检查网络设置");
			}	
		} else {
			showSavedDialog();
		}
	}
	
	/**
	 * Takes the fetched JSON object and reads its "HuaJie" field, with null as the fallback. The
	 * loading dialog is dismissed after either dialog is shown and also after a parse failure,
	 * because the dismiss call sits outside the try block.
	 */
	protected void parseHuaJie(String json) {
		System.out.println("查看是否有化解之法：" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			huaJie = jsonObject.optString("HuaJie", null);
			if (huaJie == null || huaJie.trim().equals("")) {
				showCreateDialog();
			} else {
				showHuaJieDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LoadingDialog.dismiss();
	}
	
	/**
	 * Shows the ad image in a cancelable, title-less dialog. The close icon and the image each get
	 * their own listener: the close icon's listener holds this dialog, the image's listener holds
	 * strUrl. It dismisses the loading dialog once the ad dialog is on screen.
	 */
	public void showImageDialog(String strImageUrl, final String strUrl) {
		View plaqueView = View.inflate(this, R.layout.dialog_plaque, null);
		ImageView ivClose = (ImageView) plaqueView.findViewById(R.id.guanbi);
		ImageView imgPlaque = (ImageView) plaqueView.findViewById(R.id.advert);
		ImageLoader.getInstance().displayImage(strImageUrl, imgPlaque);
		
		final Dialog plaqueDialog = new Dialog(this);
		plaqueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		plaqueDialog.setContentView(plaqueView);
		plaqueDialog.setCancelable(true);
		
		ivClose.setOnClickListener(new PlaqueDialogDismissListener(this, plaqueDialog));
		imgPlaque.setOnClickListener(new TablePlaqueClickListener(this, strUrl));
		
		plaqueDialog.show();
		LoadingDialog.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// After the default back handling, finish plus overridePendingTransition applies the
		// hold/slide-right-out exit animation in place of the system one.
		super.onBackPressed();
		
		finish();
		overridePendingTransition(R.anim.activity_hold, R.anim.activity_rightout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dreamresolve);
		
		Intent intent = getIntent();
		titleMain = intent.getStringExtra("title1");
		titleSub = intent.getStringExtra("title2");
		month = intent.getStringExtra("month");
		time = intent.getStringExtra("time");
		process = intent.getStringExtra("process");
		situations = intent.getStringExtra("situations");
		yingyanRate = intent.getIntExtra("yingyanRate", 0);
		id = intent.getIntExtra("id", 0);
		
		initViews();
		
		// The banner images and the plaque ad are fetched on separate threads. Each shows the
		// loading dialog independently.
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadingDialog.show(this);
			new Thread(loadImagesTask).start();
		} else {
			ToastUtil.show(this, "没有可用的网络连接，请检查您的网络设置");
			LoadingDialog.dismiss();
		}
		
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadingDialog.show(this);
			new Thread(loadPlaqueTask).start();
		} else {
			ToastUtil.show(this, "没有可用的网络连接，请检查您的网络设置");
		}
		
		// This shows the loading dialog again even when neither fetch started. The check at the
		// end of onCreate closes it in that offline case.
		LoadingDialog.show(this);
		
		initMaps();
		
		showDescription();
		
		// With the network up, the loading dialog stays until a fetch answers.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			LoadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause call is paired with the resume call in onResume so that each visible
		// period is recorded as a session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
