/*
 * Fills the pager pages for now-playing films. A ViewPager gets a fixed list of prebuilt page
 * views, and each view is filled with data when the pager asks for it. For a page that has a
 * matching film, instantiateItem fills in the poster, name, score, promotion badge, credits,
 * release time and format, and sets up the click and slide handlers. The page count comes from the
 * constructor and does not depend on either film list, so pageViews must hold at least that many
 * views. instantiateItem adds each view and destroyItem removes the same view. The playing list is
 * static, so any instance that sets it replaces it for all instances.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.MovieType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderOriginalImg;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页包含的View和图片
 *
 */
public class GuidePageAdapter extends PagerAdapter {

    private static final String TAG = GuidePageAdapter.class.getSimpleName();
    // 界面列表
    private ArrayList<View> pageViews;
    private Context context;
    private int pageNum;//页数
    /**
     * Static, so the constructor and setGuidePageAdapter overwrite one list that every
     * GuidePageAdapter shares. The caller's list object itself is stored, so later changes the
     * caller makes to it show up the next time a page is filled.
     */
    private static List<Data> playingList = new ArrayList<Data>();
    /**
     * Per instance. The constructor copies the caller's entries in with addAll, so later changes
     * to the caller's list do not reach it. A null argument makes addAll throw.
     */
    private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();

    public GuidePageAdapter(ArrayList<View> pageViews,
                            Context context, int pageNum, List<Data> dataList, List<FutureFilmByPageData> upcomingList) {

        this.pageViews = pageViews;
        this.context = context;
        this.pageNum = pageNum;
        this.playingList = dataList;
        this.upcomingList.addAll(upcomingList);
    }

    /**
     * Swaps the film list used by later instantiateItem calls. Pages already filled keep their
     * content, because nothing here asks the pager to refresh.
     */
    public void setGuidePageAdapter(List<Data> dataList) {
        this.playingList = dataList;
    }

    /***
     * 销毁View
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the view stored for this position rather than the object argument. These are the
        // same view, because instantiateItem returns pageViews.get(position). Any exception is
        // printed and swallowed.
        try {
            ((ViewPager) container).removeView(pageViews.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        // Comes from the constructor, not from playingList's size. Positions past the end of the
        // list still show their view, just without film data.
        return pageNum;
    }

    /**
     * 滑动到该页时调用
     */
    @Override
    public Object instantiateItem(View container, int position) {// 这个方法用来实例化页卡
        View view = pageViews.get(position);
        if (playingList != null) {
        }
        try {
            // Fills in film data only when the list has an entry at this position; otherwise the
            // view is added as it is. An exception while filling in is printed, and the view is
            // still added so the pager and the container stay in step.
            if (playingList != null && playingList.size() != 0 && position < playingList.size()) {
                loadPlaying(view, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ViewPager) container).addView(pageViews.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by reference.
        return pageViews.get(position);
    }

    private void initView() {

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Default PagerAdapter behavior reports every page as unchanged, so notifyDataSetChanged
        // does not recreate existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved for this adapter, and restoreState ignores
        // whatever it is given.
        return null;
    }

    /**
     * Fills one page from playingList at the same index as the page. The caller must first make
     * sure that index exists in the list. The click handlers capture the position, and they read
     * the static list again at click time.
     */
    private void loadPlaying(final View view, final int position) {
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageLoaderOriginalImg imageLoader = null;
        String url = playingList.get(position).getPicture();
        if (!url.startsWith("http://")) {
            url = "http://img.media-host.example:8080/resource/" + url;
        }
        if (url.startsWith("http://")) {
            try {
                // Errors from loading the image are only printed, so the text fields below are
                // still filled.
                imageLoader = new ImageLoaderOriginalImg(url, iv_img, true);
                imageLoader.displayImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
        }
        final RelativeLayout rl_img_bottom = (RelativeLayout) view.findViewById(R.id.rl_img_bottom);
        final RelativeLayout rl_img_bottom2 = (RelativeLayout) view.findViewById(R.id.rl_img_bottom2);
        final ImageView view1 = (ImageView) view.findViewById(R.id.iv_arrow);
        final ImageView view2 = (ImageView) view.findViewById(R.id.iv_arrow2);

        final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        final TextView tv_score_before = (TextView) view.findViewById(R.id.tv_score_before);
        final TextView tv_score_after = (TextView) view.findViewById(R.id.tv_score_after);
        final TextView tv_description = (TextView) view.findViewById(R.id.tv_description);
        final TextView tv_director = (TextView) view.findViewById(R.id.tv_director);
        final TextView tv_starring = (TextView) view.findViewById(R.id.tv_starring);
        final TextView tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
        final TextView tv_film_format = (TextView) view.findViewById(R.id.tv_film_format);

        RelativeLayout rl_reduce= (RelativeLayout) view.findViewById(R.id.rl_reduce);
        TextView tv_reduce= (TextView) view.findViewById(R.id.tv_reduce);
        // A non-empty promotion shows the badge with "!" appended. Null or empty hides the badge
        // with GONE, so it takes no layout space.
        String promotion = playingList.get(position).getPromotion();
        if (promotion != null && !promotion.equals("")) {
            rl_reduce.setVisibility(View.VISIBLE);
            tv_reduce.setText(promotion+"!");
        } else {
            rl_reduce.setVisibility(View.GONE);
        }

        if (playingList.get(position).getChname() != null) {
            tv_name.setText(playingList.get(position).getChname());
        }
        if (playingList.get(position).getScore() != null) {
            String score = playingList.get(position).getScore();
            try {
                // A score of 8.5 is split at the point into "8." and "5" for the two text views. A
                // score with no point, such as 8, shows as "8." and "0". Any exception while
                // splitting is printed, and the views keep whatever they showed before.
                if (score.contains(".")) {
                    String[] scoreArray = StringUtil.splitPointStr(score);
                    tv_score_before.setText(scoreArray[0] + ".");
                    tv_score_after.setText(scoreArray[1]);
                } else {
                    tv_score_before.setText(score + ".");
                    tv_score_after.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The check reads getGutdescipty, but the text shown comes from getOnlyDescribe. The color
        // is white at alpha 153 of 255, about 60% opaque.
        if (playingList.get(position).getGutdescipty() != null) {
            tv_description.setTextColor(Color.argb(153, 255, 255, 255));
            tv_description.setText(playingList.get(position).getOnlyDescribe());
        }

        // Each credit line is set only when its field is non-null. A null field leaves that view
        // showing whatever the layout already holds.
        if (playingList.get(position).getDirectorName() != null) {
            tv_director.setText("导演：" + playingList.get(position).getDirectorName());
        }

        if (playingList.get(position).getActorName() != null) {
            tv_starring.setText("主演：" + playingList.get(position).getActorName());
        }

        if (playingList.get(position).getFshowtime() != null) {
            tv_show_time.setText("上映时间：" + playingList.get(position).getFshowtime());
        }

        // The type id is compared as a string with each MovieType code turned into text, so for
        // code n the id must equal the string form of n. A null or unmatched id falls through to
        // the other description.
        String movieType = playingList.get(position).getFilmTypeId();
        if ((MovieType.digital.getCode() + "").equals(movieType)) {
            tv_film_format.setText(MovieType.digital.getDesc());
        } else if ((MovieType.digital3d.getCode() + "").equals(movieType)) {
            tv_film_format.setText(MovieType.digital3d.getDesc());
        } else if ((MovieType.imax.getCode() + "").equals(movieType)) {
            tv_film_format.setText(MovieType.imax.getDesc());
        } else {
            tv_film_format.setText(MovieType.other.getDesc());
        }


        iv_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the film's detail screen needs a connection. Offline shows the
                // no-network message. Otherwise the movie info screen opens with the film id and
                // 1; upcoming pages pass 2 instead.
                if (!NetConnectionService.isNetConnected(context)) {
                    ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
                } else {
                    ToActivity.goToMovieInfoActivity(context, false, playingList.get(position).getFilmID(), 1);
                }
            }

        });

        // The bottom panel slides out with translate_out. It is hidden and the second panel shown
        // only once the animation ends, so it stays visible while it moves. Fill-after is false,
        // so the panel is not left drawn at the end position.
        rl_img_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Animation topAnim = AnimationUtils.loadAnimation(context, R.anim.translate_out);
                rl_img_bottom.startAnimation(topAnim);
                topAnim.setFillAfter(false);

                topAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        rl_img_bottom.setVisibility(View.GONE);
                        rl_img_bottom2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // The reverse direction. Visibility is swapped first so the bottom panel is on screen
        // while translate_in plays. Fill-after true keeps it at the animation's end position.
        rl_img_bottom2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rl_img_bottom.setVisibility(View.VISIBLE);
                rl_img_bottom2.setVisibility(View.GONE);
                Animation topAnim = AnimationUtils.loadAnimation(context, R.anim.translate_in);
                rl_img_bottom.startAnimation(topAnim);
                topAnim.setFillAfter(true);
                topAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
            }
        });
    }

    private boolean isAnimStateOpen = true;

    /**
     * Same filling as loadPlaying, but it reads upcomingList by page position. It has no promotion
     * badge and sets no description color. The poster click opens details without a network check
     * and passes 2 instead of 1.
     */
    private void loadUpcoming(final View view, final int position) {
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageLoaderOriginalImg imageLoader = null;
        // The same prefix rule as for playing films applies. A null picture throws here.
        String url = upcomingList.get(position).getPicture();
        if (!url.startsWith("http://")) {
            url = "http://img.media-host.example:8080/resource/" + url;
        }
        if (url.startsWith("http://")) {
            try {
                imageLoader = new ImageLoaderOriginalImg(url, iv_img, true);
                imageLoader.displayImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
        }
        final RelativeLayout rl_img_bottom = (RelativeLayout) view.findViewById(R.id.rl_img_bottom);
        final RelativeLayout rl_img_bottom2 = (RelativeLayout) view.findViewById(R.id.rl_img_bottom2);
        final ImageView view1 = (ImageView) view.findViewById(R.id.iv_arrow);
        final ImageView view2 = (ImageView) view.findViewById(R.id.iv_arrow2);

        final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        final TextView tv_score_before = (TextView) view.findViewById(R.id.tv_score_before);
        final TextView tv_score_after = (TextView) view.findViewById(R.id.tv_score_after);
        final TextView tv_description = (TextView) view.findViewById(R.id.tv_description);
        final TextView tv_director = (TextView) view.findViewById(R.id.tv_director);
        final TextView tv_starring = (TextView) view.findViewById(R.id.tv_starring);
        final TextView tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
        final TextView tv_film_format = (TextView) view.findViewById(R.id.tv_film_format);

        if (upcomingList.get(position).getChname() != null) {
            tv_name.setText(upcomingList.get(position).getChname());
        }
        if (upcomingList.get(position).getScore() != null) {
            String score = upcomingList.get(position).getScore();
            try {
                if (score.contains(".")) {
                    String[] scoreArray = StringUtil.splitPointStr(score);
                    tv_score_before.setText(scoreArray[0] + ".");
                    tv_score_after.setText(scoreArray[1]);
                } else {
                    tv_score_before.setText(score + ".");
                    tv_score_after.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (upcomingList.get(position).getGutdescipty() != null) {
            tv_description.setText(upcomingList.get(position).getOnlyDescribe());
        }

        if (upcomingList.get(position).getDirectorName() != null) {
            tv_director.setText("导演：" + upcomingList.get(position).getDirectorName());
        }

        if (upcomingList.get(position).getActorName() != null) {
            tv_starring.setText("主演：" + upcomingList.get(position).getActorName());
        }

        if (upcomingList.get(position).getFshowtime() != null) {
            tv_show_time.setText("上映时间：" + upcomingList.get(position).getFshowtime());
        }

        String movieType = upcomingList.get(position).getFilmTypeId();
        if ((MovieType.digital.getCode() + "").equals(movieType)) {
            tv_film_format.setText(MovieType.digital.getDesc());
        } else if ((MovieType.digital3d.getCode() + "").equals(movieType)) {
            tv_film_format.setText(MovieType.digital3d.getDesc());
        } else if ((MovieType.imax.getCode() + "").equals(movieType)) {
            tv_film_format.setText(MovieType.imax.getDesc());
        } else {
            tv_film_format.setText(MovieType.other.getDesc());
        }

        iv_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is captured when the page is filled, so a click reads whatever
                // upcomingList holds at that index at click time.
                ToActivity.goToMovieInfoActivity(context, false, upcomingList.get(position).getFilmID(), 2);
            }

        });

        // Same slide-out and slide-in handling as the playing page: the panel is hidden only after
        // translate_out ends.
        rl_img_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Animation topAnim = AnimationUtils.loadAnimation(context, R.anim.translate_out);
                rl_img_bottom.startAnimation(topAnim);
                topAnim.setFillAfter(false);

                topAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        rl_img_bottom.setVisibility(View.GONE);
                        rl_img_bottom2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // Visibility is restored before translate_in starts, and fill-after true keeps the panel
        // at the animation's end position.
        rl_img_bottom2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rl_img_bottom.setVisibility(View.VISIBLE);
                rl_img_bottom2.setVisibility(View.GONE);
                Animation topAnim = AnimationUtils.loadAnimation(context, R.anim.translate_in);
                rl_img_bottom.startAnimation(topAnim);
                topAnim.setFillAfter(true);
                topAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Rewrites a picture URL whose last path segment starts with 156-216@ into a 675-935@ form and
     * returns other URLs unchanged. Null or empty input returns the empty string.
     */
    private String getBigPicUrl(String url) {
        String url_temp = "";
        if (url != null && !url.equals("")) {
            try {
                // The slash is passed regex-escaped to StringUtil.splitStr, which gives the path
                // segments. The last segment decides whether anything is rewritten.
                String[] arrayUrl = StringUtil.splitStr(url, "\\/");
                if (arrayUrl != null && arrayUrl.length > 0) {
                    if (arrayUrl[arrayUrl.length - 1].startsWith("156-216@")) {
                        String[] arrayUrl2 = StringUtil.splitStr(arrayUrl[arrayUrl.length - 1], "@");
                        for (int i = 0; i < arrayUrl.length - 1; i++) {
                            url_temp += arrayUrl[i];
                        }
                        url_temp += "675-935@" + arrayUrl2[2];
                    } else {
                        url_temp = url;
                    }
                } else {
                    url_temp = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
                url_temp = url;
            }
        }
        return url_temp;
    }

}
