/*
 * Runs on a worker thread to download a file over HTTP into external storage and reports through
 * the owner's handler. It streams into update.zip.tmp, updates the owner's size and progress
 * fields, and posts code 1 after every read. When the stream ends it renames the file to
 * update.zip and posts 2. Missing storage or an I/O error posts 0. If the cancelled flag is set,
 * the loop stops without renaming.
 */
package net.belsara.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import net.belsara.AppContext;

final class DownloadTask implements Runnable {
    final TextbookDownloader owner;

    DownloadTask(TextbookDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {    
            String storageState = Environment.getExternalStorageState();        
            if(storageState.equals(Environment.MEDIA_MOUNTED)){// 检查是否有SD卡               
                owner.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tljxks/Update/"; // 获取根目录                    
                File file = new File(owner.savePath);
                if(!file.exists()){// 判断目录是否存在
                    file.mkdirs();
                }
                owner.savePath = owner.savePath + "update.zip"; //设置安装包名称
            }
            if(owner.savePath==null || !storageState.equals(Environment.MEDIA_MOUNTED)){
            	owner.handler.sendEmptyMessage(0);
            	
            	return;
            }          
            File targetFile = new File(owner.savePath);
            // With a .tmp name, the target path exists only once the whole body has been read.
            File tempFile = new File(owner.savePath + ".tmp");
            FileOutputStream fos = new FileOutputStream(tempFile);           
            // 从服务器获取文件           
            URL url = new URL("http://" + AppContext.serverHost + "/downloada/" + owner.fileName);  //设置获取路径
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.connect();           
            int fileSize = conn.getContentLength(); //获取文件大小           
            InputStream is = conn.getInputStream();  //获取数据流
            DecimalFormat df = new DecimalFormat("0.000");
            // Sizes are shown in MiB with three decimals, so 2,097,152 bytes becomes "2.000MB".
            owner.totalSize = df.format(((float)fileSize) / 1024f / 1024f) + "MB";              
            int size = 0;
            byte[] data = new byte[1024];
            int count = 0;
            while(true) {
                count = is.read(data);
                // The final read returns -1, and max keeps it from lowering the total; that read
                // still posts a progress update.
                size += Math.max(count, 0);
                owner.downloadedSize = df.format(((float)size) / 1024f / 1024f) + "MB";
                // For example, 524,288 of 2,097,152 bytes gives progress 25.
                owner.progress = (int)((((float)size)/ (float) fileSize) * 100);                    
                owner.handler.sendEmptyMessage(1);
                if(count <= 0) {
                    //下载完毕后，重命名目标文件 
                    if(tempFile.renameTo(targetFile)){ 
                        owner.handler.sendEmptyMessage(2);
                    } 
                    break;
                }
                
                // 写入到文件中
                fos.write(data, 0, count);
                // Cancellation is checked after each 1 KiB chunk is written; breaking here skips
                // the rename, so code 2 is never sent.
                if (owner.cancelled) {
                    break;
                }
            }
            fos.close();
            is.close();
            // 延时 
            try {
                Thread.sleep(300);
            } 
            catch(Exception e){
            }
 
        } 

        catch(MalformedURLException e) { 
            e.printStackTrace();
        }catch(IOException e) { 
                e.printStackTrace(); 
                owner.handler.sendEmptyMessage(0);
        }      	     
    }
}
