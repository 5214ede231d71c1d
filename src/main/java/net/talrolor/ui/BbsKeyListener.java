/*
 * Key listener that makes the Back key close uiBBSDetail's editor instead of doing its default
 * action.
 */
package net.talrolor.ui;

import android.view.KeyEvent;
import android.view.View;

final class BbsKeyListener
    implements android.view.View.OnKeyListener
{
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        default:
            return false;

        case KeyEvent.KEYCODE_BACK:
            owner.hideEditor(v);
            // Returning true consumes Back; other keys return false and keep their normal
            // handling.
            return true;
        }
    }

    BbsKeyListener(uiBBSDetail context)
    {
        owner = context;
    }

    final uiBBSDetail owner;
}
