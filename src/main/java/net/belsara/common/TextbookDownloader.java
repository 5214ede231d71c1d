/*
 * Holds the state of one textbook download, shared by DownloadTask, DownloadHandler and the cancel
 * listeners. startDownload stores the request, shows a dialog with a progress bar and text, and
 * runs the single DownloadTask on a new thread. The worker writes progress and size fields and
 * posts codes to handler, which updates the views. The dialog's cancel controls reach the worker
 * only through the cancelled flag.
 */
package net.belsara.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.JiaoCaiCat;
import net.talrolor.ui.uiJiaoCaiNav;

//下载并解压缩教材zip文件
public final class TextbookDownloader {
	ProgressBar progressBar;
	TextView progressText;
	int progress;			// 已完成
	String savePath;		// 保存路径
	String downloadedSize;	// 移动设备端已下载的文件大小
	Context context;		// 上下文对象
	Dialog dialog;			// 弹出对话框
	boolean cancelled;		// 是否取消下载
	String totalSize;		// 移动设备端需下载的文件大小
	
	//ProgressBar handler:
	Handler handler;
	boolean running;
	private Runnable downloadTask;
	private static TextbookDownloader instance;
	private Thread downloadThread;
	
	ProgressDialog progressDialog;
	
	private AppContext appContext;
	private ImageView imageView;
	AlertDialog.Builder dialogBuilder;
	String catId;
	
	uiJiaoCaiNav nav;
	List<JiaoCaiCat> categories;
	
	String fileName;
	private String placeholder;
	
     // 单例
	public static TextbookDownloader getInstance(){
		try {
			if(instance==null){
				// Created on the first call and reused after that; every call also clears
				// cancelled.
				instance=new TextbookDownloader();
			}
		} catch (Exception e) {
		}
		instance.cancelled = false;
		return instance;
	}
	
	
	public TextbookDownloader(){
		placeholder = "";
		savePath = "";
		fileName="";
		catId="";
		// Built with no looper argument, so it delivers messages on the looper of the thread that
		// constructs the downloader.
		handler = new DownloadHandler(this);
		running = false;
		
		downloadTask = new DownloadTask(this);
	}
	
	/**
	 * 下载文件
	 */
	public final void startDownload(Context context , String fileName,uiJiaoCaiNav nav,String catId,List<JiaoCaiCat> categories){
		this.nav=nav;
		this.catId=catId;
		this.categories = categories;
		appContext=(AppContext)context.getApplicationContext();
		imageView=null;
		// Reset so that a cancel from an earlier run does not stop this one.
		cancelled = false;
		this.context = context;
		this.fileName=fileName;
		dialogBuilder = new AlertDialog.Builder(this.context);
		dialogBuilder.setTitle("正在下载，请耐心等待...");
		View view = LayoutInflater.from(this.context).inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text); 
		dialogBuilder.setView(view); 
		dialogBuilder.setNegativeButton("取消", new CancelClickListener(this));
		dialogBuilder.setOnCancelListener(new CancelListener(this));
		dialog = dialogBuilder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
        //下载线程
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	
	}
	


}
