/*
 * Supplies one gallery item view per hot-film record: the film picture, loaded from a remote
 * resource path, sits behind an overlay that marks the selected position, with an optional
 * promotion label on top. The constructor and updateAdapter set the selected index, and each view
 * build compares its position with it to pick the overlay drawable. updateAdapter only stores the
 * index, so views already built keep their old overlay until the list redraws.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Project VCFilm
 * @Description The adapter of hot films of the cinemas list view
 */
public class CinemasInfoImageAdapter extends BaseAdapter
{

	private static final String	TAG				= CinemasInfoImageAdapter.class.getSimpleName();
	private Context				mContext;
	private ImageView			imageView		= null;
	private LayoutInflater		mInflater;
	/**
	 * Replaced by the constructor argument, which may be null; getCount then reports zero items.
	 */
	private List<Data>			hotFilmsList	= new ArrayList<Data>();
	/**
	 * A value of -1 matches no position, so no item is highlighted until a real index is given.
	 */
	private int					selectedPosition	= -1;
	private RelativeLayout		rl_reduce;
	private ImageView			iv_img_black;
	private TextView			tv_reduce;
	private int size;

	public CinemasInfoImageAdapter(Context c, List<Data> hotFilmsList,int selectedPosition)
	{
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.hotFilmsList = hotFilmsList;
		this.selectedPosition=selectedPosition;
	}

	public void updateAdapter(int selectedPosition){
		this.selectedPosition=selectedPosition;
	}
	
	@Override
	public int getCount()
	{
		return hotFilmsList != null ? hotFilmsList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position rather than the film record, so callers must look up the
		// record themselves.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View view, ViewGroup parent)
	{

		// a fresh item view is inflated every time; the view fields always refer to it
		view = mInflater.inflate(R.layout.cinemasinfo_gallery_item, null);
		imageView = (ImageView) view.findViewById(R.id.iv_img);
		iv_img_black = (ImageView) view.findViewById(R.id.iv_img_black);
		rl_reduce = (RelativeLayout) view.findViewById(R.id.rl_reduce);
		tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
		// The picture field is treated as a path relative to the image resource base.
		String url = "http://img.moviehall.example:8080/resource/" + hotFilmsList.get(position).getPicture();
		if (!url.startsWith("http://"))
		{
			url = "http://img.moviehall.example:8080/resource/" + url;
		}
		String text = "";
		
		// For example, with selectedPosition 2 only the third item gets the selected overlay and
		// every other item gets the dark one.
		if(selectedPosition==position){
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_selected);
		}else{
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_black_bg);
		}
		// The loader receives the composed URL and this item's image view.
		ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, imageView,true, 500);
		ilis.displayImage();
		text = hotFilmsList.get(position).getPromotion();
		// A null or empty promotion hides the whole label layout; otherwise the text passes
		// through StringUtil.checkNull before display.
		if (text == null || text.equals(""))
		{
			rl_reduce.setVisibility(View.GONE);
		}
		else
		{
			rl_reduce.setVisibility(View.VISIBLE);
			text = StringUtil.checkNull(text);
			tv_reduce.setText(text);
		}
		return view;
	}
}
