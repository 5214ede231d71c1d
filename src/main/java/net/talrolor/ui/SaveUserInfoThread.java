/*
 * Background thread that joins uiUserInfo's unit, nickname, gender and head picture into one field
 * string, encodes it, sends it as the SaveUserInfo command and posts the outcome to the given
 * handler.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.Result;

final class SaveUserInfoThread extends Thread
{
    SaveUserInfoThread(uiUserInfo context, AppContext appcontext, Handler handler) {
        owner = context;
        appContext = appcontext;
        this.handler = handler;
    }

    public final void run() {
        Message msg = new Message();
        try {
            // Each value loses every | and :, which separate fields and names, so a nickname a:b|c
            // is sent as abc.
            String st1 = "Unit:" + owner.unitText.getText().toString().replace("|", "").replace(":", "");
            String st2 = st1 + "|NickName:" + owner.nicknameText.getText().toString().replace("|", "").replace(":", "");
            String st3 = st2 + "|Sex:" + owner.genderText.getText().toString().replace("|", "").replace(":", "");
            // headerUrl must be non-null; otherwise replace throws and, as only AppException is
            // caught, no message reaches the handler.
            st3 = st3 + "|HeaderUrl:" + owner.headerUrl.replace("|", "").replace(":", "");
            String data = StringCodec.encode(st3, "");
            Result res = appContext.sendCommand("SaveUserInfo", data);
            // what 1 carries the Result; an AppException gives what -1 with the exception as obj.
            msg.what = 1;
            msg.obj = res;
        }
        catch(AppException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }

    private final Handler handler;
    final uiUserInfo owner;
    private final AppContext appContext;
}
