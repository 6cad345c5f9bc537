/*
 * Supplies pages for a looping focus-image Gallery. With at least one URL it reports
 * Integer.MAX_VALUE items and maps each position to an image by position modulo the list size.
 * Each page is a new full-size ImageView with a default background, and its picture is loaded
 * through ImageLoaderInputSize.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import java.util.List;

/**
 * 影讯页 焦点图Gallery adapter：图片循环显示，第position项显示第position % 图片数 张图
 */
@SuppressWarnings("deprecation")
public class FocusImageAdapter extends BaseAdapter {

	private Context context;
	private List<String> imgList;// 焦点图地址

	public FocusImageAdapter(Context context, List<String> imgList) {
		this.context = context;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		// 有图时无限循环
		return imgList != null && imgList.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		// Uses the same modulo mapping as getView; with 3 images, position 7 returns image 1.
		return imgList.get(position % imgList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 图片异步加载，每次都用新的ImageView，避免复用的view显示别的图片
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setBackgroundResource(R.drawable.tickets_bigimg_default_image);

		String url = imgList.get(position % imgList.size());
		if (url != null && !url.equals("")) {
			if (!url.startsWith("http://")) {
				url = "http://img.moviehall.example:8080/resource/" + url;
			}
			ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, imageView, true, 300);
			ilis.displayImage();
		}
		return imageView;
	}

}
