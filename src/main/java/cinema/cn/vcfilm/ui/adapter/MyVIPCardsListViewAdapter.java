/*
 * Binds the user's member cards to list rows, one Card per row. Rows are recycled through a
 * ViewHolder in the view's tag. Each row shows cinema name, grade, card number, balance, and a
 * validity text where "0" means permanent and any other value is reformatted as a date. Background
 * and logo images are loaded by ImageLoader from URLs built out of the card's image fields.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoader;

import ixravia.cn.vcfilm.base.bean.memberCardById.Card;

import java.util.Date;
import java.util.List;

/**
 * 我的会员卡 listView adapter
 */
public class MyVIPCardsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Card> cardList;

    /**
     * No update method exists, so this list reference stays for the adapter's lifetime. A null
     * list gives zero rows.
     */
    public MyVIPCardsListViewAdapter(Context context, List<Card> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList != null ? cardList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_vip_cards_item, null);

            holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
            holder.iv_cinema_logo = (ImageView) convertView.findViewById(R.id.iv_cinema_logo);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
            holder.tv_grade_name = (TextView) convertView.findViewById(R.id.tv_grade_name);
            holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
            holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Card card = cardList.get(position);

        holder.tv_cinema_name.setText(StringUtil.checkNull(card.getCname()));
        holder.tv_grade_name.setText(StringUtil.checkNull(card.getGradeName()));
        holder.tv_card_num.setText("卡号：" + StringUtil.checkNull(card.getCardId()));
        // Balance is shown as received, with only the currency unit appended.
        holder.tv_balance.setText("余额：" + StringUtil.checkNull(card.getBalance()) + "元");

        // 有效期：0为永久有效，否则为到期日期
        String validity = StringUtil.checkNull(card.getValidity());
        // A null validity becomes "" through checkNull, so it does not equal "0" and goes to date
        // conversion. If conversion throws, the raw value is shown.
        if (validity.equals("0")) {
            validity = "永久有效";
        } else {
            try {
                Date validityDate = DateTimeUtil.ConverToDate(validity);
                validity = DateTimeUtil.ConverToString(validityDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.tv_valid.setText("有效期：" + validity);

        // 会员卡背景图和影院logo
        String background = card.getBackgroundImg();
        if (!StringUtil.isEmpty(background)) {
            String url = background;
            if (!url.startsWith("http://")) {
                url = "http://img.film-service.example:8080/resource/images/background/" + background + ".png";
            }
            new ImageLoader(url, holder.iv_card, true).displayImage();
        }
        String logo = card.getLogoImg();
        // The logo value is appended to the resource path as given, with no suffix added, unlike
        // the background.
        if (!StringUtil.isEmpty(logo)) {
            String urlLogo = logo;
            if (!urlLogo.startsWith("http://")) {
                urlLogo = "http://img.film-service.example:8080/resource/" + logo;
            }
            new ImageLoader(urlLogo, holder.iv_cinema_logo, false).displayImage();
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_card;
        ImageView iv_cinema_logo;
        TextView tv_cinema_name;
        TextView tv_grade_name;
        TextView tv_card_num;
        TextView tv_balance;
        TextView tv_valid;
    }
}
