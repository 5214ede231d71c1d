/*
 * Data sync screen that runs up to three update steps in order: textbook catalogs, plan/notice
 * information, and study tasks. onResume rebuilds the three rows shown in the list. The update
 * button calls startUpdate, which opens a progress dialog and calls runNextStep. runNextStep reads
 * the step field to decide which step runs, skips unchecked steps, and asks for confirmation when
 * the network is not WiFi. Each step that does work starts a background thread with its own
 * handler and then returns, so the next step starts only when runNextStep is called again.
 * cancelled stops the sequence at its next check.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.adapter.UpDownAdapter;
import net.pelvedex.bean.InfoDao;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiCatDao;
import net.pelvedex.bean.JiaoCaiStudyList;
import net.pelvedex.bean.UpDown;

/*****************************************
    * @ClassName: uiUpDown
    * @Description: 业务类--数据同步
*/
public class uiUpDown extends BaseActivity{	
	  AppContext appContext;
	  ListView catalogList;
	  UpDownAdapter adapter;
	  Dialog progressDialog;
	  ProgressBar progressBar;
	  TextView progressText;
	  AlertDialog.Builder dialogBuilder;
	  /**
	   * Rows shown in the list; their order must match the checkStates indexes 0–2 that
	   * runNextStep reads.
	   */
	  List<UpDown> upDownList = new ArrayList<UpDown>();
	  List<Integer> checkedFlags = new ArrayList<Integer>();

	  /**
	   * Read only at the top of runNextStep's loop, so setting it does not stop a thread that has
	   * already started.
	   */
	  boolean cancelled = false;
	  /**
	   * 1 = catalogs, 2 = info tables, 3 = study tasks; any value above the row count means the
	   * run is finished.
	   */
	  public int step = 1;
	  
	 /*******************教材更新部分*******************/  
	  /*教材信息列表*/
	  List<JiaoCaiCat> catList;
	  Handler catHandler;

	  /*******************通知表信息更新（法律法规，通知公告）*******************/  
	  Handler infoHandler;
	  /**
	   * Latest LastUpdateTimeSys found in My_Info; it is reset by checkInfoUpdate before
	   * InfoFetchThread starts.
	   */
	  String lastSyncTime = "";
	  
	  /*******************学习任务更新*******************/  
	  Handler studyHandler;

	  /* 弹出进度对话框并从第一步开始更新 */
	  static void startUpdate(uiUpDown down) {
		  down.cancelled = false;
		  down.step = 1;
		  down.dialogBuilder = new AlertDialog.Builder(down);
		  down.dialogBuilder.setTitle("正在检测+更新，请耐心等待...");
		  View view = LayoutInflater.from(down).inflate(R.layout.update_progress, null);
		  down.progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		  down.progressText = (TextView) view.findViewById(R.id.update_progress_text);
		  down.dialogBuilder.setView(view);
		  down.dialogBuilder.setNegativeButton("取消", new DismissClickListener(down));
		  down.dialogBuilder.setOnCancelListener(new CancelListener(down));
		  down.progressDialog = down.dialogBuilder.create();
		  // Touching outside does not close the dialog; only the cancel button or back fires the
		  // listeners.
		  down.progressDialog.setCanceledOnTouchOutside(false);
		  down.progressDialog.show();
		  down.runNextStep();
	  }

	  /**
	   * Only sets the flag; any step already running finishes on its own.
	   */
	  static void cancelUpdate(uiUpDown down) {
		  down.cancelled = true;
	  }
	  
	  /**
	   * The loop exists so skipped steps can continue straight to the next one. Any step that
	   * shows a dialog or starts a thread falls to the final break, and a later call resumes at
	   * the saved step. Example: on WiFi with only row 2 checked, step 1 skips to 2, the bar is
	   * set to 30 and checkInfoUpdate starts.
	   */
	  public final void runNextStep() {
		  while (!cancelled) {
			  if (!((AppContext)getApplication()).isNetworkAvailable()) {
				  // The loop stops without changing step, so a later call retries the same step.
				  Toast.makeText(this, "网络不通", 5000).show();
				  break;
			  }			  
			  /**********:现在开始更新教材*************/
			  else if (step == 1) {
				  // On a non-WiFi network a checked step waits for the dialog's choice; its
				  // listeners decide whether to update or skip.
				  if(((AppContext)this.getApplication()).getNetworkType()!=ConnectivityManager.TYPE_WIFI) {
					  if (adapter.checkStates.get(0)) {
						  AlertDialog.Builder builder = new AlertDialog.Builder(this);
						  builder.setIcon(android.R.drawable.ic_dialog_info);
						  builder.setTitle("提示");
						  String strBuilder="**注意,当前为3G网,更新【教材】很费流量呀!\n\n亲,您确定要继续吗?\n\n点【取消】则跳过更新教材";
						  builder.setMessage(strBuilder);
						  builder.setPositiveButton("确定", new CatalogUpdateConfirmListener(this));
						  builder.setNegativeButton(R.string.cancle,new SkipCatalogUpdateListener(this));
						  builder.show();
					  }else{
						  step++;	
						  continue;
					  }
				  }
			      else {
			    	  if (adapter.checkStates.get(0)) {
			    		  checkCatalogUpdate();
			    	  }
			    	  else {
			    		  step++;				    	  
			    		  continue;
			    	  }
			      }
			  }
			  
			  /**********:再更新计划，法律法规，通知公告，规章办法等信息*************/
			  else if (step == 2) {
			      if(((AppContext)this.getApplication()).getNetworkType()!=ConnectivityManager.TYPE_WIFI) {
			    	  if (adapter.checkStates.get(1)) {
			    		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
						  builder.setIcon(android.R.drawable.ic_dialog_info);
						  builder.setTitle("提示");
						  String strBuilder="**注意,当前为3G网,更新【计划通知等】很费流量呀!\n\n亲,您确定要继续吗?\n\n点【取消】则跳过更新教材";
						  builder.setMessage(strBuilder);
						  builder.setPositiveButton("确定", new InfoUpdateConfirmListener(this));
						  builder.setNegativeButton(R.string.cancle,new SkipInfoUpdateListener(this));
						  builder.show();
			    	  }
			    	  else {
			    		  step++;				    	  
			    		  continue;
			    	  }
			      }
			      else {
			    	  // The 30% mark is set only on the WiFi path; after a non-WiFi confirmation
			    	  // the bar keeps its earlier value.
			    	  progressBar.setProgress(30);
			    	  if (adapter.checkStates.get(1)) {
			    		  checkInfoUpdate();
			    	  }
			    	  else {
			    		  step++;				    	  
			    		  continue;
			    	  }
			      }		    	  
			  }
			  
		      /**********:最后提交任务*************/			  
			  else if (step == 3) {
			      progressBar.setProgress(70);
			      if (adapter.checkStates.get(2)) {
			    	  progressText.setText("正在更新学习任务");
			    	  studyHandler = new UpdateTaskHandler(this);
			    	  StudyLogSyncThread studyLogSyncThread=new StudyLogSyncThread(this);
			    	  studyLogSyncThread.start();	
			      }
			      else {
			    	  step++;				    	  
			    	  continue;
			      }
			  }

			  
			  /**********:更新完成，关闭对话框*************/
			  else if (step > upDownList.size()) {
			      progressBar.setProgress(100);
			      progressDialog.dismiss();
			  }
		    // Every branch that did not continue ends the loop here.
		    break;
		  } 
	  }
	  
	  /*v 智能检查是否要更新*/	  
	  public final void checkCatalogUpdate() {
		  JiaoCaiCatDao jiaoCaiCatDao=new JiaoCaiCatDao(getApplicationContext());
		  // Only ID and LastUpdateTimeSys are read for the catalogs that the where clause selects.
		  catList=jiaoCaiCatDao.queryList(JiaoCaiCat.class,"My_JiaoCai_Cat", new String[] {"ID","LastUpdateTimeSys"}," parentid='00000000-0000-0000-0000-000000000000' and IsDownLoad=1 ", null, null, null, null); 		  
		  // With no catalogs, the step is marked done and the method calls runNextStep again
		  // directly, on the same thread, to move to step 2.
		  if(catList.size()==0) {
			  Toast.makeText(this, "当前还没教材题库,请先至下载中心进行下载.", Toast.LENGTH_LONG).show();
			  upDownList.get(step - 1).setUpdateNums("更新完成");
			  adapter.notifyDataSetChanged();
			  step++;
			  runNextStep();
		  }
		  else { 
			  progressText.setText("共"+catList.size()+"本教材,正在检测...");
			  // The handler is set before the thread starts, so it is in place for the thread
			  // built from this activity.
			  catHandler = new CatalogUpdateHandler(this);
			  QuestionUpdateThread questionUpdateThread=new QuestionUpdateThread(this);
			  questionUpdateThread.start();
		  }
      }
	  /*^ 智能检查是否要更新*/
	  
	  
	  /*v 检查通知表是否要更新*/
	  public final void checkInfoUpdate() {
		  InfoDao infoDao =new InfoDao(getApplicationContext());
		  try {
		        String sql=" select max( LastUpdateTimeSys) from My_Info ";  
	            Cursor cursor = infoDao.query(sql);
			    // It is reset before reading, so a cursor with no rows leaves it empty; query
			    // errors are swallowed, and the fetch still runs.
			    lastSyncTime = "";
			    if (cursor.getCount() > 0) {
				          cursor.moveToFirst();
				          lastSyncTime = cursor.getString(0);// 服务端回传的数据更新时间
			    }
			    cursor.close();
		  } catch (Exception e) {
		  }
		  progressText.setText("正在更新计划/通知/案例分析/规章办法/参考资料");
		  infoHandler = new UpdatePlanHandler(this);
		  InfoFetchThread infoFetchThread = new InfoFetchThread(this);
		  infoFetchThread.start();
	  }
	 /*^ 检查通知表是否要更新*/
	   
	   
	  @Override
	  public void onResume() {
		  super.onResume();		  
		  // Rows are rebuilt on every resume, so statuses shown by an earlier run reset to "not
		  // checked".
		  upDownList = new ArrayList<UpDown>();
		  UpDown updown1 = new UpDown();
		  updown1.setXh(1);
		  updown1.setDirection("Down");
		  updown1.setName("教材题库更新");
		  updown1.setUpdateNums("未检测");
		  upDownList.add(updown1);
		  
		  UpDown updown2 = new UpDown();
		  updown2.setXh(2);
		  updown2.setDirection("Down");
		  updown2.setName("计划通知/其他资料更新");
		  updown2.setUpdateNums("未检测");
		  upDownList.add(updown2);
		  
		  UpDown updown3 = new UpDown();
		  updown3.setXh(3);
		  updown3.setDirection("Down");
		  updown3.setName("学习任务更新");
		  try {
			  JiaoCaiStudyList  jiaoCaiStudyListNew=(JiaoCaiStudyList) (appContext.loadObject("jiaocaistudylistlognew"));
	  		  // The third row shows how many study-log entries are waiting to upload. Example:
	  		  // five saved entries give "5条待上 传". A missing object, an empty list or a load error
	  		  // shows "not checked" instead.
	  		  if(jiaoCaiStudyListNew!=null&&jiaoCaiStudyListNew.getJiaoCaiStudylist().size()>0) {
	  			  updown3.setUpdateNums(String.valueOf(jiaoCaiStudyListNew.getJiaoCaiStudylist().size())+"条待上 传");			  				  
	  		  }
	  		  else {
	  			  updown3.setUpdateNums("未检测");
	  		  }
	  	    } catch (Exception e) {
	  		  updown3.setUpdateNums("未检测");
		   } 
		  upDownList.add(updown3);
		  
		  UpDown updown4 = new UpDown();
		  updown4.setXh(4);
		  
		  // A new adapter replaces the old one each time, so checkStates and runNextStep use the
		  // rows built here.
		  adapter = new UpDownAdapter(this,upDownList);	
		  catalogList = (ListView) findViewById(R.id.updown_listview_catalog);
		  catalogList.setAdapter(adapter);
		  adapter.notifyDataSetChanged();
	  }
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back closes the screen; other keys keep the default handling.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  finish();
			  return true;
		  }
		  return super.onKeyDown(keyCode, event);
	  }
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {	  
		  super.onCreate(savedInstanceState);
		  appContext = (AppContext)getApplication();
		  try {
			  setContentView(R.layout.updown);
		  }
		  catch (Exception e) {
		  }

		  appContext = (AppContext) getApplication();
		  Button button_Back = (Button) findViewById(R.id.frame_Second_back);
		  button_Back.setOnClickListener(new UpDownFinishListener(this));
		  TextView mTitle = (TextView) findViewById(R.id.frame_Second_title);
		  mTitle.setText("数据同步");
		  /*toolbar*/
		  ((Button)findViewById(R.id.updowndoupdate)).setOnClickListener(new StartUpdateClickListener(this));
		  /*^toolbar*/	
      }  
	  
	  /**
	   * Results from activities started by this screen are ignored.
	   */
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  }

}
