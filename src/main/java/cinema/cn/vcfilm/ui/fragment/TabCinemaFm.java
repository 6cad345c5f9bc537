/*
 * Shows one cinema's information tab: its name, address and phone, a three-column grid of service
 * features, discount and member-policy lists, and a focus image gallery. Each load method checks
 * the network, shows the shared loading dialog and passes a ServiceClient request the handler and
 * a message code. When the reply comes back, the handler casts it and accepts it only when its
 * status is "ok". It then stores the data in a field and calls the matching init or refresh
 * method. loadData reads cinemaId, so it runs before the other loaders in both onViewCreated and
 * onResume. Member policy is requested from onResume for a group (isGrade "1") and otherwise only
 * after a successful discount reply.
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.FilmServiceType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.CinemaOfInfoCharacteristicListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemaOfInfoDiscountListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemaOfInfoMemberPolicyListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.FocusImageAdapter;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.view.FocusGallery;
import cinema.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.Cinema;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.PolicyList;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.PreferentialList;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.CinemaServices;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because of the Context constructor. When the system re-creates the
 * fragment through the no-argument constructor, context stays null until onCreateView fills it
 * from getActivity().
 */
@SuppressLint("ValidFragment")
public class TabCinemaFm extends Fragment {

    private final String TAG = TabCinemaFm.class.getSimpleName();

    /**
     * Set by the Context constructor or, failing that, by onCreateView. The dialog, inflaters,
     * adapters and toasts all use it, so none of them may run before onCreateView.
     */
    private Context context;

    private Dialog myDialog;

    /**
     * One dialog is shared by all requests. Each loader shows it, and each branch that dismisses
     * it does so on its own reply, so the first reply to arrive closes it while other requests may
     * still be pending.
     */
    private LoadingDialog loadingDialog;

    /**
     * Static so that setTitle can reach it without a fragment reference. It holds the title view
     * bound by the most recent initView call.
     */
    private static TextView tv_title;

    /**
     * Container for the service feature grid. initCharacteristicHorizontalListView clears it and
     * appends one row layout for each three services.
     */
    private LinearLayout mLinearlLayout;

    /* 影院特色布局 */
    private TextView tv_before;
    private ImageView iv_service_icon;
    /**
     * tv_before, iv_service_type and tv_service_type_name point at the grid cell being built. They
     * are reassigned for every cell because setTypePic reads them from these fields rather than
     * from parameters.
     */
    private ImageView iv_service_type;
    private TextView tv_service_type_name;
    private TextView tv_service_content;

    /* 影院 */
    private LinearLayout ll_focus_indicator_container;
    private ImageView iv_cinema_pic;
    private TextView tv_cinema_name;

    /* 地址 */
    private ImageView iv_cinema_title;
    private ImageView iv_icon;
    private ImageView iv_location;
    private ImageView iv_tel;
    private TextView tv_addr;
    private TextView tv_tel;
    private LinearLayout ll_location;
    private LinearLayout ll_tel;

    /* 会员政策 v卡 */
    private LinearLayout ll_v_vip;
    private RelativeLayout rl_bind_cinema_card;
    private RelativeLayout rl_receivevipcard;
    private RelativeLayout rl_receivedvipcard;
    private ListViewForScrollView lv_member_policy;
    private TextView tv_cinema_card_tip;

    /* 优惠信息 */
    private ListViewForScrollView lv_discount;

    /* 影院特色 */
    private ListViewForScrollView lv_characteristic;

    /* 焦点图 */
    private Gallery gallery;

    private ScrollView sv;

    /**
     * Replaced by each ok service reply. setTypePic indexes into it with row*3+column.
     */
    private List<CinemaServices> cinemaServicesList;
    /**
     * Set from the policy reply. Together with preferentialList, it decides whether the policy
     * placeholder is shown.
     */
    private List<PolicyList> policyList;

    private CinemaOfInfoCharacteristicListViewAdapter characteristicAdapter;
    private CinemaOfInfoMemberPolicyListViewAdapter memberPolicyAdapter;
    private CinemaOfInfoDiscountListViewAdapter discountAdapter;

    /**
     * Refreshed from MyApplication at the start of each loadData call. It is passed to every
     * request and to the login screen.
     */
    private String cinemaId;

    /**
     * Set by the discount reply. For a single cinema, it is assigned before policy is requested,
     * because that request is sent from the same handler branch right after.
     */
    private List<PreferentialList> preferentialList;
    private List<Notices> noticesList;
    /**
     * Index of the indicator dot drawn as selected. It starts at 0, matching the id of the first
     * dot.
     */
    private int preSelImgIndex = 0;
    /**
     * Image addresses for the gallery, rebuilt by InitImgList. Its size also sets the number of
     * indicator dots and the modulus used for gallery positions.
     */
    private List<String> imgList;

    /**
     * Placeholder shown when the service grid has nothing to display.
     */
    private LinearLayout layout_without_data;
    /**
     * Placeholder shown by initMemberPolicyListView when there are no policies or discounts.
     */
    private LinearLayout layout_without_data1;

    private RelativeLayout rl_tel1;
    private RelativeLayout rl_tel2;
    private TextView tv_tel1;
    private TextView tv_tel2;
    private TextView tv_cinema_address;
    /**
     * Cinema from the last ok info reply. refreshCinemaInfo reads its text fields, and MyClick
     * reads its coordinates. It stays null until that reply, so map clicks do nothing before it
     * arrives.
     */
    private Cinema cinema_2;

    /* handler */
    private static final int SUCCESS_CHECK_CARD = 10000;    // 判断是否开通影迷卡
    /**
     * Message codes are sent with each request and matched in handleMessage, so each must be
     * distinct for a reply to reach the right branch.
     */
    private static final int SUCCESS_CINEMA_INFO = 10001;   // 影院信息
    private static final int SUCCESS_SERVICE_INFO = 10002;  // 影院特色
    private static final int SUCCESS_POLICY_INFO = 10003;   // 会员政策
    private static final int SUCCESS_DISCOUNT_INFO = 10005; // 优惠信息
    private static final int SUCCESS_FOCUS = 10006;         // 焦点图

    /**
     * Built with the no-argument Handler constructor, so it delivers on the thread that created
     * the fragment, normally the main thread where views may be changed. msg.what fixes the bean
     * type that msg.obj is cast to. In the data branches, a null object or a status other than
     * "ok" leaves the stored data and views unchanged.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_CHECK_CARD:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CheckCardStatus checkCardStatus = (CheckCardStatus) msg.obj;
                    if (checkCardStatus != null) {
                        // Writes the global Contant.LoginInfo.isVIP flag as well as switching this
                        // view's two card rows. Any status other than "ok" counts as no card.
                        if (checkCardStatus.getStatus().equals("ok")) {  // OK
                            Contant.LoginInfo.isVIP = true;
                            rl_receivevipcard.setVisibility(View.GONE);
                            rl_receivedvipcard.setVisibility(View.VISIBLE);
                        } else {    // error
                            Contant.LoginInfo.isVIP = false;
                            rl_receivevipcard.setVisibility(View.VISIBLE);
                            rl_receivedvipcard.setVisibility(View.GONE);
                        }
                    }
                    break;
                case SUCCESS_CINEMA_INFO:   // 影院信息
                    CinemaInfoByID cinemaInfoByID = (CinemaInfoByID) msg.obj;
                    if (cinemaInfoByID != null) {
                        if (cinemaInfoByID.getStatus().equals("ok")) {  // OK
                            cinema_2 = cinemaInfoByID.getCinema();
                            refreshCinemaInfo();
                        }
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case SUCCESS_SERVICE_INFO:  // 影院特色
                    ServiceByCinemaID serviceByCinemaID = (ServiceByCinemaID) msg.obj;
                    if (serviceByCinemaID != null) {
                        if (serviceByCinemaID.getStatus().equals("ok")) {   // OK
                            cinemaServicesList = serviceByCinemaID.getCinemaServices();
                            // The grid is built only after the list is stored, because the builder
                            // reads the field.
                            initCharacteristicHorizontalListView();
                        }
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case SUCCESS_POLICY_INFO:   // 会员政策
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CinemaPolicyByCinemaID cinemaPolicyByCinemaID = (CinemaPolicyByCinemaID) msg.obj;
                    if (cinemaPolicyByCinemaID != null) {
                        if (cinemaPolicyByCinemaID.getStatus().equals("ok")) {   // OK
                            policyList = cinemaPolicyByCinemaID.getPolicyList();
                            initMemberPolicyListView();
                        }
                    }
                    break;
                case SUCCESS_DISCOUNT_INFO: // 优惠信息
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID = (CinemaPreferentialByCinemaID) msg.obj;
                    if (cinemaPreferentialByCinemaID != null) {
                        if (cinemaPreferentialByCinemaID.getStatus().equals("ok")) {   // OK
                            preferentialList = cinemaPreferentialByCinemaID.getPreferentialList();
                            // Shown before the policy request is chained, so preferentialList is
                            // already set when the policy reply is displayed.
                            initDiscountListView();
                            // 影院(不是集团)加载会员政策
                            if (Contant.CinemaInfo.cinemaInfo != null &&
                                    !Contant.CinemaInfo.cinemaInfo.getIsGrade().equals("1")) {
                                // Only a single cinema chains its policy request here. A group
                                // gets its request from onResume, and a null cinemaInfo sends
                                // none.
                                loadDataPolicy();
                            }
                        }
                    }
                    break;
                // 焦点图
                case SUCCESS_FOCUS:
                    // Unlike the other branches, this one leaves the loading dialog as it is.
                    CinemaNoticeImages cinemaNoticeImages = (CinemaNoticeImages) msg.obj;
                    if (cinemaNoticeImages != null) {
                        if (cinemaNoticeImages.getStatus().equals("ok")) {   // OK
                            noticesList = cinemaNoticeImages.getNotices();
                            initGallery();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Used when the system re-creates the fragment. In that case context is filled in
     * onCreateView.
     */
    public TabCinemaFm() {
    }

    /**
     * A context given here is used in place of getActivity().
     */
    public TabCinemaFm(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fallback for the no-argument constructor. It must happen before onViewCreated, which
        // builds the dialog and adapters with this context.
        if (context == null) {
            context = getActivity();
        }
        return inflater.inflate(R.layout.tab_cinema_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because the loaders and handler branches write into them. loadData
        // comes before the other loaders because it sets cinemaId.
        initView(view);
        loadData();
        loadDataServices();
        // 优惠
        loadDataDiscount();
    }

    /**
     * Runs after onViewCreated and each time the fragment comes back. It re-sends the info,
     * service and discount requests with a freshly read cinemaId. Policy is requested here only
     * when isGrade is "1". An empty isGrade skips the request, and any other value leaves policy
     * to the discount reply.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        loadDataServices();
        loadDataDiscount();
        String isGrade = getIsGrade();
        if (!StringUtil.isEmpty(isGrade)) {
            if (isGrade.equals("1")) {
                //表示是集团加载集团会员政策
                loadDataPolicy();
            }
        }

    }


    // 初始化控件
    private void initView(View v) {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        tv_title = (TextView) v.findViewById(R.id.tv_title);

        mLinearlLayout = (LinearLayout) v.findViewById(R.id.ll_scroll);
        iv_cinema_pic = (ImageView) v.findViewById(R.id.iv_cinema_pic);
        /* 地址 */
        iv_cinema_title = (ImageView) v.findViewById(R.id.iv_cinema_title);
        iv_location = (ImageView) v.findViewById(R.id.iv_location);
        iv_tel = (ImageView) v.findViewById(R.id.iv_tel);
        /* 会员政策 v卡 */
        ll_v_vip = (LinearLayout) v.findViewById(R.id.ll_v_vip);
        lv_member_policy = (ListViewForScrollView) v.findViewById(R.id.lv_member_policy);
        lv_discount = (ListViewForScrollView) v.findViewById(R.id.lv_discount);

        ll_location = (LinearLayout) v.findViewById(R.id.ll_location);
        ll_tel = (LinearLayout) v.findViewById(R.id.ll_tel);

        tv_addr = (TextView) v.findViewById(R.id.tv_addr);
        tv_tel = (TextView) v.findViewById(R.id.tv_tel);
        tv_cinema_name = (TextView) v.findViewById(R.id.tv_cinema_name);

        // The initial title comes from the global cinema name. setTitle can change it later.
        tv_title.setText(Contant.CinemaInfo.cinemaName);
        layout_without_data = (LinearLayout) v.findViewById(R.id.layout_without_data);
        layout_without_data1 = (LinearLayout) v.findViewById(R.id.layout_without_data1);
        // Only these five views get a listener. MyClick acts on a view only if its id has a case
        // there.
        View[] view = new View[] {ll_v_vip, iv_tel, iv_location, ll_location, ll_tel};
        for (View view2 : view) {
            view2.setOnClickListener(new MyClick());
        }
    }


    /**
     * Binds the gallery, indicator container, card rows, two phone rows, vertical characteristic
     * list and scroll view. It also resets noticesList to an empty list, reads cinemaId, and sets
     * the card tip text.
     */
    @Deprecated
    private void initView1(View v) {
        noticesList = new ArrayList<>();

        cinemaId = MyApplication.getCinemaId();

        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        sv = (ScrollView) v.findViewById(R.id.sv);

        lv_characteristic = (ListViewForScrollView) v.findViewById(R.id.lv_characteristic);
        lv_member_policy = (ListViewForScrollView) v.findViewById(R.id.lv_member_policy);
        lv_discount = (ListViewForScrollView) v.findViewById(R.id.lv_discount);

        rl_receivevipcard = (RelativeLayout) v.findViewById(R.id.rl_receivevipcard);
        rl_receivedvipcard = (RelativeLayout) v.findViewById(R.id.rl_receivedvipcard);
        rl_bind_cinema_card = (RelativeLayout) v.findViewById(R.id.rl_bind_cinema_card);

        tv_tel1 = (TextView) v.findViewById(R.id.tv_tel1);
        tv_tel2 = (TextView) v.findViewById(R.id.tv_tel2);
        tv_cinema_card_tip = (TextView) v.findViewById(R.id.tv_cinema_card_tip);
        tv_cinema_address = (TextView)v.findViewById(R.id.tv_cinema_address);
        gallery = (FocusGallery) v.findViewById(R.id.focusGallery);
        ll_focus_indicator_container = (LinearLayout) v.findViewById(R.id.ll_focus_indicator_container);

        tv_tel1.setOnClickListener(new MyClick());
        tv_tel2.setOnClickListener(new MyClick());

        rl_receivevipcard.setOnClickListener(new MyClick());
        rl_receivedvipcard.setOnClickListener(new MyClick());
        rl_bind_cinema_card.setOnClickListener(new MyClick());

        refreshCinemaCardTip();
    }

    /**
     * Picks the label for the card row. A logged-in member whose getOutline() is "1" sees the
     * wording for their own cinema card, and everyone else sees the wording to bind one.
     */
    @Deprecated
    private void refreshCinemaCardTip() {
        if (Contant.LoginInfo.memberLogin != null && Contant.LoginInfo.memberLogin.getOutline().equals("1")) {
            tv_cinema_card_tip.setText("我的影院会员卡");
        } else {
            tv_cinema_card_tip.setText("绑定影院会员卡");
        }
    }

    // 初始化影院特色列表
    @Deprecated
    private void initCharacteristicListView() {
        characteristicAdapter = new CinemaOfInfoCharacteristicListViewAdapter(context, cinemaServicesList);
        lv_characteristic.setAdapter(characteristicAdapter);
        sv.smoothScrollTo(0, 0);
    }


    // 初始化影院特色横向列表
    private void initCharacteristicHorizontalListView() {
        // Clears earlier rows so that a repeated reply, such as one triggered from onResume, does
        // not add a second grid.
        mLinearlLayout.removeAllViewsInLayout();
        LayoutInflater inflate = LayoutInflater.from(context);
        // Hides both placeholders, including the policy one, before deciding what to show.
        layout_without_data.setVisibility(View.GONE);
        layout_without_data1.setVisibility(View.GONE);
        // An empty or missing list shows the grid placeholder and leaves the container empty.
        if (cinemaServicesList == null || cinemaServicesList.equals("") || cinemaServicesList.size() <= 0) {
            layout_without_data.setVisibility(View.VISIBLE);
            return;
        }
        mLinearlLayout.setVisibility(View.VISIBLE);
        // Rounds the row count up to whole rows of three. For 7 services, f = 2.33 > 2, giving 3
        // rows. For 6, f = 2.0 is not greater than 2, giving 2 rows.
        float f = (float)cinemaServicesList.size() / (float)3;
        int rowsNum = 0;
        if (f > cinemaServicesList.size() / 3) {
            rowsNum = cinemaServicesList.size() / 3 + 1;
        } else {
            rowsNum = (cinemaServicesList.size() / 3);
        }
        for (int i = 0; i < rowsNum; i ++) {   // 行
            LinearLayout layout = (LinearLayout) inflate.inflate(R.layout.linearlayout, null);
            for (int j = 0; j < 3; j ++) {  // 列
                LinearLayout ly = (LinearLayout) inflate.inflate(R.layout.ll_scroll_item, null);
                // The cell views go into fields before setTypePic runs, because that method reads
                // them there.
                tv_before = (TextView) ly.findViewById(R.id.tv_before);
                tv_service_type_name = (TextView) ly.findViewById(R.id.tv_service_type_name);
                iv_service_type = (ImageView) ly.findViewById(R.id.iv_service_type);
                // Flat index into the list: row 2, column 1 gives 2*3+1 = 7.
                int position = i * 3 + j;
                // With 7 services, positions 7 and 8 are past the end. get throws, the catch skips
                // addView, and the last row holds only one cell.
                try {
                    setTypePic(j, position);
                } catch (Exception e) {
                    // 超出列表范围的格子不添加
                    continue;
                }
                layout.addView(ly);
            }
            mLinearlLayout.addView(layout);
        }
    }

    /**
     * Fills the current cell from cinemaServicesList.get(position). The service id is compared
     * with each FilmServiceType code, turned into a string, to choose the icon, and the service
     * name becomes the label. The first parameter receives the column index j and picks the
     * stripe: 0 orange, 1 red, 2 ching. An out-of-range position throws before any view is
     * touched, which the caller relies on to skip empty cells. An id that matches no code leaves
     * resId at 0.
     */
    private void setTypePic(int rowsNum, int position) {
        String serviceType = cinemaServicesList.get(position).getId(); // 编码
        int resId = 0;
        if (serviceType.equals(FilmServiceType.wifi.getCode() + "")) {    // wifi
            resId = R.drawable.icon_cinema_of_info_wifi;
            FilmServiceType.wifi.getDesc();
        } else if (serviceType.equals(FilmServiceType.glasses3d.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_free_glasses;
            FilmServiceType.glasses3d.getDesc();
        } else if (serviceType.equals(FilmServiceType.giant_screen.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_giant_screen;
            FilmServiceType.giant_screen.getDesc();
        } else if (serviceType.equals(FilmServiceType.viphall.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_vip_hall;
            FilmServiceType.viphall.getDesc();
        } else if (serviceType.equals(FilmServiceType.imax.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_imax;
            FilmServiceType.imax.getDesc();
        } else if (serviceType.equals(FilmServiceType.card.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_cards;
            FilmServiceType.card.getDesc();
        } else if (serviceType.equals(FilmServiceType.love_seat.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_love_seat;
            FilmServiceType.love_seat.getDesc();
        } else if (serviceType.equals(FilmServiceType.park.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_park;
            FilmServiceType.park.getDesc();
        } else if (serviceType.equals(FilmServiceType.catering.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_catering;
            FilmServiceType.catering.getDesc();
        } else if (serviceType.equals(FilmServiceType.entertainment.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_entertainment;
            FilmServiceType.entertainment.getDesc();
        } else if (serviceType.equals(FilmServiceType.shopping.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_shopping;
            FilmServiceType.shopping.getDesc();
        } else if (serviceType.equals(FilmServiceType.sale.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_sale;
            FilmServiceType.sale.getDesc();
        } else if (serviceType.equals(FilmServiceType.peripheral.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_peripheral;
            FilmServiceType.peripheral.getDesc();
        } else if (serviceType.equals(FilmServiceType.rest_area.getCode() + "")) {
            resId = R.drawable.icon_cinema_of_info_rest_area;
            FilmServiceType.rest_area.getDesc();
        }
        iv_service_type.setImageResource(resId);
        tv_service_type_name.setText(cinemaServicesList.get(position).getServiceName());
        if (rowsNum == 0) {
            tv_before.setBackgroundResource(R.drawable.orange);
        } else if (rowsNum == 1) {
            tv_before.setBackgroundResource(R.drawable.red);
        } else if (rowsNum == 2) {
            tv_before.setBackgroundResource(R.drawable.ching);
        }
    }

    // 初始化会员政策列表
    private void initMemberPolicyListView() {
        // After the adapter is set, the placeholder is shown if either list is null or both are
        // empty. If either list has entries, the placeholder keeps its current visibility.
        memberPolicyAdapter = new CinemaOfInfoMemberPolicyListViewAdapter(context, policyList);
        lv_member_policy.setAdapter(memberPolicyAdapter);
        if (policyList == null || preferentialList == null) {
            layout_without_data1.setVisibility(View.VISIBLE);
        } else if (policyList.size() == 0 && preferentialList.size() == 0) {
            layout_without_data1.setVisibility(View.VISIBLE);
        }
    }

    // 初始化优惠信息列表
    private void initDiscountListView() {
        // The adapter is replaced on every ok discount reply, using the stored field.
        discountAdapter = new CinemaOfInfoDiscountListViewAdapter(context, preferentialList);
        lv_discount.setAdapter(discountAdapter);
    }

    /**
     * Reads cinemaId first; the other loaders reuse it without reading it again. Unless the cinema
     * is a group (isGrade "1"), it hides the membership card entry. It hides the entry only when
     * isGrade is present, so with no cinemaInfo the entry keeps its layout visibility.
     */
    private void loadData() {
        cinemaId = MyApplication.getCinemaId();
        String isGrade = getIsGrade();
        if (!StringUtil.isEmpty(isGrade)) {
                if (!isGrade.equals("1")) { // 影院(不是集团)
                    ll_v_vip.setVisibility(View.GONE);
                }
        }

        // With no network, no request is sent and a toast is shown instead. Each loader checks on
        // its own, so one offline refresh can raise several toasts.
        if(NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient.getCinemaInfo(handler, SUCCESS_CINEMA_INFO, cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Uses the cinemaId left by the latest loadData call, so it must run after loadData.
     */
    private void loadDataServices() {
        if(NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient.getServiceByCinemaID(handler, SUCCESS_SERVICE_INFO, cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Called from onResume for a group and from the discount branch for a single cinema. Its reply
     * goes to SUCCESS_POLICY_INFO.
     */
    private void loadDataPolicy() {
        if(NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient.getCinemaPolicyByCinemaID(handler, SUCCESS_POLICY_INFO, cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * A successful reply to this request can lead to loadDataPolicy.
     */
    private void loadDataDiscount() {
        if(NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient.getCinemaPreferentialByCinemaID(handler, SUCCESS_DISCOUNT_INFO, cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    //设置影院信息
    private void refreshCinemaInfo() {
        // Does nothing until a cinema has been received. A null name, address or phone becomes an
        // empty string so the views never show "null", and the phone gets a label prefix.
        if (cinema_2 != null) {

            String cinemaName = cinema_2.getCname();
            if (cinemaName == null) {
                cinemaName = "";
            }
            String cinemaAddress = cinema_2.getAddress();
            if (cinemaAddress == null) {
                cinemaAddress = "";
            }
            String cinema_tel = cinema_2.getTel();
            if (cinema_tel == null) {
                cinema_tel = "";
            }
            tv_addr.setText(cinemaAddress);
            tv_tel.setText("电话：" + cinema_tel);
            tv_cinema_name.setText(cinemaName);
        }
    }

    /**
     * 检查是否开通影迷卡
     */
    @Deprecated
    private void loadDataCheckCardStatus() {
        // When nobody is logged in, it sends an empty memberId. Unlike the other loaders it does
        // not show the loading dialog, though its handler branch dismisses it.
        if(NetConnectionService.isNetConnected(context)) {
            String memberId = "";
            if (Contant.LoginInfo.isLogin) {
                memberId = Contant.LoginInfo.member.getId();
            }
            ServiceClient.doCheckCardStatus(handler, SUCCESS_CHECK_CARD, memberId, cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    @Deprecated
    private void loadDataFocus() {
    }

    /** 初始化焦点图*/
    private void initGallery() {
        // The image list is rebuilt first because both the indicator builder and the adapter read
        // imgList.
        InitImgList();
        InitFocusIndicatorContainer(ll_focus_indicator_container);
        FocusImageAdapter focusImageAdapter = new FocusImageAdapter(context, imgList);
        gallery.setAdapter(focusImageAdapter);
        gallery.setFocusable(true);
        gallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selIndex, long arg3) {
                // Gallery positions can run past the list, so the index wraps around. With 3
                // images, position 5 maps to dot 2.
                final int i = selIndex % imgList.size();
                // Dots are found by id because InitFocusIndicatorContainer gives the i-th dot the
                // id i.
                ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
                preSelImg.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_focus));
                ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(i);
                curSelImg.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_focus_select));
                // Stored so that the next selection can reset this dot to the plain image.
                preSelImgIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                HLog.d(TAG, "-->>hot gallery position=" + position);
            }
        });
        // Logs 260 px converted to dp at the current screen density.
        HLog.i("msg", "260px:" + px2dip(context, 260));
    }
    /**dp转pix*/
    public static float dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5, the usual offset for rounding on an int
        // cast. The float is returned without rounding, so 10 dp at density 2 gives 20.5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }
    //px转dp
    public static float px2dip(Context context, float pxValue) {
        // Divides by the density and adds 0.5: 260 px at density 2 gives 130.5.
        final float scale = context.getResources().getDisplayMetrics().density;
        Log.i("msg", "scale:" + scale);
        return (pxValue / scale + 0.5f);
    }

    /**
     * Rebuilds one dot per image, each 24 by 24 pixels with 5 pixels of padding. Each dot's id
     * equals its index, so the gallery listener can look it up. The container is hidden as soon as
     * one dot is added and keeps its visibility when imgList is empty.
     */
    private void InitFocusIndicatorContainer(
            LinearLayout ll_focus_indicator_container) {
        ll_focus_indicator_container.removeAllViews();
        for (int i = 0; i < imgList.size(); i++) {
            ImageView localImageView = new ImageView(context);
            // findViewById is called on this container only, so ids 0, 1, 2 and so on are looked
            // up among the dots alone.
            localImageView.setId(i);
            ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
            localImageView.setScaleType(localScaleType);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                    24, 24);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(5, 5, 5, 5);
            localImageView.setImageResource(R.drawable.ic_focus);

            ll_focus_indicator_container.addView(localImageView);
            ll_focus_indicator_container.setVisibility(View.GONE);
        }
    }
    /**
     * 得到图片列表
     */
    private void InitImgList() {
        // Starts from a new empty list each time, so an empty or missing noticesList gives no
        // images and no dots. For each notice it uses the face URL, falling back to the face path
        // when the URL is null or empty. That fallback is added even if it is null.
        imgList = null;
        imgList = new ArrayList<String>();
        if (noticesList == null || noticesList.size() == 0) {
            return;
        }

        for (int i = 0; i < noticesList.size(); i++) {
            String facePath = noticesList.get(i).getFacePath();
            String faceUrl = noticesList.get(i).getFaceUrl();
            String url = faceUrl;
            if (url == null || url.equals("")) {
                url = facePath;
            }
            imgList.add(url);
        }
    }

    /**
     * Returns null when no cinema info is loaded. Callers treat "1" as a group and other values as
     * a single cinema.
     */
    private String getIsGrade() {
        String isGrade = null;
        if (Contant.CinemaInfo.cinemaInfo != null) {
            isGrade = Contant.CinemaInfo.cinemaInfo.getIsGrade();
        }
        return isGrade;
    }

    /**
     * Static, so it updates the title view bound by the latest initView call. It does nothing
     * before any view has been created.
     */
    public static void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }


    //单击事件
    public class MyClick implements View.OnClickListener {

        /**
         * Dispatches on the clicked view's id. Ids without a case are ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                /* 地址 */
                case R.id.iv_location:
                    // Opens the map only once cinema_2 has arrived with a non-empty latitude;
                    // longitude is not checked. The map icon and the location row behave the same.
                    if (cinema_2 != null && cinema_2.getLatitude() != null && !cinema_2.getLatitude().equals("")) {
                        ToActivity.goToBaiduMapActivity(context, false, cinema_2.getCname(), cinema_2.getAddress(), cinema_2.getLatitude(), cinema_2.getLongitude());
                    }
                    break;
                case R.id.ll_location:
                    if (cinema_2 != null && cinema_2.getLatitude() != null && !cinema_2.getLatitude().equals("")) {
                        ToActivity.goToBaiduMapActivity(context, false, cinema_2.getCname(), cinema_2.getAddress(), cinema_2.getLatitude(), cinema_2.getLongitude());
                    }
                    break;
                case R.id.iv_tel:
                    // Dials the globally stored cinema phone, not the number shown from cinema_2.
                    // The icon and the row behave the same.
                    SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
                    break;
                case R.id.ll_tel:
                    SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
                    break;
                /* 会员政策 v卡 */
                case R.id.ll_v_vip:
                    // A logged-in user goes to the online card grade screen. Anyone else goes to
                    // login, with cinemaId passed along.
                    if (Contant.LoginInfo.isLogin) {
                        ToActivity.goToOnLineCardGradeActivity(context, false);

                    } else {
                        ToActivity.goToLoginActivity(context, false, cinemaId);
                    }
                    break;

            }
        }
    };

}
