/*
 * Downloads the update APK for the version in owner.update into an update folder on external
 * storage, and installs it directly instead if that APK is already there. Bytes go to a .tmp file
 * that is renamed to the .apk name only when the stream ends, so an interrupted download never
 * carries the final name. The task reads and writes shared UpdateManager fields (paths, size
 * texts, progress, the apkCancelled flag). It reports through owner.apkProgressHandler: code 0
 * when there is no path or I/O fails, 1 after every read, and 2 after a successful rename.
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

final class ApkDownloadTask implements Runnable {
  final UpdateManager owner;
  
      ApkDownloadTask(UpdateManager owner)
      {
        this.owner = owner;
        }

        public final void run() {
            try {
                String localApkFileName = "TljxksApp_" + this.owner.update.getVersionName() + ".apk";
                String localTmpFileName = "TljxksApp_" + this.owner.update.getVersionName() + ".tmp";
                // Paths are assigned only when external storage is mounted. Otherwise
                // owner.apkPath keeps whatever it held before, and a null or empty value leads to
                // code 0 below.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                	   this.owner.updateDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tljxks/Update/";
                       File file = new File(this.owner.updateDir);

                       if (!file.exists()) {
                           file.mkdirs();
                       }
                    this.owner.apkPath = this.owner.updateDir + localApkFileName;
                    this.owner.tmpApkPath = this.owner.updateDir + localTmpFileName;
                }
                if (this.owner.apkPath == null || this.owner.apkPath == "") {
                    this.owner.apkProgressHandler.sendEmptyMessage(0);
                }
                else {
                    File apkFile = new File(this.owner.apkPath);

                    // A finished APK for this version name skips the network entirely.
                    if (!apkFile.exists()) {
                        File tmpFile = new File(this.owner.tmpApkPath);
                        // Opening the stream truncates any .tmp left by an earlier interrupted
                        // run, so each download starts from byte zero.
                        FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                        URL url = new URL(this.owner.downloadUrl);
                        HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();

                        httpURLConnection.connect();
                        // This is -1 when the server sends no length, and the MB text and
                        // percentage below are then derived from that -1.
                        int contentLength = httpURLConnection.getContentLength();

                        InputStream inputStream = httpURLConnection.getInputStream();

                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // Example: 5,242,880 bytes / 1024 / 1024 = 5.0, formatted as "5.00MB".
                        float totalSizeMb = (float)contentLength / 1024.0F / 1024.0F;

                        this.owner.totalSizeText = (decimalFormat.format(totalSizeMb) + "MB");

                        // Reads are at most 1024 bytes each, and each read produces one code-1
                        // message.
                        byte[] buffer = new byte[1024];
                        int totalBytesRead = 0;
                        int bytesRead = 0;
                        // The cancel flag is tested after each write. Cancelling leaves the .tmp
                        // file in place and sends no code 2.
                        do {
                            bytesRead = inputStream.read(buffer);
                            // Math.max keeps the -1 end-of-stream result out of the running total.
                            totalBytesRead += Math.max(bytesRead, 0);
                            this.owner.downloadedSizeText = (decimalFormat.format((float)totalBytesRead / 1024.0F / 1024.0F) + "MB");
                            // Example: 2,621,440 of 5,242,880 bytes gives 0.5 * 100 = 50. The int
                            // cast truncates, so 49.9 shows as 49.
                            this.owner.progress = ((int)((float)totalBytesRead / (float)contentLength * 100.0F));
                            this.owner.apkProgressHandler.sendEmptyMessage(1);

                            // At end of stream the temp file becomes the APK. Code 2 is sent only
                            // if the rename succeeds, otherwise the loop just ends.
                            if (bytesRead <= 0) {
                                if (tmpFile.renameTo(apkFile)) {
                                    this.owner.apkProgressHandler.sendEmptyMessage(2);
                                }
                                break;
                            }

                            // 写入下载的内容到文件
                            fileOutputStream.write(buffer, 0, bytesRead);
                        } while (!this.owner.apkCancelled);

                        fileOutputStream.close();
                        inputStream.close();
                    } else {
                        // The existing-APK path closes the download dialog before starting the
                        // install.
                        this.owner.downloadDialog.dismiss();
                        this.owner.installApk();
                    }
                }
            } catch (MalformedURLException e) {
                // A malformed owner.downloadUrl is only printed and no code is sent.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Any other I/O failure, including open, connect, read or write, is reported as
                // code 0.
                this.owner.apkProgressHandler.sendEmptyMessage(0);
            }
        };
    }
