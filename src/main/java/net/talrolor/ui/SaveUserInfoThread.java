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
            String st1 = (new StringBuilder("Unit:")).append(owner.unitText.getText().toString().replace("|", "").replace(":", "")).toString();
            String st2 = (new StringBuilder(String.valueOf(st1))).append("|NickName:").append(owner.nicknameText.getText().toString().replace("|", "").replace(":", "")).toString();
            String st3 = (new StringBuilder(String.valueOf(st2))).append("|Sex:").append(owner.genderText.getText().toString().replace("|", "").replace(":", "")).toString();
            st3 = (new StringBuilder(String.valueOf(st3))).append("|HeaderUrl:").append(owner.headerUrl.toString().replace("|", "").replace(":", "")).toString();
            String data = StringCodec.encode(st3, "");
            Result res = appContext.sendCommand("SaveUserInfo", data);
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
