/*
 * Creating the object is the whole call: the constructor builds the reflective listener and starts
 * the request, and the instance keeps no state afterwards, e.g. Payment is posted to
 * "/UserControl/payment".
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.businessDAO.User;

/**
 * 会员接口的回调方式: 构造时发出请求 POST /UserControl/{bean类名, 首字母小写},
 * 结果交给callBack中参数为该bean类的show*方法, 失败时交给showErrorMsg.
 */
public class UserControl<T> {

	private static final String PATH = "/UserControl/";

	/**
	 * 下单 (Payment).
	 */
	public UserControl(Class<T> clazz, String memberId, String planId, String cinemaId, String receiveSMSMobile, String seatIds,
			String type, User callBack) {
		// toCallBack is evaluated before post, so if User has no show method for clazz the
		// constructor throws and nothing is sent.
		HttpHelper.post(PATH + HttpHelper.beanName(clazz), clazz, HttpHelper.toCallBack(User.class, callBack, clazz),
				"memberId", memberId, "planId", planId, "cinemaId", cinemaId, "receiveSMSMobile", receiveSMSMobile,
				"seatIds", seatIds, "type", type);
	}
}
