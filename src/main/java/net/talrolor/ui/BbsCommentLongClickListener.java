/*
 * Long-press listener for uiBBSDetail's comment list that finds the pressed Comment, records its
 * index and opens the comment options dialog; only the current user's own comments also get a
 * delete thread wired to a CommentDeleteHandler.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import net.belsara.AppContext;
import net.belsara.R;
import net.belsara.common.DialogUtil;
import net.pelvedex.bean.Comment;

final class BbsCommentLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener {
	
	 BbsCommentLongClickListener(uiBBSDetail context){
		 owner = context;
	 }

	

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (position != 0 && view != owner.listFooter) {
            Comment com;
            if(view instanceof TextView){
            	com =(Comment) view.getTag();
            }else{
            	ImageView userface = (ImageView)view.findViewById(R.id.comment_listitem_userface);
            	com=(Comment) userface.getTag();
            }
            // A row without a Comment tag returns false, so the long press is not consumed.
            if (com == null)
                return false;
            // indexOf gives -1 if the comment is not in commentData.
            owner.selectedPosition = owner.commentData.indexOf(com);
            final AppContext ac = (AppContext)owner.getApplication();
            // Ownership compares the user's ID2 with the comment's author id; other comments get
            // the same dialog with a null thread.
            if (ac.getCurrentUser().getID2() == com.getAuthorId())
            {
                CommentDeleteHandler handler = new CommentDeleteHandler(this, com);
                CommentDeleteThread thread = new CommentDeleteThread(this, ac, com, handler);
                DialogUtil.showCommentOptions(owner, owner.currentId, owner.currentCatalog, com, thread);
            } else {
                DialogUtil.showCommentOptions(owner, owner.currentId, owner.currentCatalog, com, null);
            }
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        } else {
            return false;
        }
      }

	final uiBBSDetail owner;
  
}
