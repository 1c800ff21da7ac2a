/*
 * Copies a video from the assets Videos folder into app-private storage on first request and
 * returns its absolute path; also decodes bitmaps from the assets imgs folder. A copied file is
 * reused on later calls, because the copy step returns early once a file with that name exists.
 */
package com.zennevo.yylearncar.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetAssetsFileUtil {
	 /**
     * 获取视频路径
     * @param context
     * @return
     */
	public static String getVideoPath(Context context, String path) {
		//判断是否有此文件存在，
		copyLoacl(context, path);
		return context.getFilesDir().getAbsolutePath() + "/" + path;
	}

	private static void copyLoacl(Context context,String path) {
		/**
		 * 从assets目录中复制到本地文件夹中
		 * path 为复制的目标文件
		 */
		File fileDir = context.getFilesDir();//获取路径--实例化该文件夹
		File file = new File(fileDir, path);//创建的视频文件，对其进行判断

		if (file.exists()){
			LoggerUtil.systemOut("视频" + path + "已经存在");
			return;
		}else {
			AssetManager am = context.getAssets();//assets文件夹下的文件
			InputStream is = null;
			FileOutputStream os = null;
			try {
				is = am.open("Videos/" + path);
				// Copies in 8192-byte chunks. On an IOException the partial file is deleted, so
				// the next call tries the copy again.
				os = new FileOutputStream(file);//实例化该文件夹--往该文件夹里面添加文件
				byte[] buffer = new byte[8192];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.flush();//清空管道
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			} finally {//释放
				try {
					is.close();
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LoggerUtil.systemOut("视频" + path + "完成");
		}
	}


	/**
	* 描述：读取资产图片文件
	* @param fileName
	* @param context
	* @return
	*/
	public static Bitmap getImageFromAssetsFile(String fileName, Context context)
	{  
		Bitmap image = null;  
		AssetManager am = context.getResources().getAssets();  
		try  
		{  
			// Returns null when the asset cannot be opened; BitmapFactory may also return null for
			// data it cannot decode.
			InputStream is = am.open("imgs/"+fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();  
		}  
		catch (IOException e)  
		{
			e.printStackTrace();
			LoggerUtil.systemOut(e.toString());
		}
		return image;  

	}  

}
