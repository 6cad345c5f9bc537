/*
 * Lets the logged-in member claim a cinema's online VIP card. onCreate reads the cinema name and
 * id from the intent extras, builds the views and the success dialog, then requests the member's
 * card details. One anonymous handler receives both the card-info reply (SUCCESS_CARD_INFO) and
 * the claim reply (SUCCESS_GET_CARD). Card info feeds refreshUI, which loads the first card's
 * background and logo images. The apply button sends the claim request; success toasts, shows the
 * dialog and sets Contant.LoginInfo.isVIP to true, and the dialog's button moves on to the online
 * card page, while a failed claim sets the flag to false.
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
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoader;

import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.MemberCard;
import ixravia.cn.vcfilm.base.bean.memberCardById.Card;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;

import java.util.List;

/**
 * 领取VIP卡
 */
public class ReceiveVIPCardActivity extends BaseActivity{
	
	private final String TAG=ReceiveVIPCardActivity.class.getSimpleName();
	
	private Context context;
	
	private String cinemaId,cinemaName;
	private Button btn_apply;
	private TextView tv_online_content,tv_shop_content;
	private ImageView iv_card,iv_cinema_logo;
	
	private LoadingDialog loadingDialog;
	
	private MemberCard memberCard;
	/**
	 * Filled from the card-info reply; only its first element is read.
	 */
	private List<Card> cardList;
	
	private final int SUCCESS_CARD_INFO=10001;
	private final int SUCCESS_GET_CARD=10002;
	/**
	 * As an anonymous inner class, this handler holds the activity until its queued messages are
	 * handled.
	 */
	private Handler handler=new Handler()
	{
		 @Override
         public void handleMessage(Message msg) 
		 {
             super.handleMessage(msg); 
             MemberCardById memberCardById;
             ApplyCardAsny applyCardAsny;
                 switch (msg.what) {
				 case SUCCESS_CARD_INFO:
					 memberCardById=(MemberCardById) msg.obj;
					 if(memberCardById!=null)
	                 {
	                 	String status=memberCardById.getStatus();
	                 	// Any exception while wrapping the cards or refreshing the UI is printed
	                 	// and swallowed, leaving the page without images.
	                 	if(status.equals("ok"))
	                 	{
	                 		try 
	                 		{
	                 			cardList = java.util.Arrays.asList(memberCardById.getCard());
	                 			refreshUI();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
	                 	}
	                 }
	                 // Dismissed after the reply is processed, whatever its status.
	                 if(loadingDialog!=null)
	             	{
	             		loadingDialog.dismiss();
	             	}
					 break;
				 //领取卡返回结果
				 case SUCCESS_GET_CARD:
					 if(loadingDialog!=null)
	                 {
	                 	loadingDialog.dismiss();
	                 }
					 applyCardAsny=(ApplyCardAsny)msg.obj;
	                 if(applyCardAsny!=null)
	                 {
	                 	// The server's message is toasted in both branches; only the "ok" branch
	                 	// opens the dialog.
	                 	if(applyCardAsny.getStatus().equals("ok"))
	                 	{
	                 		ToastUtil.showMessage(context, applyCardAsny.getMeg());
	                 		String content="    恭喜您，成功领取了"+cinemaName+"影院会员卡，将以线上会员价购票";
							refreshDialogUI(content);
							showMyDialog();
							// Shared static flag, set on every claim reply: true only when the
							// status is "ok", false when the claim fails or the reply is null.
							Contant.LoginInfo.isVIP=true;
	                 	}
	                 	else
	                 	{
	                 		ToastUtil.showMessage(context, applyCardAsny.getMeg());
	                 		Contant.LoginInfo.isVIP=false;
	                 	}
	                 }
	                 else
	                 {
	                 	ToastUtil.showMessage(context, "领取失败");
	                 	Contant.LoginInfo.isVIP=false;
	                 }
					 break;
                 default:
                     break;
                 }
         	}
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.receive_vip_card_activity2);
		this.context=this;
		// Both extras are read without a null check, so the activity must be started with a bundle
		// that contains them.
		Bundle bundle=getIntent().getExtras();
		cinemaName=bundle.getString("bundle_key_cinemaname");
		cinemaId=bundle.getString("bundle_key_cinemaid");
		setTitleText(cinemaName);
		initView();
		initDialog();
		// initDialog must run before any claim reply arrives, because refreshDialogUI writes into
		// tv_dialog_content.
		loadDataMemberCard();
	}
	
	private void initView()
	{
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		tv_online_content=(TextView)findViewById(R.id.tv_online_content);
		tv_shop_content=(TextView)findViewById(R.id.tv_shop_content);
		btn_apply=(Button)findViewById(R.id.btn_apply);
		iv_card=(ImageView)findViewById(R.id.iv_card);
		iv_cinema_logo=(ImageView)findViewById(R.id.iv_cinema_logo);
		btn_apply.setOnClickListener(new MyClick());
	}
	public class MyClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_apply:
				doMemberCard();
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * 加载数据,请求会员卡资料
	 */
	private void loadDataMemberCard()
	{
		if(NetConnectionService.isNetConnected(context))
		{
			if(loadingDialog!=null)
			{
				loadingDialog.show();
			}
			// Calls Contant.LoginInfo.member directly, so a logged-in member is required here,
			// whereas doMemberCard falls back to an empty id.
			ServiceClient.getMemberCardById(handler, SUCCESS_CARD_INFO, Contant.LoginInfo.member.getId(), cinemaId);
		}
		else
		{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	/**
	 * 刷新界面
	 */
	private void refreshUI()
	{
		// Returns with nothing changed when no cards came back.
		if(cardList==null||cardList.size()==0)
		{
			return;
		}
		// Both text views are cleared to empty strings on every refresh.
		String onlineContent="";
		String shopContent="";
		tv_online_content.setText(onlineContent);
		tv_shop_content.setText(shopContent);
		// The background value becomes a .png file name under the image host's background path;
		// the logo value is appended to the resource path as given.
		String urlFlag=cardList.get(0).getBackgroundImg();
		String url="http://img.film-service.example:8080/resource/images/background/"+urlFlag+".png";
		ImageLoader imageLoader=new ImageLoader(url,iv_card,true);
		imageLoader.displayImage();
		String urlFlagLogo=cardList.get(0).getLogoImg();
		String urlLogo="http://img.film-service.example:8080/resource/"+urlFlagLogo;
		ImageLoader imageLoaderLogo=new ImageLoader(urlLogo,iv_cinema_logo,false);
		imageLoaderLogo.displayImage();
	}
	
	/**
	 * 领取卡
	 */
	private void doMemberCard()
	{
		if(NetConnectionService.isNetConnected(context))
		{
			if(loadingDialog!=null)
			{
				loadingDialog.show();
			}
			// Sends an empty id rather than null when no member is logged in.
			String memberId = "";
			if(Contant.LoginInfo.member!=null)
				memberId = Contant.LoginInfo.member.getId();
			ServiceClient.doApplyMemeberCard(handler, SUCCESS_GET_CARD, memberId, cinemaId);
		}
		else
		{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	 private Dialog myDialog;
	  private TextView tv_dialog_content;
	  private void initDialog()
	  {
		  myDialog=new Dialog(this);
		  myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  myDialog.setContentView(R.layout.receive_vip_card_dialog);
		  // Tapping outside closes the dialog without navigating; only the button moves on to the
		  // card page.
		  myDialog.setCanceledOnTouchOutside(true);
		  Button btn_know=(Button)myDialog.findViewById(R.id.btn_know);
		  tv_dialog_content=(TextView)myDialog.findViewById(R.id.tv_dialog_content);
		  btn_know.setOnClickListener(new View.OnClickListener()
		  {
			
			@Override
			public void onClick(View arg0)
			{
				if(myDialog!=null)
				{
					myDialog.dismiss();
					// Closes the dialog, then calls ToActivity.goToMyOnlineCardActivity with this
					// cinema's id and name.
					ToActivity.goToMyOnlineCardActivity(context, true,cinemaId,cinemaName);
				}
			}
		  });
	  }
	  /**
	   * 显示弹出提示窗
	   */
	  private void showMyDialog()
	  {
		  if(myDialog!=null)
		  {
			  myDialog.show();
		  }
	  }
	  /**
	   * 关闭弹出提示窗
	   */
	  private void dismissMyDialog()
	  {
		  if(myDialog!=null)
		  {
			  myDialog.dismiss();
		  }
	  }
	  private void refreshDialogUI(String content)
	  {
		  	// Null content clears the dialog text instead of failing.
		  	if(content==null)
		  	{
		  		content="";
		  	}
		  	tv_dialog_content.setText(content);
	  }
}
