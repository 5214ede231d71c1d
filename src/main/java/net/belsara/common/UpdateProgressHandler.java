/*
 * Handler that turns numeric codes from the download and import workers into UI changes on the
 * owner's dialog. Code 1 copies the progress and size texts into the bar and label, and 2 passes
 * control to onZipDownloaded. Code 0 closes the dialog and shows an SD-card toast, and 3 closes it
 * and goes back through the activity. Codes 31 to 34 retitle the progress dialog for each import
 * stage, and other codes are ignored.
 */
package net.belsara.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

 final class UpdateProgressHandler extends Handler
    {
	  final UpdateManager owner;
	  
	      UpdateProgressHandler(UpdateManager owner)
          {
          super();
          this.owner = owner;
          }

       public final void handleMessage(Message msg)
        {
          switch (msg.what)
          {
          case 1:
          	// The message carries no data. The values come from owner fields that the worker wrote
          	// just before sending code 1.
          	this.owner.progressBar.setProgress(this.owner.progress);
              this.owner.progressText.setText(this.owner.downloadedSizeText + "/" + this.owner.totalSizeText);
          	break;
          case 2:
          	this.owner.onZipDownloaded();
          	break;
          case 0:
          	this.owner.downloadDialog.dismiss();
              Toast.makeText(this.owner.context, "无法下载教材，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
          	break;
          case 3:
          	this.owner.downloadDialog.dismiss();
      		this.owner.activity.onBackPressed();
          	break;
          case 31:
          	this.owner.progressDialog.setTitle("正在解压，请耐心等待...");
    		// The bar is pinned at 100 because unzip and import report stages, not measured
    		// progress.
    		this.owner.progressBar.setProgress(100);
    		this.owner.progressText.setText("解压中");
    		break;
          case 32:
        	this.owner.progressDialog.setTitle("正在导入教材，请耐心等待...");
    		this.owner.progressBar.setProgress(100);
    		this.owner.progressText.setText("导入教材");
          	break;
          case 33:
        	this.owner.progressDialog.setTitle("正在导入题库，请耐心等待...");
    		this.owner.progressBar.setProgress(100);
    		this.owner.progressText.setText("导入题库");
          	break;
          case 34:
        	this.owner.progressDialog.setTitle("正在更新教材分类，请耐心等待...");
    		this.owner.progressBar.setProgress(100);
    		this.owner.progressText.setText("设置教材为已下载");
          	break;
          }
        }
    }
