package net.talrolor.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog.
 */
final class DialogDismissListener2 implements
		DialogInterface.OnClickListener {
	DialogDismissListener2(final UnitBindClickListener2 listener) {
		owner = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	final UnitBindClickListener2 owner;
}
