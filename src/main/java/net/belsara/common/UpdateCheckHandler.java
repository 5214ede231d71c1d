/*
 * Handles the single result message from UpdateFetchThread. what 1 with an Update compares
 * owner.currentVersionCode to the fetched version code, and a higher fetched code stores the
 * download URL and log and opens the update dialog. showErrors decides whether the checking dialog
 * is closed and whether the "up to date" (0) and "error" (1) check messages appear. A silent check
 * shows only the update dialog.
 */
package net.belsara.common;

import android.os.Handler;
import android.os.Message;

import net.pelvedex.bean.Update;

final class UpdateCheckHandler extends Handler
    {
  final UpdateManager owner;
  private final boolean showErrors;
  
        UpdateCheckHandler(UpdateManager owner, boolean showErrors)
        {
        super();
        this.owner = owner;
        this.showErrors = showErrors;
        }

        public final void handleMessage(Message msg) {
        // The result is ignored if a check dialog exists but is no longer showing.
        if (owner.checkDialog == null || owner.checkDialog.isShowing()) {
            	if (showErrors && owner.checkDialog != null) {
            		owner.checkDialog.dismiss();
            		owner.resetCheckState();
                }


                if (msg.what == 1) {
                    // 得到更新信息
                      owner.update = (Update) msg.obj;
                    // Example: current code 5 and fetched 6 opens the update dialog. For 6 against
                    // 6, message 0 is shown only when showErrors is set. A null Update does
                    // nothing.
                    if (owner.update != null) {
                        // 比较版本号，如果要更新
                        if (owner.currentVersionCode < owner.update.getVersionCode()) {
                            owner.downloadUrl = owner.update.getDownloadUrl();
                            owner.updateLog= owner.update.getUpdateLog();
                            owner.showUpdateDialog();
                        }
                        // 如果不用更新
                        else {
                            if(showErrors){
                            	owner.showCheckMessage(0);
                            }
                        }
                    }
                }
                // 获取更新错误
                else {
                    if (showErrors) {
                        owner.showCheckMessage(1);
                    }
                }
        }
    };
    }
