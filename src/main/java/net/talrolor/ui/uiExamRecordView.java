/*
 * Shows the details of one stored exam grade chosen by the "gradeID" extra. onCreate wires the
 * title bar buttons first, then reads the grade row from My_Exam_Grade through GradeDao and fills
 * the title, start time, time used and score. Two count queries on My_Exam_Answer give the
 * answered and right totals, and the wrong count and right rate are derived from them. The DAO is
 * closed on every path after it is opened.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeDao;
import net.belsara.common.StringUtils;

public class uiExamRecordView extends Activity {

	private ProgressBar headProgress;
	private Button shareButton;
	private TextView titleView;
	private Button backButton;
	private AppContext appContext;
	
	String gradeId;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_record_view);
		appContext = (AppContext) getApplication();
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);		
		headProgress = (ProgressBar) findViewById(R.id.main_head_progress);
		shareButton = (Button) findViewById(R.id.frame_Second_Share);
		shareButton.setOnClickListener(new RecordViewActionClickListener(this));
		backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(new RecordViewBackClickListener(this));
		titleView = (TextView) findViewById(R.id.frame_Second_title);
		titleView.setText("\u67e5\u770b\u8003\u8bd5\u8be6\u60c5");	
		
		Bundle bundle=this.getIntent().getExtras();
        gradeId=bundle.getString("gradeID");
        // A missing or empty ID returns before any database access, leaving the detail fields as
        // the layout defines them.
        if(gradeId==null||gradeId.equals(""))
        	return;
        int rightCount=0,answeredCount=0;
        GradeDao gd=new GradeDao(getApplicationContext());
        Grade item=gd.queryObject(Grade.class,"My_Exam_Grade",new String[]{"*"},"GradeID=? ",new String[]{gradeId});
        if(item==null) {
        	gd.close();
        	return;
        }
        TextView tv=(TextView) findViewById(R.id.view_exam_title);
        tv.setText(item.getPaperName());
        // A start time that fails to parse or format is ignored, so that field keeps its layout
        // text.
        try{
        tv=(TextView) findViewById(R.id.view_exam_begin_time);
        if(item.getBeginTime()!=null)
        {
        	SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        	tv.setText( sd.format(StringUtils.parseDateTime(item.getBeginTime())));
        }
        }catch(Exception eee){}
        tv=(TextView) findViewById(R.id.view_exam_used_time);
        // getExamTime is split by 60 into quotient and remainder, each followed by a fixed suffix,
        // so 125 shows 2 and 5.
        tv.setText(String.valueOf(item.getExamTime()/60)+"\u5206"+String.valueOf(item.getExamTime()%60)+"\u79d2");
        // Doubling single quotes keeps the ID inside the SQL string literal, so a'b becomes a''b.
        Cursor cur=gd.query("Select count(ID) From My_Exam_Answer where  gradeid='"+gradeId.replace("'", "''")+"'");
        // If the query returns no row, answeredCount stays 0.
        if(cur.moveToFirst())
        	answeredCount= cur.getInt(0);
        cur.close();
        cur=gd.query("Select count(ID) From My_Exam_Answer where  JudgeResultCode='Right' and gradeid='"+gradeId.replace("'", "''")+"'");
        if(cur.moveToFirst())
        	rightCount= cur.getInt(0);
        cur.close();
        tv=(TextView) findViewById(R.id.view_exam_finished_count);
        tv.setText(String.valueOf(answeredCount));
        tv=(TextView) findViewById(R.id.view_exam_right_count);
        tv.setText(String.valueOf(rightCount));
        tv=(TextView) findViewById(R.id.view_exam_error_count);
        // The wrong count is answered minus right, so 10 answered with 7 right shows 3.
        tv.setText(String.valueOf(answeredCount-rightCount));
        DecimalFormat df = null;			
		// The rate is set only when something was answered, which avoids dividing by zero;
		// otherwise the view keeps its layout text.
		if(answeredCount>0)
		{
			// The percent pattern multiplies by 100 and keeps one decimal, so 3 right of 4 shows
			// 75.0%.
			df = new DecimalFormat("##.0%");	
			tv=(TextView) findViewById(R.id.view_exam_right_rate);
	        tv.setText(df.format(rightCount*1.0/(answeredCount*1.0)));
		}  
		tv=(TextView) findViewById(R.id.view_exam_result);
		// The score keeps one decimal place, so 87 shows as 87.0.
		df= new DecimalFormat("0.0");
		tv.setText(df.format(item.getGradeScore())+"\u5206");
	    Button btnDetail=(Button)findViewById(R.id.view_exam_btn_detail);
		btnDetail.setOnClickListener(new RecordViewResultClickListener(this));
	    gd.close(); 
	}


}
