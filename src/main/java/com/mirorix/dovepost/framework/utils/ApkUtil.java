/*
 * Static helpers for APK files and installed packages. They read an APK's label through hidden
 * framework classes by reflection, and they build install, uninstall and app-launch intents. Other
 * helpers compare signatures between an APK file and an installed package, compare version codes,
 * install silently through the pm shell command, and check running tasks, services and processes
 * through ActivityManager. The methods share no state, and each works on the Context it is given.
 * Several of them catch exceptions and turn them into false, 0, -1 or null results instead of
 * throwing.
 */
package com.mirorix.dovepost.framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ApkUtil {
    /**
     * Returns the app label of an APK that is not installed by parsing it with the hidden
     * PackageParser and loading its resources through a reflected AssetManager. Returns null if
     * the file is missing, the path doesn't end in ".apk", parsing yields nothing, the label is
     * not a resource id, or any reflective step throws.
     */
    public static String getDownloadAppName(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()
                && filePath.toLowerCase().endsWith(".apk")) {
            try {
                Class<?> packageParserClass = Class
                        .forName("android.content.pm.PackageParser");
                // Uses PackageParser's one-String constructor and the four-argument
                // parsePackage(File, String, DisplayMetrics, int); if the platform lacks either,
                // reflection throws and the method returns null.
                Object packageParser = packageParserClass.getConstructor(
                        String.class).newInstance(filePath);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                Method method = packageParserClass
                        .getDeclaredMethod("parsePackage",
                                File.class, String.class,
                                DisplayMetrics.class, int.class);
                Object package_ = method.invoke(packageParser, file,
                        filePath, metrics, 0);
                if (package_ == null) {
                    return null;
                }

                Field appInfoFld = package_.getClass().getDeclaredField(
                        "applicationInfo");
                if (appInfoFld.get(package_) == null) {
                    return null;
                }

                ApplicationInfo appInfo = (ApplicationInfo) appInfoFld
                        .get(package_);

                // Builds an AssetManager with its no-argument constructor and adds the APK path,
                // so Resources created on it resolve ids from the APK instead of from this app.
                Class<?> assetMagCls = Class
                        .forName("android.content.res.AssetManager");
                Constructor<?> assentMagCt = assetMagCls
                        .getConstructor((Class[]) null);
                Object assetMag = assentMagCt.newInstance((Object[]) null);
                Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
                        "addAssetPath", String.class);
                assetMag_addAssetPathMtd.invoke(assetMag, filePath);
                Resources res = context.getResources();
                // The Resources constructor is found by the runtime classes of the asset manager,
                // display metrics and configuration, and it reuses this app's metrics and
                // configuration.
                Constructor<Resources> resCt = Resources.class.getConstructor(
                        assetMag.getClass(), res.getDisplayMetrics()
                                .getClass(), res.getConfiguration()
                                .getClass());
                Resources resObj = resCt.newInstance(assetMag,
                        res.getDisplayMetrics(), res.getConfiguration());
                // A labelRes of 0 means the label is not a resource id, and the method then
                // returns null.
                if (appInfo.labelRes != 0) {
                    return (String) resObj.getText(appInfo.labelRes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 卸载指定包名的程序
     */
    public static void unInstallApk(Context context, String packName) {
        // The context is cast to Activity so startActivityForResult can be used with request code
        // 1; a non-Activity context throws ClassCastException, which is caught and only logged.
        try {
            Uri uri = Uri.fromParts("package", packName, null);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            ((Activity) context).startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 该方法用于安装一个APK文件
     */
    public static boolean installApk(Context context, String filePath) {
        // 7.0以上的跳转
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            File ApkFile = new File(filePath);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getUriForFile throws IllegalArgumentException when the path is outside the paths
            // configured for that provider; nothing in this method catches it.
            Uri contentUri = FileProvider.getUriForFile(context, "com.mirorix.dovepost.provider", ApkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
            LogUtils.d("========mContext========1");

            return true;
        } else {
            if (context != null) {
                Uri packageURI = Uri.parse("file://" + filePath);
                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                installIntent.setDataAndType(packageURI,
                        "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
                LogUtils.d("========mContext========222");
                return true;
            } else {
                ToastUtil.showToast(context, "找不到安装文件");
                return false;
            }
        }
    }

    /**
     * Works like the path-based overload, but returns false first when the file does not exist.
     */
    public static boolean installApk(Context context, File file) {

        if(!file.exists()){
            return false;
        }

        // 7.0以上的跳转
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same content-URI route as the path-based overload.
            Uri contentUri = FileProvider.getUriForFile(context, "com.mirorix.dovepost.provider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
            LogUtils.d("========mContext========1");

            return true;
        } else {
            if (context != null) {
                Uri packageURI = Uri.parse("file://" + file.getPath());
                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                installIntent.setDataAndType(packageURI,
                        "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
                LogUtils.d("========mContext========222");
                return true;
            } else {
                ToastUtil.showToast(context, "找不到安装文件");
                return false;
            }
        }
    }
    /**
     * 判断系统程序包和待安装程序包是否是同一个签名
     *
     * @return true：同一签名 false：不同签名
     */
    @SuppressWarnings("deprecation")
    public static boolean isSameSignature(Context context, String filePath,
                                          String packageName) {
        // Compares only the first signature of each side: the installed package, looked up by
        // name, and the archive, parsed from the file, both as character strings. Returns false
        // for an unparsable archive, no archive signatures, a mismatch or an unknown package name.
        // Other runtime exceptions pass to the caller; DownLoadService catches them.
        try {
            PackageManager pm = context.getPackageManager();
            String sysSing = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures[0]
                    .toCharsString();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null) {
                return false;
            }
            String appSing = archiveInfo.signatures[0]
                    .toCharsString();
            if (sysSing.equals(appSing)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测签名是否一致；防止克隆程序， 防止重签名
     *
     * @param filePath 新包路径
     * @return true：已安装包与新包签名不同
     */
    @SuppressLint("NewApi")
    public static boolean checkSignature(Context context, String filePath) {
        // Reads the package name from the archive, then looks up the installed package of that
        // name. Returns true only when both have signatures and their first signatures differ. A
        // missing package, missing info or any exception gives false.
        try {
            File mAppFile = new File(filePath);
            if (!mAppFile.exists()
                    && filePath.toLowerCase().endsWith(".apk")) {
                return false;
            }
            PackageInfo mAppPackageInfo = context.getPackageManager()
                    .getPackageArchiveInfo(filePath,
                            PackageManager.GET_SIGNATURES);

            if (mAppPackageInfo == null) {
                return false;
            }

            PackageInfo mDevicePackageInfo = context.getPackageManager()
                    .getPackageInfo(mAppPackageInfo.packageName,
                            PackageManager.GET_SIGNATURES);
            if (mDevicePackageInfo == null) {
                return false;
            }

            Signature[] mAppSignatures = mDevicePackageInfo.signatures;
            Signature[] mFileSignatures = mAppPackageInfo.signatures;

            if (mAppSignatures == null || mAppSignatures.length <= 0) {
                return false;
            }

            if (mFileSignatures == null || mFileSignatures.length <= 0) {
                return false;
            }
            // Signature.equals compares the raw signature bytes.
            return !mAppSignatures[0].equals(mFileSignatures[0]);
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        return false;
    }

    /**
     * 根据包名和版本判断应用是否安装, 并且安装时的更新操作
     * 判断安装apk版本
     */
    public static int checkInstallApps(Context context, String appName,
                                       int newversionCode) {
        PackageInfo packageInfo = null;
        try {
            // 获取应用安装版本
            packageInfo = context.getPackageManager().getPackageInfo(appName,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // Codes: 1 when the offered code is newer, 2 when equal, 3 when older. Example:
                // installed versionCode 5 with newversionCode 7 gives 1, with 5 gives 2, and with
                // 3 gives 3. The appName argument is used as a package name.
                if (newversionCode > packageInfo.versionCode) {
                    // 安装已有应用，但是需要升级
                    return 1;
                } else if (newversionCode == packageInfo.versionCode) {
                    // 安装已有应用，但是版本一致
                    return 2;
                } else {
                    // 安装已有应用，但是降级
                    return 3;
                }
            } else {
                return 0; // 没有安装该软件
            }
        } catch (Exception e) {
            // A package that isn't installed raises NameNotFoundException and lands here, so it is
            // reported as 0.
            return 0;
        }
    }

    /**
     * 根据包名打开对应App
     */
    public static void openApp(Context context, String packageName) {
        // Any failure, such as a package with no launch intent, is only logged; the caller gets no
        // result back.
        try {
            Intent intent = new Intent();
            intent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过apk文件获取intent
     */
    public static Intent getApkFileIntent(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        return intent;
    }

    private static byte[] hexToBytes(String str) {
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < len; i++) {
            int val = Character.digit(str.charAt(i * 2), 16) << 4 //
                    | Character.digit(str.charAt(i * 2 + 1), 16);
            if (val > 127)
                val = val - 256;
            buffer[i] = (byte) val;
        }
        return buffer;
    }

    /**
     * 通过pm命令静默安装指定apk文件，无需用户干预；
     *
     * @return pm命令是否安装成功
     */
    public static boolean autoInstallApk(Context context, String apkPath) {

        Process process = null;
        try {
            // The -r flag makes pm replace an already installed package while keeping its data.
            String pmCmd = "pm install -r " + apkPath;
            process = Runtime.getRuntime().exec(pmCmd);
            // waitFor blocks the calling thread until pm exits; only exit code 0 counts as
            // success.
            return process.waitFor() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                // The process is destroyed in finally, so it is ended after success and after
                // failure alike.
                process.destroy();
            }
        }

    }

    /**
     * 判断目标应用是否正在运行
     *
     * @param context     上下文
     * @param packageName 目标应用的包名
     * @return 是否正在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppRunning(Context context, String packageName) {
        // Scans up to 100 running tasks and checks each task's base activity package; the loop
        // stops at the first match. An empty list gives false. Since API 21, getRunningTasks
        // returns only the caller's own tasks.
        boolean isAppRunning = true;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        String packName = "";
        for (ActivityManager.RunningTaskInfo info : list) {
            packName = info.baseActivity.getPackageName();
            if (packName.equals(packageName)) {
                isAppRunning = true;
                break;
            } else {
                isAppRunning = false;
            }
        }
        return isAppRunning;
    }

    /**
     * 获取指定包名应用的uid，获取失败返回-1
     */
    public static int getPackageUid(Context context, String packageName) {
        // Returns the uid the system assigned to the package, or -1 when the lookup throws or
        // returns null.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }
        } catch (Exception e) {
            return -1;
        }

        return -1;
    }

    /**
     * 判断指定uid是否有正在运行的服务
     */
    public static boolean isProcessRunning(Context context, int uid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Checks up to 200 running services for a matching uid and returns true on the first
        // match; since API 26 this call lists only the caller's own services.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(200);
        if (runningServiceInfoList.size() > 0) {
            for (ActivityManager.RunningServiceInfo appProcess : runningServiceInfoList) {
                if (uid == appProcess.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断指定名称的进程是否正在运行
     */
    public static boolean isRunning(Context context, String ServiceName) {
        // Each running process name must equal ServiceName exactly; the loop stops at the first
        // match.
        boolean isRunning = false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcessList = myManager
                .getRunningAppProcesses();


        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessList) {
            String processName = processInfo.processName;
            // 进程的名字
            if (processName != null
                    && processName.equals(ServiceName)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
}
