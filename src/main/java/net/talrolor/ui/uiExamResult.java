/*
 * Shows the score and time used for the exam grade named by the "gradeID" extra, and wires the
 * share, back and view-answer buttons to listener objects. The grade row is read from
 * My_Exam_Grade through GradeDao, which is closed once the views are filled.
 */
package net.talrolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeDao;

public class uiExamResult extends BaseActivity{


	String gradeId;
	private Button shareButton;
	private TextView titleView;	
	private Button backButton;
	private  View.OnClickListener backListener =new ResultBackClickListener(this);	
	/** Called when the activity is first created. */
    private AppContext appContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_result);

        appContext = (AppContext) getApplication();
		shareButton = (Button) findViewById(R.id.frame_Second_Share);
		shareButton.setOnClickListener(new ResultActionClickListener(this));
		backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(new ResultFinishClickListener(this));
		titleView = (TextView) findViewById(R.id.frame_Second_title);
		titleView.setText("\u8003\u8bd5\u7ed3\u679c");
		Bundle bundle=this.getIntent().getExtras();
        gradeId=bundle.getString("gradeID");
        TextView tv_result=(TextView)findViewById(R.id.exam_result_score);
        TextView tv_time=(TextView)findViewById(R.id.exam_result_time);
        GradeDao gd=new GradeDao(getApplicationContext()); 
    	Grade item=gd.queryObject(Grade.class,"My_Exam_Grade",new String[]{"*"},"GradeID=?   ",new String[]{gradeId});
        // With no matching row, the score and time views keep their layout text, while the
        // view-answer button below is still wired.
        if(item!=null)
        {
        // One decimal place is kept, so 92.5 stays 92.5 and 90 becomes 90.0.
        DecimalFormat df = new DecimalFormat("0.0");
        String s = df.format(item.getGradeScore())+"\u5206";
        tv_result.setText(s);  
        // The time is split by 60 into quotient and remainder, each with a fixed suffix, so 61
        // shows 1 and 1.
        tv_time.setText(String.valueOf(item.getExamTime()/60)+"\u5206"+String.valueOf(item.getExamTime()%60)+"\u79d2");
        }
		gd.close();
		
		Button btnAnswer=(Button) findViewById(R.id.btn_view_answer);
		btnAnswer.setOnClickListener(new ResultLookAnswerClickListener(this));
	}


	   
}
