/*
 * Grades and saves a finished exam off the UI thread, then posts what 1 to the handler, or what -1
 * with the exception if anything fails. Each answer is compared case-insensitively with its
 * decoded standard answer. A match adds the question score and raises the question's right count;
 * a miss raises its error count. The per-answer results are written in one batch and the counter
 * updates in another. Finally the grade row is marked submitted with its score, end time and
 * capped elapsed time.
 */
package net.talrolor.ui;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.pelvedex.bean.Answer;
import net.pelvedex.bean.JiaoCaiContentDao;
import net.pelvedex.bean.UpdateObject;
import net.belsara.common.StringCodec;
import net.belsara.common.StringUtils;

final class ExamSaveThread extends Thread {
	final uiExam exam;
	private final Handler handler;


	ExamSaveThread(uiExam exam,Handler handler ) {	   
		this.exam=exam;
		this.handler=handler;
	}
	 
	public final void run() {
		Message msg = new Message();
		try {
			JiaoCaiContentDao dbDao = new JiaoCaiContentDao(exam);			
			List<UpdateObject> items = new ArrayList<UpdateObject>();			 
			List<String> sqllist = new ArrayList<String>();					
			double examScore=0.0;
			for (Answer answer : exam.answers) {
			  ContentValues judgevalues = new ContentValues();
			  judgevalues.put("QuestionAnswerText",answer.getQuestionAnswerText());
	
			  String standardAnswer=StringCodec.decode(answer.getStandardAnswer(),"");
			  // A null answer text is graded as an error.
			  if (answer.getQuestionAnswerText() != null && answer.getQuestionAnswerText().equalsIgnoreCase(standardAnswer)) {
				 judgevalues.put("JudgeResultCode","Right");	
				 examScore+=answer.getQuestionScore();	    			
				 sqllist.add("Update My_Question set  IsAnswer='Y',RightNum=RightNum+1 where QuestionID=" + DatabaseUtils.sqlEscapeString(String.valueOf(answer.getQuestionID())));
			  }					   
			  else {
				 judgevalues.put("JudgeResultCode","Error");    
				 sqllist.add("Update My_Question set  IsAnswer='Y',ErrorNum=ErrorNum+1 where QuestionID=" + DatabaseUtils.sqlEscapeString(String.valueOf(answer.getQuestionID())) + " ");
			  }
			 	
			  // Each answer row is keyed by its own ID and receives its text and judge result.
			  items.add(new UpdateObject(judgevalues,"ID=?",new String[] {answer.getID()}));  			 			 		          
			}
			// Batches are sent only when non-empty. With no answers, only the grade row is
			// updated, with a score of 0.
			if (items.size()>0) dbDao.updatebat("My_Exam_Answer",items);  
	
			if (sqllist.size()>0) dbDao.executesqlbat(sqllist);
	
			// 标记试卷已提交，记录得分、结束时间和考试用时（不超过允许时长）
			dbDao.execute("Update My_Exam_Grade set GradeStatusCode='submit', GradeScore=" + examScore + ",EndTime=" + DatabaseUtils.sqlEscapeString(String.valueOf(StringUtils.now())) + ", ExamTime=case when AllowExamTime<(" + (exam.usedSeconds + exam.pendingSeconds) + ") then AllowExamTime else (" + (exam.usedSeconds + exam.pendingSeconds) + ") end  where GradeID=" + DatabaseUtils.sqlEscapeString(String.valueOf(exam.gradeId)) + "  ");
	
			msg.what = 1;
			msg.obj = null;
			dbDao.close(); 	
		  } 
		  catch (Exception e) {	    	
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;	    	
		  }
		  handler.sendMessage(msg);
	    }  
}
