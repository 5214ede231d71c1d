/*
 * Shows a pull-to-refresh list of exam grades that loads page by page. onCreate builds the list
 * with a footer, gives GradeAdapter the grades list, attaches listener objects and a
 * GradeListHandler, and then requests page 0 with what set to 1. loadData starts a GradeListLoader
 * thread that reports to the given handler. handleListData updates grades from a loaded GradeList
 * according to an action code and returns that list's Notice, or null when nothing was loaded.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeList;
import net.pelvedex.bean.Notice;
import net.pelvedex.adapter.GradeAdapter;
import net.pelvedex.widget.NewDataToast;
import net.pelvedex.widget.PullToRefreshListView;

public class uiExamRecord extends Activity {
	PullToRefreshListView listView;
	private GradeAdapter adapter;
	View footerView;
	TextView footerMore;
	ProgressBar footerProgress;
	ProgressBar headProgress;
	int newCount;
	Handler loadHandler;
	List<Grade> gradeList;
	Button shareButton;
	AppContext appContext;

	List<Grade> grades = new ArrayList<Grade>();
	

	private int pageIndex = 0;

	// Merges loaded grades into the list and returns the loaded notice;
	// action 2 toasts the number of new grades, action 3 appends a further page
	static Notice handleListData(uiExamRecord record, int count, Object data, int what, int action) {
		// Stays null for action codes other than 1 to 4 and for any what other than 1.
		Notice notice = null;
		switch (action) {
		case 1:
		case 2:
		case 4:
			switch (what) {
			case 1:
				GradeList list = (GradeList) data;
				notice = list.getNotice();
				// newCount keeps the count passed in, before count is reused below.
				record.newCount = count;
				// With action 2 and a non-empty list, count becomes the number of incoming grades
				// whose ID is not yet listed: current A,B and incoming B,C,D give 2. With an empty
				// list the passed count is kept for the toast.
				if (action == 2) {
					if (record.grades.size() > 0) {
						count = 0;
						for (Grade grade : list.getGradelist()) {
							boolean exists = false;
							for (Grade old : record.grades) {
								if (grade.getGradeID().equals(old.getGradeID())) {
									exists = true;
									break;
								}
							}
							if (!exists)
								count++;
						}
					}
				} else {
					count = 0;
				}
				// The list is fully replaced, so the counting above has to run before this clear.
				record.grades.clear();
				record.grades.addAll(list.getGradelist());
				break;
			// A what other than 1 leaves grades as they are and, for action 2, leads to the
			// no-new-data toast.
			default:
				count = 0;
				break;
			}
			if (action == 2) {
				if (count > 0) {
					// Only this toast may play a sound, as decided by appContext.shouldPlayVoice;
					// the no-new-data toast passes false.
					NewDataToast.makeText(record, record.getString(R.string.new_data_toast_message, count), record.appContext.shouldPlayVoice()).show();
				} else {
					NewDataToast.makeText(record, record.getString(R.string.new_data_toast_none), false).show();
				}
			}
			break;
		case 3:
			switch (what) {
			case 1:
				GradeList list = (GradeList) data;
				notice = list.getNotice();
				record.newCount += count;
				if (record.grades.size() > 0) {
					for (Grade grade : list.getGradelist()) {
						boolean exists = false;
						for (Grade old : record.grades) {
							// IDs match when both are null or equal. Because grades grows inside
							// this loop, an ID repeated within the same page is skipped too.
							if (grade.getGradeID() == old.getGradeID()
									|| (grade.getGradeID() != null && grade.getGradeID().equals(old.getGradeID()))) {
								exists = true;
								break;
							}
						}
						if (!exists)
							record.grades.add(grade);
					}
				} else {
					// On an empty list the page goes in unchecked, so repeats within it remain.
					record.grades.addAll(list.getGradelist());
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return notice;
	}

	final void loadData(int page, final Handler handler, final int what) {

		// The head progress bar is shown and the share button hidden before the loader thread
		// starts; nothing in this method restores them.
		headProgress.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		new GradeListLoader(this, what, page, handler).start();
	}

	private TextView titleView;

	private Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_record);
		headProgress = (ProgressBar) findViewById(R.id.main_head_progress);
		shareButton = (Button) findViewById(R.id.frame_Second_Share);
		shareButton.setOnClickListener(new RecordActionClickListener(this));
		backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(new RecordBackClickListener(this));
		titleView = (TextView) findViewById(R.id.frame_Second_title);
		titleView.setText("\u8003\u8bd5\u8bb0\u5f55");
		appContext = (AppContext) getApplication();
		this.adapter = new GradeAdapter(this, grades);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		footerMore = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.rank_panel_list_view);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		listView.setOnScrollListener(new RecordScrollListener(this));

		listView.setOnRefreshListener(new RecordRefreshListener(this));
		loadHandler = new GradeListHandler(this,listView,adapter,footerMore,footerProgress);
		loadData(0, loadHandler, 1);
	}

		
	
}
