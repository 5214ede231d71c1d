/*
 * Background sync request: collects each textbook category's id and last update time, passes them
 * to AppContext.syncData under "jiaocaiquestion", and posts one message to uiJiaoCaiNav's
 * resultHandler. The screen is reached through parent.parent, the confirm listener's own parent.
 */
package net.talrolor.ui;

import android.os.Message;

import java.util.Iterator;

import net.belsara.AppContext;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.Result;

final class UpdateRequestThread extends Thread {
    final UpdateConfirmClickListener parent;

    UpdateRequestThread(UpdateConfirmClickListener updateconfirmclicklistener) {
        super();
        parent = updateconfirmclicklistener;
    }

    public final void run()
    {
        Message message = new Message();
        StringBuffer stringbuffer = new StringBuffer();
        Result result = new Result();
        result.setResultMessage("0");
        Iterator iterator = parent.parent.nav.catList.iterator();
        while(iterator.hasNext()) 
        {
            JiaoCaiCat jiaocaicat = (JiaoCaiCat)iterator.next();
            // Each category appends "id,time|", so two categories give "c1,t1|c2,t2|", trailing
            // bar included.
            stringbuffer.append(jiaocaicat.getId() + "," + jiaocaicat.getLastUpdateTimeSys() + "|");
        }
        try
        {
            result = ((AppContext)parent.parent.nav.getApplication()).syncData("jiaocaiquestion", stringbuffer.toString());
            // Code 7 is passed on with only its message text; any other code gives what 1 with the
            // whole Result, and an exception gives what -1 with the default Result holding "0".
            if(result.getResultCode() == 7)
            {
                message.what = result.getResultCode();
                message.obj = result.getResultMessage();
                parent.parent.nav.resultHandler.sendMessage(message);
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
        parent.parent.nav.resultHandler.sendMessage(message);
    }
}
