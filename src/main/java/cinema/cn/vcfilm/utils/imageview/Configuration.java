/*
 * Holds the image cache path and the default placeholder drawable for images.
 */
package cinema.cn.vcfilm.utils.imageview;

import cinema.cn.vcfilm.R;

public class Configuration {
	public static String CACHE_PATH = FileUtil.Second_PATH;
	public static int DEFAULT_IMAGE = R.drawable.tickets_bigimg_default_image;
}
