/*
 * Fetches exam data off the UI thread using the parameters carried by the request, then posts the
 * Result to the given handler. Page number 0 selects replyComment, and a positive page selects
 * getExamPage. Mode 5 uses the overload that takes no mode argument.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.Result;

final class ExamRequestThread extends Thread {
 final ExamRequest request;
 private final AppContext context;
 private final Handler handler;
	     
	 
 ExamRequestThread(ExamRequest request,AppContext context,Handler handler){
   this.request=request;
   this.context=context;
   this.handler=handler;
 }
	 
 public final void run() {
   Message msg = new Message();
   Result result = new Result();
   try {
	 // A negative page number makes no call, so an empty Result is posted with what 1.
	 if (request.params.pageNo == 0)
         result = context.replyComment(request.params.mode,request.params.examId,request.params.subjectId,request.params.token,request.params.extra);
	 else if (request.params.pageNo > 0){
       if (request.params.mode == 5)
         result = context.getExamPage(request.params.examId,request.params.subjectId,request.params.token,request.params.pageNo,request.params.pageSize);			
       else
         result = context.getExamPage(request.params.examId,request.params.mode,request.params.pageNo,request.params.pageSize,request.params.subjectId,request.params.token);			    	  
	 }
     msg.what = 1;
	 msg.obj = result;
    } catch (AppException e) {
 		e.printStackTrace();
 		// An AppException is posted with what -1 and the exception as its payload.
 		msg.what = -1;
 		msg.obj = e;
    }
	handler.sendMessage(msg);
 }
}
