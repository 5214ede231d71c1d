/*
 * Browses a catalog list: onCreate wires the list view to a CatalogAdapter given catList and then
 * starts a forced load. loadCatalog makes the right title view unclickable and runs the load on a
 * CatLoadThread that reports to a handler, and dismissLoading makes the view clickable again.
 * showConfirmDialog asks before a download through two listeners, and the back key finishes the
 * activity.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.adapter.CatalogAdapter;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.widget.ScrollLayout;

public class uiJiaoCaiCat extends BaseActivity {

    private Button backButton;
    private TextView rightTitleView;
    public TextView titleView;
    private ScrollLayout scrollLayout;
    CatalogAdapter adapter;
    private ListView catalogListView;
    private AppContext appContext;// 全局Context
    ProgressDialog progressDialog ; 
    Handler handler;
    ImageView imageView;
    
    List<JiaoCaiCat> catList = new ArrayList<JiaoCaiCat>();
    
    private View.OnClickListener backClickListener = new CatBackListener(this);
    
    /**
     * State 1 marks a load in progress and makes the view unclickable, state 2 restores it, and
     * any other value leaves the view unchanged.
     */
    final void setRightTitleState(int reladState){
		
		 switch (reladState) {
		 
		    case 1:
		    	rightTitleView.setClickable(false);
				rightTitleView.setText("");
				 break;
		    case 2:
		    	rightTitleView.setClickable(true);
				rightTitleView.setText("");
				 break;
		    default:
		    	 break;
		 }
	}
    
    /**
     * State 1 is set before the thread starts, so the reload view is already disabled while the
     * load runs; isForce and the handler are passed through to CatLoadThread.
     */
    final void loadCatalog(Handler handler,boolean isForce){
    	 
    	setRightTitleState(1);
    	
         CatLoadThread catLoadThread = new CatLoadThread(this,isForce, handler);
         catLoadThread.start();
    	
    }
    
    /**
     * This forced reload uses the activity's own handler, so it must not run before that field is
     * assigned.
     */
    final void reloadCatalog(){
    	 loadCatalog(handler,true);
   }
    
    static void dismissLoading(uiJiaoCaiCat cat) {
    	cat.setRightTitleState(2);
    }
    
    /**
     * The positive button runs DownloadClickListener and the negative button runs
     * DialogDismissListener, and both are given this activity.
     */
    static void showConfirmDialog(uiJiaoCaiCat cat, String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(cat);
    	builder.setIcon(android.R.drawable.ic_dialog_info);
    	builder.setTitle("");
    	builder.setMessage(message);
    	builder.setPositiveButton(R.string.sure, new DownloadClickListener(cat));
    	builder.setNegativeButton(R.string.cancle, new DialogDismissListener(cat));
    	builder.show();
    }
    
     @Override
     protected void onActivityResult(int requestCode, int resultCode,Intent data) {
     }
    
  
	@Override
	public void onBackPressed() {
	   // This makes a non-forced load through the shared handler.
	   loadCatalog(handler,false);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.frame_jiaocai_cat);
       
        appContext = (AppContext) getApplication();
        backButton = (Button) findViewById(R.id.frame_Second_back);
        rightTitleView = (TextView) findViewById(R.id.frame_Second_righttitle);
        rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setText("");
		
        titleView = (TextView) findViewById(R.id.frame_Second_title);
        titleView.setText("");
        
       
        scrollLayout = (ScrollLayout) findViewById(R.id.frame_jiaocai_cat_scrolllayout);
        
        backButton.setOnClickListener(backClickListener);
       
        rightTitleView.setOnClickListener(new CatReloadListener(this));
        scrollLayout.setScrollEnabled(false);
        adapter = new CatalogAdapter(this, catList, this);
        this.catalogListView = (ListView) findViewById(R.id.frame_jiaocai_cat_listview_catalog);
        catalogListView.setAdapter(adapter);
        catalogListView.setOnItemClickListener(new CatItemClickListener(this));
        // The handler is assigned before reloadCatalog on purpose; in the other order, a null
        // handler would be passed to the load thread.
        handler = new CatListHandler(this);
        reloadCatalog();
    }
	
	
   @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean issucc = false;
		// Back finishes the activity and is reported as handled; every other key returns false
		// without calling super, so the activity's default key handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			issucc = true;
		}

		return issucc;
	}

	String previousTitle="";
	String currentParentId="00000000-0000-0000-0000-000000000000";
	String selectedId="";
	
	
	
}
