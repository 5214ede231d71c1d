/*
 * Background thread that unpacks the downloaded textbook zip JiaoCai<id>.zip from owner.zipDir
 * into a per-id folder, then loads JiaoCai.xml and an optional Question.xml into the database. For
 * that id it replaces the My_JiaoCai_Content and My_Question rows and marks the My_JiaoCai_Cat row
 * as downloaded. Stage changes go to owner.progressHandler as 31 (unzip), 32 (contents), 33
 * (questions), 34 (category) and 3 (done). The caller's handler gets what 1 on success or -1 on
 * failure. The parse-and-write step is tried up to three times, one second apart, and afterwards
 * the zip and both XML files are removed.
 */
package net.belsara.common;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;
import net.pelvedex.bean.JiaoCaiContentList;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;
import net.pelvedex.bean.QuestionList;

final class ContentImportThread extends Thread {
  private final Handler handler;
  final UpdateManager owner;
  
    ContentImportThread(UpdateManager owner, Handler handler)
      {
            super();
            this.owner = owner;
            this.handler = handler;
        }

        public final void run() {
           // The name matches the one ZipDownloadTask gives its finished file, so this thread must
           // run after that download has set owner.zipDir and completed.
           File zipFile = new File(this.owner.zipDir + "JiaoCai" + this.owner.jiaoCaiId + ".zip");
            
        
            try {
            	this.owner.progressHandler.sendEmptyMessage(31);
            	 // Each textbook id gets its own folder, so unpacking one textbook does not
            	 // overwrite files of another.
            	 String jiaoCaiPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tljxks/JiaoCai/" + this.owner.jiaoCaiId + "/";
            	 File jiaoCaiPathFile = new File(jiaoCaiPath);
                    if (!jiaoCaiPathFile.exists())
                    	jiaoCaiPathFile.mkdirs();
           			// An IOException here, such as an entry resolving outside the folder, skips
           			// the retry loop and lands in the outer catch. That catch sends -1 and deletes
           			// nothing.
           			ZipUtil.unzip(zipFile, jiaoCaiPath);
            	 File contentFile = new File(jiaoCaiPath + "JiaoCai.xml");
                 JiaoCaiContentDao jiaocaicontentdao = new JiaoCaiContentDao(this.owner.context);
                  QuestionDao  questiondao = new QuestionDao(this.owner.context);
                    // Without JiaoCai.xml nothing is imported and the handler receives no message.
                    // Control goes straight to the file cleanup.
                    if (contentFile.exists())  {
                        // 导入失败时最多尝试3次
                        int retryCount = 0;
                        // Each pass parses, deletes and inserts again. The loop ends after a full
                        // success or after the third failed pass.
                        while (true) {
                          try {
                             JiaoCaiContentList jiaocaicontentlist=JiaoCaiContentList.parse(new FileInputStream(contentFile));
                            
                             QuestionList questionlist = null;
                             List<ContentValues> jiaoCaiObjs = new ArrayList<ContentValues>();
                        	  this.owner.progressHandler.sendEmptyMessage(32);
                          	// Existing rows whose RootID equals jiaoCaiId are deleted before
                          	// inserting. A retry after a partial insert therefore starts from an
                          	// empty set for this id, and an empty content list leaves no rows for
                          	// it.
                          	jiaocaicontentdao.execute("Delete from  My_JiaoCai_Content   where RootID='"+this.owner.jiaoCaiId+"'  ");
                          	jiaocaicontentdao.execute("Delete from  My_Question   where RootID='"+this.owner.jiaoCaiId+"'  ");
                            for (JiaoCaiContent jiaoCaiContent : jiaocaicontentlist
                                      .getJiaoCaiContentList()) {
                            	   jiaoCaiObjs.add(toContentValues(jiaoCaiContent));
                            }
                            // insertbat is called only with at least one row.
                            if (jiaoCaiObjs.size() > 0){
                            	jiaocaicontentdao.insertbat("My_JiaoCai_Content", jiaoCaiObjs);

                            }
                          	// Question.xml is optional. Without it the question rows stay deleted
                          	// and code 33 is never sent.
                          	if (new File(jiaoCaiPath + "Question.xml").exists()){
                          		
                          	File questionFile = new File(jiaoCaiPath + "Question.xml");
                          	questionlist = QuestionList.parse(new FileInputStream(questionFile));
                                 List<ContentValues> questionObjs = new ArrayList<ContentValues>();
                              	this.owner.progressHandler.sendEmptyMessage(33);
                                 for (Question question : questionlist
                                           .getQuestionList()) {
                                 	 questionObjs.add(toContentValues(question));
                                 }
                                 if (questionObjs.size() > 0){
                                 	questiondao.insertbat("My_Question", questionObjs);
                                 }
                                 }
                       	this.owner.progressHandler.sendEmptyMessage(34);
                               	 ContentValues values = new ContentValues();
                                 values.put("IsDownLoad",1);
                                 // The parsed list's ParA value is stored as the category's
                                 // LastUpdateTimeSys, next to the downloaded flag.
                                 values.put("LastUpdateTimeSys",jiaocaicontentlist.getParA());
                               	 jiaocaicontentdao.update(
                                  		"My_JiaoCai_Cat", values, " id=?", new String[]{this.owner.jiaoCaiId});
                               	// The DAOs are shared by all attempts, so they are closed only
                               	// here on success or in the final-failure branch, never between
                               	// retries.
                               	jiaocaicontentdao.close();
                               	questiondao.close();
                                  // Success is announced twice: what 1 to the caller's handler,
                                  // then code 3 to the progress handler.
                                  Message msg=new Message();
                               msg.what = 1;
                               handler.sendMessage(msg);
                             this.owner.progressHandler.sendEmptyMessage(3);
                             break;
                          }  catch (Exception e) {
                            // Trace: the first and second failures sleep one second and loop
                            // again. The third failure closes both DAOs, sends -1 and breaks out.
                            retryCount++;
                            if (retryCount < 3) {
                                try {
                                    // An interrupt only shortens the pause; the retry still
                                    // happens.
                                    sleep(1000L);
                                } catch (InterruptedException eE) {
                                    // 忽略中断，继续重试
                                }
                            } else {
                                jiaocaicontentdao.close();
                                questiondao.close();
                                Message msg=new Message();
                                msg.what = -1;
                                handler.sendMessage(msg);
                            }
                            if (retryCount >= 3) {
                                break;
                            }
                          }
                        }
                    }

                    // Cleanup runs after success, after the third failure, or when JiaoCai.xml is
                    // missing. Only these three files are deleted, and any other extracted files
                    // stay in the folder.
                    if (zipFile.exists())
                    	zipFile.delete();
                    File questionFile = new File(jiaoCaiPath + "Question.xml");
                    if (questionFile.exists())
                    	questionFile.delete();
                    if (contentFile.exists())
                    	contentFile.delete();
                    return;
                 }
                    catch (Exception e) {
                    	// This catch covers failures outside the retry loop, such as unzipping or
                    	// DAO creation. It reports -1 without cleaning up.
                    	handler.sendEmptyMessage(-1);
                    }
        };

	/** A My_JiaoCai_Content row of a parsed textbook section. */
	static ContentValues toContentValues(JiaoCaiContent jiaoCaiContent) {
		// Keys are My_JiaoCai_Content column names. RootID ties the row to the textbook so the
		// delete above can clear it on the next import.
		ContentValues contentValues = new ContentValues();
		contentValues.put("ID", jiaoCaiContent.getId());
		contentValues.put("ParentID", jiaoCaiContent.getParentID());
		contentValues.put("RootID", jiaoCaiContent.getRootID());
		contentValues.put("Name", jiaoCaiContent.getName());
		contentValues.put("Body", jiaoCaiContent.getBody());
		contentValues.put("LearnTime", Integer.valueOf(jiaoCaiContent.getLearnTime()));
		contentValues.put("ListOrder", Integer.valueOf(jiaoCaiContent.getListOrder()));
		contentValues.put("HardGrade", Integer.valueOf(jiaoCaiContent.getHardGrade()));
		contentValues.put("SubNums", Integer.valueOf(jiaoCaiContent.getSubNums()));
		contentValues.put("ContentNums",Integer.valueOf(jiaoCaiContent.getContentNums()));
		contentValues.put("LastUpdateTimeSys", jiaoCaiContent.getLastUpdateTimeSys());
		return contentValues;
	}

	/** A My_Question row of a parsed question. */
	static ContentValues toContentValues(Question question) {
		// Keys are My_Question column names. RootID is what the per-textbook delete above matches
		// on.
		ContentValues contentValues = new ContentValues();
		contentValues.put("QuestionID", question.getQuestionID());
		contentValues.put("FolderID", question.getFolderID());
		contentValues.put("RootID", question.getRootID());
		contentValues.put("QuestionBaseTypeCode", question.getQuestionBaseTypeCode());
		contentValues.put("HardGrade", Integer.valueOf(question.getHardGrade()));
		contentValues.put("QuestionText",question.getQuestionText());
		contentValues.put("SelectAnswer", question.getSelectAnswer());
		contentValues.put("StandardAnswer", question.getStandardAnswer());
		contentValues.put("QuestionNote", question.getQuestionNote());
		contentValues.put("ListOrder", Integer.valueOf(question.getListOrder()));
		contentValues.put("IsMustAnswer",question.getIsMustAnswer());
		contentValues.put("IsMustRight", question.getIsMustRight());
		contentValues.put("LastUpdateTimeSys", question.getLastUpdateTimeSys());
		return contentValues;
	}
}
