/*
 * Downloads an image with a blocking GET and wraps the decoded bitmap in a BitmapDrawable,
 * returning null if any step throws.
 */
package com.lorvera.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpHelper {
	public static final Drawable downloadBitmap(String url) {
		try {
			 URL url1 = new  URL(url);
			 HttpURLConnection conn;
			// Picks the connection type by looking for the substring "https" anywhere in the url.
			// Both paths are used as an HttpURLConnection with 6-second connect and read timeouts.
			if(url.contains("https")){
				conn = (HttpsURLConnection)url1.openConnection();
			}else {
				conn = (HttpURLConnection)url1.openConnection();
			}
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.setRequestMethod("GET");
			conn.setDoInput( true );
			BufferedInputStream in = new  BufferedInputStream(conn.getInputStream());
			Bitmap bitmap = BitmapFactory.decodeStream(in);//拿到收到的图片，并转成Bitmap格式的
			BitmapDrawable drawable = new BitmapDrawable(bitmap);//再转一次，成客户指定的Drawable格式
			in.close();//关闭输入流
			return  drawable;
		}catch (Exception e) {
			// Any failure, such as a bad url, a timeout or an I/O error, becomes null. The call
			// blocks on the network, so it belongs off the main thread.
			return  null;
		}
	}
}
