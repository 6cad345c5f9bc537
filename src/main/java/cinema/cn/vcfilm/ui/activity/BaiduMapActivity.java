/*
 * Shows a cinema's position on a Baidu map and can also centre the map on the user's own location.
 * The cinema's name, address and latitude/longitude arrive as string extras; onCreate parses them,
 * fills the labels, and drops a marker at the cinema at a fixed zoom. Tapping "my location" starts
 * a BaiduLocation request that reports back through the handler, which then draws the user's
 * position. The map view's lifecycle is forwarded from onPause, onResume and onDestroy.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.service.NetConnectionService;

import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图查询影院所在位置
 */
public class BaiduMapActivity extends BaseActivity {
	
	private Context context;
	private MapView mMapView;  
	private BaiduMap mBaiduMap; 
	private LatLng cinemaLatLng; 
	/**
	 * Last fix delivered by the handler; being static, it is shared across instances of this
	 * activity.
	 */
	private static BDLocation location = null;  
	private InfoWindow mInfoWindow;  
	  
    /**
     * Icon for the my-location layer, assigned in loadCinemaLocation and read in myLocation, so a
     * fix can only be drawn after the cinema has been loaded.
     */
    private BitmapDescriptor mCurrentMarker;  
    
    private TextView tv_cinema_name;
    private TextView tv_cinema_addr;
    private TextView tv_my_location;
    private RelativeLayout rl_cinema_location;
  
    private String cinemaName;
    private String cinemaAddr;
    private String lat;
    private String lng;
    
    /**
     * Message code handed to BaiduLocation and matched in handleMessage to recognise a location
     * result.
     */
    private final int SUCCESS_LOCATION = 10002;
  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialised before the layout containing the MapView is inflated,
		// so this comes before baseSetContentView.
		SDKInitializer.initialize(getApplicationContext());
		baseSetContentView(R.layout.baidu_map_activity);
		setTitleText("地图");
		setBgColor(getResources().getColor(R.color.city_content_text_bg));
		context = this;
		
		//从bundle中获取影院信息
		Bundle bundle = getIntent().getExtras();
		// The lat and lng extras must be decimal strings; a missing or malformed value makes
		// parseDouble throw here and the activity fails to start.
		cinemaName = bundle.getString("bundle_key_cinemaname");
		cinemaAddr = bundle.getString("bundle_key_cinemaaddress");
		lat = bundle.getString("bundle_key_lat");
		lng = bundle.getString("bundle_key_lng");
		
		//初始化影院经纬度
		cinemaLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
		
		// Views must be looked up before initData writes to them, and loadCinemaLocation needs
		// mMapView from initView.
		initView();
		initData();
		// A failure while drawing the map is only printed, leaving the labels filled but the map
		// unpositioned.
		try {
			loadCinemaLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 消息传递
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case SUCCESS_LOCATION:
				// msg.obj is expected to be the BDLocation produced by the location helper.
				location = (BDLocation)msg.obj;
				try {
					myLocation();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	public class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			//我的位置
			case R.id.tv_my_location:
				startLocation();
				break;
				
			//影院位置
			case R.id.rl_cinema_location:
				try {
					loadCinemaLocation();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mMapView = (MapView) findViewById(R.id.bmapView);
		
		tv_cinema_name = (TextView)findViewById(R.id.tv_cinema_name);
		tv_cinema_addr = (TextView)findViewById(R.id.tv_cinema_addr);
		tv_my_location = (TextView)findViewById(R.id.tv_my_location);
		rl_cinema_location = (RelativeLayout)findViewById(R.id.rl_cinema_location);
		
		// Inside this class MyClick resolves to the inner listener below, not the one in
		// BaseActivity.
		View[] v = new View[] {
			tv_my_location, rl_cinema_location
		};
		
		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
		
	}
	
	/**
	 * 加载影院位置.
	 * @throws Exception 
	 */
	private void loadCinemaLocation() throws Exception{
		// Also stores mBaiduMap and mCurrentMarker for later use by myLocation; tapping the cinema
		// row runs this again to re-centre on the cinema.
		mBaiduMap = mMapView.getMap();  
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);  
	        
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);  
		OverlayOptions option = new MarkerOptions()  
		        .position(cinemaLatLng)  
		        .icon(bitmap);  
		  
		// Centres on the cinema at zoom level 16 in a single step, without animation.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(cinemaLatLng, 16);  
		mBaiduMap.setMapStatus(msu);
		  
		mBaiduMap.addOverlay(option); 
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		tv_cinema_name.setText(cinemaName);
		tv_cinema_addr.setText(cinemaAddr);
	}
	
	/**
	 * 地图影院位置图标点击弹窗
	 */
	private void showBaiDuMapPopWindow(){
		// Builds the info-window bubble as a button showing the name and address on separate
		// lines, turned into a bitmap anchored at the cinema.
		Button button1 = new Button(getApplicationContext());  
		button1.setBackgroundResource(R.drawable.popup);  
		
		StringBuffer sb = new StringBuffer();
		sb.append(cinemaName).append("\n");
		sb.append(cinemaAddr).append("\n");
		
		button1.setTextSize(14);
		button1.setGravity(Gravity.CENTER_VERTICAL);
		button1.setText(sb.toString());
		button1.setTextColor(getResources().getColor(R.color.coupon_info_gray_333333));
		
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button1), cinemaLatLng, -47, null);
	}
	
	/**
	 * 我的位置
	 */
	private void myLocation() throws Exception{		
		// Relies on mBaiduMap and mCurrentMarker from loadCinemaLocation; if either is missing the
		// exception is caught by the handler.
		mBaiduMap.setMyLocationEnabled(true);  
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
		
		MyLocationData locData = new MyLocationData.Builder()  
        .accuracy(location.getRadius())  
        .direction(100).latitude(location.getLatitude())  
        .longitude(location.getLongitude()).build();  
        mBaiduMap.setMyLocationData(locData);  
		
		// Animates to the new centre without a zoom argument, so the zoom set for the cinema is
		// kept.
		LatLng ll = new LatLng(location.getLatitude(),  
		        location.getLongitude());  
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);  
		mBaiduMap.animateMapStatus(u); 
	}
	
	/**
	 * 百度定位
	 */
	private void startLocation(){
		// With no network connection nothing happens and the user gets no feedback.
		if (NetConnectionService.isNetConnected(context)) {
			try {
				new BaiduLocation(context, SUCCESS_LOCATION, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override  
	protected void onPause() {  
		mMapView.onPause();  
		super.onPause();  
	}  
	  
	@Override  
	protected void onResume() {  
		mMapView.onResume();  
		super.onResume();  
	}  
	  
	/**
	 * The my-location layer is switched off before the map view is destroyed.
	 */
	@Override  
	protected void onDestroy() {  
		// 退出时销毁定位  
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();  
		super.onDestroy();  
	}
}
