/*
 * Looks up Android resource IDs by name and type. The id, drawable, string and layout wrappers all
 * call the four-argument getResourceId. That method picks the package, loads that application's
 * Resources through the PackageManager and asks getIdentifier for the numeric ID. A null or empty
 * package name falls back to the calling context's own package.
 */
package com.belbevo.sdk.channel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.util.Log;

public class ResourceUtils {
	final static String TypeDrawable = "drawable";
	final static String TypeId = "id";
	final static String TypeString = "string";
	final static String TypeLayout = "layout";
	
	/**
	 * 获取资源id
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getIdResourceId(Context context, String name){
		return getResourceId(context, name, TypeId);
	}
	
	/**
	 * 获取资源id
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getDrawableResourceId(Context context, String name){
		return getResourceId(context, name, TypeDrawable);
	}
	
	/**
	 * 获取字串资源
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getStringResourceId(Context context, String name){
		return getResourceId(context, name, TypeString);
	}
	
	public static int getLayoutResourceId(Context context, String name){
		return getResourceId(context, name, TypeLayout);
	}
	
	public static int getResourceId(Context context, String name, String type){
		return getResourceId(context, name, type, null);
	}
	
	/**
	 * 获取资源ID（可指定包名）
	 * @param context
	 * @param name
	 * @param type
	 * @param packageName
	 * @return
	 */
	public static int getResourceId(Context context, String name, String type, String packageName){
		PackageManager pm = context.getPackageManager();
		// StringUtil.isEmpty treats both null and the empty string as no package given.
		if (StringUtil.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}
		Log.i("resID", "package:"+packageName);
		try {
			Resources rs =pm.getResourcesForApplication(packageName);
			return rs.getIdentifier(name, type, packageName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Zero also comes back from getIdentifier when no resource matches, so callers cannot tell
		// a missing package from a missing name.
		return 0;
	}
}
