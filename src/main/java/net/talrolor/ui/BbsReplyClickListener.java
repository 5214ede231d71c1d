/*
 * Click listener that hides and clears the reply editor, then reloads the current post's comments
 * from page 0 through the owner's comment handler.
 */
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
        owner.hideEditor(v);
        owner.resetEditor(owner.replyEditor);
        owner.loadComments(owner.currentId, owner.currentCatalog, 0, owner.commentHandler, 2);
    }

    final uiBBSDetail owner;
}
