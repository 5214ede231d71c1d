/*
 * Fetches one forum post off the main thread, always asking for a fresh copy because isRefresh is
 * fixed to true. The post is stored in owner.postDetail before the message goes to
 * owner.detailHandler, which reads that field rather than the message.
 */
package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;

final class BbsDetailLoadThread extends Thread
{
    BbsDetailLoadThread(uiBBSDetail context, int postId)
    {
        owner = context;
        id = postId;
        isRefresh = true;
    }

    public final void run() {
       //step1:通过api接口获取讨论区详情
        Message msg = new Message();
        try {
            owner.postDetail = ((AppContext)owner.getApplication()).getPost(id, isRefresh);
            // A null post, or one whose id is not positive, counts as missing.
            msg.what = owner.postDetail != null && owner.postDetail.getId() > 0 ? 1 : 0;
            msg.obj = owner.postDetail != null ? owner.postDetail.getNotice() : null;
            
        } catch (AppException e) {
        	//step2:失败
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
         //step3:发送结果
        owner.detailHandler.sendMessage(msg);
    }

    final uiBBSDetail owner;
    private final int id;
    private final boolean isRefresh;
}
