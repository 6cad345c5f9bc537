/*
 * Manages the image cache folder on external storage: CreateSecondPath makes the folder when
 * storage is mounted, and clearFile deletes the plain files inside it.
 */
package cinema.cn.vcfilm.utils.imageview;

import android.os.Environment;

import java.io.File;

/**
 * 图片缓存目录工具类
 */
public class FileUtil
{
	// 应用在sdcard上的目录
	private static final String First_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator
			+ "vcfilm" + File.separator;
	// 图片缓存目录
	public static final String Second_PATH = First_PATH + "images" + File.separator;

	/**
	 * @description 创建图片缓存目录
	 * @return boolean 目录存在或创建成功
	 */
	public boolean CreateSecondPath()
	{
		if (!new SDUtil().ExistSDCard())
		{
			return false;
		}
		File dir = new File(Second_PATH);
		// mkdirs also creates the parent app folder; a folder that already exists counts as
		// success.
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * @description 清除图片缓存
	 * @return String 全部删除成功返回"ok"，否则返回"fail"
	 */
	public String clearFile()
	{
		File dir = new File(Second_PATH);
		File[] files = dir.listFiles();
		boolean result = true;
		if (files != null)
		{
			for (File file : files)
			{
				// Subfolders are left in place and do not count as failures; a missing folder
				// gives "ok".
				if (file.isFile() && !file.delete())
				{
					result = false;
				}
			}
		}
		return result ? "ok" : "fail";
	}
}
