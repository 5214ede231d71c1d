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
        if (owner.expandPanel.getVisibility() == 8)
            owner.expandPanel.setVisibility(0);
        else
            owner.expandPanel.setVisibility(8);
    }

    final uiUserInfo owner;
}
