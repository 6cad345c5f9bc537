/*
 * Shows the logged-in member's card in a pull-to-refresh list. onCreate requests the card. The
 * reply handler wraps it in a one-element list and builds the list view, its adapter and a second
 * handler for refresh callbacks. Pulling down requests the card again, while pulling up only ends
 * the loading state with a "no more" toast.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.MyVIPCardsListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberCardById.Card;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;

import java.util.List;

/**
 * 我的会员卡界面
 */
public class MyVIPCardsActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = MyVIPCardsActivity.class
            .getSimpleName();

    private Context context;
    private XListView mListView;
    private Handler mHandler;
    private MyVIPCardsListViewAdapter mAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Replaced on each ok reply and read when the list is rebuilt; null until the first ok reply.
     */
    private List<Card> cardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.my_vip_cards_activity);
        setTitleText(getResources().getString(R.string.my_vip_cards_title));

        context = this;
        initView();
        loadData();

    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);


    }

    /**
     * Runs on every ok reply, creating a new adapter over the current cardList and a new mHandler;
     * the refresh callbacks use that mHandler, and they can only fire once this list exists.
     */
    private void initXListView() {
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mAdapter = new MyVIPCardsListViewAdapter(context, cardList);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Ends both the pull-down and pull-up indicators and sets the shown refresh time to "刚刚".
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(context, "下拉刷新");
                loadData();
                // loadData only starts the request, so the indicator stops here before the reply
                // arrives; the list is rebuilt later by the reply handler.
                onLoad();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                // Nothing more is ever loaded; the pull only ends its indicator and shows the
                // toast.
                ToastUtil.showMessage(context, "没有更多");
            }
        }, 200);
    }

    // 加载网络请求
    private void loadData() {
        // 判断网络是否可用
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show(); // 开启加载框
            }
            // Stays null when no member is logged in and is then passed to the request as null.
            String memberId = null;
            if (Contant.LoginInfo.member != null) {
                memberId = Contant.LoginInfo.member.getId();
            }
            ServiceClient.getMemberCardById(handler, SUCCESS, memberId);
        } else { // 无网络
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void refreshUI() {
        initXListView();
    }

    /**
     * Message code used both to start the request and to match its reply.
     */
    private final int SUCCESS = 10001;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    MemberCardById memberCardById = (MemberCardById) msg.obj;
                    if (memberCardById != null && memberCardById.getStatus().equals("ok")) {
                        // Wraps the single returned card in a fixed-size one-element list for the
                        // adapter.
                        cardList = java.util.Arrays.asList(memberCardById.getCard());
                        refreshUI();
                    }

                    // Dismissed on every reply, even one that is null or not ok, which leaves the
                    // previous list unchanged.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
