package cinema.cn.vcfilm.base;

import android.app.Activity;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.Cinema;
import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;

import java.util.List;

/**
 * 全局常量和运行时的共享信息
 */
public class Contant {

	/** 打开的页面（进入时加入，退出时移除最后一个） */
	public static List<Activity> activityList;

	/** 登录页面（注册成功后由注册页关闭） */
	public static Activity LoginActivity;

	/** 城市列表的字母索引，与城市数据的A~Z分组一一对应 */
	public static final String[] alphabet = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	/** 当前选中的场次是否参与立减/立减至 */
	public static boolean isReduce = false;

	/** 是否显示优惠活动 */
	public static boolean isItemActivitiesVisible = false;

	/** 是否刚绑定了票票账户（我的钱包据此刷新） */
	public static boolean isBindHipiao = false;

	/**
	 * 登录信息
	 */
	public static class LoginInfo {
		/** 是否已登录 */
		public static boolean isLogin = false;
		/** 登录状态是否改变（页面据此刷新） */
		public static boolean isLoginStatusChange = false;
		/** 是否为当前影院的会员 */
		public static boolean isVIP = false;
		/** 登录的会员 */
		public static Member member;
		/** 登录结果（含会员卡信息） */
		public static MemberLogin memberLogin;
	}

	/**
	 * 当前城市
	 */
	public static class CityInfo {
		/** 城市ID */
		public static String cityId = "1";
		/** 城市名称 */
		public static String cityName = "北京";
	}

	/**
	 * 当前影院
	 */
	public static class CinemaInfo {
		/** 影院ID */
		public static String cinemaId = "1500";
		/** 影院名称 */
		public static String cinemaName = "VC影城";
		/** 影院服务电话 */
		public static String cinemaTel = "010-85998888";
		/** 影院所属的院线组ID */
		public static String groupId = "1";
		/** 支持的影院ID */
		public static List<String> cinemaIdList;
		/** 影院详情（启动时获取） */
		public static Cinema cinemaInfo;
	}

	/**
	 * 影院信息页所显示影院的信息
	 */
	public static class CinemaInfo2 {
		/** 影院电话 */
		public static String cinemaTel;
	}

	/**
	 * 倒计时
	 */
	public static class Countdown {
		/** 发送验证码后重新发送的等待时间（毫秒） */
		public static final long CODE_SEND_MESSAGE_COUNTDOWN = 60 * 1000;
		/** 支付页剩余的支付时间（毫秒） */
		public static long COUNTDOWN = 0;
		/** 未支付订单剩余的支付时间（毫秒） */
		public static long PAY_COUNTDOWN = 0;
	}

	/**
	 * 设置支付密码页的来源
	 */
	public static class SetPayPWFrom {
		/** 我的账户：设置支付密码 */
		public static final int MY_ACCOUNT_SET = 1;
		/** 我的账户：找回支付密码 */
		public static final int MY_ACCOUNT_FIND = 2;
		/** 我的特惠卡 */
		public static final int MY_ONLINE_CARD = 3;
		/** 选座（设置后去充值） */
		public static final int CHOOSE_SEAT = 4;
	}

	/**
	 * 发送验证码的类型（注册 98，验证原手机 1，绑定新手机 2）
	 */
	public static class MessageType {
		/** 设置支付密码：验证码发到会员已有的手机 */
		public static final String PATPASSWORDNOTEXIST = "3";
		/** 设置支付密码：会员没有手机，验证码发到新输入的手机 */
		public static final String PATPASSWORDISEXIST = "4";
	}
}
