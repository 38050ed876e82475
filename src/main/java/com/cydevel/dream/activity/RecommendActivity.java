/*
 * Lists recommended items fetched from the server. onCreate builds the list and starts
 * loadRecommendations, which runs a RecommendFetchTask thread. That thread posts the reply to
 * RecommendHandler, which calls parseRecommendations on the main thread. A null reply opens a
 * retry dialog whose confirm button sends code 10 back to the same handler, which starts the load
 * again. The items list is shared by the adapter and the item click listener.
 */
package com.cydevel.dream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.adapter.RecommendAdapter;
import com.cydevel.zgjm.model.RecommendItem;
import com.cydevel.zgjm.util.LoadingDialog;
import com.cydevel.zgjm.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends Activity {
	private ListView listView;
	private ImageView backButton;
	private RecommendAdapter adapter;
	
	/**
	 * Backs both the adapter and RecommendItemClickListener, which indexes it by list position.
	 * Parsed entries are appended, never cleared.
	 */
	List items = new ArrayList();
	/**
	 * Handles code 0 for a fetched reply and code 10 for a retry.
	 */
	Handler handler = new RecommendHandler(this);
	Runnable fetchTask = new RecommendFetchTask(this);

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(R.id.listView_recommend);

		adapter = new RecommendAdapter(this, items);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(new RecommendBackListener(this));
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
	}

	/**
	 * Static, so any screen can use it with its own handler. Confirm sends code 10 through
	 * RetryDialogListener, and cancel only closes the dialog.
	 */
	public static void showRetryDialog(Context context, final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("数据加载失败，是否重新加载？");
		builder.setPositiveButton("确认", new RetryDialogListener(handler));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	final void loadRecommendations() {
		// Without a network only a toast is shown, and no loading dialog or retry is offered.
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadingDialog.show(this);
			new Thread(fetchTask).start();
		} else {
			Toast.makeText(this, "没有可用的网络连接，请检查网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs on the main thread with the raw reply from RecommendFetchTask. It skips entries whose
	 * Name equals one fixed string, appends the rest to items and refreshes the adapter. The
	 * loading dialog is dismissed on every path.
	 */
	protected void parseRecommendations(String result) {
		System.out.println(result);
		if (result == null) {
			// A screen the user has left has no window for the dialog.
			if (!isFinishing()) {
				showRetryDialog(this, handler);
			}
			LoadingDialog.dismiss();
			return;
		}

		try {
			JSONArray array = new JSONArray(result);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					
					RecommendItem item = new RecommendItem();
					// A skipped entry still builds a RecommendItem, but that item is simply
					// dropped.
					if (!"360手机助手".equals(object.optString("Name"))) {
					item.setName(object.optString("Name"));
					item.setDescription(object.optString("Descn"));
					item.setIcon(object.optString("Icon"));
					item.setLink(object.optString("Link"));
					items.add(item);
					}
				}
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached after success and after either caught exception, so a bad reply still closes the
		// loading dialog.
		LoadingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_below_banner);
		initViews();
		loadRecommendations();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
