/*
 * Builds the home menu by pairing each label with an Intent in two parallel lists, shows the
 * labels in a ListView, and on a tap starts the Intent at the tapped position. onCreate also
 * starts a background service and wires the top-right button to open a dialog activity.
 */
package net.belsara;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a list of entries, each opening one of the app's top-level screens.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * addEntry fills labels and intents together, so index i of one matches index i of the other;
	 * both the adapter and onItemClick depend on this pairing.
	 */
	private final List<String> labels = new ArrayList<String>();
	private final List<Intent> intents = new ArrayList<Intent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		addEntry("下载中心", new Intent(this, net.talrolor.ui.uiJiaoCaiCat.class));
		// The three textbook entries share one target screen and ID extra, and differ only in the
		// ModeulType extra: JiaoCaiLearn, Tknx or Mnks.
		addEntry("教材学练", new Intent(this, net.talrolor.ui.uiJiaoCaiNav.class).putExtra("JiaoCaiID", "00000000-0000-0000-0000-000000000000").putExtra("ModeulType", "JiaoCaiLearn"));
		addEntry("章节练习", new Intent(this, net.talrolor.ui.uiJiaoCaiNav.class).putExtra("JiaoCaiID", "00000000-0000-0000-0000-000000000000").putExtra("ModeulType", "Tknx"));
		addEntry("模拟考试", new Intent(this, net.talrolor.ui.uiJiaoCaiNav.class).putExtra("JiaoCaiID", "00000000-0000-0000-0000-000000000000").putExtra("ModeulType", "Mnks"));
		addEntry("我的学习任务", new Intent(this, net.talrolor.ui.uiJiaoCaiStudy.class));
		addEntry("考试记录", new Intent(this, net.talrolor.ui.uiExamRecord.class));
		// Both info entries open the same screen and differ only in their Type and TypeName
		// extras; TypeName repeats the entry's label.
		addEntry("计划通知", new Intent(this, net.talrolor.ui.uiInfoRecord.class).putExtra("Type", "Jhtz").putExtra("TypeName", "计划通知"));
		addEntry("其他资料", new Intent(this, net.talrolor.ui.uiInfoRecord.class).putExtra("Type", "OtherInfo").putExtra("TypeName", "其他资料"));
		addEntry("收件箱", new Intent(this, net.talrolor.ui.uiSystemInfoRecord.class));
		addEntry("排名", new Intent(this, net.talrolor.ui.uiRangList.class));
		addEntry("数据同步", new Intent(this, net.talrolor.ui.uiUpDown.class));
		// The service is started on every onCreate, including each recreation of this activity,
		// independently of the menu entries around it.
		startService(new Intent(this, net.talrolor.ui.StartService.class));
		addEntry("设置", new Intent(this, net.talrolor.ui.uiSettingMore.class));
		addEntry("分享", new Intent(this, net.talrolor.ui.uiShare.class));
		addEntry("我的资料", new Intent(this, net.talrolor.ui.uiUserInfo.class));
		addEntry("侧滑菜单", new Intent(this, net.talrolor.ui.uiTest.class));
		addEntry("论坛", new Intent(this, net.talrolor.ui.uiBBSDetail.class));
		// Both web entries build the same URL from AppContext.serverHost when onCreate runs, so a
		// later host change reaches them only after the activity is recreated.
		addEntry("论坛网页", new Intent(this, net.talrolor.ui.uiBBSShow.class).putExtra("url", "http://" + AppContext.serverHost + "/bbs/forum.html"));
		addEntry("网页", new Intent(this, net.talrolor.ui.uiWebShow.class).putExtra("url", "http://" + AppContext.serverHost + "/bbs/forum.html"));
		findViewById(R.id.main_top_right).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, net.talrolor.ui.uiMainTopRightDialog.class));
			}
		});
		ListView entries = (ListView) findViewById(R.id.main_entries);
		// The adapter wraps the labels list itself, which is complete by this point because every
		// addEntry call runs above.
		entries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		entries.setOnItemClickListener(this);
	}

	private void addEntry(String label, Intent intent) {
		labels.add(label);
		intents.add(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes intents because the adapter shows labels in the same order; the same
		// Intent object is started again on each tap.
		startActivity(intents.get(position));
	}
}
