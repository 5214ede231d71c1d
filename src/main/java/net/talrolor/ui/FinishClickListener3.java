package net.talrolor.ui;

import android.view.View;

/**
 * Click handler that closes the owning uiShare screen.
 */
final class FinishClickListener3 implements View.OnClickListener {
	FinishClickListener3(final uiShare uiShare) {
		owner = uiShare;
	}

	@Override
	public final void onClick(final View view) {
		owner.finish();
	}

	final uiShare owner;
}
