/*
 * Runs the seat-selection screen for one screening and hands the chosen seats on to ordering. The
 * seat map comes either from a cached JSON copy that is less than two hours old or from the
 * network. It reaches the handler as message 1, which parses it into coordinate arrays and then
 * requests the sold seats as message 8. Only after message 8 are the grid rows and their condition
 * codes built and given to SSView. Selected seats, the full seat list, the adapter and the price
 * live in static fields, so they are shared between instances of this screen. The buy button
 * checks the card balance and seat-gap rules, checks for unpaid orders, then either places an
 * order or opens the confirm screen.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.city.db.DatabaseAdapter;
import cinema.cn.vcfilm.model.MChooseSeat;
import cinema.cn.vcfilm.model.MPaymentOrder;
import cinema.cn.vcfilm.model.MRecharge;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.seatchoose.model.Seat;
import cinema.cn.vcfilm.seatchoose.model.SeatInfo;
import cinema.cn.vcfilm.seatchoose.model.SeatInfoMy;
import cinema.cn.vcfilm.seatchoose.view.GestureListener;
import cinema.cn.vcfilm.seatchoose.view.OnSeatClickListener;
import cinema.cn.vcfilm.seatchoose.view.SSThumView;
import cinema.cn.vcfilm.seatchoose.view.SSView;
import cinema.cn.vcfilm.seatchoose.view.SeatCompute;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.ui.adapter.ChooseSeatsSelectedSeatsAdapter;
import cinema.cn.vcfilm.ui.async.AsyncAllSeatsTask;
import cinema.cn.vcfilm.ui.async.AsyncSoldSeatsTask;
import cinema.cn.vcfilm.ui.async.AsyncUnPayOrderTask;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.Data;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.outlineCard.CxMember;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.payment.TicketOrder;
import ixravia.cn.vcfilm.base.bean.payment.UnionOrder;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Many fields are static, so a second instance of this screen sees and overwrites the first one's
 * seat lists, offsets and adapter; initView and refreshSeats reset them for that reason.
 */
public class ChooseSeatActivity extends BaseActivity {
	private static final String TAG = ChooseSeatActivity.class.getSimpleName();
	/**
	 * Set to this instance in onCreate before initView, because the LoadingDialog, the toasts and
	 * the handler's resource lookups all use it.
	 */
	public static Context context;
	private String filmName;
	private String cinemaName;
	private String cinemaAddress;
	private String filmInfo;
	private String hallName;
	/**
	 * Screening id sent with every seat, price and order request, and used together with cinemaId
	 * as the key of the seat cache.
	 */
	private String planId = "";
	private String cinemaId;
	private String sPrice;
	private String promotion;
	private String promotionType;
	private String promotionValue;
	private String filmId;
	private boolean isOrignalPrice;
	private Button btn_good;
	private TextView tv_film_name;
	private TextView tv_cinema_address;
	private TextView tv_film_info;
	/**
	 * Static so the seat-click callbacks and the public add and cancel methods can update the
	 * total shown below the map.
	 */
	private static TextView tv_total_price;
	private TextView tv_selected_seats_1;
	private TextView tv_selected_seats_2;
	private TextView tv_selected_seats_3;
	private TextView tv_selected_seats_4;

	private TextView tv_screen;
	private static GridView gv_selected_seats;
	private SSView mSSView;
	private SSThumView mSSThumView;
	private Dialog myDialog;
	private Button btn_cancel_order;
	private Button btn_go_pay;
	private OrderModel orderModelChooseGood;
	private OrderModel orderModelInto;
	/**
	 * Compared against getHasUnPayOrder in both unpaid-order handler cases; a match means an
	 * unpaid order exists and the dialog is shown.
	 */
	private final String UNPAY_ORDER_HAVE = "1";
	private final String UNPAY_ORDER_NO = "2";
	/**
	 * Comma-joined cinemaSeatId values of the selected seats, built by MyClick just before the
	 * unpaid-order check and read later by doPlaceOrder.
	 */
	private String seatIds = "";
	/**
	 * These codes are passed as flags to the async tasks and service calls and come back as
	 * msg.what, so they must stay distinct from 1 (all seats) and 8 (sold seats).
	 */
	private final int SUCCESS_UNPAY_ORDER_CHOOSE_GOOD = 10000;
	private final int SUCCESS_UNPAY_ORDER_INTO = 10001;
	private final int SUCCESS_CANCEL_ORDER_INTO = 20001;
	private final int SUCCESS_CANCEL_ORDER_CHOOSE_GOOD = 20002;
	private final int SUCCESS_CINEMA_CARD_INFO = 20003;
	private final int SUCCESS_BOOKING_SEAT = 20004;
	private final int SUCCESS_DO_PLACE_ORDER = 20005;

	private Gson gson;
	/**
	 * Holds the cached pair from getSeatList: index 0 is the seat JSON and index 1 is the save
	 * time in milliseconds as a string, matching what saveAllSeats writes.
	 */
	private String[] allSeatsArray;
	/**
	 * mrId, balance, the member names, balancePassword and both pay-way values are filled from the
	 * booking-seat response (SUCCESS_BOOKING_SEAT) and read by the buy and recharge paths.
	 */
	private String mrId;
	private String balance;
	private String defaultMemberName;
	private String balancePassword;
	private String payWayMixing;
	private String payWayOpen;

	/**
	 * True when the placed order's ticket discount parses to a value above zero; passed to the
	 * payment screen.
	 */
	private boolean isReduce;
	private LoadingDialog loadingDialog;
	/** seats 信息 **/
	private static ArrayList<SeatInfo> list_seatInfos = new ArrayList<SeatInfo>();
	/**
	 * Per-row condition codes, one for each column kept in the grid: 0 for a column with no seat
	 * in that row, 1 for a free seat, 2 for a sold seat.
	 */
	private static ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<ArrayList<Integer>>();
	/**
	 * Sticky flag inside setSeatInfo: false until the first row containing a seat is met, so every
	 * row before it only increments topRowZnum.
	 */
	private boolean isRowExist;
	/**
	 * Column count of the grid, getMaxX, which is the largest shifted x plus one; ROW is the
	 * largest y, because y values are 1-based.
	 */
	private int EACH_ROW_COUNT;
	private int ROW;
	/**
	 * Seat-type code from MChooseSeat; it decides lovers-seat marking and which group lookup
	 * getGroupIdInfo uses.
	 */
	private static String cType;
	public static boolean isCanSelectSeats;

	private static final int MAX_NUM_SELECTED_SEATS = 4;// 最大选座数

	/**
	 * Static, so the first onResume after onCreate skips the reload; onDestroy sets it back for
	 * the next instance.
	 */
	private static boolean isFirst = true;
	private MChooseSeat mChooseSeat;
	/**
	 * Never reassigned in this class, so it stays 0 and only shifts the column mappings if it is
	 * changed elsewhere.
	 */
	private static int xFrom = 0;
	/**
	 * Last formatted total price string; it keeps its previous value when a recalculation is
	 * skipped or fails.
	 */
	private String scale;
	/**
	 * Per-seat price taken from the booking-seat response's promotion price; every total is the
	 * selection size times this value.
	 */
	private static String filmPrice;
	/**
	 * Number of leading grid columns left out because no seat has an x at or before them;
	 * setSeatInfo computes it and the coordinate mappers add it back.
	 */
	private static int leftColumnZnum;
	/**
	 * Number of rows above the first row that has a seat; added back when a view row index is
	 * turned into a 1-based y.
	 */
	private static int topRowZnum;
	private static ChooseSeatsSelectedSeatsAdapter adapter;
	/**
	 * Seats from the all-seats response, in the same order as arrayX and arrayY, so an index found
	 * in those arrays selects the seat here.
	 */
	private static List<Data> allSeatsList;
	/**
	 * Seats the user has picked, capped at MAX_NUM_SELECTED_SEATS by the add methods; the adapter
	 * displays this same list instance.
	 */
	private static List<Data> selectedSeatsList;
	private List<ixravia.cn.vcfilm.base.bean.allSeat.Data> soldSeatsList;
	private String currentMemberName;
	private int middleColumnZnum;
	private int middleRowZnum;
	private int maxNumSelectedSeats;
	private List<SeatInfoMy> seatInfoMyList;
	/**
	 * Sold-seat x values already shifted by offsetX and stored as strings, parallel to arraySoldY,
	 * so that isSold can compare them with grid columns.
	 */
	private String[] arraySoldX;
	private String[] arraySoldY;
	/**
	 * Integer xpoint and ypoint of each seat; x is shifted by offsetX so that the smallest x is
	 * never negative.
	 */
	private int[] arrayX;
	private int[] arrayY;
	private List<List<Data>> allSeatsListMy;
	/**
	 * Seats grouped by their ypoint string, filled by toSeatInfoMyList.
	 */
	private Map<String, List<Data>> allSeatsMap;

	/**
	 * Column and row labels (colnum and linenum) of all seats, not grid points; each
	 * selection-rule method rebuilds them before use.
	 */
	private int[] arrayColNum;
	private int[] arrayLineNum;
	/**
	 * Tells the dialog's cancel button which unpaid order to cancel: it is set to
	 * SUCCESS_CANCEL_ORDER_INTO in onCreate and to SUCCESS_CANCEL_ORDER_CHOOSE_GOOD when the buy
	 * button is pressed.
	 */
	private int cancelOrderFlag;
	/**
	 * Shift applied when seat x values go below zero. For example, a minimum x of -2 gives offsetX
	 * 2, so x -2 becomes grid x 0.
	 */
	private static int offsetX = 0;
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	/** 离线订座 **/
	private TextView tv_offline_balance;
	/**
	 * When this equals "2", the card balance lookup, the card-based price request and the balance
	 * check before buying all run.
	 */
	private String offlineType = "";
	private CxMember cxMember;
	/**
	 * 2 * 60 * 60 * 1000 = 7,200,000 ms; a cached seat map at least this old is fetched again.
	 */
	private final long maxCacheTime = 2 * 60 * 60 * 1000L;// 2个小时
	/**
	 * Passed to SSView.init; it is cleared on later resumes, so a reload does not scroll the map
	 * back to the middle.
	 */
	private boolean isFirstScrollMiddle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Expects extras to be present; getExtras returns null when the starting intent has none.
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.choose_seat_activity);
		context = this;

		Bundle bundle = getIntent().getExtras();
		filmName = bundle.getString("bundle_key_filmname");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		cinemaAddress = bundle.getString("bundle_key_cinemaaddress");

		filmInfo = bundle.getString("bundle_key_filminfo");
		hallName = bundle.getString("bundle_key_hallname");

		planId = bundle.getString("bundle_key_planid");
		cinemaId = bundle.getString("bundle_key_cinemaid");

		isOrignalPrice = bundle.getBoolean("bundle_key_origanlprice", false);
		sPrice = bundle.getString("bundle_key_sprice");
		promotion = bundle.getString("bundle_key_promotion");
		promotionType = bundle.getString("bundle_key_promotion_type");
		promotionValue = bundle.getString("bundle_key_promotion_value");

		filmId = bundle.getString("bundle_key_filmid");
		mChooseSeat = (MChooseSeat) bundle
				.getSerializable("bundle_key_mchoose_seat");
		if (mChooseSeat != null) {
			offlineType = mChooseSeat.getOfflineType();
			cType = mChooseSeat.getcType();
		}

		// initView and initDialog must run before any request is sent, since the handler cases use
		// the views, loadingDialog and myDialog.
		setTitleText(cinemaName);
		initView();
		initDialog();

		// The price and pay settings load alongside the seat map and arrive as a separate handler
		// message.
		loadBookingSeat(SUCCESS_BOOKING_SEAT);

		// 进入时，检查未支付订单
		cancelOrderFlag = SUCCESS_CANCEL_ORDER_INTO;
		// When logged in, the seat map is loaded only after the unpaid-order reply, because that
		// handler case calls doAllSeats itself.
		if (Contant.LoginInfo.isLogin) {
			loadUnPayOrder(SUCCESS_UNPAY_ORDER_INTO);
		} else {
			doAllSeats();
		}

		doOfflineBalance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			isFirst = false;
		} else {
			isFirstScrollMiddle = false;
			refreshSeats();
			loadBookingSeat(SUCCESS_BOOKING_SEAT);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFirst = true;
		// Drops the last entry of the shared activity list, which is this instance if it is still
		// on top of the list where initView pushed it.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// 清除当前的Activity
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/**
	 * Registers the screen in the shared activity list and resets the static state left by any
	 * earlier instance. It runs after context is set, because LoadingDialog is built from it.
	 */
	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// 把这个Activity压到栈里做管理
		Contant.activityList.add(this);
		gson = new Gson();
		offsetX = 0;
		isCanSelectSeats = true;
		allSeatsList = new ArrayList<Data>();
		seatInfoMyList = new ArrayList<SeatInfoMy>();
		allSeatsListMy = new ArrayList<List<Data>>();
		allSeatsMap = new HashMap<String, List<Data>>();
		selectedSeatsList = new ArrayList<Data>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		btn_good = (Button) findViewById(R.id.btn_good);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);
		tv_film_info = (TextView) findViewById(R.id.tv_film_info);

		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_screen = (TextView) findViewById(R.id.tv_screen);
		gv_selected_seats = (GridView) findViewById(R.id.gv_selected_seats);
		tv_offline_balance = (TextView) findViewById(R.id.tv_offline_balance);
		tv_offline_balance.setText("");

		btn_good.setOnClickListener(new MyClick());

		tv_film_name.setText(filmName);
		tv_film_info.setText(filmInfo);

		tv_screen.setText(hallName + "银幕");

	}

	/**
	 * Called from handler case 8 once both the all-seats and sold-seats data are in. setSeatInfo
	 * must run first, because it fills the row lists and the left and top skip counts that init
	 * receives.
	 */
	private void initSeatChoose() {
		mSSView = (SSView) findViewById(R.id.mSSView);
		mSSThumView = (SSThumView) findViewById(R.id.ss_ssthumview);
		setSeatInfo();
		mSSView.init(EACH_ROW_COUNT, ROW, xFrom, leftColumnZnum, topRowZnum,
				isFirstScrollMiddle, list_seatInfos, list_seat_conditions,
				mSSThumView, 5, offsetX, cType);

		mSSView.setOnSeatClickListener(new OnSeatClickListener() {
			@Override
			public boolean onSeatLongClick(int row_num, int column_num, boolean paramBoolean) {
				HLog.d(TAG, "-->>添加");
				return false;

			}

			@Override
			public boolean onSeatClick(int row_num, int column_num, boolean paramBoolean) {
				HLog.d(TAG, "-->>取消");

				int y = getY2JsonY(row_num);
				int x = getX2JsonX(column_num);
				Data data = getSeatInfo("" + x, "" + y);
				for (int i = 0; i < selectedSeatsList.size(); i++) {
					if (selectedSeatsList.get(i).getId().equals(data.getId())) {
						selectedSeatsList.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
				if (!StringUtil.isEmpty(filmPrice)) {
					scale = MathUtil.float2TwoDecimal(selectedSeatsList.size()
							* Float.valueOf(filmPrice));
				}
				tv_total_price.setText("￥" + scale);
				return false;
			}

			@Override
			public void onSeatsCleared() {
			}
		});
	}

	// 总价
	private String getTotalPrice(int seatSize, String filmPrice) {
		if (filmPrice == null || filmPrice.equals("")) {
			filmPrice = "0.00";
		}
		String totalPrice = null;
		int mSeatSize = seatSize;
		try {
			totalPrice = StringUtil.checkNull(MathUtil
					.float2TwoDecimal(Float.valueOf(mSeatSize)
							* Float.valueOf(filmPrice)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (totalPrice == null || totalPrice.equals("")) {
			totalPrice = "0.00";
		}
		return totalPrice;
	}

	/**
	 * Turns a grid column back into the server's xpoint: add the skipped leading columns, then
	 * remove the shift. For example, with xFrom 0, leftColumnZnum 1, offsetX 2 and column 3, the
	 * result is 0 + 3 + 1 - 2 = 2.
	 */
	private int getX2JsonX(int column_num) {
		return xFrom + column_num + leftColumnZnum - offsetX;
	}

	/**
	 * Grid rows are 0-based and start after the skipped top rows, while y is 1-based. For example,
	 * topRowZnum 2 and row 0 give y 3.
	 */
	private int getY2JsonY(int row_num) {
		return row_num + 1 + topRowZnum;
	}

	/**
	 * 配置seat_info
	 */
	private void setSeatInfo() {
		int sumZ = 0;
		topRowZnum = 0;
		leftColumnZnum = 0;// 左边预留的列
		isRowExist = false;
		boolean isFirstToColumn = true;
		Data data = new Data();
		list_seatInfos = null;
		list_seat_conditions = null;
		list_seatInfos = new ArrayList<SeatInfo>();
		list_seat_conditions = new ArrayList<ArrayList<Integer>>();

		int k;
		for (int i = 0; i < ROW; i++) {
			SeatInfo mSeatInfo = new SeatInfo();
			ArrayList<Seat> mSeatList = new ArrayList<Seat>();
			ArrayList<Integer> mConditionList = new ArrayList<Integer>();
			boolean isRowExist2 = false;
			// isRowExist2 becomes true only when this row has a seat and an earlier row already
			// did, so the first seat row and empty rows both leave it false.
			for (int l = 0; l < arrayY.length; l++) {// 判断第i+1行存不存在
				if (arrayY[l] == (i + 1)) {
					if (isRowExist) {
						isRowExist2 = true;
					}
					isRowExist = true;
					break;
				}
			}

			if (isRowExist == false) {
				topRowZnum++;
			}
			if (isRowExist) {
				// Only columns that pass the existence test below are added to the row, so every
				// row has the same width.
				for (int j = 0; j < EACH_ROW_COUNT; j++) {
					Seat mSeat = new Seat();
					boolean isSeat = false;
					boolean isColumnExist = false;
					// A column is kept when any seat has an x equal to it or anywhere from it down
					// to 0. For example, if the smallest x is 3, columns 0 to 2 are dropped and
					// counted into leftColumnZnum.
					for (int m = 0; m < arrayX.length; m++) {// 判断存不存在弟j个座位
						int xTemp = j + xFrom;
						if (arrayX[m] == xTemp) {
							isColumnExist = true;
							break;
						} else {
							k = xTemp;
							while (k >= 0) {
								for (int k2 = 0; k2 < arrayX.length; k2++) {
									if (arrayX[k2] == k) {
										isColumnExist = true;
										break;
									}
								}
								k--;
							}
						}

					}
					// Leading missing columns are counted only while scanning the first seat row,
					// because the same columns are missing in every row.
					if (isFirstToColumn && isColumnExist == false) {
						leftColumnZnum++;
					}

					if (isColumnExist) {
						// Finds the seat index whose y and shifted x match this cell; the same
						// index in allSeatsList gives the seat's data.
						for (k = 0; k < arrayY.length; k++) {
							if (arrayY[k] == (i + 1)) {
								if (arrayX[k] == (xFrom + j)) {
									data = allSeatsList.get(k);
									isSeat = true;
									break;
								}
							}
						}
						if (isSeat) {// 为座位
							mSeat.setN(String.valueOf(j));
							mSeat.setData(data);
							// 情侣座位
							SeatCompute sc = new SeatCompute();
							boolean isLovers = sc.isLovers(data, allSeatsList, cType);
							if (isLovers) {
								mSeat.setLovers(true);
							}

							// Sold checks compare string forms of the 1-based row and the shifted
							// x, matching the way toArraySold stored them.
							if (isSold("" + (i + 1), "" + (xFrom + j))) {
								mConditionList.add(2);
							} else {
								mConditionList.add(1);
							}
						} else {// 列有座位行无座位
							mSeat.setN("Z");
							mConditionList.add(0);
						}
						mSeat.setDamagedFlg("");
						mSeat.setLoveInd("0");
						mSeatList.add(mSeat);
					}
				}
				isFirstToColumn = false;
				int rowTotal = list_seatInfos.size() + 1;// 总行
				int rowIndex = rowTotal - 1;

				String row;
				// An empty row after the first seat row gets a blank label; otherwise the label is
				// the linenum of the last seat matched in this row.
				if (!isRowExist2 && rowTotal > 1) {// 中间间隔行
					row = "";
					sumZ++;
				} else {
					row = "" + (rowTotal - sumZ);
					row = data.getLinenum();
				}
				mSeatInfo.setRow(row);
				mSeatInfo.setDesc(row);
				mSeatInfo.setSeatList(mSeatList);
				list_seatInfos.add(mSeatInfo);
				list_seat_conditions.add(mConditionList);
			}
		}
	}

	/**
	 * Receives every async result on the main thread; msg.what chooses the case and msg.obj holds
	 * the parsed response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Network and cache results both arrive here. The seat list is saved to the cache,
			// converted into coordinate arrays and sized, and then the sold seats are requested;
			// the map is drawn only after case 8.
			case 1:// 所有座位
				AllSeatFromVC allSeatFromVC = null;
				allSeatFromVC = (AllSeatFromVC) msg.obj;
				if (allSeatFromVC != null && allSeatFromVC.getStatus().equals("ok")) {
					allSeatsList = allSeatFromVC.getData();
					saveAllSeats(cinemaId, planId, gson.toJson(allSeatFromVC));
					toArray(allSeatsList);
					EACH_ROW_COUNT = getMaxX();
					ROW = getMaxY();
					loadDataSoldSeats();
				}
				break;
			// Sold seats are converted with the offsetX that case 1 just computed, and then the
			// grid is built; a failure while building is caught and logged so the handler keeps
			// running.
			case 8:// 已卖出座位

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AllSeat allSeat = null;
				allSeat = (AllSeat) msg.obj;

				if (allSeat != null && allSeat.getStatus().equals("ok")) {
					soldSeatsList = allSeat.getData();
					toArraySold(soldSeatsList);
					try {
						initSeatChoose();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Second step of the buy flow. An existing unpaid order (status "2" with the flag set
			// to "1") shows the dialog and stops; otherwise a logged-in user's order is placed.
			case SUCCESS_UNPAY_ORDER_CHOOSE_GOOD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UnPayOrderByMemberId unPayOrderForGood = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderForGood != null
						&& unPayOrderForGood.getStatus().equals("2")) {
					if (unPayOrderForGood.getHasUnPayOrder().equals(
							UNPAY_ORDER_HAVE)) {// 有未支付订单
						orderModelChooseGood = unPayOrderForGood.getOrderModel();
						ToastUtil.showMessage(context, "有未支付订单，请先支付");
						showMyDialog();
						return;
					}

					if (Contant.LoginInfo.isLogin) {
						doPlaceOrder();
					}
				}
				break;
			// On entry an unpaid order only triggers a reminder and the dialog; the seat map loads
			// in every case, even when the reply is null.
			case SUCCESS_UNPAY_ORDER_INTO:
				UnPayOrderByMemberId unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberId != null
						&& unPayOrderByMemberId.getStatus().equals("2")) {
					if (unPayOrderByMemberId.getHasUnPayOrder().equals(
							UNPAY_ORDER_HAVE)) {// 有未支付订单
						orderModelInto = unPayOrderByMemberId.getOrderModel();
						// 进入后解决有未支付订单的问题，仅仅是做提醒，并没有阻碍用户进入选座页面
						ToastUtil.showMessage(context, "有未支付订单，请先支付");
						showMyDialog();
					}
				}
				doAllSeats();
				break;

			// Both cancel cases handle the reply the same way: a null reply or null status counts
			// as failure, and only "ok" closes the dialogs.
			case SUCCESS_CANCEL_ORDER_INTO:// 取消订单
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById == null || cancelOrderById.getStatus() == null) {// 取消失败
					String msg_content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (cancelOrderById.getStatus().equals("ok")) {// 取消成功
					String msg_content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_success);
					ToastUtil.showMessage(context, msg_content);
					if (myDialog != null) {
						myDialog.dismiss();
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				} else {// 取消失败
					String msg_content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case SUCCESS_CANCEL_ORDER_CHOOSE_GOOD:// 取消订单
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CancelOrderById cancelGoodOrder = (CancelOrderById) msg.obj;
				if (cancelGoodOrder == null || cancelGoodOrder.getStatus() == null) {// 取消失败
					String content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, content);
					return;
				}

				if (cancelGoodOrder.getStatus().equals("ok")) {// 取消成功
					String content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_success);
					ToastUtil.showMessage(context, content);
					if (myDialog != null) {
						myDialog.dismiss();
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				} else {// 取消失败
					String content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, content);
				}
				break;
			// Stores the card member and shows the card balance; a failure shows the server's
			// message when it is not empty.
			case SUCCESS_CINEMA_CARD_INFO:// 会员卡信息
				OutlineCard outlineCard = (OutlineCard) msg.obj;
				if (outlineCard == null) {
					ToastUtil.showMessage(context, "加载失败");
					return;
				}
				if (outlineCard.getStatus().equals("ok")) {
					cxMember = outlineCard.getCxMember();
					refreshOfflineUI();
				} else {
					String meg = outlineCard.getMeg();
					if (meg != null && !meg.equals("")) {
						ToastUtil.showMessage(context, meg);
					}
				}
				break;
			// Only an "ok" reply updates the per-seat price and pay settings, so any other reply
			// keeps the earlier values.
			case SUCCESS_BOOKING_SEAT:// 选座
				BookingSeat bookingSeat = (BookingSeat) msg.obj;
				if (bookingSeat != null && bookingSeat.getStatus() != null) {
					if (bookingSeat.getStatus().equals("") == false) {
						if (bookingSeat.getStatus().equals("ok")) {
							String promotionPrice = bookingSeat.getPromotionPrice();
							ChooseSeatActivity.filmPrice = promotionPrice;
							payWayOpen = bookingSeat.getPayWayOpen();
							payWayMixing = bookingSeat.getPayWayMixing();
							balance = bookingSeat.getBalance();
							defaultMemberName = StringUtil
									.checkNull(bookingSeat.getDefaultMemberName());
							currentMemberName = StringUtil
									.checkNull(bookingSeat.getCurrentMemberName());
							mrId = bookingSeat.getMrId();
							balancePassword = bookingSeat.getBalancePassword();
						}
					}
				}
				break;
			// The order reply leads to the payment screen. Both "ok" and "success" count as
			// success; the unit price is the trade price divided by the number of selected seats.
			case SUCCESS_DO_PLACE_ORDER: // 确认购票
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				String seatNames = "";
				for (int i = 0; i < selectedSeatsList.size(); i++) {
					seatNames += selectedSeatsList.get(i).getLinenum() + "排"
							+ selectedSeatsList.get(i).getColnum() + "号  ";
				}
				// Shown both when the reply is null and when it has no status.
				String content_fail = "锁座失败";

				Payment payment = (Payment) msg.obj;
				if (payment == null) {
					ToastUtil.showMessage(context, content_fail);
					return;
				}
				String status = payment.getStatus();
				if (StringUtil.isEmpty(status)) {
					ToastUtil.showMessage(context, content_fail);
					return;
				}
				if (status.equals("ok") || status.equals("success")) {
					UnionOrder unionOrder = payment.getUnionOrder();
					TicketOrder ticketOrder = null;
					if (unionOrder != null) {
						ticketOrder = unionOrder.getTicketOrder();
					}
					String discount = null;
					if (ticketOrder != null) {
						discount = ticketOrder.getDiscount();
					}
					double discountD = 0;
					if (!StringUtil.isEmpty(discount)) {
						discountD = Double.valueOf(discount);
					}
					if (discountD > 0) {// 有折扣
						isReduce = true;
					} else {
						isReduce = false;
					}
					int seatCount = 0;
					if (selectedSeatsList != null) {
						seatCount = selectedSeatsList.size();
					}
					String tradePrice = null;
					if (payment.getUnionOrder() != null
							&& payment.getUnionOrder().getTicketOrder() != null) {
						tradePrice = payment.getUnionOrder().getTicketOrder()
								.getTradePrice();
					}
					double unitPriceD = 0;
					// For example, a trade price of "90" with 3 seats gives a unit price of 30.
					unitPriceD = getUnitPrice(tradePrice, seatCount);

					String orderId = "";
					String orderNo = "";
					if (payment.getUnionOrder() != null) {
						orderId = payment.getUnionOrder().getTicketOrderId();
						orderNo = payment.getUnionOrder().getTicketOrderNo();
					}

					String waitPayseconds = payment.getWaitPayseconds();
					String cinemaMrId = payment.getCinemaMrId();
					String playTime = "";
					if (mChooseSeat != null) {
						playTime = mChooseSeat.getPlayTime();
					}
					MPaymentOrder orderPayment = new MPaymentOrder();
					orderPayment.setCinemaId(cinemaId);
					orderPayment.setCinemaName(cinemaName);
					orderPayment.setFilmId(filmId);
					orderPayment.setFilmInfo(filmInfo);
					orderPayment.setFilmName(filmName);
					orderPayment.setHallName(hallName);
					// Member id and phone are sent to the payment screen as empty strings,
					// whatever is logged in.
					orderPayment.setMemberId("");
					orderPayment.setOrderId(orderId);
					orderPayment.setOrderNo(orderNo);
					orderPayment.setPhone("");
					orderPayment.setPlanId(planId);
					orderPayment.setPlayTime(playTime);
					orderPayment.setReduce(isReduce);
					orderPayment.setSeatCount(seatCount);
					orderPayment.setSeatNames(seatNames);
					orderPayment.setUnitPrice(unitPriceD);
					orderPayment.setWaitPayseconds(waitPayseconds);
					orderPayment.setCinemaMrId(cinemaMrId);
					orderPayment.setOfflineType(offlineType);
					orderPayment.setPayWayOpen(payWayOpen);
					ToActivity
							.goToPaymentOrderActivity(context, false, orderPayment);
				} else {
					ToastUtil.showMessage(context, payment.getMeg());
				}
				break;
			}

		}
	};

	/**
	 * The loader is shown only for guests; for logged-in users loadUnPayOrder has already shown it
	 * and the entry case does not dismiss it.
	 */
	private void loadDataAllSeats() {
		if (NetConnectionService.isNetConnected(context)) {// 判断网络连接状况
			if (!Contant.LoginInfo.isLogin && loadingDialog != null) {
				loadingDialog.show();
			}
			AsyncAllSeatsTask task = new AsyncAllSeatsTask(handler, planId);
			task.execute();
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 加载已售座位
	 */
	private void loadDataSoldSeats() {
		if (NetConnectionService.isNetConnected(context)) {// 判断网络连接状况
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			AsyncSoldSeatsTask task = new AsyncSoldSeatsTask(handler, planId);
			task.execute();
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Groups seats by their ypoint string, so each key lists the seats of one row in the order
	 * they arrived.
	 */
	private void toSeatInfoMyList(List<Data> allSeatsList) {
		if (allSeatsList != null) {
			for (int i = 0; i < allSeatsList.size(); i++) {
				String x = allSeatsList.get(i).getXpoint();
				String y = allSeatsList.get(i).getYpoint();
				if (allSeatsMap.containsKey(y)) {// 该行已存在
					List<Data> data = allSeatsMap.get(y);
					if (data == null) {
						allSeatsMap.get(y).addAll(new ArrayList<Data>());
					}
					allSeatsMap.get(y).add(allSeatsList.get(i));
				} else {// 该行不存在
					List<Data> data = new ArrayList<Data>();
					data.add(allSeatsList.get(i));
					allSeatsMap.put(y, data);
				}
			}
			HLog.d(TAG, "");
		}
	}

	/**
	 * 列 排 转成数组
	 */
	private void toArray(List<Data> allSeatsList) {
		if (allSeatsList != null) {
			arrayX = new int[allSeatsList.size()];
			arrayY = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				int x = Integer.parseInt(allSeatsList.get(i).getXpoint());
				int y = Integer.parseInt(allSeatsList.get(i).getYpoint());
				arrayX[i] = x;
				arrayY[i] = y;
			}
			int minX=getMinX();
			if(minX<0){
				offsetX = Math.abs(minX);
			}
			if (offsetX > 0 && arrayX != null) {
				for (int i = 0; i < arrayX.length; i++) {
					arrayX[i] = arrayX[i] + offsetX;// -最小值
				}
			}
		}
	}

	// 最小横坐标
	private int getMinX() {
		int temp = 0;
		if (arrayX != null) {
			if (arrayX.length == 0) {
				return temp;
			}
			for (int i = 0; i < arrayX.length; i++) {
				if (i == 0) {
					temp = arrayX[i];
				} else {
					if (temp >= arrayX[i]) {
						temp = arrayX[i];
					}
				}
			}
		}
		return temp;
	}

	// 最大横坐标
	private int getMaxX() {
		int x1 = 0;// 原值
		int temp = 0;
		for (int i = 0; i < arrayX.length; i++) {
			temp = arrayX[i];
			if (temp >= x1) {
				x1 = temp;
				temp = x1;
			}
		}
		return x1 + 1;
	}

	// 最大纵坐标
	private int getMaxY() {
		int y1 = 0;// 原值
		int temp = 0;
		for (int i = 0; i < arrayY.length; i++) {
			temp = arrayY[i];
			if (temp > y1) {
				y1 = temp;
				temp = y1;
			}
		}
		return y1;
	}

	/**
	 * Must run after toArray, because it adds the same offsetX to sold x values so they match grid
	 * columns; an unparsable x is treated as 0.
	 */
	private void toArraySold(
			List<ixravia.cn.vcfilm.base.bean.allSeat.Data> soldSeatsList2) {
		if (soldSeatsList2 != null) {
			arraySoldX = new String[soldSeatsList2.size()];
			arraySoldY = new String[soldSeatsList2.size()];
			for (int i = 0; i < soldSeatsList2.size(); i++) {
				int xCoord = 0;
				try {
					xCoord = Integer.valueOf(soldSeatsList2.get(i).getxCoord());
				} catch (Exception e) {
					e.printStackTrace();
				}
				arraySoldX[i] = String.valueOf(offsetX + xCoord);
				arraySoldY[i] = soldSeatsList2.get(i).getyCoord();
			}
		}
	}

	/**
	 * Linear scan over the sold arrays; it returns false before any sold data has arrived.
	 */
	private boolean isSold(String row, String column) {
		boolean isSold = false;
		if (arraySoldY != null) {
			for (int i = 0; i < arraySoldY.length; i++) {
				if (row.equals(arraySoldY[i]) && column.equals(arraySoldX[i])) {
					isSold = true;
					break;
				}
			}
		}
		return isSold;
	}

	/**
	 * Matches the raw server xpoint and ypoint strings, so callers pass unshifted x. It returns
	 * the last match, or a new blank Data when nothing matches.
	 */
	private Data getSeatInfo(String x, String y) {
		Data data = new Data();
		for (int i = 0; i < allSeatsList.size(); i++) {
			if (allSeatsList.get(i).getXpoint().equals(x)
					&& allSeatsList.get(i).getYpoint().equals(y)) {
				data = allSeatsList.get(i);
			}
		}
		return data;
	}

	/**
	 * 得到列
	 */
	public String getColumnNum(int row_num, int column_num) {
		String columnNum = "";
		int y = row_num + 1 + topRowZnum;
		int x = xFrom + column_num + leftColumnZnum;
		Data data = getSeatInfo("" + x, "" + y);
		if (data != null) {
			columnNum = data.getColnum();
		}
		return columnNum;
	}

	/**
	 * The flag becomes msg.what, so it chooses between the entry reminder case and the buy-flow
	 * case. A missing member is treated the same as no network.
	 */
	private void loadUnPayOrder(int flag) {
		if (NetConnectionService.isNetConnected(context)
				&& Contant.LoginInfo.member != null) {// 判断网络连接状况
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			AsyncUnPayOrderTask task = new AsyncUnPayOrderTask(handler, flag,
					Contant.LoginInfo.member.getId());
			task.execute();
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * The unpaid-order dialog cannot be dismissed by touching outside it; the cancel button
	 * targets the order chosen by cancelOrderFlag, and the pay button opens the unpaid-order
	 * screen.
	 */
	private void initDialog() {
		myDialog = new Dialog(ChooseSeatActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
		myDialog.setCanceledOnTouchOutside(false);
		btn_cancel_order = (Button) myDialog.findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) myDialog.findViewById(R.id.btn_go_pay);
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (cancelOrderFlag) {
				case SUCCESS_CANCEL_ORDER_INTO:// 进入时，取消订单
					String orderNo = null;
					if (orderModelInto != null) {
						orderNo = orderModelInto.getOrderNo();
					}
					doCancelOrder(SUCCESS_CANCEL_ORDER_INTO, orderNo);
					break;
				case SUCCESS_CANCEL_ORDER_CHOOSE_GOOD:// 选座时，取消订单
					String goodOrderNo = null;
					if (orderModelChooseGood != null) {
						goodOrderNo = orderModelChooseGood.getOrderNo();
					}
					doCancelOrder(SUCCESS_CANCEL_ORDER_CHOOSE_GOOD, goodOrderNo);
					break;
				}

			}
		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToActivity.goToNoPayActivity(context, false);
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});
	}

	private void showMyDialog() {
		if (myDialog != null) {
			myDialog.show();
		}
	}

	private void dismissMyDialog() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}

	/**
	 * Reached only from the buy-flow unpaid-order case, so seatIds was already built by MyClick.
	 * Guests fall back to an empty member id and the default phone value, and the offline flag is
	 * sent only when offlineType is "2".
	 */
	private void doPlaceOrder() {
		if (NetConnectionService.isNetConnected(context)) {// 判断网络连接状况
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String memberId = "";
			String phone = "00000000000";
			// This local mrId is the member's relation id, not the mrId field from the
			// booking-seat response.
			String mrId = null;
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
				phone = Contant.LoginInfo.member.getMobile();
				mrId = Contant.LoginInfo.member.getMemberRelationId();
			}
			String isGrade = null;// 影院是否分会员等级
			String mgroupId = null;// 会员等级组
			if (Contant.CinemaInfo.cinemaInfo != null) {
				isGrade = Contant.CinemaInfo.cinemaInfo.getIsGrade();
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}

			if (memberId == null) {
				memberId = "";
			}
			if (phone == null || phone.equals("")) {
				phone = "00000000000";
			}
			String off = null;
			if (!StringUtil.isEmpty(offlineType)) {
				if (offlineType.equals("2")) {
					off = "2";
				}
			}
			ServiceClient.doPlaceOrder2(handler, SUCCESS_DO_PLACE_ORDER, planId,
					cinemaId, phone, seatIds, getSeatNames(), memberId, "", isGrade,
					mgroupId, mrId, off);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void doCancelOrder(int flag, String orderNo) {
		if (NetConnectionService.isNetConnected(context)) {// 判断网络连接状况
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.cancelOrder(handler, flag, orderNo, memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * For example, row label "5" and column label "8" produce "5排8号  " for that seat.
	 */
	private String getSeatNames() {
		String seatNames = "";
		if (selectedSeatsList != null) {
			for (int i = 0; i < selectedSeatsList.size(); i++) {
				seatNames += selectedSeatsList.get(i).getLinenum() + "排"
						+ selectedSeatsList.get(i).getColnum() + "号  ";
			}
		}
		return seatNames;
	}

	/**
	 * Clears every loaded and selected seat, resets the shift and total, binds a new adapter to
	 * the new selection list, and loads the seat map again through the cache check.
	 */
	private void refreshSeats() {
		GestureListener.localArrayList = null;
		allSeatsList = null;
		allSeatsList = new ArrayList<Data>();
		arrayX = null;
		arrayY = null;

		soldSeatsList = null;
		soldSeatsList = new ArrayList<ixravia.cn.vcfilm.base.bean.allSeat.Data>();
		arraySoldX = null;
		arraySoldY = null;

		selectedSeatsList = null;
		selectedSeatsList = new ArrayList<Data>();
		offsetX = 0;

		tv_total_price.setText("￥" + "0.0");
		seatIds = "";
		// The old adapter still holds the replaced list, so a new one must be bound.
		initSelectedSeatsAdapter();
		doAllSeats();
	}

	// 设置已选座位适配器
	private void initSelectedSeatsAdapter() {
		adapter = new ChooseSeatsSelectedSeatsAdapter(context,
				selectedSeatsList);
		gv_selected_seats.setAdapter(adapter);
	}

	/**
	 * 单个座位添加规则（1,2,3,....规则）
	 */
	private boolean selectSeatsRule() {
		if (allSeatsList != null) {
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				try {
					arrayColNum[i] = Integer
							.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer
							.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		int colNum = 0;
		int lineNum = 0;
		if (selectedSeatsList == null) {
			return false;
		} else {
			for (int i = 0; i < selectedSeatsList.size(); i++) {
				try {
					colNum = Integer.valueOf(selectedSeatsList.get(i).getColnum());
					lineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
					boolean isCanSelMaxOrMinSecond = isCanSelMaxOrMinSecond(colNum,
							lineNum);
					if (isCanSelMaxOrMinSecond == false) {
						String msg_content = context.getResources()
								.getString(R.string.choose_seats_max_min_seats_tips);
						ToastUtil.showMessage(context, msg_content);
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	// 排内第二个或倒数第二个座位，只有在第一个或最后一个已售或已选时才可选
	private boolean isCanSelMaxOrMinSecond(int colNum, int lineNum) {
		int lineMaxColNum = 0;
		int lineMaxColNumSecond = 0;// 倒数第二个
		int lineMinColNum = 0;
		int lineMinColNumSecond = 0;// 第二个
		boolean isSelectedFirsSeat = false;
		lineMaxColNum = getLineMaxColNum(colNum, lineNum);
		lineMinColNum = getLineMinColNum(colNum, lineNum);
		if (lineMaxColNum > 1) {
			lineMaxColNumSecond = lineMaxColNum - 1;
		}
		// When the row's labels are one apart or fewer, the second seat stays 0 and no column
		// matches it.
		if (lineMaxColNum - lineMinColNum > 1) {
			lineMinColNumSecond = lineMinColNum + 1;
		}

		if (colNum == lineMinColNumSecond) {
			isSelectedFirsSeat = isSelectedFirstOrLastSeat(lineMinColNum, lineNum);
			if (isSelectedFirsSeat == true) {
				return true;
			}
		} else if (colNum == lineMaxColNumSecond) {
			isSelectedFirsSeat = isSelectedFirstOrLastSeat(lineMaxColNum, lineNum);
			if (isSelectedFirsSeat == true) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The edge seat counts as taken when it is sold or already in the selection.
	 */
	private boolean isSelectedFirstOrLastSeat(int colNum, int lineNum) {
		boolean isSelectedFirstSeat = isSoldSeat(colNum, lineNum);
		boolean isSelectedSeats = isSelectedByMySelft(colNum, lineNum);
		if (isSelectedFirstSeat == true || isSelectedSeats == true) {
			return true;
		}
		return false;
	}

	private boolean isSelectedByMySelft(int colNum, int lineNum) {

		if (selectedSeatsList != null) {
			int selColNum = 0;
			int selLineNum = 0;
			for (int i = 0; i < selectedSeatsList.size(); i++) {
				selColNum = Integer.valueOf(selectedSeatsList.get(i).getColnum());
				selLineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
				if (colNum == selColNum && lineNum == selLineNum) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Largest column label in the given row; 0 when the row has no seats. The first argument is
	 * not read.
	 */
	private int getLineMaxColNum(int colNum, int lineNum) {
		int lineMaxColNum = 0;
		if (arrayColNum == null && arrayLineNum == null) {
		} else {
			for (int i = 0; i < arrayLineNum.length; i++) {
				if (arrayLineNum[i] == lineNum) {
					if (lineMaxColNum < arrayColNum[i]) {
						lineMaxColNum = arrayColNum[i];
					}
				}
			}
		}
		return lineMaxColNum;
	}

	/**
	 * Starts at 9999 so any real label is smaller; the 9999 stays when the row has no seats in the
	 * arrays.
	 */
	private int getLineMinColNum(int colNum, int lineNum) {
		int lineMinColNum = 9999;
		if (arrayColNum == null && arrayLineNum == null) {
			lineMinColNum = 0;
		} else {
			for (int i = 0; i < arrayLineNum.length; i++) {
				if (arrayLineNum[i] == lineNum) {
					if (lineMinColNum > arrayColNum[i]) {
						lineMinColNum = arrayColNum[i];
					}
				}
			}
		}
		return lineMinColNum;
	}

	/**
	 * Compares labels (columnNum and rowNum of sold seats), not grid coordinates.
	 */
	private boolean isSoldSeat(int colNum, int lineNum) {
		int soldColNum = 0;
		int soldLineNum = 0;
		if (soldSeatsList != null) {
			for (int i = 0; i < soldSeatsList.size(); i++) {
				try {
					soldColNum = Integer.valueOf(soldSeatsList.get(i).getColumnNum());
					soldLineNum = Integer.valueOf(soldSeatsList.get(i).getRowNum());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (lineNum == soldLineNum && colNum == soldColNum) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 单个座位添加规则（中间留一个空位规则）
	 */
	private boolean selectSeatsRuleMiddleEmptySeat() {
		if (allSeatsList != null) {
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				try {
					arrayColNum[i] = Integer
							.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer
							.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		boolean bln = false;
		Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();
		map = getColNumMap();
		boolean isMiddleHaveEmptySeat = isMiddleHaveEmptySeat(map);
		if (isMiddleHaveEmptySeat) {
			bln = true;
			String msg_content = context.getResources().getString(
					R.string.choose_seats_middle_empty_seats_tips);
			ToastUtil.showMessage(context, msg_content);
		}
		return bln;
	}

	/**
	 * For each row with two or more selections, the sorted columns are scanned for a pair exactly
	 * 2 apart. The first such pair settles the whole result. For example, with 4 and 6 selected
	 * and seat 5 neither sold nor selected, it returns true.
	 */
	private boolean isMiddleHaveEmptySeat(Map map) {
		if (map == null) {
			return false;
		} else {
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {

				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				int keyInt = 0;
				List<Integer> colNumList2 = new ArrayList<Integer>();
				try {
					keyInt = (Integer) key;
					colNumList2 = (List<Integer>) val;
				} catch (Exception e) {
					e.printStackTrace();
				}

				int xSpace = 2;
				int[] colNumArray = new int[] {};
				List<Integer> middleSeatList = new ArrayList<Integer>();
				if (colNumList2 == null || colNumList2.size() <= 1) {
					continue;
				}
				colNumArray = toArrayColNum(colNumList2);
				colNumArray = sort(colNumArray);
				if (colNumArray == null) {
					continue;
				}
				for (int i = 0; i < colNumArray.length; i++) {
					if (i + 1 < colNumArray.length) {
						if (colNumArray[i + 1] - colNumArray[i] == xSpace) {
							boolean isSoldSeat = isSoldSeat(colNumArray[i] + 1,
									keyInt);
							boolean isSelectedByMySelft = isSelectedByMySelft(
									colNumArray[i] + 1, keyInt);
							if (!isSoldSeat && !isSelectedByMySelft) {
								return true;
							} else {
								return false;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Maps each row label to the selected column labels in that row. For example, selections (row
	 * 5, col 3), (5, 4) and (6, 1) give {5: [3, 4], 6: [1]}; repeated rows overwrite the key with
	 * an equal list.
	 */
	private Map getColNumMap() {
		int lineNum = 0;
		Map map = new HashMap();
		List<Integer> colNumList = new ArrayList<Integer>();
		if (selectedSeatsList == null) {
			map = null;
		} else {
			for (int i = 0; i < selectedSeatsList.size(); i++) {

				try {
					lineNum = Integer
							.valueOf(selectedSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (int j = 0; j < selectedSeatsList.size(); j++) {
					int colNumj = 0;
					int lineNumj = 0;
					try {
						colNumj = Integer.valueOf(selectedSeatsList.get(j)
								.getColnum());
						lineNumj = Integer.valueOf(selectedSeatsList.get(j)
								.getLinenum());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (lineNumj == lineNum) {
						colNumList.add(colNumj);
					}
				}
				map.put(lineNum, colNumList);
				colNumList = new ArrayList<Integer>();
			}
		}
		return map;
	}

	private int[] toArrayColNum(List<Integer> colNumList2) {
		int[] colNumArray = new int[] {};
		if (colNumList2 == null) {
			colNumArray = null;
		} else {
			colNumArray = new int[colNumList2.size()];
			for (int i = 0; i < colNumList2.size(); i++) {
				colNumArray[i] = colNumList2.get(i);
			}
		}
		return colNumArray;
	}

	/**
	 * Ascending bubble sort that changes the given array and also returns it; null passes through.
	 */
	private int[] sort(int[] values) {
		if (values == null) {
			values = null;
		} else {
			for (int i = 0; i < values.length; i++) {
				for (int j = 0; j < values.length - i - 1; j++) {
					if (values[j] > values[j + 1]) {
						int temp = values[j];
						values[j] = values[j + 1];
						values[j + 1] = temp;
					}
				}
			}
		}
		return values;
	}

	/**
	 * Like the middle-gap rule, this rebuilds the label arrays, returns true when a single free
	 * seat would be left at a row edge, and shows its own toast.
	 */
	private boolean selectSeatsRuleSideEmptySeat() {
		if (allSeatsList != null) {
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				try {
					arrayColNum[i] = Integer
							.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer
							.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		boolean bln = false;
		Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();
		map = getColNumMap();
		boolean isSideHaveEmptySeat = isSideHaveEmptySeat(map);
		if (isSideHaveEmptySeat) {
			bln = true;
			String msg_content = context.getResources().getString(
					R.string.choose_seats_side_empty_seats_tips);
			ToastUtil.showMessage(context, msg_content);
		}
		return bln;
	}

	/**
	 * When a row is closed off on both sides as isBothSidesSoldHaveEmptySeat checks, the whole
	 * check returns false at once; otherwise the left side and then the right side are tried.
	 */
	private boolean isSideHaveEmptySeat(Map map) {
		if (map != null) {

			Iterator iter = map.entrySet().iterator();
			int lineNum = 0;
			while (iter.hasNext()) {

				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();

				List<Integer> colNumList2 = new ArrayList<Integer>();
				try {
					lineNum = (Integer) key;
					colNumList2 = (List<Integer>) val;
				} catch (Exception e) {
					e.printStackTrace();
				}

				int[] colNumArray = new int[] {};
				List<Integer> middleSeatList = new ArrayList<Integer>();

				if (colNumList2 == null) {
					continue;
				}
				colNumArray = toArrayColNum(colNumList2);
				colNumArray = sort(colNumArray);
				if (colNumArray == null) {
					continue;
				} else if (colNumArray.length > 0) {
					boolean isBothSidesSoldHaveEmptySeat = isBothSidesSoldHaveEmptySeat(
							lineNum, colNumArray);
					if (isBothSidesSoldHaveEmptySeat) {// 两边销售、选座，不存在空座，无须判断
						return false;
					} else {
						boolean isMinSideHaveEmptySeat = isMinSideHaveEmptySeat(
								lineNum, colNumArray);
						if (isMinSideHaveEmptySeat == true) {
							return true;
						}
						boolean isMaxSideHaveEmptySeat = isMaxSideHaveEmptySeat(
								lineNum, colNumArray);
						if (isMaxSideHaveEmptySeat == true) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * If the selection starts at least two seats from the row's left end, the seat just left of it
	 * must not end up stranded. For example, with the row starting at 1 and the selection at 3, it
	 * returns true when 2 is free and 1 is sold.
	 */
	private boolean isMinSideHaveEmptySeat(int lineNum, int[] colNumArray) {
		int lineMinColNum = getLineMinColNum(0, lineNum);
		int minDiffenence = colNumArray[0] - lineMinColNum;
		int minFirst = 0;
		int minSecond = 0;
		if (minDiffenence >= 2) {// 左边
			if (colNumArray[0] > 1) {
				minFirst = colNumArray[0] - 1;
			}

			if (colNumArray[0] > 2) {
				minSecond = colNumArray[0] - 2;
			}
			boolean isSelectedByMySelft = isSelectedByMySelft(minFirst, lineNum);
			boolean isSoldSeatMinFirst = isSoldSeat(minFirst, lineNum);
			if (isSelectedByMySelft == false && isSoldSeatMinFirst == false) {
				boolean isSoldSeatMinSecond = isSoldSeat(minSecond, lineNum);
				if (isSoldSeatMinSecond == true) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Mirror of the left-side check. For example, with the row ending at 10 and the selection
	 * ending at 8, it returns true when 9 is free and 10 is sold.
	 */
	private boolean isMaxSideHaveEmptySeat(int lineNum, int[] colNumArray) {
		int colNumArrayMax = 0;
		int maxFirst = 0;
		int maxSecond = 0;
		int lineMaxColNum = getLineMaxColNum(0, lineNum);
		colNumArrayMax = colNumArray[colNumArray.length - 1];
		int maxDiffenence = lineMaxColNum - colNumArrayMax;
		if (maxDiffenence >= 2) {// 右边
			maxFirst = colNumArrayMax + 1;
			maxSecond = colNumArrayMax + 2;
			boolean isSelectedByMySelft = isSelectedByMySelft(maxFirst, lineNum);
			boolean isSoldSeatMaxFirst = isSoldSeat(maxFirst, lineNum);
			if (isSelectedByMySelft == false && isSoldSeatMaxFirst == false) {
				boolean isSoldSeatMaxSecond = isSoldSeat(maxSecond, lineNum);
				if (isSoldSeatMaxSecond == true) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Computes both neighbours. When one neighbour is sold and the other is free, the result is
	 * whether the seat two places out on the free side is sold.
	 */
	private boolean isBothSidesSoldHaveEmptySeat(int lineNum, int[] colNumArray) {
		int lineMinColNum = getLineMinColNum(0, lineNum);
		int minDiffenence = colNumArray[0] - lineMinColNum;
		int minFirst = 0;
		int minSecond = 0;

		int lineMaxColNum = getLineMaxColNum(0, lineNum);
		int colNumArrayMax = colNumArray[colNumArray.length - 1];
		int maxDiffenence = lineMaxColNum - colNumArrayMax;

		boolean isSelectedByMySelftMinFirst = false;
		boolean isSoldSeatMinFirst = false;

		boolean isSelectedByMySelftMaxFirst = false;
		boolean isSoldSeatMaxFirst = false;

		int maxFirst = 0;
		int maxSecond = 0;

		if (minDiffenence >= 2) {// 左边
			if (colNumArray[0] > 1) {
				minFirst = colNumArray[0] - 1;
			}

			if (colNumArray[0] > 2) {
				minSecond = colNumArray[0] - 2;
			}
			isSelectedByMySelftMinFirst = isSelectedByMySelft(minFirst, lineNum);
			isSoldSeatMinFirst = isSoldSeat(minFirst, lineNum);
		}
		if (maxDiffenence >= 2) {// 右
			maxFirst = colNumArrayMax + 1;
			maxSecond = colNumArrayMax + 2;
			isSelectedByMySelftMaxFirst = isSelectedByMySelft(maxFirst, lineNum);
			isSoldSeatMaxFirst = isSoldSeat(maxFirst, lineNum);
		}

		if (isSoldSeatMinFirst == true && isSelectedByMySelftMaxFirst == false
				&& isSoldSeatMaxFirst == false) {
			boolean isSoldSeatMaxSecond = isSoldSeat(maxSecond, lineNum);
			if (isSoldSeatMaxSecond == true) {
				return true;
			} else {
				return false;
			}
		} else if (isSoldSeatMaxFirst == true && isSelectedByMySelftMinFirst == false
				&& isSoldSeatMinFirst == false) {
			boolean isSoldSeatMinSecond = isSoldSeat(minSecond, lineNum);
			if (isSoldSeatMinSecond == true) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	// 保存影院座位信息 到缓存中
	private void saveAllSeats(String cinemaId, String planId, String seatListJson) {
		DatabaseAdapter da = new DatabaseAdapter(context);
		da.saveSeatList(cinemaId, planId, (new Date().getTime()) + "", seatListJson);
	}

	// 获取缓存中的座位信息
	private String[] getCacheAllSeats(String cinemaId, String planId) {
		DatabaseAdapter da = new DatabaseAdapter(context);
		String[] allSeatsArray = da.getSeatList(cinemaId, planId);
		return allSeatsArray;
	}

	// 判断缓存数据是否存在
	private boolean isExistCacheAllSeats() {
		allSeatsArray = getCacheAllSeats(cinemaId, planId);
		if (allSeatsArray != null && allSeatsArray.length == 2
				&& allSeatsArray[0] != null && !allSeatsArray[0].equals("")
				&& allSeatsArray[1] != null && !allSeatsArray[1].equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * A cache time that does not parse stays 0 and so counts as expired, which leads to a network
	 * load.
	 */
	private void doAllSeats() {
		boolean isExist = isExistCacheAllSeats();// 是否缓存数据判断
		if (isExist) {// 存在缓存
			long cacheTime = 0;
			try {
				cacheTime = Long.valueOf(allSeatsArray[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 1.判断缓存是否超过时间maxCacheTime
			boolean isTimeOut = isTimeOut(cacheTime);
			// 2. 超过 则请求网络
			if (isTimeOut) {
				loadDataAllSeats();
			} else {// 没有,则使用缓存
				sendMessage();
			}
		} else {// 不存在
			loadDataAllSeats();
		}
	}

	// 判断缓存是否超过时间maxCacheTime
	private boolean isTimeOut(long cacheTime) {
		long currentTime = new Date().getTime();
		long betweenTime = 0;
		if (currentTime >= cacheTime) {
			betweenTime = currentTime - cacheTime;
		}
		if (betweenTime >= maxCacheTime) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends the cached JSON through the same message 1 path as a network reply, so both sources
	 * are processed the same way; JSON that fails to parse leaves a blank AllSeatFromVC.
	 */
	private void sendMessage() {
		String strJson = "";
		try {
			strJson = allSeatsArray[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		AllSeatFromVC allSeatFromVC = new AllSeatFromVC();
		if (strJson != null && !strJson.equals("")) {
			try {
				allSeatFromVC = gson.fromJson(strJson, AllSeatFromVC.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = allSeatFromVC;
		handler.sendMessage(msg);
	}

	/**
	 * Asks for the card balance only for a logged-in member whose offlineType is "2".
	 */
	private void doOfflineBalance() {
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			String memberId = Contant.LoginInfo.member.getId();
			if (offlineType == null || offlineType.equals("")) {
				return;
			}
			if (offlineType.equals("2")) {
				loadCinemaCardInfo(SUCCESS_CINEMA_CARD_INFO);
			}
		}
	}

	private void loadCinemaCardInfo(int flag) {
		if (NetConnectionService.isNetConnected(context)
				&& Contant.LoginInfo.member != null) {// 判断网络连接状况
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = Contant.LoginInfo.member.getId();
			ServiceClient2.getCinemaCardInfo(handler, flag, memberId, cinemaId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void refreshOfflineUI() {
		String basicBalance = "";
		if (cxMember != null) {
			basicBalance = StringUtil.checkNull(cxMember.getBalance());
		}
		tv_offline_balance.setText("(影院实体卡余额为："+basicBalance + "元)");
	}

	/**
	 * Returns true unless this is a logged-in "2"-type purchase whose total exceeds the card
	 * balance; then it shows the insufficient-balance dialog. A missing balance counts as 0. For
	 * example, 2 seats at 40 make 80, which against a balance of "50" gives false.
	 */
	private boolean checkCinemaCardBalance() {
		boolean z = true;
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			if (StringUtil.isEmpty(offlineType)) {
				return z;
			} else if (offlineType.equals("2")) {
				double scaleDouble = 0;
				double basicBalanceDouble = 0;

				if (selectedSeatsList != null) {
					try {
						scale = MathUtil
								.double2TwoDecimal(selectedSeatsList.size()
										* Double.valueOf(filmPrice));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					if (scale == null || scale.equals("")) {
					} else {
						scaleDouble = Double.valueOf(scale);
					}
					String basicBalance = "";
					if (cxMember != null) {
						basicBalance = cxMember.getBalance();
					}
					if (basicBalance == null || basicBalance.equals("")) {
					} else {
						basicBalanceDouble = Double.valueOf(basicBalance);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (scaleDouble > basicBalanceDouble) {
					showAlertDialog();
					z = false;
				}
			}
		}
		return z;
	}

	/**
	 * Guests are sent with member id "0". The card number and type "2" go out only when logged in
	 * with memberLogin present and offlineType "2"; every other case sends an empty card number.
	 */
	private void loadBookingSeat(int flag) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = "0";
			String phone = null;
			String mrId = null;
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
				phone = Contant.LoginInfo.member.getMobile();
				mrId = Contant.LoginInfo.member.getMemberRelationId();
			}
			if (!Contant.LoginInfo.isLogin || Contant.LoginInfo.memberLogin == null
					|| StringUtil.isEmpty(offlineType)
					|| !offlineType.equals("2")) {
				ServiceClient.getFilmSeatPrice(handler, flag, memberId, planId, "",
						cinemaId, phone, mrId, "");
				return;
			}
			String cardNum = Contant.LoginInfo.memberLogin.getCardNumber();
			ServiceClient.getFilmSeatPrice(handler, flag, memberId, planId, cardNum,
					cinemaId, phone, mrId, "2");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Decides the lovers-seat status from the cType held by mChooseSeat.
	 */
	private boolean isLovers(String cinemaGroupId, String cinemaSeatId) {
		HLog.d(TAG, "-->>cinemaSeatId=" + cinemaSeatId + ",cinemaGroupId="
				+ cinemaGroupId);
		String cType = "";
		if (mChooseSeat != null) {
			cType = mChooseSeat.getcType();
		}
		SeatCompute sc = new SeatCompute();
		return sc.isLovers(cinemaGroupId, allSeatsList, cType, cinemaSeatId);
	}

	/**
	 * Gets the group of linked seats for a cell. cType "14" or "17" uses getGroupIdInfoList; "13",
	 * "18" or anything starting with "12" uses getGroupIdInfoListLR; any other or empty cType
	 * gives null.
	 */
	public List<SeatCompute.GroupIdInfo> getGroupIdInfo(int x, int y,
			boolean isSelect) {
		List<SeatCompute.GroupIdInfo> list = null;
		SeatCompute sc = new SeatCompute();
		if (cType != null && !cType.equals("")) {
			if (!cType.equals("14") && !cType.equals("17")) {
				if (cType.equals("13") || cType.equals("18")
						|| cType.startsWith("12")) {
					list = sc.getGroupIdInfoListLR(list_seat_conditions,
							list_seatInfos, x, y, isSelect);
				}
			} else {
				list = sc.getGroupIdInfoList(list_seat_conditions,
						list_seatInfos, x, y, isSelect);
			}
		}
		return list;
	}

	/**
	 * Buy button flow: require at least one seat, pass the card balance and middle-gap checks,
	 * build seatIds, and if payWayOpen is "0" with no positive balance offer recharge. Logged-in
	 * users then go to the unpaid-order check; guests go straight to the confirm screen.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_good:// 确认购票
				cancelOrderFlag = SUCCESS_CANCEL_ORDER_CHOOSE_GOOD;
				if (selectedSeatsList == null || selectedSeatsList.size() == 0) {
					String msg_content = context.getResources()
							.getString(R.string.choose_seats_please_choose_seats);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (checkCinemaCardBalance()
						&& !selectSeatsRuleMiddleEmptySeat()) {
					if (selectedSeatsList != null) {
						seatIds = "";
						// For example, seat ids "101" and "102" become "101,102", with no comma
						// after the last.
						for (int i = 0; i < selectedSeatsList.size(); i++) {
							seatIds += selectedSeatsList.get(i).getCinemaSeatId();
							if (i + 1 < selectedSeatsList.size()) {
								seatIds += ",";
							}
						}
					}
					HLog.d("", "--->>payWayOpen=" + payWayOpen + ",balance="
							+ balance);
					if (!StringUtil.isEmpty(payWayOpen)) {
						if (payWayOpen.equals("0")) {
							double balanceD = 0;
							if (!StringUtil.isEmpty(balance)) {
								balanceD = Double.parseDouble(balance);
							}
							if (!(balanceD > 0)) {
								showRechargeDialog();
								return;
							}
						}
					}
					if (Contant.LoginInfo.isLogin) {
						loadUnPayOrder(SUCCESS_UNPAY_ORDER_CHOOSE_GOOD);
					} else {
						String seatNames = "";
						if (selectedSeatsList != null) {
							for (int i = 0; i < selectedSeatsList.size(); i++) {
								seatNames += selectedSeatsList.get(i).getLinenum()
										+ "排"
										+ selectedSeatsList.get(i).getColnum()
										+ "号  ";
							}
						}
						int seatCount = 0;
						if (selectedSeatsList != null) {
							seatCount = selectedSeatsList.size();
						}
						ToActivity.goToConfirmOrderActivity(context, false, planId,
								cinemaId, seatIds, seatNames, seatCount, filmPrice,
								filmName, cinemaName, filmInfo, hallName);
					}

				}
				break;
			}
		}

	}

	/**
	 * 是否添加选座
	 */
	public boolean isAddSelect(List<SeatCompute.GroupIdInfo> groupIdInfoList) {
		if (groupIdInfoList == null || groupIdInfoList.size() == 0) {
			return false;
		} else {
			int selectedSeatCount = 0;
			if (selectedSeatsList != null && groupIdInfoList != null) {
				selectedSeatCount = selectedSeatsList.size() + groupIdInfoList.size()
						+ 1;
			}
			if (selectedSeatCount > MAX_NUM_SELECTED_SEATS) {// 选座数=已选择座位数+将要选择数
																// >
																// MAX_NUM_SELECTED_SEATS
				String msg_content = context.getResources()
						.getString(R.string.choose_seats_max_num);
				ToastUtil.showMessage(context, msg_content);
				return false;
			} else {
				return true;
			}

		}
	}

	/**
	 * Adds every group seat without checking the limit, so isAddSelect is expected to have passed
	 * first; it then binds a new adapter and recomputes the total.
	 */
	public void addLoversSeat(List<SeatCompute.GroupIdInfo> groupIdInfoList) {

		for (int i = 0; i < groupIdInfoList.size(); i++) {
			selectedSeatsList.add(groupIdInfoList.get(i).getData());
		}
		adapter = new ChooseSeatsSelectedSeatsAdapter(context,
				selectedSeatsList);
		gv_selected_seats.setAdapter(adapter);
		try {
			scale = MathUtil.double2TwoDecimal(selectedSeatsList.size()
					* Double.valueOf(filmPrice));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_total_price.setText("￥" + scale);

	}

	/**
	 * Removes selected seats whose id matches any group seat, then refreshes the existing adapter
	 * and the total; it does nothing when either list is empty.
	 */
	public void cancelSelect(List<SeatCompute.GroupIdInfo> groupIdInfoList) {
		if (groupIdInfoList != null && groupIdInfoList.size() != 0) {
			if (selectedSeatsList != null && selectedSeatsList.size() != 0) {
				for (int i = 0; i < groupIdInfoList.size(); i++) {
					Data data = groupIdInfoList.get(i).getData();
					for (int j = 0; j < selectedSeatsList.size(); j++) {
						if (selectedSeatsList.get(j).getId().equals(data.getId())) {
							selectedSeatsList.remove(j);
						}
					}
				}
				adapter.notifyDataSetChanged();
				if (!StringUtil.isEmpty(filmPrice)) {
					scale = MathUtil.float2TwoDecimal(selectedSeatsList.size()
							* Float.valueOf(filmPrice));
				}
				tv_total_price.setText("￥" + scale);
			}
		}

	}

	/**
	 * Allows a further pick only while fewer than MAX_NUM_SELECTED_SEATS seats are selected.
	 */
	public boolean isCanSelectSeat() {
		if (selectedSeatsList != null) {
			if (selectedSeatsList.size() >= MAX_NUM_SELECTED_SEATS) {
				String msg_content = context.getResources()
						.getString(R.string.choose_seats_max_num);
				ToastUtil.showMessage(context, msg_content);
				return false;
			}
		}

		return true;
	}

	/**
	 * Turns view coordinates into server coordinates and, under the limit, adds the matching seat.
	 * getSeatInfo gives a blank Data when no seat matches, and that blank is what gets added.
	 */
	public void addSingleSeat(int x_column, int y_row) {
		int y = getY2JsonY(y_row);
		int x = getX2JsonX(x_column);
		int SelectedSeatCount;
		if (selectedSeatsList == null) {
			SelectedSeatCount = 0;
		} else {
			SelectedSeatCount = selectedSeatsList.size();
		}
		if (SelectedSeatCount >= MAX_NUM_SELECTED_SEATS) {
			String msg_content = context.getResources().getString(
					R.string.choose_seats_max_num);
			ToastUtil.showMessage(context, msg_content);
			return;
		} else {
			SelectedSeatCount++;
			Data data = getSeatInfo("" + x, "" + y);
			selectedSeatsList.add(data);
			adapter = new ChooseSeatsSelectedSeatsAdapter(context,
					selectedSeatsList);
			gv_selected_seats.setAdapter(adapter);
			try {
				scale = MathUtil.double2TwoDecimal(selectedSeatsList.size()
						* Double.valueOf(filmPrice));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_total_price.setText("￥" + scale);
		}

	}

	// 行
	private int getY(int row_num) {
		return row_num + 1 + topRowZnum;
	}

	// 列
	private int getX(int column_num) {
		return xFrom + column_num + leftColumnZnum - offsetX;
	}

	@SuppressLint("InlinedApi")
	private void showAlertDialog() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("您的影院会员卡余额不足请选择其他方式购买");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ChooseSeatActivity.this.finish();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	@SuppressLint("InlinedApi")
	private void showRechargeDialog() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		String message = "尊敬的用户您好！由于您的账户余额为0，您暂时无法享受" + currentMemberName
				+ "会员的优惠，请您尽快充值，如需继续购票，您的票价将调整为影院"
				+ defaultMemberName + "会员等级的价格";
		new AlertDialog.Builder(ChooseSeatActivity.this)
				// 设置显示的内容
				.setMessage(message)
				// 返回键不起作用
				.setCancelable(false)
				// 设置确定按钮
				.setPositiveButton("继续购票", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						checkUnPayOrder();
					}
				})
				// 设置取消按钮
				.setNegativeButton("去充值", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (StringUtil.isEmpty(balancePassword)) {
							MSetPayPassword mSetPayPassword = new MSetPayPassword();
							mSetPayPassword.setCinemaId(cinemaId);
							mSetPayPassword.setCinemaName(cinemaName);
							mSetPayPassword.setMrId(mrId);
							mSetPayPassword.setFrom(Contant.SetPayPWFrom.CHOOSE_SEAT);
							ToActivity.goToSetPayPasswordActivity(context, false,
									mSetPayPassword);
						} else {
							String cName = "";
							if (Contant.CinemaInfo.cinemaInfo != null) {
								cName = StringUtil.checkNull(Contant.CinemaInfo.cinemaInfo
										.getCname());
							}
							MRecharge mRecharge = new MRecharge();
							mRecharge.setCinemaId(cinemaId);
							mRecharge.setCinemaName(cName);
							mRecharge.setMrId(mrId);
							ToActivity.goToRechargeActivity(context, false,
									mRecharge);
						}
					}
				}).show();
	}

	/**
	 * Continues the buy flow after the recharge prompt; guests are not sent any further.
	 */
	private void checkUnPayOrder() {
		if (Contant.LoginInfo.isLogin) {
			loadUnPayOrder(SUCCESS_UNPAY_ORDER_CHOOSE_GOOD);
		}
	}

	/**
	 * Returns 0 when there is no trade price or no seats, which also avoids dividing by zero.
	 * Otherwise it divides the trade price evenly across the seats and rounds the result with
	 * MathUtil.
	 */
	private double getUnitPrice(String tradePrice, int seatCount) {
		double unitPrice = 0;
		if (StringUtil.isEmpty(tradePrice)) {
			return unitPrice;
		}
		if (seatCount <= 0) {
			return unitPrice;
		}
		double tradePriceD = Double.valueOf(tradePrice);
		double singlePriceD = tradePriceD / seatCount;
		unitPrice = MathUtil.double2Decimal(singlePriceD);
		return unitPrice;
	}
}
