/*
 * Inserts the tapped emoji into the post editor at the cursor. The view's tag text is covered by
 * an image span, so the text shows as a picture while it keeps its textual form.
 */
package net.talrolor.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener{
	final uiBBSPub owner;
	
	EmojiItemClickListener(uiBBSPub owner){
		this.owner=owner;
	}
	
	public final void onItemClick(AdapterView<?> parent,View imageView,int position,long id){
		SpannableString ss=new SpannableString(imageView.getTag().toString());
		// The adapter's item id serves as the drawable resource id. The bounds are fixed at 35 by
		// 35 pixels, whatever the image's own size.
		Drawable d=owner.getResources().getDrawable((int)owner.emojiAdapter.getItemId(position));
		d.setBounds(0, 0, 35, 35);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		// The span covers the whole tag text, and exclusive-exclusive keeps text typed next to it
		// from joining the image.
		ss.setSpan(span, 0, imageView.getTag().toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
		Editable et=owner.contentEdit.getText();   
        int cursor=owner.contentEdit.getSelectionStart();
        et.insert(cursor, ss);
	}
}
