/*
 * Click listener that finishes its owning uiAllRight activity on any click; the clicked view is
 * ignored.
 */
package net.talrolor.ui;

import android.view.View;

/**
 * 版权说明关闭按钮的监听器
 */
final class AllRightCloseListener
    implements android.view.View.OnClickListener
{
    AllRightCloseListener(uiAllRight context) {
        owner = context;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final uiAllRight owner;
}
