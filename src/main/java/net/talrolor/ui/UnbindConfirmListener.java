/*
 * Undoes a binding after confirmation: the button gets back its bind label, every input field is
 * unlocked and emptied, and the stored user data is cleared.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final UnitBindButtonListener owner;

	UnbindConfirmListener(UnitBindButtonListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The label is the state UnitBindButtonListener checks, so the next click starts a new
		// binding.
		this.owner.owner.bindButton.setText("单位绑定");
		this.owner.owner.unitCodeEdit.setEnabled(true);
		this.owner.owner.usernameEdit.setEnabled(true);
		this.owner.owner.passwordEdit.setEnabled(true);
		this.owner.owner.mobileEdit.setEnabled(true);
		this.owner.owner.referrerEdit.setEnabled(true);
		this.owner.owner.unitCodeEdit.setText("");
		this.owner.owner.usernameEdit.setText("");
		this.owner.owner.passwordEdit.setText("");
		this.owner.owner.mobileEdit.setText("");
		this.owner.owner.referrerEdit.setText("");
		this.owner.owner.app.clearUserData();
	}
}
