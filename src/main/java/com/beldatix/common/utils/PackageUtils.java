/*
 * Lists installed packages that are neither system apps nor updated system apps, either as
 * PackageInfo objects or as package names; getUserPackageNames builds on getUserPackages.
 */
package com.beldatix.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
	public static final List<PackageInfo> getUserPackages(PackageManager pm){
		List<PackageInfo> pacakges = new ArrayList<PackageInfo>();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		for(PackageInfo info : packageInfos){
			// Both flag bits must be clear, so a preinstalled app that received an update is
			// excluded along with untouched system apps.
			if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0){
				pacakges.add(info);
			}
		}
		
		return pacakges;
	}
	
	public static final List<String> getUserPackageNames(PackageManager pm){
		List<String> packages = new ArrayList<String>();
		List<PackageInfo> infos = getUserPackages(pm);
		
		if(infos != null){
			for(PackageInfo info: infos){
				packages.add(info.applicationInfo.packageName);
			}
		}
		
		return packages;
	}
}
