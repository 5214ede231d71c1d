/*
 * Click listener that finishes its owning uiUserInfo activity whenever the attached view is
 * clicked, whichever view it is.
 */
package net.talrolor.ui;

import android.view.View;

/**
 * INFO关闭我的资料
 */
final class CloseClickListener
    implements android.view.View.OnClickListener
{
    CloseClickListener(uiUserInfo context) {
        owner = context;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final uiUserInfo owner;
}
