/*
 * Loads, downsamples, scales and saves Android bitmaps. loadBitmap reads files in the app's
 * private storage, and saveBitmap writes them there as JPEG. decodeSampledBitmap decodes any path
 * in two passes: it first reads only the dimensions to get a sample size from calculateSampleSize,
 * then decodes the reduced image. loadThumbnail passes that result to scaleBitmap. Failures give
 * null instead of an exception, except in saveBitmap.
 */
package net.belsara.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
	
	//查找合适的采样大小
	private static int calculateSampleSize(BitmapFactory.Options options){
		
		
		// Aims for about 800x800 pixels: a 3200x2400 image gives scale 12, square root 3.46,
		// ceiling 4.
		double scale = ((double) options.outWidth * options.outHeight) / (800 * 800d); 
		int sampleSize = (int)Math.ceil(Math.sqrt(scale)); 
		// Up to 8, the size rounds up to a power of two (3 becomes 4, 0 becomes 1); above 8 it
		// rounds up to a multiple of 8, so 10 becomes 16.
		if(sampleSize <=8){
			int result = 1;
			while(result < sampleSize){
				result <<= 1;
			}
			return result;
		}
		return (sampleSize+7)/8*8;
	} 
	/**
	 * 读取私有存储空间中指定文件名<tt>filePath</tt>的bitmap文件，内部捕获了文件找不到和内存不足的异常，
	 * 需要检测调用结果！ 
	 * @param filePath 私有存储空间中的文件名
	 * @return 返回有效的Bitmap实例，或者null
	 */
	public static Bitmap loadBitmap(Context context,String filePath){
		
		FileInputStream in = null;
		try {
			in =context.openFileInput(filePath);
			// decodeStream returns null for undecodable data, so null comes back both for that and
			// for the caught errors.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			
			e.printStackTrace();
			
			
		}finally{
			//非常重要！！！很容易泄漏资源
			try {
				if(in != null){
					in.close();
				}
			} catch (Exception e) {
			}
		}
		
		return null;
	}
	/**
	 * 对指定的<tt>bitmap</tt>进行缩放，不改变原来的Bitmap
	 * @param bitmap
	 * @param width 缩放到的宽度
	 * @param height 缩放到的高度
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap,int width,int height){
		Bitmap newBitmap = null;
		if(bitmap != null){
			int oldWidth = bitmap.getWidth();//旧图宽度
			int oldHeight = bitmap.getHeight();//旧图高度
			
			Matrix matrix = new Matrix();
			// Each axis is scaled separately, so aspect ratio is not kept: 400x200 to 100x100 uses
			// factors 0.25 and 0.5.
			matrix.postScale((float)width/oldWidth, (float)height/oldHeight);//设置缩放比
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
			
		}
		return newBitmap;
	}
	/**
	 * 根据指定的<tt>imagePath</tt>读取Bitmap实例，并且进行类型大小缩放。
	 * @param imagePath
	 * @return 成功返回有效的Bitmap，否则返回null。
	 */
	public static Bitmap decodeSampledBitmap(String imagePath){
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		//decodeFile 只是返回bound且不会使用内存空间
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateSampleSize(options);
		//明确已经做了缩放减小内存占用
		options.inJustDecodeBounds = false;
		Bitmap srcBitmap = null;
		try{
			//返回缩放过的图片
			srcBitmap = BitmapFactory.decodeFile(imagePath,options);
		}catch(OutOfMemoryError e){
		}
		
		
		
		return srcBitmap;
	}
	/**
	 * 将<tt>bitmap</tt>对象以JPEG格式写入私有存储空间，完整的文件路径为<tt>path</tt>，
	 * <tt>bitmap</tt>为null时不写入文件。
	 * @param path 相对目录下的文件路径
	 * @param bitmap
	 * @param mContext 
	 * @throws IOException
	 */
	public static void saveBitmap( Context mContext,String path,Bitmap bitmap) throws IOException{
		if(bitmap != null){
			
			// FileOutputStream 打开文件输出流，打开相对于目录的文件
			// Mode_private 文件为应用程序私有放到内部存储空间
			FileOutputStream out = mContext.openFileOutput(path, Context.MODE_PRIVATE);
					
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// The whole image is compressed into memory at quality 100 before anything is written;
			// if write throws, finally still closes the file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
			
			byte[] byteArray = bout.toByteArray();//字节数组是字节数组输出流可以转换成字节数组
			try {
				out.write(byteArray);
			} finally {
				out.close();
			}
		}
	}
	/**
	 * 读取指定的图片文件显示缩略图
	 * @param path
	 * @return 缩略图
	 */
	public static Bitmap loadThumbnail(String path){
		Bitmap srcBitmap = decodeSampledBitmap(path);
		
		return scaleBitmap(srcBitmap, 100, 100);
 	}
	
	
	
}
