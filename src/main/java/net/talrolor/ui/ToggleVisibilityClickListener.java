/*
 * Click listener that toggles expandPanel: a GONE panel becomes VISIBLE, and any other state,
 * INVISIBLE included, becomes GONE.
 */
package net.talrolor.ui;

import android.view.View;

/**
 * INFO切换选头像布局控制是否显示
 */
final class ToggleVisibilityClickListener
    implements android.view.View.OnClickListener
{
    ToggleVisibilityClickListener(uiUserInfo context) {
        owner = context;
    }

    public final void onClick(View v)
    {
        if (owner.expandPanel.getVisibility() == View.GONE)
            owner.expandPanel.setVisibility(View.VISIBLE);
        else
            owner.expandPanel.setVisibility(View.GONE);
    }

    final uiUserInfo owner;
}
