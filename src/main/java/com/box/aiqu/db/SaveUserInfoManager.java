/*
 * Singleton key-value store on a SharedPreferences file named data, kept under the app's external
 * cache directory rather than the default preferences folder. Every key and value passes through
 * Encrypt.encode on write and Encrypt.decode on read. getInstance must run before any other method
 * because it sets the static preferences and editor they all use.
 */
package com.box.aiqu.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Encrypt;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SaveUserInfoManager {

	/**
	* @Fields saveUserInfoUtil : 单例模式
	*
	*/
	private static SaveUserInfoManager saveUserInfoUtil;

	// 上下文
	private static Context context;

	private static SharedPreferences mySharedPreferences;

	private static SharedPreferences.Editor editor;

	private SaveUserInfoManager() {

	}

	/**
	 * Each call replaces the static context and reopens the preferences, even when the instance
	 * already exists.
	 */
	public static SaveUserInfoManager getInstance(Context mContext) {
		context = mContext;
		if (saveUserInfoUtil == null) {
			saveUserInfoUtil = new SaveUserInfoManager();
		}
		initSharedPreferences(mContext);
		return saveUserInfoUtil;
	}

	private static void initSharedPreferences(Context mContext) {
		try {

			// Reaches the base context behind the wrapper and points its preferences directory at
			// the external cache path, so getSharedPreferences resolves the data file there.
			Field field = ContextWrapper.class.getDeclaredField("mBase");
			field.setAccessible(true);
			Object obj = field.get(mContext);

			field = obj.getClass().getDeclaredField("mPreferencesDir");
			field.setAccessible(true);
			File file = new File(mContext.getExternalCacheDir() + File.separator + APPUtil.getPackageName(mContext) + File.separator + "data");
			if (!file.exists()) {
				file.mkdirs();
			}
			field.set(obj, file);

			// The directory is swapped only around this call; afterwards the field is set to the
			// app's usual shared_prefs path.
			mySharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
			editor = mySharedPreferences.edit();
			// 还原
			field.set(obj, new File("/data/data/" + mContext.getPackageName() + "/shared_prefs"));
		} catch (NoSuchFieldException e) {
			// On either reflection failure the trace is printed and the static preferences and
			// editor keep their earlier values, which are null on the first call.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存键值对
	 *
	 * @param key
	 * @param value
	 */
	public void save(String key, String value) {
		// Each of the two writes commits at once.
		editor.remove(Encrypt.encode(key)).commit();
		editor.putString(Encrypt.encode(key), Encrypt.encode(value)).commit();
	}

	/**
	 * 删除键值对
	 *
	 * @param key
	 */
	public void remove(String key) {
		editor.remove(Encrypt.encode(key)).commit();
	}

	/**
	 * 根据传入的key值获取对应的value值
	 *
	 * @param key
	 * @return String
	 */
	public String get(String key) {
		String value = mySharedPreferences.getString(Encrypt.encode(key), "");
		// A missing key also yields "" through the default, and an empty stored value is returned
		// without decoding.
		if (value.equals("")) {
			return "";
		} else {
			return Encrypt.decode(value);
		}

	}

	/**
	 * 获取文件中的所有键值对
	 *
	 * @return Map<String,String>
	 */
	public Map<String, String> getAll() {
		Map<String, ?> data = mySharedPreferences.getAll();
		Map<String, String> mData = new HashMap<String, String>();
		if (data != null && data.size() > 0) {
			Set<String> keys = data.keySet();
			for (String key : keys) {
				// Every stored value is cast to String, so a non-string entry in the file would
				// make this throw.
				mData.put(Encrypt.decode(key), Encrypt.decode((String) data.get(key)));
			}
		}
		return mData;
	}
}
