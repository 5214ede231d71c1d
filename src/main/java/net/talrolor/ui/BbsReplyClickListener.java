package net.talrolor.ui;

import android.view.View;

final class BbsReplyClickListener
    implements android.view.View.OnClickListener
{
    BbsReplyClickListener(uiBBSDetail context) {
        owner = context;
    }

    public final void onClick(View v)
    {
        uiBBSDetail.access$3200(owner, v);
        owner.resetEditor(owner.replyEditor);
        owner.loadComments(owner.currentId, owner.currentCatalog, 0, owner.commentHandler, 2);
    }

    final uiBBSDetail owner;
}
