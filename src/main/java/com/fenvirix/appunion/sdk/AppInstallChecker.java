/*
 * Reports whether a package name is among the packages the PackageManager lists as installed, by
 * copying each listed package name into a list and testing membership; a null list counts as
 * nothing installed.
 */
package com.fenvirix.appunion.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppInstallChecker {
    public static boolean isPackageInstalled(Context context,String packageName) {
        PackageManager packageManager=context.getPackageManager();
        List<PackageInfo> packageInfoList= packageManager.getInstalledPackages(0);
        List<String> list=new ArrayList<>();
        if(packageInfoList!=null){
            for (int i=0;i<packageInfoList.size();i++){
                list.add(packageInfoList.get(i).packageName);
            }
        }
        return list.contains(packageName);
    }
}
