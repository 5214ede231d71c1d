/*
 * Background loader for the category screen. The server fetch and merge run only when the local
 * query finds no rows or forceRefresh is set. Local categories missing from the server are deleted
 * only on a forced refresh. The table is then re-read in ListOrder and filtered by
 * activity.currentParentId. The Message's what is the number of matching rows, 7 or 77 for a
 * server message, or -1 with an AppException.
 */
package net.talrolor.ui;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiCatDao;
import net.pelvedex.bean.JiaoCaiCatList;
import net.pelvedex.bean.UpdateObject;

/**
 * Reads categories from the local table. It refreshes them from the server when the table is empty
 * or a refresh is forced. It then posts the children of activity.currentParentId.
 */
final class CatLoadThread extends Thread {
	final uiJiaoCaiCat activity;
	/**
	 * True when the caller wants a server reload even though local rows exist.
	 */
	private final boolean forceRefresh;
	/**
	 * Receives one Message per run: the filtered list, a server message, or an AppException.
	 */
	private final Handler resultHandler;

	CatLoadThread(uiJiaoCaiCat uijiaocaicat, boolean forceRefresh, Handler handler) {
		activity = uijiaocaicat;
		this.forceRefresh = forceRefresh;
		resultHandler = handler;
	}

	@Override
	public final void run() {
		// One Message is filled on every path. The 7/77 branch sends it early and returns, and the
		// other paths send it after the finally block.
		Message msg = new Message();
		JiaoCaiCatDao jiaocaicatdao = null;
		try {
			// The DAO is created inside the try, so a failure to open it is reported as -1. The
			// finally block closes it only if it was created.
			jiaocaicatdao = new JiaoCaiCatDao(activity.getApplicationContext());
			List <JiaoCaiCat> list = jiaocaicatdao
					.queryList(
							JiaoCaiCat.class,
							"My_JiaoCai_Cat",
							new String[] { "*" },
							" (typecode='JiaoCai' or typecode='Question')",
							null, "ListOrder asc", null, null);
			// A null or empty local result also triggers the fetch, so forceRefresh only matters
			// when rows already exist.
			if (list == null || list.size() == 0 || forceRefresh) {
				AppContext appcontext = ((AppContext) activity
						.getApplication());
				JiaoCaiCatList jiaocaicatlist = appcontext.getCategoryList();
				// Result codes 7 and 77 are forwarded as what, with the result message as a
				// String, and the local table is not touched.
				if (jiaocaicatlist.getResult().getResultCode() == 7
						|| jiaocaicatlist.getResult().getResultCode() == 77) {
					msg.what = jiaocaicatlist.getResult().getResultCode();
					msg.obj = jiaocaicatlist.getResult().getResultMessage();
					resultHandler.sendMessage(msg);
                    return;
				} else {
                    // drop local categories, with their questions and content, that the server no longer lists
                    if(forceRefresh && list != null && list.size()>0) {
                        // Each local category is compared by id, ignoring case, with every server
                        // category, so the work grows with the product of the two list sizes.
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            JiaoCaiCat localCat = (JiaoCaiCat) iterator.next();
                            boolean flag1 = false;
                            Iterator iterator1 = jiaocaicatlist.getJiaoCaiCatList().iterator();
                            while (iterator1.hasNext()) {
                                JiaoCaiCat c = (JiaoCaiCat) iterator1.next();
                                if (!localCat.getId().equalsIgnoreCase(c.getId()))
                                    continue;
                                flag1 = true;
                                break;
                            }
                            if (!flag1) {
                                // The category row is deleted by id, and its questions and content
                                // by rootid.
                                jiaocaicatdao.delete("My_JiaoCai_Cat", " id=?",
                                        new String[] { localCat.getId() });
                                jiaocaicatdao.delete("My_Question", " rootid=?",
                                        new String[] { localCat.getId() });
                                jiaocaicatdao.delete("My_JiaoCai_Content", " rootid=?",
                                        new String[] { localCat.getId() });
                            }
					    }
                    }
					// arraylist collects ContentValues for new rows and arraylist1 collects
					// UpdateObjects for existing rows; both are written in batches after the loop.
					List arraylist = new ArrayList();
					List arraylist1 = new ArrayList();
					Iterator iterator2 = jiaocaicatlist.getJiaoCaiCatList()
							.iterator();
					do {
						if (!iterator2.hasNext())
							break;
						JiaoCaiCat jiaocaicat = (JiaoCaiCat) iterator2.next();
						// Each server category is looked up by id, one query at a time, to choose
						// between insert and update.
						JiaoCaiCat jiaocaicat1 = (JiaoCaiCat) jiaocaicatdao
								.queryObject(JiaoCaiCat.class,
										"My_JiaoCai_Cat",
										new String[] { "*" }, " id=?",
										new String[] { jiaocaicat.getId() });
						if (jiaocaicat1 != null) {
							// The update leaves out ID and IsDownLoad, so a category that was
							// already downloaded keeps its IsDownLoad value after a refresh.
							ContentValues contentvalues1 = new ContentValues();
							contentvalues1.put("TypeCode",
									jiaocaicat.getTypeCode());
							contentvalues1.put("ParentID",
									jiaocaicat.getParentID());
							contentvalues1.put("Name", jiaocaicat.getName());
							contentvalues1.put("SubNums",
									Integer.valueOf(jiaocaicat.getSubnums()));
							contentvalues1.put("ContentNums", Integer
									.valueOf(jiaocaicat.getContentNums()));
							contentvalues1.put("ListOrder",
									Integer.valueOf(jiaocaicat.getListOrder()));
							contentvalues1.put("TypeFor",
									jiaocaicat.getTypeFor());
							contentvalues1.put("JiaoCaiSize",
									jiaocaicat.getJiaoCaiSize());
							UpdateObject updateobject = new UpdateObject(
									contentvalues1, " id=?",
									new String[] { jiaocaicat.getId() });
							arraylist1.add(updateobject);
						} else {
							ContentValues contentvalues = new ContentValues();
							contentvalues.put("TypeCode",
									jiaocaicat.getTypeCode());
							contentvalues.put("ID", jiaocaicat.getId());
							contentvalues.put("ParentID",
									jiaocaicat.getParentID());
							contentvalues.put("Name", jiaocaicat.getName());
							contentvalues.put("SubNums",
									Integer.valueOf(jiaocaicat.getSubnums()));
							contentvalues.put("ContentNums", Integer
									.valueOf(jiaocaicat.getContentNums()));
							contentvalues.put("ListOrder",
									Integer.valueOf(jiaocaicat.getListOrder()));
							// New rows start with IsDownLoad 0, the value CatItemClickListener
							// checks before it offers a download.
							contentvalues.put("IsDownLoad",
									Integer.valueOf(0));
							contentvalues.put("TypeFor",
									jiaocaicat.getTypeFor());
							contentvalues.put("JiaoCaiSize",
									jiaocaicat.getJiaoCaiSize());
							arraylist.add(contentvalues);
						}
					} while (true);
					if (arraylist.size() > 0)
						jiaocaicatdao.insertbat("My_JiaoCai_Cat", arraylist);
					if (arraylist1.size() > 0)
						jiaocaicatdao.updatebat("My_JiaoCai_Cat", arraylist1);
				}
			}
			// The table is read again after any writes, so the result reflects the merged data and
			// not the list read before the fetch.
			List list1 = jiaocaicatdao.queryList(JiaoCaiCat.class,
					"My_JiaoCai_Cat", new String[] { "*" },
					" (typecode='JiaoCai' or typecode='Question')", null,
					"ListOrder asc", null, null);
			// keep only the children of the currently opened category
			List filterlist = new ArrayList();
			Iterator iterator3 = list1.iterator();
			do {
				if (!iterator3.hasNext())
					break;
				JiaoCaiCat jiaocaicat2 = (JiaoCaiCat) iterator3.next();
				// ParentID is compared ignoring case; a row with a null ParentID would throw here
				// and be reported as -1.
				if (jiaocaicat2.getParentID().equalsIgnoreCase(
						activity.currentParentId))
					filterlist.add(jiaocaicat2);
			} while (true);
			// what holds the count. For example, three children give what 3 and are shown, and
			// none give what 0 and the no-list toast. A count of 7 or 77 is still handled as a
			// list, because CatListHandler also checks that obj is a String.
			msg.what = filterlist.size();
			msg.obj = filterlist;
		} catch (Exception exception) {
			exception.printStackTrace();
			msg.what = -1;
			// Other failures, such as a database error, are wrapped with AppException.ofIo so that
			// CatListHandler's cast to AppException holds.
			msg.obj = exception instanceof AppException ? exception : AppException.ofIo(exception);
		} finally {
            if(jiaocaicatdao!=null)
			    jiaocaicatdao.close();
		}
		resultHandler.sendMessage(msg);
	}
}
