/*
 * Focus listener that shows the soft keyboard for the view when it gains focus and hides it
 * through the view's window token when focus leaves.
 */
package net.talrolor.ui;

import android.view.View;

final class BbsFocusChangeListener
    implements android.view.View.OnFocusChangeListener
{
    BbsFocusChangeListener(uiBBSDetail context) {
        owner = context;
    }

    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
            owner.inputManager.showSoftInput(v, 0);
        else
        	/***只隐藏当前输入法***/
            owner.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
    }

    final uiBBSDetail owner;
}
