/*
 * Background loader for the catalogue shown by uiJiaoCaiNav. It queries JiaoCaiContent rows from
 * My_JiaoCai_Content and hands them to the supplied Handler in one Message: what holds the row
 * count and obj the list, or what is -1 and obj the exception on failure. In one branch it also
 * stores the downloaded categories in nav.catList, which QuestionCountThread also reads.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiCatDao;
import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;

final class LoadDataThread extends Thread {
    final uiJiaoCaiNav nav;
    /**
     * Target of the result message; the message is handled on this Handler's own looper, not on
     * this thread.
     */
    private final Handler handler;

    LoadDataThread(uiJiaoCaiNav uijiaocainav, Handler handler1) {
        super();
        nav = uijiaocainav;
        handler = handler1;
    }

    public final void run()
    {
        Looper.prepare();
        Message message = new Message();
        List list = new ArrayList();
        JiaoCaiContentDao jiaocaicontentdao = null;
        try
        {
            jiaocaicontentdao = new JiaoCaiContentDao(nav.getApplicationContext());
            // When jiaoCaiId equals this fixed all-zero ID, content is gathered for every category
            // with isdownload = 1; otherwise only the direct children of jiaoCaiId are loaded.
            if(nav.jiaoCaiId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))
            {
                JiaoCaiCatDao jiaocaicatdao = new JiaoCaiCatDao(nav.getApplicationContext());
                nav.catList = jiaocaicatdao.queryList(JiaoCaiCat.class, "My_JiaoCai_Cat", new String[] {
                    "*"
                }, "isdownload=?  ", new String[] {
                    "1"
                }, "ListOrder asc", null, null);
                // Results are appended per category, so the list is grouped by category ListOrder
                // and sorted by content ListOrder within each group.
                for(Iterator iterator = nav.catList.iterator(); iterator.hasNext();)
                {
                    JiaoCaiCat jiaocaicat = (JiaoCaiCat)iterator.next();
                    // Only these columns are selected, given as one comma-joined string inside a
                    // single-element array.
                    list.addAll(jiaocaicontentdao.queryList(JiaoCaiContent.class, "My_JiaoCai_Content", new String[] {
                        "ID,Name,ParentID,HardGrade,LearnTime,ListOrder,LastUpdateTimeSys,SubNums,ContentNums"
                    }, "parentid=?  ", new String[] {
                        jiaocaicat.getId()
                    }, "ListOrder asc", null, null));
                }

            } else
            {
                list.addAll(jiaocaicontentdao.queryList(JiaoCaiContent.class, "My_JiaoCai_Content", new String[] {
                    "ID,Name,ParentID,HardGrade,LearnTime,ListOrder,LastUpdateTimeSys,SubNums,ContentNums"
                }, "parentid=?  ", new String[] {
                    nav.jiaoCaiId
                }, "ListOrder asc", null, null));
            }
            // what carries the row count, so an empty result arrives as 0 and still counts as
            // success; -1 marks failure.
            message.what = list.size();
            message.obj = list;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // On failure nav.catList may already have been replaced, since it is assigned before
            // the content queries run.
            message.what = -1;
            message.obj = exception;
        }
        finally
        {
            // Only the content DAO is closed here; it stays null when its constructor threw.
            if(jiaocaicontentdao != null)
                jiaocaicontentdao.close();
        }
        // Sent after the finally block, so one message goes out on both the success path and the
        // Exception path.
        handler.sendMessage(message);
    }
}
