/*
 * Requests question counts for the downloaded categories. After joining nav.loadData it builds a
 * payload from nav.catList, calls AppContext.syncData with jiaocaiquestioncount, and posts one
 * message to nav.updateHandler: code 7 with the server text, 1 with the Result, or -1 when the
 * call throws. If catList is null nothing is sent.
 */
package net.talrolor.ui;

import android.os.Message;

import java.util.Iterator;

import net.belsara.AppContext;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.Result;

final class QuestionCountThread extends Thread {
    final uiJiaoCaiNav nav;

    QuestionCountThread(uiJiaoCaiNav uijiaocainav) {
        super();
        nav = uijiaocainav;
    }

    public final void run()
    {
        Message message = new Message();
        // catList is set by the catalogue thread started just before this one.
        try { nav.loadData.join(); } catch (Exception exception) { }
        StringBuffer stringbuffer = new StringBuffer();
        Result result = new Result();
        result.setResultMessage("0");
        if(nav.catList != null)
        {
            Iterator iterator = nav.catList.iterator();
            while(iterator.hasNext()) 
            {
                JiaoCaiCat jiaocaicat = (JiaoCaiCat)iterator.next();
                // Each category adds id,lastUpdateTimeSys and a bar, e.g. "a,t1|b,t2|", keeping
                // the trailing bar.
                stringbuffer.append(jiaocaicat.getId() + "," + jiaocaicat.getLastUpdateTimeSys() + "|");
            }
            try
            {
                result = ((AppContext)nav.getApplication()).syncData("jiaocaiquestioncount", stringbuffer.toString());
                // Code 7 is forwarded with its message text and the thread returns, skipping the
                // generic send below.
                if(result.getResultCode() == 7)
                {
                    message.what = result.getResultCode();
                    message.obj = result.getResultMessage();
                    nav.updateHandler.sendMessage(message);
                    return;
                }
                message.what = 1;
                message.obj = result;
            }
            catch(Exception exception)
            {
                message.what = -1;
                message.obj = result;
            }
            nav.updateHandler.sendMessage(message);
        }
    }
}
