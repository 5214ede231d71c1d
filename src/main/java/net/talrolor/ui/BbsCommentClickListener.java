/*
 * Item click listener for uiBBSDetail's comment list: it finds the Comment stored on the tapped
 * row and opens the reply dialog with the current post id and catalog plus the comment's id,
 * author and content.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import net.belsara.R;
import net.belsara.common.DialogUtil;
import net.pelvedex.bean.Comment;

final class BbsCommentClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    BbsCommentClickListener(uiBBSDetail context) {
        owner = context;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 and the footer row hold no comment, so taps on them do nothing.
        if (position != 0 && view != owner.listFooter) {
        	Comment com;
            // Plain text rows carry the Comment as their own tag; other rows keep it on the user
            // face image.
            if(view instanceof TextView){
            	com = (Comment) view.getTag();
            }else{
            	ImageView userface = (ImageView)view.findViewById(R.id.comment_listitem_userface);
            	com = (Comment) userface.getTag();    
            }
        	if(com != null) {
                DialogUtil.showCommentReply(owner, owner.currentId, owner.currentCatalog, com.getId(), com.getAuthorId(), com.getAuthor(), com.getContent());
            }
        }
    }

    final uiBBSDetail owner;
}
