/*
 * Shows a grid of exam question entries parsed from the "par" intent extra, and wires its taps and
 * the back button to listener objects. onCreate splits "par" on "&", then splits each non-empty
 * piece on ",". It stores the first part as "itemText" and the second as "itemValue" in a map, so
 * "Q1,3&Q2,7" yields two items, the first with text Q1 and value 3. The maps in items feed
 * ExamQuestionNavAdapter, and item clicks go to ExamNavItemClickListener.
 */
package net.talrolor.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.belsara.R;

public class uiExamQuestionNav extends BaseActivity {
	private GridView summaryGrid;	
	 private TextView titleView;
	private Button backButton;
	private  View.OnClickListener backListener =new ExamNavBackClickListener(this);
	 /**
	  * Package-visible list rebuilt in onCreate, with one map per parsed entry.
	  */
	 ArrayList<HashMap<String, Object>> items;
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.exam_question_nav);
	        Bundle bundle=this.getIntent().getExtras();
	        String par=bundle.getString("par");
	    	items = new ArrayList<HashMap<String, Object>>();
	    	String[] entries=par.split("&");
	        try
	        {
		        for( int i=0;i<entries.length;i++)
		        {
		        	// Empty pieces, such as the one between "&&", are skipped. A piece with no
		        	// comma throws inside the try, which ends parsing and keeps only the items
		        	// added before it.
		        	if(entries[i]!=null&&!entries[i].equals(""))
		        	{ 	        		
			        HashMap<String, Object> item = new HashMap<String, Object>(); 
			        item.put("itemValue",entries[i].split(",")[1]);
			        item.put("itemText",entries[i].split(",")[0]); 
			        items.add(item); 
		        	}
		        }
	        }
	        catch(Exception ep){
		        	
	        }
	        summaryGrid = (GridView)findViewById(R.id.exam_summary_grid);
	       
	        // A transparent selector means a tapped cell shows no default highlight.
	        summaryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));    	
	        summaryGrid.setAdapter(new ExamQuestionNavAdapter(this,this,items));
	        summaryGrid.setOnItemClickListener(new ExamNavItemClickListener(this));
	        //Title Bar
	    	backButton=(Button) findViewById(R.id.frame_jiaocailearn_back);
	    	backButton.setOnClickListener(backListener);	    	
	    	titleView =(TextView) findViewById(R.id.frame_jiaocailearn_show_title);
	    }
	
	   
	  
}
