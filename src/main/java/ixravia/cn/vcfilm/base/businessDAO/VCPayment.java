/*
 * Declares payment result callbacks for card payment, Alipay and UnionPay logs and their
 * callbacks, balance and money-record queries, coupon and offline cards, card charge, order lookup
 * and cancellation, and pay-password checks and changes. Each of these callbacks takes one bean
 * and returns nothing, while showErrorMsg receives failures as a string. Recharge has its own bean
 * types, AliPayLog4RECHARGE and PayCallBack4Recharge, which are separate from the AlipayLog and
 * PayCallBack used for order payment.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;
import ixravia.cn.vcfilm.base.bean.paycallback4recharge.PayCallBack4Recharge;
import ixravia.cn.vcfilm.base.bean.querybalance.QueryBalance;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;

public interface VCPayment {
    void showCardpay(Cardpay VCResult);

    /**
     * Has the same signature as User.showErrorMsg and HiPiaoMember.showErrorMsg, so a class that
     * implements more than one of these interfaces has a single method body for all of them.
     */
    void showErrorMsg(String ErrorMsg);

    void showAlipayLog(AlipayLog VCResult);

    void showPayCallback(PayCallBack VCResult);

    /**
     * UnionPayLog is also taken by User.showUnionPay, so a change to that bean affects
     * implementers of both interfaces.
     */
    void showUnionpayLog(UnionPayLog VCResult);

    void showQueryMoneyRecord(QueryMoneyRecord VCResult);

    void showQueryBalance(QueryBalance VCResult);

    void showCouponCards(CouponCards VCResult);

    void showCouponCardById(CouponCardById VCResult);

    void showQueryOrderInfo(QueryOrderInfo VCResult);

    void showEffectiveCard(EffectiveCard VCResult);

    void showOutlineCard(OutlineCard VCResult);

    /**
     * The method name drops the ById suffix that User.showCancelOrderById keeps, although both
     * take the same CancelOrderById bean.
     */
    void showCancelOrder(CancelOrderById VCResult);

    void showUnOutlineCard(UnOutlineCard VCResult);

    void showBindCouponCard(BindCouponCard VCResult);

    void showCardCharge(CardCharge VCResult);

    /**
     * Offline-card registration has its own bean, OutlineCardRegister, separate from the
     * OutlineCard and UnOutlineCard beans taken by the binding and unbinding callbacks.
     */
    void showOutlineCardRegister(OutlineCardRegister VCResult);

    void showAliPayLog4RECHARGE(AliPayLog4RECHARGE VCResult);

    void showPayCallBack4Recharge(PayCallBack4Recharge VCResult);

    void showCheckBalancePassword(CheckBalancePassword VCResult);

    void showSetPayPassword(SetPayPassword VCResult);

    void showUpdatePayPassword(UpdatePayPassword VCResult);
}
