/*
 * Runs an Android screen for browsing and searching dream keywords. A category list shows the
 * labels in personWords, and a word grid shows the matching array from categoryArrays. An
 * autocomplete box offers every title from the DREAMDATA table. onCreate sets up the analytics,
 * feedback and payment SDKs, wires the views in initViews, starts VersionFetchTask on its own
 * thread and fills the autocomplete from loadTitles. checkUpdate turns a JSON version reply into
 * an optional update dialog. The listener classes and DreamHandler are all built with this
 * activity as their argument.
 */
package com.cydevel.dream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.adapter.WordGridAdapter;
import com.cydevel.zgjm.adapter.WordListAdapter;
import com.cydevel.zgjm.db.DatabaseHelper;
import com.cydevel.zgjm.util.LoadingDialog;
import com.cydevel.zgjm.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.upay.billing.sdk.Upay;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamActivity extends Activity{
	/**
	 * Shared static handle. hasTitle and loadTitles both reassign it from DatabaseHelper, and
	 * loadTitles closes it when it finishes.
	 */
	private static SQLiteDatabase database;
	/**
	 * These are the 18 category labels. Label i pairs with categoryArrays entry i, so "人物" maps to
	 * relativeWords and "其它" maps to colorWords.
	 */
	static String[] personWords = { "人物","身体","动物","植物", "食物", "器物", "生活", "情爱", "鬼神", "恐怖", "疾病",
			 "犯罪", "行为", "场所", "山水", "天象", "建筑", "其它" };
	static String[] relativeWords = { "父亲", "母亲", "兄弟姐妹", "爷爷奶奶", "家人", "同学",
			"上司", "同事", "学生", "明星", "孕妇", "美女", "空姐", "情人", "老情人", "司机",
			"法官", "经纪人", "博士", "工人", "贵人", "犯人", "老人", "小人",
			"病人", "孤儿", "盲人", "佣人", "客人", "伟人", "烈士", "英雄", "双胞胎",
			"第三者", "邮递员", "祖先", "姑姑婶婶", "熟人", "合伙人", "少女", "异性",
			"邻居", "妓女" };
	static String[] bodyPartWords = { "鼻子", "眼睛", "嘴",
			"牙齿", "耳朵", "喉咙", "指甲", "乳房", "头发", "下巴",
			"脖子", "血管", "脸色", "胡须", "心脏", "虎牙", "口水", "肚皮", "肺",
			"手臂", "皮肤", "大拇指", "肋骨", "颧骨", "皱纹", "舌头", "声音", "精子", "睫毛", "眼泪", "胳膊", "头/脑袋","臀部/屁股","鼻涕/鼻屎","伤疤","大腿","生殖器","裸体","驼背","鼻毛","眼皮跳","肥胖","瘸腿"};
	/**
	 * Some words appear twice here, such as "猫" and "狗". findCategoryIndex still returns this
	 * group's index for them, because it stops at the first hit.
	 */
	static String[] animalWords = { "蛇","老鼠","猫",
			"蝴蝶", "孔雀", "乌鸦", "蜘蛛", "天鹅", "喜鹊", "苍蝇", "鹦鹉",
			"甲鱼", "狐狸", "老鹰", "昆虫", "猴子", "青蛙", "金鱼", "猩猩", "蜜蜂",
			"蚯蚓", "狮子", "仙鹤", "蜗牛", "麻雀", "鸽子", "狼", "蛐蛐","萤火虫","家禽","甲虫","企鹅","海豹","狗","斗鸡","爬行类","猫","家畜","乌鸦",
			"狗","猪","死鱼","麻雀","公牛","蟑螂","猪头","鸭子","飞禽","山鸡" };
	static String[] plantWords = { "树木", "桔子", "桔子皮",
			"桃子", "丝瓜", "人参", "油菜", "白薯", "芒果", "荷叶", "萝卜", "甘蔗",
			"水稻", "棉花", "向日葵", "兰花", "香蕉", "番茄", "韭菜", "富贵竹", "木耳",
			"冬瓜", "大蒜", "西红柿", "红花", "绿豆", "胡椒", "杨梅", "木瓜", "圣诞树",
			"石榴", "玫瑰花", "杏仁", "萝卜干", "草丛", "花朵", "地瓜", "树木枯死",
			"哈密瓜", "海带", "甜菜", "橄榄", "榴莲", "瓜子", "丝瓜" };
	static String[] foodWords = { "肉", "桔子", "枣",
			"南瓜", "西红柿", "葱头", "茄子", "豆子", "香烟", "黄瓜", "辣椒", "饼干",
			"烙饼", "草莓", "果酱", "果汁", "盐", "生姜", "橄榄", "香肠", "荔枝", "茶",
			"面包", "馒头", "干果", "白糖", "生姜", "糕点", "酸奶", "蘑菇", "蜂蜜", "豌豆",
			"青菜", "鸡蛋", "草莓", "大白菜", "巧克力", "芋头", "毛豆", "稻谷", "奶酪", "糖果", "饺子", "油条",
			"年糕" };
	static String[] objectWords = { "衣服", "汽车", "鞋", "公共汽车",
			"自行车", "火车", "床铺", "飞机", "门", "手表", "照相机", "电话", "黄金",
			"轮船", "脱裤子", "电梯", "照片", "玻璃杯", "钥匙", "匕首", "椅子", "镜子",
			"地毯", "空屋子", "木桩", "油桶", "餐桌", "皮革", "武器", "袜子", "吉他",
			"内裤", "饭碗", "打火机", "硬币", "床单", "手套", "旧衣服", "车票", "货车",
			"围巾", "筷子" };
	static String[] lifeWords = { "怀孕", "坐飞机", "在公共浴室洗澡",
			"和朋友一块爬山", "旁观别人的结婚典礼", "衣服沾到粪便", "把新买的衣服穿在身上",
			"在池塘或湖水中划船", "与老朋友重逢", "拜墓、扫墓", "小钱包中塞满硬币", "摇奖",
			"从井里打水", "强盗", "被抢劫", "做饭", "强奸", "与同学打架", "喝酒", "做针线活儿",
			"拄拐杖", "红纸" };
	static String[] emotionWords = { "表白/告白", "爱人", "爱情", "发誓", "遗弃",
			"提议", "抛弃", "婚礼", "表扬", "打架", "侮辱", "报复", "挨打", "饥饿", "发怒",
			"亲热", "逃婚", "私奔", "出嫁", "纳妾", "求婚", "哺乳", "大笑", "叹息", "赞扬", "自己哭",
			"他人哭", "绝望", "亲吻/接吻", "失恋", "三角恋", "分别", "忠诚", "度蜜月", "退婚", "高潮",
			"粉红色", "红色", "非礼", "度假", "性骚扰", "性交", "表亲", "光屁股", "逃婚", "私奔",
			"纳妾", "背叛", "嫁给老人", "丈夫有情人", "吃喜糖", "和好", "通奸", "迎亲队伍", "情网",
			"与情人一起吃饭" };
	static String[] supernaturalWords = { "死人", "阴间", "天堂", "地狱",
			"鬼/鬼怪", "恶魔", "神", "仙女", "祈祷", "忏悔", "朝圣", "供品", "天使", "幽灵",
			"巫婆", "转世投胎", "祭神", "菩萨", "财神爷", "烧香", "罗汉", "烧冥币",
			"罗刹", "狐狸精/狐仙", "济公", "僵尸", "骷髅", "死人吃饭", "被鬼追", "小仙女",
			"咒语", "尸体燃烧", "天宫图", "天界", "被鬼打骂", "巫师", "炸死人", "拜菩萨", "土地公",
			"魔王", "佛之歌", "地藏王", "吊丧,吊孝", "埋尸" };
	static String[] omenWords = { "魔鬼、鬼怪","幽灵、鬼","自杀","自己得绝症即将死亡","灾难、不幸","恶梦",
			"复活","大地冒黑气","阴间","砍头","地狱","投胎转世","恶魔","死人","尸体",
			"与牲畜对话","被狼追","鬼脸","堕胎","死里逃生","自己死了","吸毒","切到手,割到手","破产","遗嘱",
			"公司倒闭","吃人肉","别人伤害自己","发疯","头上出血","摔倒、掉在地上","溺死","变成老人",
			"从悬崖上跌落","船要沉没","朋友死了" };
	static String[] illnessWords = { "车祸", "生病、疾病", "死亡", "受伤",
			"逝世、去世", "绝症、癌症、重病", "自己得绝症即将死亡", "药、吃药", "病人", "疾病的预兆", "脓胞",
			"腹部手术", "昏迷", "烫伤", "头痛", "疼痛", "疟疾、痢疾", "发烧", "受损", "头痛",
			"眼睛发红","自己鼻塞或者失去了嗅觉","鼻子疼痛","鼻子流血","腰痛","咳嗽",
			"口中长肿瘤","皮肤痒","割内脏","瘫痪","脉搏跳得很慢","蛀牙","眉毛变白了","眼睛肿了，但是却不疼" };
	static String[] conflictWords = { "打斗", "殴打",
			"冲突", "扼死", "杀害、杀人", "报复", "仇人", "纵火", "盗窃、偷", "被打死",
			"赌博赢钱", "罚款", "监狱", "释放", "游行", "杀害", "丑闻", "遭到警察公务询问", "被侮辱",
			"去法院", "处治敌人", "法官宣判罪犯", "朋友被判刑", "爆炸", "偷钱", "偷车", "鞭打",
			"入狱", "被别人打", "自己被囚禁，忽然出现了钥匙", "收到传票", "别人的耳朵被割掉",
			"自己的耳朵被割掉", "打官司", "暗杀或行刺","拷问","审讯" };
	static String[] activityWords = { "飞翔", "出国", "请客", "做饭",
			"争吵", "登高", "拍照", "下楼", "调动", "别人参加竞选", "在水上任意步行", "侮辱",
			"告示", "散步", "冲突", "提议", "航行", "模仿", "发誓", "签字", "签名", "爬行",
			"抽烟", "复仇", "选举", "劳动", "许诺", "通知", "朝圣", "祈祷", "纺织",
			"解雇", "流汗","打猎","玩耍","办工厂、开厂","打扫","解雇","开除","在游泳中遇到人","小伙子滑冰","上司来访" };
	static String[] placeWords = { "厕所、洗手间、茅房", "路", "屋顶、房顶",
			"学校", "寺庙", "庙宇", "家", "鞋店", "公园", "洞穴", "隧道", "市场", "矿井",
			"花园", "超市、超级市场", "书店", "小时候的家", "宫殿", "农村、乡村", "监狱、牢狱",
			"两条道路", "面粉厂", "集市", "阴沟", "工艺品商店", "时装店", "办公室", "地道", "百货公司", "银行",
			"港口", "立交桥", "白菜地","时装店","纺织厂","旅馆","地基","城堡","杂货店","飞机场","电影院","太平间" };
	static String[] waterWords = { "自己的家被洪水冲倒", "水灾", "河流、溪流",
			"赤脚渡浅水河", "海洋", "在水上任意步行", "火烧自己家", "地震", "在泥泞中行走", "烟火冲天",
			"天花板漏雨", "溺水", "向水井中丢石头", "泉水源源不断涌出", "撑着伞在雨中步行", "从悬崖上掉下来",
			"湖泊", "掏起泉水或井水喝", "向水平线游泳", "柴火熊熊燃烧", "辛苦爬上高山", "在山麓下仰望高山",
			"潜入海底"};
	static String[] skyWords = { "雪","暴风雨","冰","龙卷风",
			"风" , "月亮", "星星", "太阳", "天空", "雾", "夜晚", "闪电", "月夜", "天地异象",
			"云彩", "冰雹", "光亮", "雪崩", "雷鸣", "有关太阳的梦", "寒风凛冽", "雪崩",
			"月食", "阳光", "傍晚、黄昏", "回声", "日食", "地震", "湖泊", "雷电击中房子",
			"雷电过后", "海岸", "日正当中", "阳光刺眼", "清风、空气", "不时闪电", "冰溶化了",
			"骑在慧星上", "云遮太阳", "野地", "雷声不断", "霜" };
	static String[] buildingWords = { "监狱", "学校", "图书馆",
			"厕所", "自助餐厅", "百货公司、商场、超市", "寺庙", "房屋高楼", "铁路", "田地",
			"水池", "城市乡村", "桥", "道路", "剧院", "陵墓,陵园", "断头台", "港口", "宫殿", "庭院",
			"塔", "公园", "老宅/旧住宅", "死胡同", "马厩", "幼儿园", "陵墓,陵园", "长城", "井,井水",
			"贮水池", "拱门,拱形门", "银行", "立交桥", "瓦片", "窗户" };
	static String[] colorWords = {"红色", "黑色", "绿色","白色","黄色","彩色",
		"尼姑","吃苹果","小孩"};

	/**
	 * Zero means back has not yet been pressed since the screen opened.
	 */
	private long lastBackPressTime = 0;

	private ImageView iconView;
	private Button searchButton;
	private ListView categoryList;
	private ListView wordList;
	/**
	 * Raw list of title strings. loadTitles appends to it without clearing it first, and onCreate
	 * copies it into the autocomplete adapter.
	 */
	private ArrayList titles = new ArrayList();
	WordListAdapter categoryAdapter;
	ArrayList categoryArrays = new ArrayList();

	int currentIndex = 0;

	AutoCompleteTextView searchInput;

	Handler handler = new DreamHandler(this);

	/**
	 * Reads the versionCode of this app's own installed package. checkUpdate compares the fetched
	 * code against this value.
	 */
	private int getVersionCode() {
		PackageManager pm = this.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return packageInfo.versionCode;
	}

	// Returns the index of the word group containing the text, or -1
	final int findCategoryIndex(String text){
		LoadingDialog.show(this);
		for (int i = 0; i < categoryArrays.size(); i++) {
			for (int j = 0; j < ((String[]) categoryArrays.get(i)).length; j++) {
				if (text.equals(((String[]) categoryArrays.get(i))[j])) {
					LoadingDialog.dismiss();
					return i;
					
				}
				
			}
		}
		LoadingDialog.dismiss();
		return -1;
	}
	/**
	 * Uses an exact, parameter-bound match on title. The cursor is closed before returning, but
	 * the database handle is left open.
	 */
	public boolean hasTitle(String title) {
		database = DatabaseHelper.getDatabase(this);
		Cursor c = database.query("DREAMDATA", null,
				"title=?", new String[] { title }, null, null, null);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/**
	 * A null result is ignored. optInt yields 0 when VersionCode is absent, so the dialog only
	 * appears when the fetched code is strictly greater than the installed one, and only while the
	 * screen is still open.
	 */
	protected void checkUpdate(String result) {
		if (result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				String url = obj.optString("Url");
				int versionCode = obj.optInt("VersionCode");
				if (versionCode > getVersionCode() && !isFinishing()) {
					showUpdateDialog(url);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The positive button passes the url to UpgradeClickListener. The negative button has no
	 * listener, so it only dismisses the dialog.
	 */
	public void showUpdateDialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本");
		builder.setMessage("现在更新吗？");
		builder.setPositiveButton("确认", new UpgradeClickListener(this,url));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Exits only when back is pressed twice within two seconds
	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// Example: a press at t=10000 ms stores the time and shows the toast. A second press at
		// 11500 (1500 ≤ 2000) exits. A press at 12500 instead (2500 > 2000) counts as a new first
		// press.
		if ((lastBackPressTime == 0) || (currentTime - lastBackPressTime > 2000)) {
			lastBackPressTime = currentTime;
			ToastUtil.show(getBaseContext(), "再按一次退出程序");
		} else {
			// Releases the payment SDK instance before the activity finishes.
			Upay.getInstance("YOUR_UPAY_APP_ID").onDestory();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		MobclickAgent.updateOnlineConfig(this);
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		Upay.initInstance(this, "YOUR_UPAY_APP_ID", "YOUR_UPAY_APP_KEY");

		// searchInput and the lists are null until initViews runs, so this must happen before the
		// adapter is attached below.
		initViews();

		// The version fetch runs on a plain thread, off the main thread, while title loading
		// continues here.
		VersionFetchTask task = new VersionFetchTask(this);
		new Thread(task).start();
		LoadingDialog.show(this);
		// Runs synchronously on the main thread. titles must be filled before the toArray call on
		// the next line.
		loadTitles();
		String[] autoArr = (String[]) titles.toArray(new String[0]);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line,autoArr);

		searchInput.setAdapter(adapter);
		// Suggestions appear after the first typed character.
		searchInput.setThreshold(1);
		LoadingDialog.dismiss();
		 
	}

	/**
	 * Sets the starting state: label 0 is selected and relativeWords (categoryArrays index 0) is
	 * shown with DreamDetailClickListener. Later grids set by showWordGrid use
	 * ResultItemClickListener instead.
	 */
	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_icon);
		searchInput = (AutoCompleteTextView) findViewById(R.id.et_search_input);
		searchButton = (Button) findViewById(R.id.btn_search);
		categoryList = (ListView) findViewById(R.id.category_list);
		wordList = (ListView) findViewById(R.id.word_grid);
		ButtonClickListener listener = new ButtonClickListener(this);
		searchButton.setOnClickListener(listener);
		iconView.setOnClickListener(listener);
		searchInput.setOnItemClickListener(new DreamListItemClickListener(this));

		categoryAdapter = new WordListAdapter(this, personWords);
		categoryAdapter.setSelected(0);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setDivider(null);
		categoryList.setOnItemClickListener(new ItemSelectListener(this));

		WordGridAdapter wordAdapter = new WordGridAdapter(this, relativeWords);
		wordList.setAdapter(wordAdapter);
		wordList.setDivider(null);
		wordList.setOnItemClickListener(new DreamDetailClickListener(this));

		// The add order must match the personWords label order, because list position i is used as
		// the category index for both.
		categoryArrays.add(relativeWords);
		categoryArrays.add(bodyPartWords);
		categoryArrays.add(animalWords);
		categoryArrays.add(plantWords);
		categoryArrays.add(foodWords);
		categoryArrays.add(objectWords);
		categoryArrays.add(lifeWords);
		categoryArrays.add(emotionWords);
		categoryArrays.add(supernaturalWords);
		categoryArrays.add(omenWords);
		categoryArrays.add(illnessWords);
		categoryArrays.add(conflictWords);
		categoryArrays.add(activityWords);
		categoryArrays.add(placeWords);
		categoryArrays.add(waterWords);
		categoryArrays.add(skyWords);
		categoryArrays.add(buildingWords);
		categoryArrays.add(colorWords);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics SDK can track each visible session of this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Replaces both the grid adapter and its click handler. After a category switch, taps go to
	 * ResultItemClickListener rather than the initial DreamDetailClickListener.
	 */
	void showWordGrid(String[] arr) {
		WordGridAdapter wordAdapter = new WordGridAdapter(this, arr);
		wordList.setAdapter(wordAdapter);
		wordList.setDivider(null);
		wordList.setOnItemClickListener(new ResultItemClickListener(this));
	}

	/**
	 * Reads every title row into titles. Exceptions are only printed, and the empty-string return
	 * value is ignored by onCreate.
	 */
	private String loadTitles() {
		Cursor cursor;
		try {
			database = DatabaseHelper.getDatabase(this);
			String sql = "select title from DREAMDATA";
			cursor = database.rawQuery(sql, null);
			// On an empty table, moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and titles stays unchanged.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				String title = cursor.getString(cursor.getColumnIndex("title"));
				titles.add(title);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes the shared static handle. hasTitle fetches a handle again from DatabaseHelper
		// instead of relying on this one.
		database.close();
		return "";
	}
}
