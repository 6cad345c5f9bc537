/*
 * Lists the cinemas of the group named by Contant.CinemaInfo.groupId and dials a cinema's number
 * when its row is tapped. onCreate binds the list and loading dialog, then asks
 * ServiceClient2.getCinemaByGroup for the group. The handler receives the CinemaByGroup reply,
 * dismisses the loading dialog and, when the reply has a cinema list, calls initData to attach the
 * adapter and click listener.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.ui.adapter.CinemaTelGroupAdapter;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemabygroup.Cinema;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;

public class CinemaTelGroupActivity extends BaseActivity {

    private Context context;
    /**
     * 加载效果
     */
    private LoadingDialog loadingDialog;

    private ListView ll_cinema_tel;

	private CinemaByGroup cinemaByGroup;

	private CinemaTelGroupAdapter cinemaTelGroupAdapter;
    
    /**
     * Passed with the request and matched as msg.what in the handler.
     */
    private final int SUCCESS = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.cinematelgroup_activity);

        setTitleText("客服电话");
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        context = this;
        initView();
        getCinemaTelGroup();
    }

    /**
     * 初始化组件
     */
    private void initView() {
    	ll_cinema_tel = (ListView) findViewById(R.id.ll_cinema_tel);
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
    }
    
    /**
     * Requires cinemaByGroup and its cinema list to be non-null; the handler checks both before
     * calling this.
     */
    private void initData(){
    	cinemaTelGroupAdapter = new CinemaTelGroupAdapter(context, cinemaByGroup.getCinemas());
    	ll_cinema_tel.setAdapter(cinemaTelGroupAdapter);
    	ll_cinema_tel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		    	// The position indexes the same list the adapter was built from, so the tapped row
		    	// maps to the matching cinema.
		    	SystemApplication.ToDial(context, ((Cinema) cinemaByGroup.getCinemas().get(position)).getCinemaTel());
			}
		});
    }
    
    /**
     * 检查网络并显示加载效果
     */
    private void getCinemaTelGroup() {
        // With no connection, only a toast is shown and the list stays empty.
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null)
                loadingDialog.show();
            ServiceClient2.getCinemaByGroup(handler, SUCCESS, Contant.CinemaInfo.groupId);
        }else{
        	ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SUCCESS:
                    // The dialog is dismissed before the reply is checked, so it closes even when
                    // the reply is null.
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    cinemaByGroup = (CinemaByGroup)msg.obj;
                    if (cinemaByGroup != null && cinemaByGroup.getCinemas() != null){
                    	initData();
                    }
                    break;
               
               
                default:
                    break;
            }
        }
    };
}
