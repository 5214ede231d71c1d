/*
 * Runnable whose run refreshes uiUserInfo's user views by calling updateUserViews on whatever
 * thread runs it.
 */
package net.talrolor.ui;

final class InfoRefreshRunnable
    implements Runnable
{
    InfoRefreshRunnable(uiUserInfo context) {
        owner = context;
    }

    /**
	 * 用来刷新我的资料
	 */
	public final void run() {
		owner.updateUserViews();
	}

	final uiUserInfo owner;
}
