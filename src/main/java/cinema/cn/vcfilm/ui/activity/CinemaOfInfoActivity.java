/*
 * Shows the details of one cinema, whose id arrives in the launching intent: name, address, logo,
 * up to two phone numbers, and three lists of services, member policies and discounts. onCreate
 * binds the views and attaches the three list adapters over list fields that are still null. It
 * then fires four ServiceClient requests, each tagged with its own message code. The handler
 * routes each reply by that code: it stores the payload in a field and either redraws the header
 * through refreshCinemaInfo or rebuilds the matching adapter. Tapping a shown phone number hands
 * it to SystemApplication.ToDial.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.CinemaOfInfoCharacteristicListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemaOfInfoDiscountListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemaOfInfoMemberPolicyListViewAdapter;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoader;
import cinema.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.Cinema;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.PolicyList;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.PreferentialList;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.CinemaServices;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;

import java.util.List;

public class CinemaOfInfoActivity extends BaseActivity
{
	private Context context;
	private ImageView iv_service_icon, iv_icon;
	private RelativeLayout rl_tel1, rl_tel2;
	private TextView tv_tel1, tv_tel2, tv_service_content, tv_cinema_address,
			tv_cinema_name;
	private ScrollView sv;
	private ListViewForScrollView lv_characteristic, lv_member_policy,
			lv_discount;
	private LoadingDialog loadingDialog;
	/**
	 * Read from the intent in onCreate and passed unchanged to all four requests.
	 */
	private String cinemaId;

	private CinemaOfInfoCharacteristicListViewAdapter characteristicAdapter;
	private CinemaOfInfoMemberPolicyListViewAdapter memberPolicyAdapter;
	private CinemaOfInfoDiscountListViewAdapter discountAdapter;

	/**
	 * Set only by the handler after an "ok" cinema-info reply; refreshCinemaInfo does nothing
	 * while it is null.
	 */
	private Cinema cinema;
	private List<CinemaServices> cinemaServicesList;
	private List<PolicyList> policyList;
	private List<PreferentialList> preferentialList;

	private Dialog myDialog;

	/**
	 * Sent as msg.what with each request so the shared handler can tell the four replies apart;
	 * the values must stay distinct.
	 */
	private final int SUCCESS_CINEMA_INFO = 10001;
	private final int SUCCESS_SERVICE_INFO = 10002;
	private final int SUCCESS_POLICY_INFO = 10003;
	private final int SUCCESS_DISCOUNT_INFO = 10005;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_of_info_activity);
		setTitleText(getResources().getString(R.string.cinema_of_info_title));
		context = this;
		// The launching intent must carry extras with this key, or the requests go out with a null
		// id.
		cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");

		// Must run before the list setup below, which uses sv and the list views found here.
		initView();

		initCharacteristicListView();
		initMemberPolicyListView();
		initDiscountListView();

		// The four requests are independent, so their replies may reach the handler in any order.
		loadData();
		loadDataServices();
		loadDataPolicy();
		loadDataDiscount();
	}

	private void initView()
	{
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		sv = (ScrollView) findViewById(R.id.sv);
		lv_characteristic = (ListViewForScrollView) findViewById(R.id.lv_characteristic);
		lv_member_policy = (ListViewForScrollView) findViewById(R.id.lv_member_policy);
		lv_discount = (ListViewForScrollView) findViewById(R.id.lv_discount);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_tel1 = (TextView) findViewById(R.id.tv_tel1);
		tv_tel2 = (TextView) findViewById(R.id.tv_tel2);
		tv_service_content = (TextView) findViewById(R.id.tv_service_content);
		iv_service_icon = (ImageView) findViewById(R.id.iv_service_icon);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);

		rl_tel1 = (RelativeLayout) findViewById(R.id.rl_tel1);
		rl_tel2 = (RelativeLayout) findViewById(R.id.rl_tel2);

		tv_tel1.setOnClickListener(new MyClick());
		tv_tel2.setOnClickListener(new MyClick());
	}

	private void initCharacteristicListView()
	{
		characteristicAdapter = new CinemaOfInfoCharacteristicListViewAdapter(
				context, cinemaServicesList);
		lv_characteristic.setAdapter(characteristicAdapter);
		// Resets the enclosing scroll view to the top each time this list gets a new adapter.
		sv.smoothScrollTo(0, 0);
	}

	private void initMemberPolicyListView()
	{
		memberPolicyAdapter = new CinemaOfInfoMemberPolicyListViewAdapter(
				context, policyList);
		lv_member_policy.setAdapter(memberPolicyAdapter);
		sv.smoothScrollTo(0, 0);
	}

	private void initDiscountListView()
	{
		discountAdapter = new CinemaOfInfoDiscountListViewAdapter(context,
				preferentialList);
		lv_discount.setAdapter(discountAdapter);
		sv.smoothScrollTo(0, 0);
	}

	// 加载数据
	private void loadData()
	{
		// With no connection, only a toast is shown and no request is made. Each of the four
		// loaders repeats this check, so the toast can appear once per loader.
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null)
			{
				loadingDialog.show();
			}
			// The reply comes back asynchronously as a Message to handler with what ==
			// SUCCESS_CINEMA_INFO.
			ServiceClient.getCinemaInfo(handler, SUCCESS_CINEMA_INFO, cinemaId);
		} else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void loadDataServices()
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null)
			{
				loadingDialog.show();
			}
			ServiceClient.getServiceByCinemaID(handler, SUCCESS_SERVICE_INFO,
					cinemaId);
		} else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void loadDataPolicy()
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null)
			{
				loadingDialog.show();
			}
			ServiceClient.getCinemaPolicyByCinemaID(handler,
					SUCCESS_POLICY_INFO, cinemaId);
		} else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void loadDataDiscount()
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null)
			{
				loadingDialog.show();
			}
			ServiceClient.getCinemaPreferentialByCinemaID(handler,
					SUCCESS_DISCOUNT_INFO, cinemaId);
		} else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	// 刷新页面
	private void refreshCinemaInfo()
	{
		if (cinema != null)
		{
			String cinemaName = cinema.getCname();
			if (cinemaName == null)
			{
				cinemaName = "";
			}
			String cinemaAddress = cinema.getAddress();
			if (cinemaAddress == null)
			{
				cinemaAddress = "";
			}
			String cinema_tel1 = cinema.getTel();
			if (cinema_tel1 == null)
			{
				cinema_tel1 = "";
			}
			String cinema_tel2 = cinema.getTelTwo();
			if (cinema_tel2 == null)
			{
				cinema_tel2 = "";
			}

			tv_cinema_name.setText(cinemaName);
			tv_cinema_address.setText(cinemaAddress);

			try
			{
				
				String url = cinema.getLogo();
				if (url != null && !url.equals("") && !url.startsWith("http://"))
				{
					url = "http://img.filmsite.example:8080/resource/" + url;
				} 
				// A missing logo reaches the loader as "" rather than null.
				if(url == null){
					url = "";
				}
				ImageLoader imageLoader = new ImageLoader(url, iv_icon, false);
				imageLoader.displayImage();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			tv_tel1.setText(cinema_tel1);
			tv_tel2.setText(cinema_tel2);

			// 显示拨打电话的区域
			if (cinema_tel1 != null && !cinema_tel1.equals(""))
			{
				tv_tel1.setVisibility(View.VISIBLE);
				rl_tel1.setVisibility(View.VISIBLE);
			} else
			{
				tv_tel1.setVisibility(View.GONE);
				rl_tel1.setVisibility(View.GONE);
			}

			if (cinema_tel2 != null && !cinema_tel2.equals(""))
			{
				tv_tel2.setVisibility(View.VISIBLE);
				rl_tel2.setVisibility(View.VISIBLE);
			} else
			{
				tv_tel2.setVisibility(View.GONE);
				rl_tel2.setVisibility(View.GONE);
			}
		}
	}
	

	// 设置dialog
	private void initDialog()
	{

		myDialog = new Dialog(CinemaOfInfoActivity.this);

		// 去掉Dialog的标题
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置Layout
		myDialog.setContentView(R.layout.cinema_info_tel_dialog);

		// 点击对话框外部时关闭对话框
		myDialog.setCanceledOnTouchOutside(true);

		Button btn_dial = (Button) myDialog.findViewById(R.id.btn_dial);
		Button btn_tel_back = (Button) myDialog.findViewById(R.id.btn_tel_back);

		btn_dial.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{

			}
		});

		btn_tel_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Guards against the field having been cleared before the button is pressed.
				if (myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Created with no Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread. That is what lets these callbacks touch views.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// 获取影院详细信息
			case SUCCESS_CINEMA_INFO:
			{
				CinemaInfoByID cinemaInfoByID = (CinemaInfoByID) msg.obj;
				// A null reply or a status other than "ok" leaves the previous cinema and header
				// unchanged.
				if (cinemaInfoByID != null
						&& cinemaInfoByID.getStatus().equals("ok"))
				{
					cinema = cinemaInfoByID.getCinema();
					refreshCinemaInfo();
				}

				// The loading dialog is dismissed here even when the reply is null or not "ok".
				if (loadingDialog != null)
				{
					loadingDialog.dismiss();
				}
			}
				break;

			// 获取影院服务特色
			case SUCCESS_SERVICE_INFO:
			{
				ServiceByCinemaID serviceByCinemaID = (ServiceByCinemaID) msg.obj;
				if (serviceByCinemaID != null
						&& serviceByCinemaID.getStatus().equals("ok"))
				{
					cinemaServicesList = serviceByCinemaID.getCinemaServices();
					// Replaces the adapter with a new one over the received list instead of
					// updating the old adapter.
					initCharacteristicListView();
				}
			}
				break;

			// 获取影院会员政策
			case SUCCESS_POLICY_INFO:
			{
				CinemaPolicyByCinemaID cinemaPolicyByCinemaID = (CinemaPolicyByCinemaID) msg.obj;
				if (cinemaPolicyByCinemaID != null
						&& cinemaPolicyByCinemaID.getStatus().equals("ok"))
				{
					policyList = cinemaPolicyByCinemaID.getPolicyList();
					initMemberPolicyListView();
				}
			}
				break;

			// 影院优惠计划
			case SUCCESS_DISCOUNT_INFO:
			{
				CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID = (CinemaPreferentialByCinemaID) msg.obj;
				if (cinemaPreferentialByCinemaID != null
						&& cinemaPreferentialByCinemaID.getStatus()
								.equals("ok"))
				{
					preferentialList = cinemaPreferentialByCinemaID
							.getPreferentialList();
					initDiscountListView();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	public class MyClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Dials the text currently shown in the tapped view, which refreshCinemaInfo set from
			// the cinema data.
			switch (v.getId())
			{
			case R.id.tv_tel1:
				SystemApplication.ToDial(context, tv_tel1.getText().toString());
				break;

			case R.id.tv_tel2:
				SystemApplication.ToDial(context, tv_tel2.getText().toString());
				break;

			default:
				break;
			}
		}
	}
}
