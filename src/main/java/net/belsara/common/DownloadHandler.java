/*
 * Shows the download's progress in the dialog on the handler's looper thread, switching on codes
 * from DownloadTask and the extraction stage. The worker stores values in the shared downloader
 * fields before posting, so this handler reads them after they are set.
 */
package net.belsara.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

// ProgressBar handler:
final class DownloadHandler extends Handler {
    final TextbookDownloader owner;

    DownloadHandler(TextbookDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent when external storage is not mounted or an I/O error occurs; the toast asks the
            // user to check the SD card.
            case 0: // down fail 
            	owner.dialog.dismiss();
                Toast.makeText(owner.context, "无法下载教材，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
                break;
            case 1: // down load 
            	owner.progressBar.setProgress(owner.progress);
            	owner.progressText.setText(owner.downloadedSize + "/" + owner.totalSize);
            	break;
            case 2:
            	
            	// DownloadTask sends 2 only after renaming the temporary file to savePath;
            	// extraction then runs on its own thread.
            	File file = new File(owner.savePath);
    			if(file.exists()){
    				DismissHandler dismissHandler= new DismissHandler(owner);
    				new ExtractThread(owner,dismissHandler).start();
    			}		
                break;
            case 3:  //解压完成，提示完成
            	owner.dialog.dismiss();
            	 
            	
        		// Extraction and import are done, so the navigation screen is told to finish its
        		// update.
        		owner.nav.finishUpdate();
            	
            	
            	
            	break;
            // Codes 31 to 34 and 41 to 42 only relabel the dialog for each later stage and keep
            // the bar full.
            case 31:
            	owner.dialog.setTitle("正在解压，请耐心等待...");
            	owner.progressBar.setProgress( 100 );
            	owner.progressText.setText("解压中");
            	break;
            case 32:
            	owner.dialog.setTitle("正在导入教材，请耐心等待...");
            	owner.progressBar.setProgress( 100  );
            	owner.progressText.setText("导入教材");
            	break;
            case 33:
            	owner.dialog.setTitle("正在导入题库，请耐心等待...");
            	owner.progressBar.setProgress( 100  );
            	owner.progressText.setText("导入题库");
            	break;
            case 34:
            	owner.dialog.setTitle("正在更新教材分类，请耐心等待...");
            	owner.progressBar.setProgress( 100  );
            	owner.progressText.setText("设置教材为已下载");
            	break;
            case 41:
            	owner.dialog.setTitle("正在解压，请耐心等待...");
            	owner.progressBar.setProgress( 100 );
            	owner.progressText.setText("解压中");
            	break;
            case 42:
            	owner.dialog.setTitle("正在导入内容，请耐心等待...");
            	owner.progressBar.setProgress( 100  );
            	owner.progressText.setText("导入内容");
            	break;


        }
    }
}
