/*
 * Adapts a caller-built list of page views to a ViewPager and fills each page with one upcoming
 * film. When the pager instantiates a page whose index is within the upcoming list, loadUpcoming
 * sets the poster, name, split score, description, director, cast, release time and format on it.
 * It also wires the taps: the poster opens the film detail screen, the bottom panel slides out and
 * gives way to a second panel, and tapping that second panel slides the first back in. The
 * upcoming list lives in a static field, so every instance reads the list set most recently by a
 * constructor or updateAdapter. Page state is not saved or restored.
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
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderOriginalImg;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.Data;

import java.util.ArrayList;
import java.util.List;

public class GuidePageUpcomingAdapter extends PagerAdapter {
    private static final String TAG = GuidePageUpcomingAdapter.class.getSimpleName();// log tag

    private Context context;
    /**
     * Entry i is page i; it must hold at least pageNum views, since getCount reports pageNum and
     * the pager methods index this list directly.
     */
    private ArrayList<View> pageViews;
    /**
     * Reported as the page count regardless of list sizes, so it can exceed the number of films.
     */
    private int pageNum;
    private boolean isAnimStateOpen = true;
    /**
     * Filled by copying the caller's entries in the constructor, so later changes to the caller's
     * list are not seen here.
     */
    private List<Data> playingList = new ArrayList<Data>();
    /**
     * Static, so one reference is shared by all instances; assigning it through this in the
     * constructor or updateAdapter replaces it for each of them. The caller's list itself is kept,
     * not a copy.
     */
    private static List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
    /**
     * 构造
     *
     * @param pageViews ViewPager的子项
     * @param context   上下文
     * @param pageNum   ViewPager的子项的个数
     */
    public GuidePageUpcomingAdapter(ArrayList<View> pageViews,
                              Context context,
                              int pageNum
            , List<Data> playingList, List<FutureFilmByPageData> upcomingList) {
        this.pageViews = pageViews;
        this.context = context;
        this.pageNum = pageNum;
        this.playingList.addAll(playingList);
        this.upcomingList = upcomingList;
    }
    /**
     * Only swaps the reference; pages already built keep their content until the pager
     * instantiates them again.
     */
    public void updateAdapter(List<FutureFilmByPageData> upcomingList) {
        this.upcomingList = upcomingList;
    }
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        // Removes the view stored at the same index; any exception, such as an index past the
        // list, is printed and swallowed.
        try {
            ((ViewPager)arg0).removeView(pageViews.get(arg1));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void finishUpdate(View arg0) {
    }
    @Override
    public int getCount() {
        return pageNum;
    }
        @Override
    public Object instantiateItem(final View arg0, final int index) {
        //根据自己的业务需求，在这里给ImageView动态添加设置图片

        final View view = pageViews.get(index);
        // A null or empty list, or an index past its end, leaves the page with its layout
        // defaults; e.g. with pageNum 5 and 3 films, pages 3 and 4 are added unfilled.
        if (upcomingList != null && upcomingList.size() != 0) {
            if (index < upcomingList.size()) {
                loadUpcoming(view, index);
            }
        }
        // An addView failure is printed and ignored; the view is still returned as the page key.
        try {
            ((ViewPager)arg0).addView(pageViews.get(index));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The view itself is the key object, which is what the identity test in isViewFromObject
        // depends on.
        return pageViews.get(index);
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }
    @Override
    public void startUpdate(View arg0) {}
    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default reports POSITION_UNCHANGED, so existing pages are not rebuilt
        // on a data-set change notification.
        return super.getItemPosition(object);
    }
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) { }
    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState ignores what it receives.
        return null;
    }
    /**
     * 加载正在上映页
     * @param view
     * @param position
     */
    private void loadPlaying(View view, final int position) {
        // Same page filling as loadUpcoming but reads playingList, leaves the description colour
        // unchanged and passes 1 instead of 2 to the detail screen.
        final ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        String url = playingList.get(position).getPicture();
        if (!url.startsWith("http://")) {
            url = "http://img.films.example:8080/resource/" + url;
        }
        if (url.startsWith("http://")) {
            try {
                ImageLoaderOriginalImg il = new ImageLoaderOriginalImg(url, iv_img, true);
                il.displayImage();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
        }
        final RelativeLayout rl_img_bottom = (RelativeLayout) view.findViewById(R.id.rl_img_bottom);
        final RelativeLayout rl_img_bottom2 = (RelativeLayout) view.findViewById(R.id.rl_img_bottom2);
        ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        ImageView iv_arrow2 = (ImageView) view.findViewById(R.id.iv_arrow2);
        TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
        TextView tv_score_before = (TextView)view.findViewById(R.id.tv_score_before);
        TextView tv_score_after = (TextView)view.findViewById(R.id.tv_score_after);
        TextView tv_description = (TextView)view.findViewById(R.id.tv_description);
        TextView tv_director = (TextView)view.findViewById(R.id.tv_director);
        TextView tv_starring = (TextView)view.findViewById(R.id.tv_starring);
        TextView tv_show_time =(TextView)view.findViewById(R.id.tv_show_time);
        TextView tv_film_format = (TextView)view.findViewById(R.id.tv_film_format);
        if (playingList.get(position).getChname() != null) {
            tv_name.setText(playingList.get(position).getChname());
        }
        // The score is split across two views around the point; a whole number such as "8" shows
        // as "8." and "0".
        if (playingList.get(position).getScore() != null) {
            String score = playingList.get(position).getScore();
            try {
                //分割数据
                if (score.contains(".")) {
                    // The parts returned by StringUtil.splitPointStr fill the two views, the point
                    // re-appended to the first; an exception is printed and skipped, so the first
                    // view may already be set.
                    String[] scoreArray = StringUtil.splitPointStr(score);
                    tv_score_before.setText(scoreArray[0] + ".");
                    tv_score_after.setText(scoreArray[1]);
                }
                else {
                    tv_score_before.setText(score+".");
                    tv_score_after.setText("0");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shown only when getGutdescipty is non-null; the text itself comes from getOnlyDescribe.
        if (playingList.get(position).getGutdescipty() != null) {
            tv_description.setText(playingList.get(position).getOnlyDescribe());
        }
        if (playingList.get(position).getDirectorName() != null) {
            tv_director.setText("导演：" + playingList.get(position).getDirectorName());
        }
        if (playingList.get(position).getActorName() != null) {
            tv_starring.setText("主演：" + playingList.get(position).getActorName());
        }
        if (playingList.get(position).getFshowtime() != null) {
            tv_show_time.setText("上映时间：" + playingList.get(position).getFshowtime());
        }
        // The id string is compared with each MovieType code turned into a string; a null or
        // unmatched id falls through to the other format.
        String movieType = playingList.get(position).getFilmTypeId();
        if (((MovieType.digital.getCode() + "").equals(movieType))) {
            tv_film_format.setText(MovieType.digital.getDesc());
        }
        else if (((MovieType.digital3d.getCode() + "").equals(movieType))) {
            tv_film_format.setText(MovieType.digital3d.getDesc());
        }
        else if (((MovieType.imax.getCode() + "").equals(movieType))) {
            tv_film_format.setText(MovieType.imax.getDesc());
        }
        else {
            tv_film_format.setText(MovieType.other.getDesc());
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the page is filled, so the tap reads whatever entry is
                // at that index at click time.
                ToActivity.goToMovieInfoActivity(context, false, playingList.get(position).getFilmID(), 1);
            }
        });
        rl_img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fillAfter is false, so the panel would return to its place when the slide ends;
                // the end listener hides it and shows the second panel instead.
                Animation my_anit = AnimationUtils.loadAnimation(context, R.anim.translate_out);
                rl_img_bottom.startAnimation(my_anit);
                my_anit.setFillAfter(false);
                my_anit.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_img_bottom.setVisibility(View.GONE);
                        rl_img_bottom2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is swapped first, then the first panel slides in; fillAfter true
                // keeps it at the animation's end position.
                rl_img_bottom.setVisibility(View.VISIBLE);
                rl_img_bottom2.setVisibility(View.GONE);
                Animation my_anit = AnimationUtils.loadAnimation(context, R.anim.translate_in);
                rl_img_bottom.startAnimation(my_anit);
                my_anit.setFillAfter(true);
                my_anit.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });

            }
        });
    }
    private void initView() {}
    /**
     * 加载上映页
     * @param view
     * @param position
     */
    private void loadUpcoming(View view,final int position) {
        // Runs on every instantiation of the page, so views are refilled and listeners replaced
        // each time the pager recreates it.
        final ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        String url = upcomingList.get(position).getPicture();
        // A null picture skips the prefix and reaches the default-image branch below.
        if (url != null && !url.startsWith("http://")) {
            url = "http://img.films.example:8080/resource/" + url;
        }
        if (url != null && url.startsWith("http://")) {
            try {
                // Display errors are printed and swallowed, leaving the ImageView as it was.
                ImageLoaderOriginalImg il = new ImageLoaderOriginalImg(url, iv_img, true);
                il.displayImage();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // The default image is set as the background, not the image source.
            iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
        }
        final RelativeLayout rl_img_bottom = (RelativeLayout) view.findViewById(R.id.rl_img_bottom);
        final RelativeLayout rl_img_bottom2 = (RelativeLayout) view.findViewById(R.id.rl_img_bottom2);
        ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        ImageView iv_arrow2 = (ImageView) view.findViewById(R.id.iv_arrow2);
        TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
        TextView tv_score_before = (TextView)view.findViewById(R.id.tv_score_before);
        TextView tv_score_after = (TextView)view.findViewById(R.id.tv_score_after);
        TextView tv_description = (TextView)view.findViewById(R.id.tv_description);
        TextView tv_director = (TextView)view.findViewById(R.id.tv_director);
        TextView tv_starring = (TextView)view.findViewById(R.id.tv_starring);
        TextView tv_show_time =(TextView)view.findViewById(R.id.tv_show_time);
        TextView tv_film_format = (TextView)view.findViewById(R.id.tv_film_format);
        if (upcomingList.get(position).getChname() != null) {
            tv_name.setText(upcomingList.get(position).getChname());
        }
        // Same split as elsewhere: "7" yields "7." and "0".
        if (upcomingList.get(position).getScore() != null) {
            String score = upcomingList.get(position).getScore();
            try {
                //分割数据
                if (score.contains(".")) {
                    // If the split yields fewer than two parts, the index error is caught after
                    // the first view has been set.
                    String[] scoreArray = StringUtil.splitPointStr(score);
                    tv_score_before.setText(scoreArray[0] + ".");
                    tv_score_after.setText(scoreArray[1]);


                }
                else {
                    tv_score_before.setText(score+".");
                    tv_score_after.setText("0");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (upcomingList.get(position).getGutdescipty() != null) {
            // Alpha 153 of 255, about 60% opaque white; only upcoming pages get this tint.
            tv_description.setTextColor(Color.argb(153, 255, 255, 255));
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
        // Matching is by string equality, so an id with extra spaces or a different form shows the
        // other format.
        String movieType = upcomingList.get(position).getFilmTypeId();
        if (((MovieType.digital.getCode() + "").equals(movieType))) {
            tv_film_format.setText(MovieType.digital.getDesc());
        }
        else if (((MovieType.digital3d.getCode() + "").equals(movieType))) {
            tv_film_format.setText(MovieType.digital3d.getDesc());
        }
        else if (((MovieType.imax.getCode() + "").equals(movieType))) {
            tv_film_format.setText(MovieType.imax.getDesc());
        }
        else {
            tv_film_format.setText(MovieType.other.getDesc());
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is 2 here and 1 for playing films, telling the detail screen
                // which list the film came from.
                ToActivity.goToMovieInfoActivity(context, false, upcomingList.get(position).getFilmID(), 2);
            }
        });
        rl_img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and fill setting are applied right after starting the animation;
                // the panel is hidden only once the slide ends.
                Animation my_anit = AnimationUtils.loadAnimation(context, R.anim.translate_out);
                rl_img_bottom.startAnimation(my_anit);
                my_anit.setFillAfter(false);
                my_anit.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_img_bottom.setVisibility(View.GONE);
                        rl_img_bottom2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first panel is made visible before its slide-in starts so the animation is
                // drawn; the second panel disappears at once.
                rl_img_bottom.setVisibility(View.VISIBLE);
                rl_img_bottom2.setVisibility(View.GONE);
                Animation my_anit = AnimationUtils.loadAnimation(context, R.anim.translate_in);
                rl_img_bottom.startAnimation(my_anit);
                my_anit.setFillAfter(true);
                my_anit.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });

            }
        });
    }
}
