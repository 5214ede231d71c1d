/*
 * Downloads the textbook zip named by owner.remoteFileName from the server's /downloada/ path to
 * JiaoCai<id>.zip in the Update folder on external storage. It writes to a .tmp file and renames
 * it when the stream ends. Shared owner fields carry the paths, size texts, progress and the
 * zipCancelled flag. Codes go to owner.progressHandler: 1 after each read, 2 after a successful
 * rename, and 0 when there is no path or I/O fails.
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
import net.pelvedex.bean.URLs;

final class ZipDownloadTask implements Runnable {
	  final UpdateManager owner;
	  
	      ZipDownloadTask(UpdateManager owner)
        {
          super();
          this.owner = owner;
          }

        public final void run() {
            try {
                String zipFileName = "JiaoCai" + this.owner.jiaoCaiId + ".zip";

                // zipDir and zipPath are set only when storage is mounted. Otherwise a zipPath
                // from an earlier run is reused, or a null one sends code 0.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    this.owner.zipDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tljxks/Update/";
                    File file = new File(this.owner.zipDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    this.owner.zipPath = this.owner.zipDir + zipFileName;
                }
                if (this.owner.zipPath != null) {
                    File zipFile = new File(this.owner.zipPath);
                    File tmpFile = new File(this.owner.zipPath + ".tmp");
                    // Unlike the APK task there is no check for an existing zip, so it always
                    // downloads again. Opening the stream truncates any leftover .tmp.
                    FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);

                    URL url = new URL(URLs.HTTP +
                                           AppContext.serverHost +
                                           "/downloada/" + this.owner.remoteFileName);
                    HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();

                    httpURLConnection.connect();
                    // This is -1 when the server sends no length, and the size text and percentage
                    // are then derived from that -1.
                    int contentLength = httpURLConnection.getContentLength();
                    InputStream inputStream = httpURLConnection.getInputStream();

                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // Example: 1,572,864 bytes / 1024 / 1024 = 1.5, formatted as "1.50MB".
                    float totalSizeMb = (float)contentLength / 1024.0F / 1024.0F;
                    this.owner.totalSizeText = (decimalFormat.format(totalSizeMb) + "MB");

                    byte[] buffer = new byte[1024];
                    int totalBytesRead = 0;
                    int bytesRead = 0;
                    do {
                        bytesRead = inputStream.read(buffer);
                        totalBytesRead += Math.max(bytesRead, 0);
                        this.owner.downloadedSizeText = (decimalFormat.format((float)totalBytesRead / 1024.0F / 1024.0F) + "MB");

                        // Example: 1,000,000 of 1,572,864 bytes is 63.57%, which the int cast
                        // truncates to 63.
                        this.owner.progress = ((int)((float)totalBytesRead / (float)contentLength * 100.0F));

                        this.owner.progressHandler.sendEmptyMessage(1);
                        // End of stream turns the temp file into the zip. Code 2, which leads on
                        // to the import, is sent only if the rename succeeds.
                        if (bytesRead <= 0) {
                            if (tmpFile.renameTo(zipFile)) {
                                this.owner.progressHandler.sendEmptyMessage(2);
                            }
                            break;
                        }

                        // 写入下载的内容到文件
                        fileOutputStream.write(buffer, 0, bytesRead);
                    } while (!this.owner.zipCancelled);

                    // A cancelled download also reaches this point, leaving the .tmp file and
                    // sending no code 2.
                    fileOutputStream.close();
                    inputStream.close();
                    return;
                } else {
                    this.owner.progressHandler.sendEmptyMessage(0);
                }


            } catch (MalformedURLException e) {
                // A malformed URL is only printed and no code is sent.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                this.owner.progressHandler.sendEmptyMessage(0);
            }
        };
    }
