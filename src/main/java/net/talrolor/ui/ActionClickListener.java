/*
 * Click listener that opens a menu anchored on the clicked view, passing the navigation activity
 * to DialogUtil.showMenu.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class ActionClickListener implements android.view.View.OnClickListener {
    final uiJiaoCaiNav nav;

    ActionClickListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onClick(View view)
    {
        DialogUtil.showMenu(view, nav);
    }
}
