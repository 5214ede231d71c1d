/*
 * Keeps app-wide state for the Android application: preferences through the PrefsStore singleton,
 * device identifiers, the logged-in user, and Java-serialized objects in private files. Most fetch
 * methods share one flow: if the device is online and no cached copy exists (or a refresh is asked
 * for), they call ApiClient and save the result with its notice detached. On an AppException they
 * fall back to the cached copy. Offline, they return the cached copy or an empty object. The
 * static currentUser is shared by every caller. login and clearUserData null it so that
 * getCurrentUser rebuilds it from preferences. onCreate installs the crash handler and settles the
 * image save path before anything reads it.
 */
package net.belsara;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import net.pelvedex.api.ApiClient;
import net.belsara.common.DesUtil;
import net.belsara.common.DialogUtil;
import net.belsara.common.StringCodec;
import net.belsara.common.StringUtils;
import net.pelvedex.bean.CommentList;
import net.pelvedex.bean.EntityRangList;
import net.pelvedex.bean.InfoList;
import net.pelvedex.bean.InfoReadState;
import net.pelvedex.bean.InfoReadStateList;
import net.pelvedex.bean.JiaoCaiCatList;
import net.pelvedex.bean.Notice;
import net.pelvedex.bean.Post;
import net.pelvedex.bean.PostList;
import net.pelvedex.bean.Result;
import net.pelvedex.bean.SettingInfo;
import net.pelvedex.bean.User;

public class AppContext extends Application {
	
	public static String serverHost = "";
	public static boolean debugMode = false;
	public static boolean updateChecked = false;
	/**
	 * Sent as the Version field inside the string that buildUserToken encodes.
	 */
	public static String clientVersion = "18";
	/**
	 * Tick count at which isVerifyDue starts reporting that verification is due.
	 */
	public static int verifyInterval = 300;
	
	public static String deviceIdCache = "";
	public static String macCache = "";
	public static String imeiCache = "";
	
	public String token = "";
	/**
	 * Static, so every reference to the application sees the same user. Null means getCurrentUser
	 * must rebuild it from preferences on its next call.
	 */
	public static User currentUser = null;
	/**
	 * Set by login and cleared by both logout and clearUserData; it is kept together with userId.
	 */
	private boolean userLoggedIn= false;
	private String userId="";
	
	private Hashtable<String, Object> memoryCache = new Hashtable<String, Object>();
	
	private int retryCount = 0;
	private String pendingUrl = "";
	
	/**
	 * Built together with the application object and bound to it; handed out by getUiHandler.
	 */
	private Handler uiHandler = new UiHandler(this);

    /**
     * Filled in onCreate from the save_image_path preference, so it is null before onCreate runs.
     */
    private String imageSavePath;
    public final String getImageSavePath() {
        return imageSavePath;
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Register Crash Handler
		Thread.setDefaultUncaughtExceptionHandler(AppException.defaultInstance());
		// Sends every activity lifecycle event to the AppManager singleton.
		registerActivityLifecycleCallbacks(AppManager.getInstance());
        
        // Set image save path
        imageSavePath = getPref("save_image_path");
        // A missing or blank stored path is replaced by the default and also written back, so
        // later launches read the same value.
        if (StringUtils.isBlank(imageSavePath)) {
            setPref("save_image_path", PrefsStore.DEFAULT_SAVE_IMAGE_PATH);
            imageSavePath = PrefsStore.DEFAULT_SAVE_IMAGE_PATH;
        }

	}
	
	/**
	 * True when the running platform API level is equal to or above the given level, for example
	 * 21 on a level 23 device.
	 */
	public static boolean isSdkAtLeast(int sdkVersion)
	{
		return Build.VERSION.SDK_INT >= sdkVersion;
	}
	
	/**
	 * Generates a random UUID once, stores it under APP_UNIQUEID and returns the stored value on
	 * later calls. A new one appears only if that preference has been removed.
	 */
	public final String getUniqueId()
	{
		String devId = getPref("APP_UNIQUEID");
		if(StringUtils.isBlank(devId)){
			devId = UUID.randomUUID().toString();
			setPref("APP_UNIQUEID", devId);
		}
		return devId;
	}
	
	public final String getTelephonyDeviceId()
	{
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * Tries identifier sources in a fixed order and returns the first non-blank one: the Wi-Fi MAC
	 * prefixed with "wifi", the telephony device id prefixed with "imei", the SIM serial, then the
	 * UUID from getUniqueId. Any exception in these lookups, such as a missing service or
	 * permission, skips straight to the UUID fallback.
	 */
	public final String getUniqueDeviceId(Context context){
		StringBuilder id =new StringBuilder("");
		TelephonyManager telephonyManager =null;
		
		try{
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiMgr.getConnectionInfo();
			String mac = info.getMacAddress();
			if(!StringUtils.isBlank(mac)){
				id.append("wifi");
				id.append(mac);
				Log.e("getDeviceId : ", id.toString());
				return id.toString();
			}
	    	
	    	telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    	String devId=telephonyManager.getDeviceId();
	    	if(!StringUtils.isBlank(devId)){
	    		id.append("imei");
	    		id.append(devId);
	    		Log.e("getDeviceId : ", id.toString());
	    		return id.toString();
	    	}
	    	
	    	devId=telephonyManager.getSimSerialNumber();
	    	if(!StringUtils.isBlank(devId)){
	    		id.append("");
	    		id.append(devId);
	    		Log.e("getDeviceId : ", id.toString());
	    		return id.toString();
	    	}
	    	
	    	devId = getUniqueId();
	    	if(!StringUtils.isBlank(devId)){
	    		id.append("");
	    		id.append(devId);
	    		Log.e("getDeviceId : ", id.toString());
	    		return id.toString();
	    	}
	    	
	    } catch (Exception e){
	    	e.printStackTrace();
	    	// Fallback after a failure; every successful branch above has already returned, so
	    	// this supplies the value.
	    	id.append("").append(getUniqueId());
	    }
		Log.e("getDeviceId : ", id.toString());
	    return id.toString();
	}

	/**
	 * setPref, getPref and removePrefs all go through the same PrefsStore instance for this
	 * context, so values written here are read back by every other method in the class.
	 */
	public final void setPref(String key, String value)
	{
		PrefsStore.getInstance(this).set(key, value);
	}
	
	public final String getPref(String key)
	{
		return PrefsStore.getInstance(this).get(key);
	}
	
	public final void removePrefs(String...keys)
	{
		PrefsStore.getInstance(this).remove(keys);
	}
	
	public final Handler getUiHandler()
	{
		return uiHandler;
	}
	 
	/**
	 *读取状态
	 */
	public final String getReadState(String type, String id, Date createTime) {
		// Items older than five days are not tracked at all. For example, a createTime seven days
		// back gives daysBetween 7, which is more than 5, so an empty result comes back and
		// nothing is stored.
		if (StringUtils.daysBetween(createTime, Calendar.getInstance().getTime()) > 5) {
			return "";
		}
		String state = "";
		InfoReadStateList infoReadStateList = new InfoReadStateList();
		InfoReadState oldstate = null;
		// A missing or unreadable store file leaves the fresh empty list in place, so the first
		// call creates the store.
		if (loadObject("InfoReadState") != null) {
			infoReadStateList = (InfoReadStateList) loadObject("InfoReadState");
		}

		// Returns the stored state of the first entry whose type and key id both match, ignoring
		// case. While scanning, it remembers only the first entry older than five days as the
		// candidate for eviction.
		for (InfoReadState item : infoReadStateList.getInfoReadStateList()) {
			if (item.GetType().equalsIgnoreCase(type)
					&& item.getKeyID().equalsIgnoreCase(id)) {
				return item.getState();
			}
			if (oldstate == null) {
				if (StringUtils.daysBetween(item.getCreateTime(), Calendar.getInstance().getTime()) > 5) { //时间超过5天   
					oldstate = item;
				}
			}
		}
		// At most one stale entry is removed per call, so the stored list shrinks gradually rather
		// than all at once.
		if (oldstate != null) {
			infoReadStateList.getInfoReadStateList().remove(oldstate);
		}

		// 没有状态，添加新记录
		InfoReadState newstate = new InfoReadState();
		// An unseen item gets a record with an empty state. The record is saved at once, so the
		// next call for the same type and id takes the early return inside the loop.
		newstate.setType(type);
		newstate.setKeyID(id);
		newstate.setCreateTime(createTime);
		newstate.setState("");
		infoReadStateList.getInfoReadStateList().add(newstate);
		saveObject(infoReadStateList, "InfoReadState");
	 
		return state;
	}

	 /**
	 *重置读取状态
	 */
	public final void clearReadState(String id) {
		// Resets the state of every entry whose key id matches, whatever its type. When no store
		// file exists, nothing is written.
		InfoReadStateList infoReadStateList = new InfoReadStateList();
		if (loadObject("InfoReadState") != null) {
			infoReadStateList = (InfoReadStateList) loadObject("InfoReadState");

			for (InfoReadState item : infoReadStateList.getInfoReadStateList()) {
				if (item.getKeyID().equalsIgnoreCase(id)) {
					item.setState("");
				}
			}
			saveObject(infoReadStateList, "InfoReadState");
		}
	}

	
	/**
	 * Nulling currentUser before saving the properties makes the next getCurrentUser call rebuild
	 * the user from the newly stored preferences. The DialogUtil flag records that the login
	 * changed.
	 */
	public final void login(User user, boolean isRememberMe) {
		
		userId = user.getID();
		userLoggedIn = true;
		currentUser = null;
		
		UserProperties properties = new UserProperties(this, user, isRememberMe);
		PrefsStore.getInstance(this).saveProperties(properties);
		
		DialogUtil.userLoginChanged =true;
	}

	/**
	 * Drops only the session cookies, both in ApiClient and in the stored cookie preference. The
	 * cached user and stored user preferences are left for clearUserData.
	 */
	public final void logout() {
		ApiClient.clearCookies();
		removePrefs("cookie");
		userLoggedIn = false;
		userId="";
	}

	/**
	 * Walks the tree depth first, so a directory's contents are handled before the directory
	 * itself is tried, since deleting a non-empty directory fails. Deletes every entry modified
	 * before refreshTime and counts only successful deletes. Any exception ends the walk and
	 * returns the count reached so far.
	 */
	private int deleteOldFiles(File fileOrDirectory, long refreshTime)
	{
		int filesDeleted = 0;
		try {
			
			if(fileOrDirectory != null && fileOrDirectory.isDirectory()) {
				for(File file:fileOrDirectory.listFiles()) {
					if(file.isDirectory()) {
						filesDeleted += deleteOldFiles(file, refreshTime);
					}
					if(file.lastModified() < refreshTime) {
						if(file.delete()) {
							filesDeleted++;
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return filesDeleted;
	}
	 
	public final void clearCache()
	{
		// Deletes only the top-level files of the WebView cache directory, then the directory
		// itself.
		File cacheDir = CacheManager.getCacheFileBaseDir();
		if(cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
			File[] cacheFiles = cacheDir.listFiles();
			for (File file : cacheFiles) {
				file.delete();
			}
			cacheDir.delete();
		}
		
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		
		// Using the current time as the cutoff removes every file modified before this moment,
		// which in practice is all of them.
		deleteOldFiles(getFilesDir(), System.currentTimeMillis());
		// getExternalCacheDir exists only from API level 8 (FROYO), so it is called only on those
		// devices.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			deleteOldFiles(getExternalCacheDir(), System.currentTimeMillis());
		}
		deleteOldFiles(getCacheDir(), System.currentTimeMillis());

		
		// cleanup temp data
		for(Object key : PrefsStore.getInstance(this).getAll().keySet()) {
			String strKey = key.toString();
			if(strKey.startsWith("temp")) {
				removePrefs(strKey);
			}
		}
	}

	/**
	 * Replaces the private file named by file with the Java-serialized object and returns true
	 * only if writing and flushing succeeded. Each close has its own guard because either stream
	 * may still be null when opening failed.
	 */
	public final boolean saveObject(Serializable ser, String file) {
		boolean result = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Returns null for a missing file or for any read failure, and callers cast the result to the
	 * type they expect. An InvalidClassException means the stored class no longer matches, so the
	 * file is deleted and later loads take the quick missing-file path.
	 */
	public final Serializable loadObject(String file) {
		Serializable ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			if (!getFileStreamPath(file).exists()) {
				return null;
			}
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			ser = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof InvalidClassException) {
				File data = getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return ser;
	}

	// 清除登陆信息
	public final void clearUserData() {
		// Clears both the in-memory login state and the stored user fields, so neither
		// getCurrentUser nor loadEncryptedUser can rebuild the user afterwards.
		currentUser = null;
		userId = "";
		userLoggedIn = false;
		removePrefs(
				"user.id", 
				"user.id2", 
				"user.settingsid", 
			    "user.settingsname", 
			    "user.bindphone", 
			    "user.username", 
			    "user.fullname", 
			    "user.password", 
			    "user.credit", 
			    "user.sex", 
			    "user.birthday", 
			    "user.joindate",
			    "user.email",
			    "user.phone", 
			    "user.mobile", 
			    "user.tjr", 
			    "user.isRememberMe", 
			    "user.activeday", 
			    "user.mobilekey",
			    "user.unit",
				"user.ExpireDate",
				"user.LjName",
				"user.HeaderUrl",
				"user.PointTotal",
				"user.NewInfoCount",
				"",
				"user.LastLoginTime"
			);
	}

	/**
	 * Deserializes the whole object just to test for it, so a corrupt or unreadable file also
	 * counts as absent.
	 */
	public final boolean hasCachedObject(String key)
	{
		return loadObject(key) != null;
	}
	
	/**
	 * These pass-through methods hand this context to ApiClient and let its AppException reach the
	 * caller unchanged.
	 */
	public final Result syncData(String action, String data) throws AppException
	{
		return ApiClient.syncData(this, action, data);
	}
	public final Result bindUser(String userInfo, String deviceInfo) throws AppException
	{
		return ApiClient.bindUser(this, userInfo, deviceInfo);
	}
	
	public final Result sendCommand(String action, String data) throws AppException
	{
		return ApiClient.sendCommand(this, action, data);
	}
	
	public final Result requestDownload(String jiaoCaiId) throws AppException
	{
		return ApiClient.requestDownload(this, jiaoCaiId);
	}
	
	/**
	 * Rebuilds the user from preferences, decoding each stored value with StringCodec keyed by the
	 * telephony device id. That id is fetched again for every field. Numeric fields go through
	 * toInt or parseIntOrDefault, where a parse failure gives 0. The result also replaces
	 * currentUser.
	 */
	public final User loadEncryptedUser()
	{
		User savedUser = null;
		// A username preference that is null, empty or the text "null" in any letter case means no
		// stored user, and the method returns null.
		if (getPref("user.username") != null && !getPref("user.username").equalsIgnoreCase("") && 
				!getPref("user.username").equalsIgnoreCase("null")) {
			savedUser = new User();
			savedUser.setUserName(StringCodec.decode(getPref("user.username"), getTelephonyDeviceId()));
			savedUser.setID(StringCodec.decode(getPref("user.id"), getTelephonyDeviceId()));
			savedUser.setID2(StringUtils.toInt(StringCodec.decode(getPref("user.id2"), getTelephonyDeviceId())));
			savedUser.setSettingsID(StringUtils.toInt(StringCodec.decode(getPref("user.settingsid"), getTelephonyDeviceId())));
			savedUser.setSettingsName(StringCodec.decode(getPref("user.settingsname"), getTelephonyDeviceId()));
			savedUser.setFullName(StringCodec.decode(getPref("user.fullname"), getTelephonyDeviceId()));
			savedUser.setPassword(StringCodec.decode(DesUtil.decrypt("", getPref("user.password")), getTelephonyDeviceId()));
			savedUser.setCredit(StringUtils.toInt(StringCodec.decode(getPref("user.credit"), getTelephonyDeviceId())));
			savedUser.setSex(StringCodec.decode(getPref(""), getTelephonyDeviceId()));
			savedUser.setJoindate(StringCodec.decode(getPref("user.joindate"), getTelephonyDeviceId()));
			savedUser.setEmail(StringCodec.decode(getPref("user.email"), getTelephonyDeviceId()));
			savedUser.setMobile(StringCodec.decode(getPref("user.mobile"), getTelephonyDeviceId()));
			savedUser.setTjr(StringCodec.decode(getPref(""), getTelephonyDeviceId()));
			savedUser.setActiveDay(StringUtils.parseIntOrDefault(StringCodec.decode(getPref("user.activeday"), getTelephonyDeviceId()), 0));
			savedUser.setMobileKey(StringCodec.decode(getPref("user.mobilekey"), getTelephonyDeviceId()));
			
			savedUser.setUnit(StringCodec.decode(getPref("user.unit"), getTelephonyDeviceId()));
			savedUser.setExpireDate(StringCodec.decode(getPref("user.ExpireDate"), getTelephonyDeviceId()));
			savedUser.setLastLoginTime(StringCodec.decode(getPref("user.LastLoginTime"), getTelephonyDeviceId()));
			savedUser.setLjName(StringCodec.decode(getPref("user.LjName"), getTelephonyDeviceId()));
			savedUser.setHeaderUrl(StringCodec.decode(getPref("user.HeaderUrl"), getTelephonyDeviceId()));
			savedUser.setNewInfoCount(StringCodec.decode(getPref("user.NewInfoCount"), getTelephonyDeviceId()));
			savedUser.setPar(StringCodec.decode(getPref(""), getTelephonyDeviceId()));
			savedUser.setTjNum(StringUtils.parseIntOrDefault(StringCodec.decode(getPref("user.TjNum"), getTelephonyDeviceId()), 0));
			savedUser.setPointTotal(StringUtils.parseIntOrDefault(StringCodec.decode(getPref("user.PointTotal"), getTelephonyDeviceId()), 0));
			
			currentUser = savedUser;
		}

		return savedUser;
	}

	/**
	 * Returns the static user when present. Otherwise it builds one from the plain preference
	 * values, except email, which is decoded, and password, which goes through DesUtil. When no
	 * username is stored, currentUser stays null, so every later call reads the preferences again.
	 */
	public final User getCurrentUser() {

		User savedUser = null;
		if(currentUser != null) {
			return currentUser;
		}
		if (getPref("user.username") != null && !getPref("user.username").equalsIgnoreCase("") && 
				!getPref("user.username").equalsIgnoreCase("null")) {
			savedUser = new User();
			savedUser.setUserName(getPref("user.username"));
			savedUser.setID(getPref("user.id"));
			// The counters activeday, TjNum and PointTotal fall back to 0 when unparsable.
			savedUser.setID2(StringUtils.toInt(getPref("user.id2")));
			savedUser.setSettingsID(StringUtils.toInt(getPref("user.settingsid")));
			savedUser.setSettingsName(getPref("user.settingsname"));
			savedUser.setFullName(getPref("user.fullname"));
			savedUser.setPassword(DesUtil.decrypt("", getPref("user.password")));
			savedUser.setCredit(StringUtils.toInt(getPref("user.credit")));
			savedUser.setSex(getPref("user.sex"));
			savedUser.setJoindate(getPref("user.joindate"));
			savedUser.setEmail(StringCodec.decode(getPref("user.email"), getTelephonyDeviceId()));
			savedUser.setMobile(getPref("user.mobile"));
			savedUser.setTjr(getPref("user.tjr"));
			savedUser.setActiveDay(StringUtils.parseIntOrDefault(getPref("user.activeday"), 0));
			savedUser.setMobileKey(getPref("user.mobilekey"));
			
			savedUser.setUnit(getPref("user.unit"));
			savedUser.setExpireDate(getPref("user.ExpireDate"));
			savedUser.setLastLoginTime(getPref("user.LastLoginTime"));
			savedUser.setLjName(getPref("user.LjName"));
			savedUser.setHeaderUrl(getPref("user.HeaderUrl"));
			savedUser.setNewInfoCount(getPref("user.NewInfoCount"));
			savedUser.setTjNum(StringUtils.parseIntOrDefault(getPref("user.TjNum"), 0));
			savedUser.setPointTotal(StringUtils.parseIntOrDefault(getPref("user.PointTotal"), 0));
			
			
			currentUser=savedUser;
		}

		return savedUser;
	}
	
	/**
	 * Joins fields with '|' and labels them with ':'. Those two characters are stripped from the
	 * username so it cannot break the layout; for example, settings id 5 and username "a|b" give
	 * "5|UserName:ab|PassWord:…|Version:18|PhoneType=android" before encoding. With no user, an
	 * empty string comes back.
	 */
	public final String buildUserToken()
	{
		User u = getCurrentUser();
		if(u == null)
			return "";
		
		return StringCodec.encode(u.getSettingsID() + "|UserName:" + u.getUserName().toString().replace("|", "").replace(":", "")
					+ "|PassWord:" + u.getPassword() + "|Version:" + clientVersion + "|PhoneType=android", "");
	}
	
	/**
	 * Never returns null; if the lookup of this package fails, an empty PackageInfo is returned
	 * instead.
	 */
	public final PackageInfo getPackageInfo()
	{
        PackageInfo info = null;
        
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0); 
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        } 
        
        if(info == null) info = new PackageInfo();
		return info;
	}
	

	
	/**
	 * The cache key joins id, catalog and page with a fixed suffix; for example, id 12, catalog 3,
	 * page 0 gives "12_3_0_20". Only page 0 is saved. Its notice is detached before saving so it
	 * is not persisted, then reattached for the caller.
	 */
	public final CommentList getComments(int id, int catalog, int pageIndex, boolean isRefresh) throws AppException
	{
		CommentList commentList = null;
		String cacheKey = "" + id + "_" + catalog + "_" + pageIndex + "_20";
		
		if(isNetworkAvailable() && (!hasCachedObject(cacheKey)||isRefresh)) {
			try {
				commentList = ApiClient.getCommentList(this, id, catalog, pageIndex);
				if(commentList != null && pageIndex == 0) {
					Notice notice = commentList.getNotice();
					commentList.setNotice(null);
					commentList.setCacheKey(cacheKey);
					saveObject(commentList, cacheKey);
					commentList.setNotice(notice);
				}
			} catch (AppException e) {
				commentList = (CommentList) loadObject(cacheKey);
				if(commentList == null) {
					throw e;
				}
			}
		} else {
			commentList = (CommentList) loadObject(cacheKey);
			if(commentList == null) {
                commentList = new CommentList();
            }
		}
		
		return commentList;
	}

	
	/**
	 * initHandler is assigned before the sync thread starts, so it is already set when the thread
	 * begins running.
	 */
	public final void startSync(Context context, String userId)
	{
		initHandler = new MessageDialogHandler(this, context);
		
		UserInfoSyncThread thread = new UserInfoSyncThread(this, userId);
		thread.start();
	}
	
	/**
	 * Package-private and replaced on every startSync call, so it is bound to the context of the
	 * most recent caller.
	 */
	Handler	initHandler;
	
	/**
	 * Any ringer mode other than normal, such as silent or vibrate, returns false. Otherwise voice
	 * plays when the w_perf_voice preference is unset, blank or parses as true.
	 */
	public final boolean shouldPlayVoice() {
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();

		if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
		    return false;
		}
		
		String sw = getPref("w_perf_voice");
		if (StringUtils.isBlank(sw) || StringUtils.toBoolean(sw))
			return true;
		
		return false;
	}

	/**
	 * Keeps an encoded tick counter in the SystemCore file. A reset stores "0" and reports due.
	 * Otherwise the stored count is read, and if it equals verifyInterval the method returns true
	 * without incrementing. For example, a stored 299 becomes 300 with false returned, and every
	 * later call returns true until a reset.
	 */
	public final boolean isVerifyDue(boolean reset) {
		if(reset) {
			saveObject("0", "SystemCore");
			return true;
		}
		
		if(loadObject("SystemCore") != null)
		{
			// A value that cannot be decoded or parsed counts as 0.
			int ticks = StringUtils.parseIntOrDefault(StringCodec.decode(loadObject("SystemCore").toString(),""), 0);
			
			if(verifyInterval == ticks) {
				return true;
			}
			
			saveObject(StringCodec.encode(String.valueOf(++ticks), ""), "SystemCore");
			
		} else {
			saveObject(StringCodec.encode("0", ""), "SystemCore");
		}
		
		return false;
	}
	
	/**
	 * Offline, returns null without looking at the cache. Online, the cached copy is used unless a
	 * refresh is asked for or none exists. A failed fetch writes a serialized null, so the next
	 * call finds no cached value and fetches again.
	 */
	public final SettingInfo getSettingInfo(boolean isRefresh) {
		SettingInfo settingInfo = null;
		
		if(!isNetworkAvailable())
		{
			return settingInfo;
		}
		
		settingInfo = (SettingInfo) loadObject("SettingInfo");
		if (isRefresh || settingInfo == null) {
			try {
				settingInfo = ApiClient.getSettingInfo(this);
				if (settingInfo != null) {
					saveObject(settingInfo, "SettingInfo");
				}
			} catch (Exception ex) {
				saveObject(null, "SettingInfo");
			}
		}
		return settingInfo;
	}
	

	/**
	 * No caching here. The checked AppException is rethrown through sneakyThrow, which is why this
	 * method declares no throws clause.
	 */
	public final JiaoCaiCatList getCategoryList() {
		JiaoCaiCatList categoryList = null;
		try {
			categoryList = ApiClient.getJiaoCaiCatList(this);
		} catch (AppException e) {
			throw AppContext.<RuntimeException>sneakyThrow(e);
		}
		return categoryList;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
		// RuntimeException return type only lets callers write "throw" in front of the call.
		throw (T) thrown;
	}
	
    /**
     * Uses the post id alone as the cache key. Unlike the list methods, every fetched post is
     * cached, not just one page.
     */
    public final Post getPost(int postId, boolean isRefresh) throws AppException
    {
        Post post;
        
        String cacheKey = "" + postId;        
        if(isNetworkAvailable() && (!hasCachedObject(cacheKey) || isRefresh)) {
            try {
                post = ApiClient.getPost(this, postId);
                if (post != null) {
                    Notice notice = post.getNotice();
                    post.setNotice(null);
                    post.setCacheKey(cacheKey);
                    saveObject(post, cacheKey);
                    post.setNotice(notice);
                }
            } catch (AppException e) {
                post = (Post) loadObject(cacheKey);
                if (post == null) {
                    throw e;
                }
            }
        } else {
            post = (Post) loadObject(cacheKey);
            if (post == null) {
                post = new Post();
            }
        }

        return post;
    }
    
    /**
     * The key joins channel and page with a fixed suffix, for example "7_0_20" for channel 7 page
     * 0. As in getComments, only page 0 is persisted.
     */
    public final PostList getPostList(int channelId, int pageIndex, boolean isRefresh) throws AppException
    {
        PostList postList;
        
        String cacheKey = "" + channelId + "_" + pageIndex + "_20";        
        if(isNetworkAvailable() && (!hasCachedObject(cacheKey) || isRefresh)) {
            try {
                postList = ApiClient.getPostList(this, channelId, pageIndex);
                if(postList != null && pageIndex == 0) {
                    Notice notice = postList.getNotice();
                    postList.setNotice(null);
                    postList.setCacheKey(cacheKey);
                    saveObject(postList, cacheKey);
                    postList.setNotice(notice);
                }
            } catch (AppException e) {
                postList = (PostList) loadObject(cacheKey);
                if(postList == null) {
                    throw e;
                }
            }
        } else {
            postList = (PostList) loadObject(cacheKey);
            if(postList == null) {
                postList = new PostList();
            }
        }

        return postList;
    }

	
	/**
	 * A connection that is still being set up also counts as available.
	 */
	public final boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo workingNetwork = cm.getActiveNetworkInfo();
		return (workingNetwork != null && workingNetwork.isConnectedOrConnecting());
	}
	
	/**
	 * Codes: 0 for no network, other types, or mobile without extra info; 1 for Wi-Fi; 3 for
	 * mobile whose extra info equals "cmnet" ignoring case; 2 for any other mobile. For example,
	 * mobile with extra info "CMNET" gives 3.
	 */
	public final int getNetworkType()
	{
		int result = 0;
		
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo worknet = manager.getActiveNetworkInfo();
		
		if (worknet != null) {
			int type = worknet.getType();
			if(type == ConnectivityManager.TYPE_MOBILE)
			{
				String extraInfo = worknet.getExtraInfo();
				if(!StringUtils.isBlank(extraInfo))
				{
					result = extraInfo.toLowerCase().equals("cmnet") ? 3 : 2;
				}
			}else if(type == ConnectivityManager.TYPE_WIFI)
			{
				result = 1;
			}
		}
		
		return result;
	}
	
	/**
	 * When online, this always fetches, whatever is cached. The cache keyed by entity, area and
	 * year is read only after an AppException or when offline.
	 */
	public final EntityRangList getEntityRanges(String entityName, String areaName, String year ) throws AppException
	{  
        EntityRangList rankList;
		
		String cacheKey = "getEntityRangList_" + entityName + "_" + areaName + "_" + year;        
        if(isNetworkAvailable()) {
            try {
            	hasCachedObject(cacheKey);
            	
            	rankList = ApiClient.getEntityRangList(this, entityName, areaName, year);

                if(rankList != null) {
                    Notice notice = rankList.getNotice();
                    rankList.setNotice(null);
                    rankList.setCacheKey(cacheKey);
                    saveObject(rankList, cacheKey);
                    rankList.setNotice(notice);
                }
            } catch (AppException e) {
            	rankList = (EntityRangList) loadObject(cacheKey);
                if(rankList == null) {
                    throw e;
                }
            }
        } else {
        	rankList = (EntityRangList) loadObject(cacheKey);
            if(rankList == null) {
            	rankList = new EntityRangList();
            }
        }

        return rankList;
	}
	
	public final Result publishPost(Post post) throws AppException {
		return ApiClient.publishPost(this, post);
	}
	
	public final Result replyComment(int id, int catalog, int authorId, String content, int pid) throws AppException {
		return ApiClient.replyComment(this, id, catalog, authorId, content, pid);
	}
	
	public final Result deleteComment(int id, int catalog, int commentId, int authorId) throws AppException {
		return ApiClient.deleteComment(this, id, catalog, commentId, authorId);
	}
	
	public final Result getExamPage(int examId, int mode, int page, int pageSize, int subjectId, String key) throws AppException {
		return ApiClient.getExamPage(this, examId, mode, page, pageSize, subjectId, key);
	}
	
	/**
	 * This overload takes subject and key before the paging values, unlike the one above, and
	 * calls the matching ApiClient overload.
	 */
	public final Result getExamPage(int examId, int subjectId, String key, int page, int pageSize) throws AppException {
		return ApiClient.getExamPage(this, examId, subjectId, key, page, pageSize);
	}
	


	/**
	 * Same cache flow as getPostList, with the channel given as a string; only page 0 is
	 * persisted.
	 */
	public final InfoList getInfoList(String channelID, int pageIndex, boolean bRefresh) throws AppException
	{
		InfoList infoList = null;
        
        String cacheKey = "" + channelID + "_" + pageIndex + "_20";        
        if(isNetworkAvailable() && (!hasCachedObject(cacheKey) || bRefresh)) {
            try {
            	infoList = ApiClient.getInfoList(this, channelID, pageIndex);
            	if(infoList != null && pageIndex == 0) {
                    Notice notice = infoList.getNotice();
                    infoList.setNotice(null);
                    infoList.setCacheKey(cacheKey);
                    saveObject(infoList, cacheKey);
                    infoList.setNotice(notice);
                }
            } catch (AppException  e) {
            	infoList = (InfoList) loadObject(cacheKey);
                if(infoList == null) {
                    throw e;
                }                
            }
        } else {
        	infoList = (InfoList) loadObject(cacheKey);
            if(infoList == null) {
            	infoList = new InfoList();
            }
        }

        return infoList;
	}

	/**
	 * Returns null both when offline and when ApiClient throws, so a caller cannot tell the two
	 * cases apart. bindTjr, sendPhoneCode and checkPhoneCode follow the same contract.
	 */
	public final String signIn(String action)
	{
		String text = null;
		if(isNetworkAvailable()) {
			try {
				text = ApiClient.signIn(action, this);
			} catch (AppException e1) {
			}
		}
		return text;
	}
	public final String bindTjr(String tjr)
	{
		String text = null;
		if(isNetworkAvailable()) {
			try {
				text = ApiClient.bindTjr(tjr, this);
			} catch (AppException e1) {
			}
		}
		return text;
	}
	
	public final String sendPhoneCode(String phone)
	{
		String text = null;
		if(isNetworkAvailable()) {
			try {
				text = ApiClient.sendPhoneCode(phone, this);
			} catch (AppException e1) {
			}
		}
		return text;
	}

	public final String checkPhoneCode(String phone, String code)
	{
		String text = null;
		if(isNetworkAvailable()) {
			try {
				text = ApiClient.checkPhoneCode(phone, code, this);
			} catch (AppException e1) {
			}
		}
		return text;
	}
}
