/*
 * Loads the app's seal-script fonts from the "fonts/" assets folder and caches each one in its own
 * static field, so a file is read at most once per process. createTypeface maps a file name to its
 * cache field, fills it on first use, and makes it the shared currentTypeface. getCurrentTypeface
 * falls back to the hyzs font when no font has been chosen yet, and setCurrentTypeface replaces
 * the shared value directly.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceHelper {

	private static Typeface hyzs=null;
	
	public final static String hanyizhuanshu="hyzs.ttf";
	
	//方正小篆
	private static Typeface fzxz=null;
	
	public final static String fangzhengxiaozhuan="fzxz.ttf";
	
	private static Typeface jwdz=null;
	
	public final static String jinwendazhuan="jwdz.ttf";
	
	private static Typeface fjz=null;
	
	public final static String fanjiaozhuan="fjz.ttf";
	
	private static Typeface zgljsz=null;
	
	public final static String zhongguolongjinshizhuan="zgljsz.ttf";
	
	private static Typeface jdz=null;
	
	public final static String jiudiezhuan="jdz.ttf";
	
	public final static String beishidashuowenxiaozhuan="bsdswxz.ttf";
	private static Typeface bsdswxz=null;//北史大说文小篆
	
	public final static String huakangxinzhuan="hkxz.ttf";//华康新篆
	private static Typeface hkxz=null;
	
	public final static String jiaguwen="jgw.ttf";//甲骨文
	private static Typeface jgw=null;
	
	public final static String wawazhuanjian="wwzj.ttf";//娃娃篆简
	private static Typeface wwz=null;
	
	public final static String handingfanyinzhuan="hdfyz.ttf";//汉鼎繁印篆
	private static Typeface hdfyz=null;
	
	public final static String wanghanzongyinzhuan="whzyzf.ttf";//王汉宗印篆繁
	private static Typeface whzyzf=null;
	
	public final static String baizhouguyinzhuan="bzgyz.ttf";//白洲古印篆
	private static Typeface bzgyz=null;
	
	public final static String kongxinzhuan="kxz.ttf";//空心篆
	private static Typeface kxz=null;
	
	/**
	 * Font most recently chosen or loaded; it is shared by every method here and is also
	 * overwritten as a side effect of loading.
	 */
	private static Typeface currentTypeface;
	
	/**
	 * Accepts names with or without the extension, so "jgw" and "jgw.ttf" both load the same font.
	 * A name matching none of the constants leaves currentTypeface unchanged and returns the
	 * previous font, or null if none was set.
	 */
	public static Typeface createTypeface(Context context,String fileName){
		if(!fileName.endsWith(".ttf")){
			fileName=fileName+".ttf";
		}
		if (fileName.equals(hanyizhuanshu)) {
			if (hyzs == null) {
				hyzs = createFontInThread(context, fileName);
			}
			currentTypeface = hyzs;
		} else if (fileName.equals(fangzhengxiaozhuan)) {

			if (fzxz == null) {
				fzxz = createFontInThread(context, fileName);
			}
			currentTypeface = fzxz;

		} else if (fileName.equals(jinwendazhuan)) {

			if (jwdz == null) {
				jwdz = createFontInThread(context, fileName);
			}
			currentTypeface = jwdz;
		} else if (fileName.equals(fanjiaozhuan)) {

			if (fjz == null) {
				fjz = createFontInThread(context, fileName);
			}
			currentTypeface = fjz;
		} else if (fileName.equals(zhongguolongjinshizhuan)) {

			if (zgljsz == null) {
				zgljsz = createFontInThread(context, fileName);
			}
			currentTypeface = zgljsz;
		} else if (fileName.equals(jiudiezhuan)) {

			if (jdz == null) {
				jdz = createFontInThread(context, fileName);
			}
			currentTypeface = jdz;
		} else if (fileName.equals(beishidashuowenxiaozhuan)) {

			if (bsdswxz == null) {
				bsdswxz = createFontInThread(context, fileName);
			}
			currentTypeface = bsdswxz;
		} else if (fileName.equals(huakangxinzhuan)) {

			if (hkxz == null) {
				hkxz = createFontInThread(context, fileName);
			}
			currentTypeface = hkxz;
		} else if (fileName.equals(jiaguwen)) {

			if (jgw == null) {
				jgw = createFontInThread(context, fileName);
			}
			currentTypeface = jgw;
		} else if (fileName.equals(wawazhuanjian)) {

			if (wwz == null) {
				wwz = createFontInThread(context, fileName);
			}
			currentTypeface = wwz;
		} else if (fileName.equals(handingfanyinzhuan)) {

			if (hdfyz == null) {
				hdfyz = createFontInThread(context, fileName);
			}
			currentTypeface = hdfyz;
		} else if (fileName.equals(wanghanzongyinzhuan)) {

			if (whzyzf == null) {
				whzyzf = createFontInThread(context, fileName);
			}
			currentTypeface = whzyzf;
		} else if (fileName.equals(baizhouguyinzhuan)) {

			if (bzgyz == null) {
				bzgyz = createFontInThread(context, fileName);
			}
			currentTypeface = bzgyz;
		}
		else if (fileName.equals(kongxinzhuan)) {

			if (kxz == null) {
				kxz = createFontInThread(context, fileName);
			}
			currentTypeface = kxz;
		}
		return currentTypeface;
	}

	/**
	 * Calling run() instead of start() runs the loader on the caller's thread, so the font is
	 * fully loaded before this returns. The loader writes currentTypeface, and that value is what
	 * gets returned and cached by the caller.
	 */
	private static Typeface createFontInThread(final Context context,final String fontName) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String fontPath = "fonts/" + fontName;
				currentTypeface = Typeface.createFromAsset(context.getAssets(),
						fontPath);
			}
		});
		thread.run();
		return currentTypeface;
	}

	public static Typeface getCurrentTypeface(Context context) {
		// Falls back to the hyzs asset the first time and keeps it as the current font, so later
		// calls return the same instance.
		if (currentTypeface == null) {
			currentTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/hyzs.ttf");
		}
		return currentTypeface;
	}

	/**
	 * Replaces the shared font without touching the per-font caches, so a later createTypeface
	 * call can switch it again.
	 */
	public static void setCurrentTypeface(Typeface currentTypeface) {
		TypeFaceHelper.currentTypeface = currentTypeface;
	}
}
