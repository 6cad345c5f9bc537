/*
 * Loads one image URL into an ImageView: a worker thread fetches and decodes it, and a main-looper
 * handler displays the Bitmap. With mounted storage, loadBitmap downloads to a temp file, renames
 * it to the cache name from ImageLoader.getCacheFileName and decodes that file; otherwise it
 * downloads into memory. Both decoders read the bounds first and let computeScale choose the
 * sample size.
 */
package cinema.cn.vcfilm.utils.imageview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cinema.cn.vcfilm.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按指定尺寸加载网络图片：sdcard存在时先查找/写入文件缓存，解码时按尺寸缩小采样
 */
@SuppressLint("HandlerLeak")
public class ImageLoaderInputSize
{
	private static final String TAG = ImageLoaderInputSize.class.getSimpleName();
	private static final int UPDATE_IMAGEVIEW = 1;
	private static final int BUF_SIZE = 4096;
	private static final String SUFFIX = ".tmp";
	private String urlString = null;// 需要显示的图片地址
	private ImageView imageView = null;// 需要显示的ImageView视图
	private boolean isBg;// 是否显示为背景图
	private int inputSize;// 解码后图片的宽高不小于此值，<=0时按原图解码
	private SDUtil sdUtil;// sdcard工具类
	// 子线程取得图片后，回到主线程显示
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case UPDATE_IMAGEVIEW:
					showBitmap((Bitmap) msg.obj);
					break;
				default:
					super.handleMessage(msg);
			}
		}
	};

	public ImageLoaderInputSize(String urlString, ImageView imageView, boolean isBg, int inputSize)
	{
		this.urlString = urlString;
		this.imageView = imageView;
		this.isBg = isBg;
		this.inputSize = inputSize;
		sdUtil = new SDUtil();
		FileUtil fileUtil = new FileUtil();
		fileUtil.CreateSecondPath();
	}

	/**
	 * @description 显示图片（在子线程中读取缓存或下载）
	 * @return void
	 */
	public void displayImage()
	{
		if (urlString == null || urlString.equals("") || imageView == null)
		{
			return;
		}
		new WorkingThread().start();
	}

	@SuppressWarnings("deprecation")
	private void showBitmap(Bitmap bm)
	{
		if (bm == null)
		{
			return;
		}
		if (isBg)
		{
			imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
		}
		else
		{
			imageView.setImageBitmap(bm);
		}
	}

	/**
	 * @description 计算采样比例：宽高减半后仍不小于inputSize时继续减半
	 */
	private int computeScale(int width, int height)
	{
		int scale = 1;
		// A non-positive inputSize, as ImageLoaderOriginalImg passes, or unknown bounds (-1 after
		// a failed bounds decode) give scale 1.
		if (inputSize <= 0 || width <= 0 || height <= 0)
		{
			return scale;
		}
		// Example: 1000x800 with inputSize 200 halves to 500x400 (scale 2), then to 250x200 (scale
		// 4); 125 < 200 stops the loop, so neither side ends up smaller than inputSize.
		while (width / 2 >= inputSize && height / 2 >= inputSize)
		{
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		return scale;
	}

	private Bitmap decodeFile(File f)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated; a second Options object then does the real decode.
		BitmapFactory.decodeFile(f.getPath(), o);
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = computeScale(o.outWidth, o.outHeight);
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}

	private Bitmap decodeBytes(byte[] data)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = computeScale(o.outWidth, o.outHeight);
		return BitmapFactory.decodeByteArray(data, 0, data.length, o2);
	}

	/**
	 * @description 下载图片，写入输出流
	 */
	private void download(OutputStream os) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		InputStream is = null;
		try
		{
			// Any status other than 200 becomes an IOException, so an error page is never cached
			// or decoded as an image.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + urlString);
			}
			is = conn.getInputStream();
			int size;
			byte[] buffer = new byte[BUF_SIZE];
			while ((size = is.read(buffer)) > 0)
			{
				os.write(buffer, 0, size);
			}
		}
		finally
		{
			if (is != null)
			{
				is.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * @description 取得图片：有sdcard时使用文件缓存，否则直接在内存中解码
	 */
	private Bitmap loadBitmap() throws IOException
	{
		String cacheFileName = ImageLoader.getCacheFileName(urlString);
		if (sdUtil.ExistSDCard() && cacheFileName != null)
		{
			File cacheFile = new File(cacheFileName);
			if (!cacheFile.exists())
			{
				// The thread id in the temp name keeps two threads loading the same URL from
				// writing one file, and only a finished download is renamed to the cache name.
				File tmpFile = new File(cacheFileName + Thread.currentThread().getId() + SUFFIX);
				OutputStream os = new FileOutputStream(tmpFile);
				try
				{
					download(os);
				}
				finally
				{
					os.close();
				}
				// When the rename fails, the temp file is dropped; the check below then decodes a
				// cache file if one exists, and otherwise the image is downloaded again into
				// memory.
				if (!tmpFile.renameTo(cacheFile))
				{
					Log.e(TAG, "Failed to rename tmpFile.");
					tmpFile.delete();
				}
			}
			if (cacheFile.exists())
			{
				return decodeFile(cacheFile);
			}
		}
		// Reached without mounted storage, without a cache name, or when no cache file resulted;
		// the whole image is held in memory before decoding.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		download(bos);
		return decodeBytes(bos.toByteArray());
	}

	/**
	 * @description 读取或下载图片的线程
	 */
	class WorkingThread extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				Bitmap bm = loadBitmap();
				// A null decode sends nothing, so the view keeps its current image.
				if (bm != null)
				{
					Message msg = handler.obtainMessage(UPDATE_IMAGEVIEW, bm);
					handler.sendMessage(msg);
				}
			}
			catch (IOException e)
			{
				Log.e(TAG, "load image failed: " + urlString, e);
			}
		}
	}
}
