/*
 * Keeps at most one toast on screen: each show call first cancels the toast stored in the shared
 * static field, then replaces it with a new one.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;
	
	public static void show(Context context,String msg,int length){ 
		cancel();
		
		toast=Toast.makeText(context, msg, length);
		toast.show();
	}
	
	public static void show(Context context,String msg){
		cancel();
		toast=Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	
    public static void cancel(){
        if(toast!=null){
            toast.cancel();
        }
    }
}
