/*
 * Runs on a background thread. It unzips the package at owner.savePath into the JiaoCai folder,
 * then for each category of owner.categories whose JiaoCai<id>.xml was unpacked, it replaces that
 * category's rows in My_JiaoCai_Content and My_Question and marks it downloaded with the package's
 * update time. Progress reaches owner.handler as message codes, and after success or a caught
 * exception, dismissHandler receives 1.
 */
package net.belsara.common;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;
import net.pelvedex.bean.JiaoCaiContentList;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;
import net.pelvedex.bean.QuestionList;

// 解压更新包 update.zip (JiaoCai<id>.xml, Question<id>.xml per updated textbook) and imports each textbook of
// owner.categories found in it, as ContentImportThread does for one textbook.
final class ExtractThread extends Thread {
	private final TextbookDownloader owner;
	private final Handler dismissHandler;

	ExtractThread(TextbookDownloader owner, Handler dismissHandler) {
		super();
		this.owner = owner;
		this.dismissHandler = dismissHandler;
	}

	@Override
	public final void run() {
		JiaoCaiContentDao contentDao = new JiaoCaiContentDao(owner.context);
		QuestionDao questionDao = new QuestionDao(owner.context);
		try {
			// Codes sent to owner.handler: 41 before unzipping, 42 per category before parsing, 33
			// after its contents, 34 after its questions, 3 on full success and 0 on any
			// exception.
			owner.handler.sendEmptyMessage(41);
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tljxks/JiaoCai/";
			ZipUtil.unzip(new File(owner.savePath), dir);
			for (JiaoCaiCat cat : owner.categories) {
				File contentFile = new File(dir + "JiaoCai" + cat.getId() + ".xml");
				File questionFile = new File(dir + "Question" + cat.getId() + ".xml");
				// Categories absent from this package are skipped and their stored rows stay as
				// they were; a JiaoCai file without its Question file ends the run at the question
				// parse, with code 0.
				if (!contentFile.exists())
					continue;
				owner.handler.sendEmptyMessage(42);
				JiaoCaiContentList contentList = JiaoCaiContentList.parse(new FileInputStream(contentFile));
				// Deleting by RootID before inserting replaces the textbook's previous contents
				// instead of merging the new rows into them.
				contentDao.delete("My_JiaoCai_Content", "RootID=?", new String[] { cat.getId() });
				List<ContentValues> contents = new ArrayList<ContentValues>();
				for (JiaoCaiContent content : contentList.getJiaoCaiContentList())
					contents.add(ContentImportThread.toContentValues(content));
				contentDao.insertbat("My_JiaoCai_Content", contents);
				owner.handler.sendEmptyMessage(33);
				QuestionList questionList = QuestionList.parse(new FileInputStream(questionFile));
				questionDao.delete("My_Question", "RootID=?", new String[] { cat.getId() });
				List<ContentValues> questions = new ArrayList<ContentValues>();
				for (Question question : questionList.getQuestionList())
					questions.add(ContentImportThread.toContentValues(question));
				questionDao.insertbat("My_Question", questions);
				owner.handler.sendEmptyMessage(34);
				ContentValues values = new ContentValues();
				values.put("IsDownLoad", 1);
				// getParA of the content list supplies the update time, written to both the
				// database row and the in-memory cat so the two agree.
				values.put("LastUpdateTimeSys", contentList.getParA());
				contentDao.update("My_JiaoCai_Cat", values, "id=?", new String[] { cat.getId() });
				cat.setLastUpdateTimeSys(contentList.getParA());
				contentFile.delete();
				questionFile.delete();
			}
			// The zip is deleted only after every category has been imported; after an exception
			// it stays on disk.
			new File(owner.savePath).delete();
			owner.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(0);
		} finally {
			contentDao.close();
			questionDao.close();
		}
		// Reached after success and after any caught Exception, once both DAOs have been closed in
		// the finally block.
		dismissHandler.sendEmptyMessage(1);
	}
}
