/*
 * Shows one image URL in one ImageView, looking first in a per-instance memory map, then in a
 * cache file named after the URL's last path segment, and otherwise downloading it on a worker
 * thread. The worker streams the response into a ".tmp" file, renames it to the cache name, and
 * posts UPDATE_IMAGEVIEW. The handler then calls displayImage again on its own thread, where the
 * cache file is found, decoded at reduced size and stored in the map. The constructor must run
 * first, since it creates the SD helper displayImage relies on.
 */
package cinema.cn.vcfilm.utils.imageview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cinema.cn.vcfilm.utils.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ImageLoader
{
	private static final String TAG = ImageLoader.class.getSimpleName();
	private static final int UPDATE_IMAGEVIEW = 1;
	private String urlString = null;// 需要显示的图片地址
	private ImageView imageView = null;// 需要显示的ImageView视图
	private boolean isBg;// 是否显示为背景图
	private SDUtil sdUtil;// sdcard工具类
	private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();// 图片缓存
	private WorkingThread workingThread = null;// 线程
	// 使用Handler机制，解决子线程进行UI方法的操作
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Runs displayImage on the thread this Handler belongs to, so the worker thread never
			// touches the ImageView itself.
			switch (msg.what)
			{
				case UPDATE_IMAGEVIEW:
					// 显示图片
					displayImage();
					break;
				default:
					super.handleMessage(msg);
			}
		}
	};

	public ImageLoader(String urlString, ImageView imageView, boolean isBg)
	{
		this.urlString = urlString;
		this.imageView = imageView;
		this.isBg = isBg;
		sdUtil = new SDUtil();
		FileUtil fileUtil = new FileUtil();
		fileUtil.CreateSecondPath();
	}

	// 以URL路径的最后一段作为缓存文件名
	public static String getCacheFileName(String urlString)
	{
		try
		{
			URL url = new URL(urlString);
			String relativeFilename = url.getFile();
			// Keeps only the last segment, e.g. "/img/a/poster.jpg" gives "poster.jpg", so the
			// cache name is CACHE_PATH plus "poster.jpg".
			String[] splitString = relativeFilename.split(File.separator);
			if (splitString.length > 0)
				return Configuration.CACHE_PATH + splitString[splitString.length - 1];
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		// Null means the URL was malformed; displayImage checks for it and gives up.
		return null;
	}

	/**
	 * @description 显示图片
	 * @return void
	 */
	@SuppressLint("NewApi")
	public void displayImage()
	{
		if (!sdUtil.ExistSDCard())
		{
			Log.e(TAG, "SD卡不存在");
		}
		else
		{
			String cacheFileName = getCacheFileName(urlString);
			if (cacheFileName == null)
			{
				Log.e(TAG, "无法生成缓存文件名: " + urlString);
				return;
			}
			File cacheFile = new File(cacheFileName);
			// 先从内存缓存中取图片
			if (imageMap.get(urlString) != null)
			{
				// isBg selects a background drawable instead of the image bitmap.
				if (isBg)
				{
					imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(imageMap.get(urlString)));
				}
				else
				{
					imageView.setImageBitmap(imageMap.get(urlString));
				}
			}
			// 判断图片在sdCard是否存在；缓存文件只按文件名命名，同名图片会冲突
			else if (cacheFile.exists())
			{
				Bitmap bm = decodeFile(cacheFile);
				// Caching the bitmap lets later calls on this same loader skip decoding the file
				// again.
				imageMap.put(urlString, bm);
				if (isBg)
					imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
				else
					imageView.setImageBitmap(bm);
			}
			else
			{
				// The worker ends by posting UPDATE_IMAGEVIEW, which re-enters this method and
				// takes the cache-file branch.
				downloadPicture();
			}
		}
	}

	/**
	 * @description 下载图片
	 * @return void
	 */
	private void downloadPicture()
	{
		workingThread = new WorkingThread();
		workingThread.start();
	}

	/**
	 * @param f
	 * @return
	 * @description 解码文件
	 */
	private Bitmap decodeFile(File f)
	{
		Bitmap b = null;
		try
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass only fills outWidth and outHeight; no bitmap is allocated.
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halves stay at least 70, e.g. 600x400 goes to 300x200 (scale 2),
			// then 150x100 (scale 4), and stops because 50 is below 70.
			while (true)
			{
				if (width_tmp / 2 < 70 || height_tmp / 2 < 70)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// With scale 4 the 600x400 file is decoded at about 150x100.
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * @param bm
	 * @param path
	 * @param fileName
	 * @throws IOException
	 * @description 存储图片
	 */
	public static void saveFile(Bitmap bm, String path, String fileName) throws IOException
	{
		File dirFile = null;
		if (!(dirFile = new File(path)).exists())
		{
			dirFile.mkdirs();
		}

		BufferedOutputStream bos = null;
		// Path and name are joined directly, so path must end with a separator.
		File myCaptureFile = new File(path + fileName);

		try
		{
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			// Writes JPEG at quality 80 whatever the original format was.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even if compress threw; an IOException from flush or close still reaches the
			// caller.
			if (bos != null)
			{
				bos.flush();
				bos.close();
			}
		}
	}

	/**
	 * @description 下载图片的线程
	 */
	class WorkingThread extends Thread
	{
		private static final int BUF_SIZE = 4096;
		private static final String SUFFIX = ".tmp";

		@Override
		public void run()
		{
			try
			{
				URL url = new URL(urlString);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				InputStream is = conn.getInputStream();
				String cacheFileName = getCacheFileName(urlString);
				// 首先保存图片
				String tmpFileName = cacheFileName + SUFFIX;
				// Writing under a temporary name means displayImage's exists() check never sees a
				// partly written file under the final name.
				OutputStream os = new FileOutputStream(tmpFileName);
				int size = 0;
				byte[] buffer = new byte[BUF_SIZE];
				// Stops when read returns -1 at end of stream.
				while ((size = is.read(buffer)) > 0)
				{
					os.write(buffer, 0, size);
				}
				os.close();
				// rename the temp file
				File tmpFile = new File(tmpFileName);
				boolean result = tmpFile.renameTo(new File(cacheFileName));
				if (!result)
				{
					Log.e(ImageLoader.class.getSimpleName(), "Failed to rename tmpFile.");
				}
				// Reached only after the file is written and renamed; any IOException above skips
				// it, so the view stays unchanged.
				Message msg = handler.obtainMessage(UPDATE_IMAGEVIEW);
				handler.sendMessage(msg);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			super.run();
		}
	}
}
