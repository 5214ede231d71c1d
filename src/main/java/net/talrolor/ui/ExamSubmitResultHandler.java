/*
 * Reacts to the exam save result by first dismissing any loading dialog. On what 1 it opens the
 * result screen for this grade ID with a slide transition and finishes the exam. Any other code
 * only shows a toast and keeps the exam open.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.belsara.R;

final class ExamSubmitResultHandler extends Handler{
	final uiExam owner;
	
	ExamSubmitResultHandler(uiExam owner){
		this.owner=owner;
	}
	
	public final void handleMessage(Message msg) {
		if (owner.loadingDialog != null) owner.loadingDialog.dismiss();
		if (msg.what == 1) {
	      Toast.makeText(owner, "", 3000).show();  
	      Intent intent = new Intent();
		  Bundle bund=new Bundle();
		  bund.putString("gradeID",owner.gradeId); 
		  intent.putExtras(bund);
		  intent.setClass(owner, uiExamResult.class);
		  owner.startActivity(intent);
		  owner.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		  owner.finish();  
	    }
		else{
		  Toast.makeText(owner, "", 3000).show();  
	      return;
		}
	}
}
