/*
 * Shows a set of images one per page in a swipeable pager, with a "current/total" indicator.
 * onCreate takes the URL array and start index from the intent, or the saved page after
 * recreation, then installs ImagePagerAdapter and a page listener; both the listener and onCreate
 * call showIndicator. For each position the adapter inflates a page and hands that URL to
 * ImageLoader, whose callbacks show or hide that page's progress bar. onSaveInstanceState stores
 * the current page so a recreated screen reopens on it.
 */
package cinema.cn.vcfilm.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 影片剧照大图（左右滑动翻页）
 */
public class ImagePagerActivity extends BaseActivity {
	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager pager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.image_detail_pager);

		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		// A missing extra becomes an empty array, so getCount returns 0 and showIndicator skips
		// the text instead of failing on null.
		if (urls == null) {
			urls = new String[0];
		}
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// After recreation the saved page takes priority over the intent's index.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// The page listener may not fire for the starting page (for example index 0 on a new
		// pager), so the indicator is also set directly here.
		pager.setCurrentItem(pagerPosition);
		showIndicator(pager.getCurrentItem());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * 显示当前页/总页数
	 */
	private void showIndicator(int position) {
		// Uses 1-based numbering: position 2 with five URLs passes 3 and 5 to the format string.
		// With no URLs the indicator text is never set.
		if (urls.length > 0) {
			indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
		}
	}

	/**
	 * 每页一张剧照，加载时显示进度
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so a view matches only its
			// own key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false and added to the container explicitly below;
			// destroyItem removes that same view.
			View view = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.image_detail_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
			ImageLoader.getInstance().displayImage(urls[position], image, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					loading.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loading.setVisibility(View.GONE);
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
