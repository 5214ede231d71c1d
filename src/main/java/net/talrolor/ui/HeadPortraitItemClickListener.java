/*
 * Item click listener that shows the chosen head picture in headImage, stores its name in
 * headerUrl and saves the user info.
 */
package net.talrolor.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

final class HeadPortraitItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    HeadPortraitItemClickListener(uiUserInfo context) {
        owner = context;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The drawable is looked up by name in package net.belsara, so position 3 resolves
        // headportrait3; an unknown name gives id 0, and getDrawable then throws.
        int rid = owner.getResources().getIdentifier("headportrait" + position, "drawable", "net.belsara");
        Drawable drawable = owner.getResources().getDrawable(rid);
        owner.headImage.setImageDrawable(drawable);
        owner.headerUrl = "headportrait" + position;
        uiUserInfo.saveUserInfo(owner);
    }

    final uiUserInfo owner;
}
