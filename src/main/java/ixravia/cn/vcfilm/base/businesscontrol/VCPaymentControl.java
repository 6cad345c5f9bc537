/*
 * Building the object posts memberID and cinemaID to a path named after the bean class, and the
 * parsed answer goes by reflection to the matching show method of the VCPayment callback.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.businessDAO.VCPayment;

/**
 * 支付接口的回调方式: 构造时发出请求 POST /VCPaymentControl/{bean类名, 首字母小写},
 * 结果交给callBack中参数为该bean类的show*方法, 失败时交给showErrorMsg.
 */
public class VCPaymentControl<T> {

	private static final String PATH = "/VCPaymentControl/";

	/**
	 * 查询会员在影院的线下卡 (OutlineCard).
	 */
	public VCPaymentControl(Class<T> clazz, String memberID, String cinemaID, VCPayment callBack) {
		// If VCPayment has no public show method taking clazz, toCallBack throws here before any
		// request is sent.
		HttpHelper.post(PATH + HttpHelper.beanName(clazz), clazz, HttpHelper.toCallBack(VCPayment.class, callBack, clazz),
				"memberID", memberID, "cinemaID", cinemaID);
	}
}
