/*
 * Extracts every entry of a zip into a destination directory, creating that directory and any
 * parent folders and overwriting files that already exist. Each entry's path is resolved and
 * checked with isInside before anything is written for it. An entry resolving outside the
 * destination aborts the whole extraction with an IOException, and files written before it remain.
 * The ZipFile is closed in finally.
 */
package net.belsara.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {
    
     /*
     * 将zip文件解压到指定目录下
     */
    public static void unzip(File zipFile, String destDirectory)throws IOException
    {
        ZipEntry entry = null;
        File fl = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File destFile = new File(destDirectory);
        if (!destFile.exists())        {
            destFile.mkdirs();
           }
        // 建立zip对象
        ZipFile zip = new ZipFile(zipFile);
        try {
            // 取得条目
            Enumeration<? extends ZipEntry> enu = zip.entries();
            while (enu.hasMoreElements())
            {
                // 条目对象
                entry = enu.nextElement();

                inputStream = zip.getInputStream(entry);
                // Backslashes become "/" so entries stored with Windows-style separators still
                // form nested folders. Example: "img\a.png" becomes dest + "/img/a.png".
                String fileName = destDirectory + File.separator + entry.getName();
                fileName = fileName.replace("\\", "/");
                // Encoding and decoding with the same charset leaves GB2312-representable text
                // unchanged. Characters it cannot encode come back as '?'.
                fileName = new String(fileName.getBytes("GB2312"), "GB2312");
                fl = new File(fileName);
                // Canonical paths resolve "..", so an entry such as "../x.txt" fails this test
                // before any file is created.
                if (!isInside(destFile, fl))
                {
                    inputStream.close();
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                // Directory entries only create the folder and move to the next entry.
                if (entry.isDirectory()) {
                    fl.mkdirs();
                    inputStream.close();
                    continue;
                }
                // 文件不存在时先创建父目录和文件
                if (!fl.exists())
                {
                	  File parentFile = fl.getParentFile();
                      if (parentFile.exists()==false) {
                          parentFile.mkdirs();
                      }
                      fl.createNewFile();
                  }
                {
                    // 写文件
                    outputStream = new FileOutputStream(fl);
                    // A 1 MB buffer is allocated for each file entry.
                    byte buf[] = new byte[1024 * 1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
              
                }
            }
        } finally {
            zip.close();
            // This closes a stream left open when a copy failed midway. After a normal copy the
            // second close has no effect.
            if (outputStream != null)
                outputStream.close();
        }
    }

    private static boolean isInside(File baseDir, File file) throws IOException
    {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling from matching. With base "/a/b", "/a/bc/f" fails
        // while "/a/b/f" passes.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

   
}
