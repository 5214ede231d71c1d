/*
 * Background thread that uploads the new study log and refreshes the cached study list from the
 * reply, reporting the outcome to uiUpDown's studyHandler. The log comes from the list cached as
 * jiaocaistudylistlognew and is sent through syncData under the study type.
 */
package net.talrolor.ui;

import android.os.Message;

import java.io.ByteArrayInputStream;

import net.belsara.AppContext;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;
import net.pelvedex.bean.Result;

final class StudyLogSyncThread extends Thread {
    StudyLogSyncThread(uiUpDown context) {
        this.owner = context;
    }

    /**
     * 上传单元学习日志
     */
    public final void run() {
        owner.appContext.loadObject("jiaocaistudylist");
        JiaoCaiStudyList jlist = (JiaoCaiStudyList) owner.appContext.loadObject("jiaocaistudylistlognew");
        String logText = "";
        // A missing cache leaves the log text empty, and that text is still sent.
        if (jlist != null) {
            for (JiaoCaiStudy j : jlist.getJiaoCaiStudylist()) {
            	String encodedRndIdKey = StringCodec.encode(j.getRndIDKey(), "");
                // Each record becomes LearnLogID:id$HadLearnTime:t$RndIDKey:k$TypeCode:c|, with
                // the learned time encoded using the record's own RndID.
                logText += "LearnLogID:" + j.getId() + "$" + "HadLearnTime:" + (StringCodec.encode(j.getHadLearnTime(), j.getRndID())) + "$RndIDKey:" + 
                        encodedRndIdKey + "$TypeCode:" + j.getTypeCode() + "|";
            }
        }
        Message msg = new Message();
        Result res = new Result();
        try {
            String studyGlog = StringCodec.encode(logText, "");
            res = ((AppContext) owner.getApplication()).syncData("study", studyGlog);
            // Code 7 passes that code and message straight to the handler and leaves the cache
            // untouched.
            if (res.getResultCode() != 7) { //如果结果码不为7
                // The old list is cleared first; codes 44 and 4 leave it empty, any other code
                // stores the parsed reply.
                owner.appContext.saveObject(null, "jiaocaistudylist");
                if (res.getResultCode() != 44 && res.getResultCode() != 4) {
                    JiaoCaiStudyList jcsList = JiaoCaiStudyList.parse(new ByteArrayInputStream(res.getResultMessage().getBytes()));
                    jcsList.setCacheKey("jiaocaistudylist");
                    owner.appContext.saveObject(jcsList, "jiaocaistudylist");
                }
                msg.what = 1;
                msg.obj = res;
            } else {
                msg.what = res.getResultCode();
                msg.obj = res.getResultMessage();
                owner.studyHandler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = res;
        }
        owner.studyHandler.sendMessage(msg);
    }
	
	final uiUpDown owner;
}
