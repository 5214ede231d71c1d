/*
 * Carries a failure kind and, for HTTP errors, the status code; instances come only from the
 * static factories, and showToast turns the kind into a short Chinese message. The single
 * defaultInstance, of kind TYPE_CRASH, also serves as an uncaught-exception handler that logs the
 * crash and then hands it to whatever default handler existed when that instance was first
 * created.
 */
package net.belsara;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's error (network, HTTP status, XML or I/O) with the text it shows, and the app's crash handler.
 */
public class AppException extends RuntimeException implements Thread.UncaughtExceptionHandler {

	public static final byte TYPE_NETWORK = 1;
	public static final byte TYPE_HTTP_CODE = 2;
	public static final byte TYPE_XML = 3;
	public static final byte TYPE_IO = 4;
	public static final byte TYPE_CRASH = 5;

	/**
	 * Created lazily by defaultInstance; the of* factories build fresh instances and never touch
	 * it.
	 */
	private static AppException instance;

	private final byte type;
	private final int code;
	private Thread.UncaughtExceptionHandler previousHandler;

	private AppException(byte type, int code, Throwable cause) {
		super(cause);
		this.type = type;
		this.code = code;
	}

	public static synchronized AppException defaultInstance() {
		if (instance == null) {
			instance = new AppException(TYPE_CRASH, 0, null);
			// Recorded once at creation so uncaughtException can forward each crash to it; stays
			// null when no default handler existed then.
			instance.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		return instance;
	}

	public static AppException ofXmlError(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	public static AppException ofHttpCode(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	public static AppException ofIo(Exception e) {
		return new AppException(TYPE_IO, 0, e);
	}

	public static AppException ofNetwork(Exception e) {
		return new AppException(TYPE_NETWORK, 0, e);
	}

	public byte getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	private String userMessage() {
		// TYPE_IO, TYPE_CRASH and any other value fall to the default read-failure text;
		// ofHttpCode(500), for example, yields the server-error text followed by 500.
		switch (type) {
		case TYPE_NETWORK:
			return "网络连接失败，请检查网络设置";
		case TYPE_HTTP_CODE:
			return "服务器错误 " + code;
		case TYPE_XML:
			return "数据解析异常";
		default:
			return "数据读取失败";
		}
	}

	public void showToast(Context context) {
		Toast.makeText(context, userMessage(), Toast.LENGTH_SHORT).show();
	}

	public void showError(Context context) {
		showToast(context);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("AppCrash", "uncaught exception in " + thread.getName(), ex);
		// Without a previous handler the crash is only logged and goes no further.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
