/*
 * Static helpers that build an explicit Intent for a target Activity class, copy in a Bundle's
 * extras when one is given, and start it either plainly or for a result. turnToTCPActivity builds
 * on them to hand TCPActivity an int under MConstants.KEY_TYPE.
 */
package com.mirorix.dovepost.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.ui.home.activity.TCPActivity;

public class UIManager {

    public static void turnToAct(Context context, Class<?> cla) {
        Intent intent = new Intent(context, cla);
        context.startActivity(intent);
    }

    public static void turnToAct(Context context, Class<?> cla, Bundle bundle) {
        Intent intent = new Intent(context, cla);
        // A null bundle is skipped, so the target simply starts with no extras.
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult tagged with requestCode; Android
     * treats a negative requestCode like a plain startActivity, with no result delivered.
     */
    public static void turnToActForresult(Activity activity, Class<?> cla, int requestCode,  Bundle bundle) {
        Intent intent = new Intent(activity, cla);

        if(bundle!=null){
            intent.putExtras(bundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    public static void turnToActForresult(Activity activity, Class<?> cla, int requestCode) {
        Intent intent = new Intent(activity, cla);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到TCPActivity
     * @param from  来自哪里
     * @param type  传给TCPActivity的类型
     */
    public static void turnToTCPActivity(Activity from,int type){
        // The receiving activity has to read the value with getInt(MConstants.KEY_TYPE), since
        // that is the only key written here.
        Bundle bundle=new Bundle();
        bundle.putInt(MConstants.KEY_TYPE,type);
        UIManager.turnToAct(from,TCPActivity.class,bundle);
    }
}
