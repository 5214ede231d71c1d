/*
 * A navigator screen that lists textbook folders and their question counts, and in the mock-exam
 * mode lets the user set an exam's size, time per question and scores. onCreate reads the extras,
 * then either offers to resume an unfinished exam or runs initViews followed by
 * loadQuestionCounts, which reads the folder tree from the database, sums the questions under the
 * chosen folder and starts LoadDataThread with progressHandler. The folder query and the mock-exam
 * setup write shared fields (whereClause, totalQuestionCount, noAnswerCount, errorCount) that
 * refreshExamTime and the listeners read later. For the constant all-zero jiaoCaiId outside exam
 * mode, a network update check with a cancelable dialog may also run.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.adapter.JiaoCaiCatalogAdapter;
import net.pelvedex.bean.Dict;
import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeDao;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;
import net.pelvedex.bean.QuestionDao;
import net.belsara.common.StringUtils;
import net.pelvedex.widget.ScrollLayout;

public class uiJiaoCaiNav extends BaseActivity {
	
	public TextView titleView;
    private AppContext appContext;// 全局Context
	private ListView catalogListView;
	JiaoCaiCatalogAdapter catalogAdapter ;
    private ScrollLayout scrollLayout=null;
    private Button backButton;
    private Button shareButton;
    private ProgressBar progressBar;
    private RelativeLayout topUpdateLayout, examInfoLayout;
    RelativeLayout topLayout;
    private TextView questionTitleView;
    TextView questionTimeTextView;
    CheckBox noAnswerCheckBox;
    CheckBox answerErrorCheckBox;
	/**
	 * Set back to false by checkUpdate each time a check starts, and set to true by markCancelled.
	 */
	boolean cancelled=false;
	AlertDialog.Builder dialogBuilder;
	Dialog updateDialog;
    List<JiaoCaiCat> catList ;
	/**
	 * Shared with JiaoCaiCatalogAdapter in initViews, so filling this list changes what the
	 * catalog shows.
	 */
	List<JiaoCaiContent> catalogItems=new ArrayList<JiaoCaiContent>();
	Spinner questionNumSpinner,questionTimeSpinner,passScoreSpinner,allScoreSpinner ;
	Button beginExamButton ;
	private Handler progressHandler;
	Handler updateHandler;
	Handler resultHandler;
	String rootId="";
	String jiaoCaiId="";
	private String jiaoCaiName="";
	String moduleType="";
	/**
	 * Holds only the ID and ParentID columns, which loadQuestionCounts reads from
	 * My_JiaoCai_Content; getChildFolderIds walks this list.
	 */
	private List<JiaoCaiContent> allContents = new ArrayList<JiaoCaiContent>();//目录
	int noAnswerCount=0;
	int errorCount=0;
	/**
	 * Set by refreshExamTime to the product of seconds per question and the question count in use.
	 */
	int examSeconds=0;
	/**
	 * Replaced in onCreate by the query result, which may be null when no exam has the 'examing'
	 * status.
	 */
	Grade examGrade =new Grade() ; //考试
	int totalQuestionCount=0;
	/**
	 * Stays blank for the all-zero jiaoCaiId; otherwise it holds a FolderID IN clause built from
	 * the folder subtree.
	 */
	String whereClause="";
	LoadDataThread loadData;

	
	private View.OnClickListener backListener=new NavCloseListener(this);

	/**
	 * Returns the given id followed by every descendant, found depth first by matching ParentID
	 * case-insensitively against allContents. Example: if B's parent is A and C's parent is B, a
	 * call with A yields [A, B, C].
	 */
	List<String> getChildFolderIds(String JiaoCaiID) {
		List<String> folderIds = new ArrayList<String>();
		folderIds.add(JiaoCaiID);
		for (JiaoCaiContent item : allContents) {
			if (item.getParentID().equalsIgnoreCase(JiaoCaiID)) {
				folderIds.addAll(getChildFolderIds(item.getId()));
			}
		}
		return folderIds;
	};

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
	 * 'O''Neil'; a null value becomes the text null.
	 */
	private static String quoteSqlString(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Module types other than the three checked here leave the header unchanged; only the practice
	 * modes make it clickable.
	 */
	private void showQuestionCount(int QuestionCount) {
		if (moduleType.equalsIgnoreCase("Tknx")
				|| moduleType.equalsIgnoreCase("JiaoCaiLearn")) {
			questionTitleView.setText("练习" + jiaoCaiName + "的题目("
					+ QuestionCount + "题)");
			topLayout.setVisibility(View.VISIBLE);
			topLayout.setOnClickListener(new PracticeClickListener(this));
		} else if (moduleType.equalsIgnoreCase("Mnks")) {
			questionTitleView.setText("模拟考试“" + jiaoCaiName + "”的题目("
					+ QuestionCount + "题)");
			topLayout.setVisibility(View.VISIBLE);
		}
	}

	// 取消教材更新检测
	final void markCancelled() {
		cancelled = true;
	}

	// The navigator shows no loading dialog, so there is nothing to dismiss.
	static void dismissLoading() {
	}
	
	/**
	 * Needs setContentView and moduleType to be set first, because the views are looked up by id
	 * and the title, exam panel and adapter depend on the module type.
	 */
	final void initViews(){
		questionTitleView = (TextView) findViewById(R.id.jiaocaicat_listitem_title);
		
		backButton = (Button)findViewById(R.id.frame_Second_back);
        shareButton = (Button)findViewById(R.id.frame_Second_Share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ActionClickListener(this));
        topUpdateLayout = (RelativeLayout) findViewById(R.id.jiaocaicat_listitem_topupdate);
        topUpdateLayout.setVisibility(View.GONE);
        topUpdateLayout.setOnClickListener(new NavRefreshListener(this));
        topLayout = (RelativeLayout) findViewById(R.id.jiaocaicat_listitem_top);
        examInfoLayout = (RelativeLayout) findViewById(R.id.jiaocaicat_listitem_examinfo);
        examInfoLayout.setVisibility(View.GONE);
        
        questionNumSpinner = (Spinner) findViewById(R.id.jiaocaicat_listitem_questionnum);
        questionTimeSpinner = (Spinner) findViewById(R.id.jiaocaicat_listitem_questiontime);
        questionTimeTextView = (TextView) findViewById(R.id.jiaocaicat_listitem_questiontime_tv);
        noAnswerCheckBox = (CheckBox) findViewById(R.id.jiaocaicat_listitem_noanswer);
        answerErrorCheckBox = (CheckBox) findViewById(R.id.jiaocaicat_listitem_answererror);
   		allScoreSpinner = (Spinner) findViewById(R.id.jiaocaicat_listitem_allscore);
    	passScoreSpinner = (Spinner) findViewById(R.id.jiaocaicat_listitem_jgscore);
    	
    	beginExamButton = (Button) findViewById(R.id.exam_btnBeginExam);
    	beginExamButton.setOnClickListener(new StartExamListener(this));
    	
		titleView = (TextView) findViewById(R.id.frame_Second_title);
 		if (moduleType.equalsIgnoreCase("JiaoCaiLearn")){
 			titleView.setText("教材学练");
 		}else if (moduleType.equalsIgnoreCase("Tknx")) {
 			titleView.setText("章节练习");
 		}else if (moduleType.equalsIgnoreCase("Mnks")) {
 			examInfoLayout.setVisibility(View.VISIBLE);
 			titleView.setText("模拟考试");
		}
		
        progressBar = (ProgressBar)findViewById(R.id.frame_jiaocailearn_progress);
        
        scrollLayout = (ScrollLayout) findViewById(R.id.frame_jiaocailearn_scrolllayout);
        //监听返回按钮
        backButton.setOnClickListener(backListener);
        scrollLayout.setScrollEnabled(false);
    	
        // 初始化目录
		try {
	        catalogAdapter = new JiaoCaiCatalogAdapter(this, catalogItems,moduleType,jiaoCaiId,this);
			catalogListView = (ListView) findViewById(R.id.frame_jiaocailearn_listview_catalog);
			catalogListView.setAdapter(catalogAdapter);
			catalogListView.setOnItemClickListener(new NavItemClickListener(this));
			progressHandler = new NavMessageHandler(this);

		} catch (Exception e) {
		}	
	}
	
	// 获得每个目录下的题目数量
 	 final void loadQuestionCounts(){
		Cursor cursor;
		
		List<String> folderIds ;
		// Reset first so a call that finds no rows or fails the query leaves the count at zero.
		totalQuestionCount=0;
		if (moduleType.equalsIgnoreCase("Tknx")
				|| moduleType.equalsIgnoreCase("Mnks")
				|| moduleType.equalsIgnoreCase("JiaoCaiLearn")) {
            JiaoCaiContentDao dao = null;
			try {
				dao = new JiaoCaiContentDao(this.getApplicationContext());
				allContents = dao.queryList(JiaoCaiContent.class,
						"My_JiaoCai_Content",
						new String[] { "ID",
								"ParentID" }, null, null, null,
						null, null);
				// An empty folder table shows a toast, closes the activity and returns before
				// LoadDataThread is started.
				if (allContents.size()==0){
						Toast toast=Toast.makeText(this, "请先至'下载中心'下载教材题库!", 5000);
						toast.show();
						this.finish();
						return;
				}else {

				// For the constant all-zero id, every row of My_Question is counted and no folder
				// filter is kept.
				if (jiaoCaiId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
					cursor = dao
							.query("Select count(QuestionID) From My_Question ");
					if (cursor.moveToFirst()) {
						totalQuestionCount = cursor.getInt(0);
						showQuestionCount(cursor.getInt(0));
					}
					cursor.close();
					whereClause = "   ";
					
				} else {
					// For the A, B, C example the clause becomes FolderID in ('A','B','C','A');
					// the trailing id repeats the first entry, which does not change the count.
					folderIds = getChildFolderIds(jiaoCaiId);
						String IDs = "";
						for (String catID : folderIds) {
							IDs += quoteSqlString(catID) + ",";
						}
						IDs = "  FolderID in (" + IDs + quoteSqlString(jiaoCaiId) + ")";
						whereClause = IDs;
						
						cursor = dao.query("Select count(QuestionID) From My_Question where "
								+ (whereClause.trim().equalsIgnoreCase("") ? " 1=1 "
										: whereClause));
						if (cursor.moveToFirst()) {
							totalQuestionCount = cursor.getInt(0);
							showQuestionCount(cursor.getInt(0));
						}
						cursor.close();
					}

				}
			} catch (Exception e) {
			} finally {
				// Runs on every path, including the early return, so the connection is closed even
				// after finish().
				if (dao != null)
					dao.close();
			}
		}
 		
 		// Exam mode also counts unanswered questions (IsAnswer='N') and questions answered wrongly
 		// more often than rightly, using the same folder subtree.
 		if (moduleType.equalsIgnoreCase("Mnks")) {
			List<Dict> dictItems = new ArrayList<Dict>();
           QuestionDao questionDao = null;
            try {
            	questionDao = new QuestionDao(this.getApplicationContext());
            	if (!jiaoCaiId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            			folderIds = getChildFolderIds(jiaoCaiId);
            			String IDs = "";
    					for (String catID : folderIds) {
    						IDs += quoteSqlString(catID) + ",";
    					}
    					IDs = "  and FolderID in (" + IDs + quoteSqlString(jiaoCaiId) + ")";
    					
    					cursor = questionDao.query("Select count(QuestionID) From My_Question " +
    												 " where  IsAnswer='N'  "+IDs);
    					if (cursor.moveToFirst()) {
    						noAnswerCount = cursor.getInt(0);
    					}
    					cursor.close();
    					cursor = questionDao.query("Select count(QuestionID) From My_Question " +
    												 " where  RightNum<ErrorNum "+IDs);
    					if (cursor.moveToFirst()) {
    						errorCount = cursor.getInt(0);
    					}
    					cursor.close();
            	} else {
					cursor = questionDao.query("Select count(QuestionID) From My_Question where IsAnswer='N' ");
					if (cursor.moveToFirst()) {
						noAnswerCount = cursor.getInt(0);
					}
					cursor.close();
					cursor = questionDao.query("Select count(QuestionID) From My_Question where RightNum<ErrorNum   ");
					if (cursor.moveToFirst()) {
						errorCount = cursor.getInt(0);
					}
					cursor.close();
					
				}
			} catch (Exception e) {
			} finally {
				if (questionDao!= null)
					questionDao.close();
			}
            
			// Items run from totalQuestionCount down to 1, so index i holds total minus i; with no
			// questions the list is empty and nothing is selected.
			for (int i = totalQuestionCount; i > 0; i--) {
				Dict item = new Dict(
						String.valueOf(i),
						String.valueOf(i));
				dictItems.add(item);
			}

			ArrayAdapter<Dict> spinnerAdapter = new ArrayAdapter<Dict>(
					this, android.R.layout.simple_spinner_item, dictItems);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			questionNumSpinner.setAdapter(spinnerAdapter);

			if (dictItems.size() > 0) {
				questionNumSpinner.setSelection(0);
			}
			// Picks the item whose value is 60: with 100 questions, index 100 - 60 = 40 holds 100
			// - 40 = 60.
			if (dictItems.size() > 60) {
				questionNumSpinner.setSelection(dictItems.size() - 60);
			}
			questionNumSpinner
					.setOnItemSelectedListener(new QuestionNumSelectListener(this));

			dictItems = new ArrayList<Dict>();
			// Values 300 down to 1; index 270 below holds 300 - 270 = 30 seconds per question.
			for (int i = 300; i > 0; i--) {
				Dict item = new Dict(
						String.valueOf(i),
						String.valueOf(i));
				dictItems.add(item);
			}
			spinnerAdapter = new ArrayAdapter<Dict>(this,
					android.R.layout.simple_spinner_item, dictItems);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			questionTimeSpinner.setAdapter(spinnerAdapter);
			questionTimeSpinner.setSelection(270);
			questionTimeSpinner
					.setOnItemSelectedListener(new QuestionTimeSelectListener(this));

			dictItems = new ArrayList<Dict>();
			// Values 200 down to 1, shared by two adapters: index 100 gives a total score of 100
			// and index 140 gives a pass score of 60.
			for (int i = 200; i > 0; i--) {
				Dict item = new Dict(
						String.valueOf(i),
						String.valueOf(i));
				dictItems.add(item);
			}
			spinnerAdapter = new ArrayAdapter<Dict>(this,
					android.R.layout.simple_spinner_item, dictItems);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			allScoreSpinner.setAdapter(spinnerAdapter);
			allScoreSpinner.setSelection(100);

			spinnerAdapter = new ArrayAdapter<Dict>(this,
					android.R.layout.simple_spinner_item, dictItems);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			passScoreSpinner.setAdapter(spinnerAdapter);
			passScoreSpinner.setSelection(140);

		}
		// Started for every module type that gets this far, handing over the handler from
		// initViews.
		loadData= new LoadDataThread(this,progressHandler);
		loadData.start();
	}

	// 根据所选每题秒数及考题范围计算考试时长
	final void refreshExamTime() {
		// Without a selected item the question count stays 0, the start button is disabled and a
		// toast says there is no question bank.
		questionNumSpinner.setEnabled(true);
		int questionNum = 0;
		if (questionNumSpinner.getSelectedItem() != null) {
			questionNum = StringUtils.parseIntOrDefault(((Dict) questionNumSpinner.getSelectedItem()).getId(), 0);
			beginExamButton.setEnabled(true);
		} else {
			beginExamButton.setEnabled(false);
			Toast.makeText(this, "当前没有题库!", 5000).show();
		}
		// The value is parsed with 0 passed as the fallback.
		int secondsPerQuestion = StringUtils.parseIntOrDefault(((Dict) questionTimeSpinner.getSelectedItem()).getId(), 0);
		int seconds;
		if (!noAnswerCheckBox.isChecked() && !answerErrorCheckBox.isChecked()) {
			// With no filter checked, the duration is for the count questionNumSpinner holds.
			seconds = secondsPerQuestion * questionNum;
		} else {
			int questionCount;
			if (noAnswerCheckBox.isChecked()) {
				questionCount = noAnswerCount;
			} else {
				questionCount = 0;
			}
			if (answerErrorCheckBox.isChecked()) {
				questionCount += errorCount;
			}
			// Example: 45 unanswered plus 30 wrong gives 75, capped to 60; at 30 seconds each that
			// is 1800 seconds, shown as 30 minutes.
			seconds = (questionCount > 60 ? 60 : questionCount) * secondsPerQuestion;
		}
		examSeconds = seconds;
		int minutes = seconds / 60;
		int restSeconds = seconds % 60;
		// When seconds is 0 neither part is added, so the text ends right after the word for
		// total.
		questionTimeTextView.setText("秒/题,共"
				+ (minutes > 0 ? minutes + "分钟" : "")
				+ (restSeconds > 0 ? restSeconds + "秒" : ""));
		noAnswerCheckBox.setText("考未做题(共" + noAnswerCount + "题)");
		// The checkbox labels and listeners are set again on every call, so the counts shown
		// follow the latest values from loadQuestionCounts.
		noAnswerCheckBox.setOnCheckedChangeListener(new QuestionCountCheckListener(this));
		answerErrorCheckBox.setText("考错题(共" + errorCount + "题)");
		answerErrorCheckBox.setOnCheckedChangeListener(new RangeCheckListener(this));
	}

	/**
	 * Does nothing without a network; otherwise it shows a dialog that a touch outside cannot
	 * close, but the back key or the cancel button can.
	 */
	public final void checkUpdate(){
        if (appContext.isNetworkAvailable())
        {
        	cancelled=false;
	    	dialogBuilder = new AlertDialog.Builder(this);
	    	dialogBuilder.setTitle("教材更新");
	    	dialogBuilder.setMessage("正在检测最新的教材...");
	    	dialogBuilder.setNegativeButton("取消",new UpdateCheckCancelClickListener(this));
	    	dialogBuilder.setOnCancelListener(new UpdateCheckCancelListener(this));
	    	updateDialog=dialogBuilder.create();
	    	updateDialog.setCanceledOnTouchOutside(false);
	    	updateDialog.show();
	        // 检测教材更新
	        updateHandler=new UpdateCheckHandler(this);
	        QuestionCountThread updateCheckThread= new QuestionCountThread(this);
	        updateCheckThread.start();
        }
	        
	}

	/**
	 * Only valid after checkUpdate has created updateDialog; otherwise that field is still null.
	 */
	public final void finishUpdate(){
    	updateDialog.dismiss();
    	Toast.makeText(this,
				"更新完成", Toast.LENGTH_LONG).show();
	}	

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	GradeDao dao = null;
        setContentView(R.layout.frame_jiaocainav);
    	appContext = (AppContext)getApplication();
		// Expects the launching intent to carry extras including ModeulType, since moduleType is
		// dereferenced straight away.
		Bundle bundle = getIntent().getExtras();
		//得到传过来的值
		rootId = bundle.getString("RootID");
		jiaoCaiId =bundle.getString("JiaoCaiID");
		jiaoCaiName =bundle.getString("JiaoCaiName");
		if (jiaoCaiName==null){
			jiaoCaiName ="所有";
		}
		moduleType = bundle.getString("ModeulType");
		// In exam mode, an unfinished exam found in My_Exam_Grade shows a continue-or-abandon
		// dialog instead of building the views; both branches close the GradeDao in finally.
		if (moduleType.equalsIgnoreCase("Mnks")){
			dao = new GradeDao(this.getApplicationContext());
			try {
				examGrade = dao.queryObject(Grade.class, "My_Exam_Grade",
						new String[] { "*" }, "GradeStatusCode='examing'   ",
						null);
				if (examGrade != null) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle("您有未完成的考试，是否继续还是放弃？");
					dialog.setPositiveButton(R.string.sure,
							new ExamStartClickListener(this));
					dialog.setNegativeButton(R.string.fangqi,
							new ExamDeleteClickListener(this));
					dialog.show();				
				} else {
					initViews();
					this.loadQuestionCounts();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				dao.close();
			}
		}else {
			initViews();
			this.loadQuestionCounts();
			// The update row and the network check are offered only for the all-zero jiaoCaiId
			// outside exam mode.
			if (jiaoCaiId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")){
				topUpdateLayout.setVisibility(View.VISIBLE);
				// The update check runs once, until UpdateCheckHandler sets updateChecked.
				if (!AppContext.updateChecked){
				checkUpdate();
				}
			}
		}



    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen and is consumed; every other key returns false without
		// calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
           this.finish();
            return true;
        }
        return false;
	}
}
