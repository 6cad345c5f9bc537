/*
 * Treats storage as usable only when its state is exactly MEDIA_MOUNTED, so a read-only mount
 * counts as absent.
 */
package cinema.cn.vcfilm.utils.imageview;

import android.os.Environment;

/**
 * sdcard工具类
 */
public class SDUtil
{
	/**
	 * @description 判断sdcard是否存在并可读写
	 * @return boolean
	 */
	public boolean ExistSDCard()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
