/*
 * Supplies the cells of an icon grid: one cell per entry in iconList, each showing that drawable,
 * a red-dot overlay driven by redTipList at the same index, and an extra badge on the wallet icon
 * until a stored click flag is set. Cells are inflated once and reused through a ViewHolder kept
 * in the view tag, so getView resets every overlay's visibility on each call.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 我的页面的九宫格图标数据适配器
 */
public class MyGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Integer> iconList;
    /**
     * Read by position alongside iconList, so it must hold at least as many entries as iconList; 0
     * hides the red dot and any other value shows it.
     */
    private List<Integer> redTipList;

    public MyGridViewAdapter(Context context, List<Integer> iconList, List<Integer> redTipList) {
        super();
        this.context = context;
        this.iconList = iconList;
        this.redTipList = redTipList;
    }

    /**
     * Only swaps the list reference; the grid shows the new values once the adapter is asked to
     * redraw, for example through notifyDataSetChanged.
     */
    public void updateData(List<Integer> redTipList) {
        this.redTipList = redTipList;
    }

    @Override
    public int getCount() {
        // The row count comes from iconList alone, so a null iconList gives an empty grid.
        return iconList != null ? iconList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    class ViewHolder {
        ImageView iv_icon;
        ImageView iv_red_cicle;
        ImageView iv_icon_hipiao;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_gridview_item, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_red_cicle = (ImageView) convertView.findViewById(R.id.iv_red_circle);
            holder.iv_icon_hipiao = (ImageView) convertView.findViewById(R.id.iv_icon_hipiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv_icon.setImageResource(iconList.get(position));
        if (redTipList.get(position) == 0) {
            holder.iv_red_cicle.setVisibility(View.GONE);

        } else {
            holder.iv_red_cicle.setVisibility(View.VISIBLE);

        }

        //哈票图标
        if (iconList.get(position) == R.drawable.icon_my_wallet) {
            //判断哈票是否已点击过
            boolean isClick = SharedPreferencesUtil.getMyFragmentWalletHipiaoIcon(context);
            // The badge stays visible while the stored flag is false and is hidden once it reads
            // true.
            if (isClick) {
                holder.iv_icon_hipiao.setVisibility(View.GONE);
            } else {
                holder.iv_icon_hipiao.setVisibility(View.VISIBLE);
            }
        } else {
            // Other cells hide the badge explicitly, since a recycled view may still show it from
            // a wallet cell.
            holder.iv_icon_hipiao.setVisibility(View.GONE);
        }

        return convertView;
    }

}
