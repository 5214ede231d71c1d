/*
 * Exercises the generic DAO layer end to end on the Robolectric file system: batch insert, paged
 * and ordered queries mapped into beans, single and batch updates, delete, and reopening. Two DAOs
 * are built over the same context, so closing the question DAO first shows that the category DAO
 * keeps working. A fresh question DAO at the end reads back the update made before the first
 * close. This proves the change was stored and not just held in the closed instance.
 */
package net.pelvedex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiCatDao;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;
import net.pelvedex.bean.UpdateObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	@Test
	public void insertsPagesMapsUpdatesAndDeletes() {
		// Set before any DAO is constructed, so any storage-state check the DAOs make sees a
		// mounted volume.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		QuestionDao questionDao = new QuestionDao(context);
		JiaoCaiCatDao catDao = new JiaoCaiCatDao(context);

		List<ContentValues> rows = new ArrayList<ContentValues>();
		// Rows go in with ListOrder 3, 2, 1, so the ascending results below cannot simply come
		// from insertion order.
		for (int i = 3; i >= 1; i--) {
			ContentValues values = new ContentValues();
			values.put("QuestionID", "q" + i);
			values.put("RootID", "r1");
			values.put("ListOrder", i);
			rows.add(values);
		}
		questionDao.insertbat("My_Question", rows);

		// page 2 of size 1 in ListOrder order is the second question; page 0 is clamped to page 1
		List<Question> page = questionDao.queryList(Question.class, "My_Question",
				new String[] { "*" }, "rootid=?", new String[] { "r1" }, " listorder asc", 2, 1);
		assertEquals(1, page.size());
		assertEquals("q2", page.get(0).getQuestionID());
		// RightNum was never set on insert, so the bean mapped from that row holds 0 for it.
		assertEquals(0, page.get(0).getRightNum());
		// This call passes a null projection, where clause and arguments. Page 0 of size 2 still
		// returns q1 first, the same as page 1 in ascending ListOrder.
		assertEquals("q1", questionDao.queryList(Question.class, "My_Question", null, null, null,
				"ListOrder asc", 0, 2).get(0).getQuestionID());

		ContentValues right = new ContentValues();
		right.put("RightNum", 2);
		questionDao.update("My_Question", right, "QuestionID=?", new String[] { "q2" });
		questionDao.close();

		// the other DAO still works after the first one is closed
		ContentValues cat = new ContentValues();
		cat.put("ID", "c1");
		cat.put("Name", "old");
		catDao.insertbat("My_JiaoCai_Cat", Arrays.asList(cat));
		ContentValues rename = new ContentValues();
		rename.put("Name", "new");
		rename.put("IsDownLoad", 1);
		// UpdateObject bundles the values, where clause and arguments, so updatebat can apply a
		// list of updates. The single update here renames c1 and flags it as downloaded.
		catDao.updatebat("My_JiaoCai_Cat", Arrays.asList(new UpdateObject(rename, " id=?", new String[] { "c1" })));
		// The projection is one comma-joined string rather than three entries, and the mapped bean
		// still receives all three columns.
		JiaoCaiCat loaded = catDao.queryObject(JiaoCaiCat.class, "My_JiaoCai_Cat",
				new String[] { "id,name,isdownload" }, " id=?", new String[] { "c1" });
		assertEquals("c1", loaded.getId());
		assertEquals("new", loaded.getName());
		assertEquals(1, loaded.getIsDownLoad());
		catDao.delete("My_JiaoCai_Cat", " id=?", new String[] { "c1" });
		// A lookup that matches no row yields null from queryObject rather than throwing.
		assertNull(catDao.queryObject(JiaoCaiCat.class, "My_JiaoCai_Cat", null, " id=?", new String[] { "c1" }));
		catDao.close();

		questionDao = new QuestionDao(context);
		// RightNum 2 from a new DAO instance shows the update made before the first close was
		// persisted.
		assertEquals(2, questionDao.queryObject(Question.class, "My_Question", new String[] { "*" },
				"questionid=?", new String[] { "q2" }).getRightNum());
		questionDao.close();
	}
}
