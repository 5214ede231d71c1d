/*
 * Back button for the exam screen. In answer-review mode it closes the screen at once; otherwise
 * it asks the user to confirm leaving the exam.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class ExamBackClickListener implements View.OnClickListener {	
	final uiExam owner;
	
	ExamBackClickListener(uiExam owner){
		this.owner=owner;
	}
	
	public final void onClick(View v) {
		try{
		  if (owner.lookAnswerMode)
		    owner.finish();
		  else
		    DialogUtil.showConfirmDialog(owner, "您确定要退出考试吗?"); 
		}catch (Exception ex){	
		  
		}
	}
 }
