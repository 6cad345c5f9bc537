/*
 * Feeds a view pager from a prepared list of page views, filling each page's image from the notice
 * at the same index when the pager asks for that page. instantiateItem takes the notice's face
 * URL, or its face path when the URL is empty, and prefixes relative paths with a fixed image
 * server base. It then loads the image, adds the page to the pager and returns the page view as
 * its key, which isViewFromObject matches by identity. destroyItem removes that same view. The
 * notice list must hold at least as many entries as there are page views.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;

import java.util.List;

/**
 * @Project VCFilm
 * @Description The adapter of viewpager
 */

public class FocusPageAdapter extends PagerAdapter {

	private Context context;
	private static final String TAG = FocusPageAdapter.class.getSimpleName();
	private List<Notices> noticesList;
	private List<View> pageViews;

	public FocusPageAdapter(List<View> pageViews, Context context, List<Notices> noticesList) {
		this.pageViews = pageViews;
		this.context = context;
		this.noticesList = noticesList;
	}

	/**
	 * Only pages instantiated after this call use the new notices, since getItemPosition leaves
	 * existing pages unchanged.
	 */
	public void update(List<Notices> noticesList) {
		this.noticesList = noticesList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			((ViewPager) container).removeView(pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// The page count follows the view list, not the notice list.
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ImageView iv_img = (ImageView) pageViews.get(position).findViewById(R.id.iv_img);

		String url = noticesList.get(position).getFaceUrl();
		
		if (url == null || url.equals("")) {
			url = noticesList.get(position).getFacePath();
		}

		if (url != null && !url.startsWith("http://")) {
			url = "http://img.moviehall.example:8080/resource/" + url;
		}

		if (url != null && url.startsWith("http://")) {
			try
			{
				ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, iv_img, true, 300);
				ilis.displayImage();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} else {
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		}

		((ViewPager) container).addView(pageViews.get(position));

		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
