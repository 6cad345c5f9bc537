/*
 * Abstract adapter for the VCPayment callback interface, giving empty bodies to its shown
 * coupon-card, order, payment-log, balance, pay-password and offline-card callbacks plus error
 * text. A subclass overrides only the replies it acts on. Everything else is taken and discarded,
 * and the class holds no state between calls.
 */
package ixravia.cn.vcfilm.base.business.adapter;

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
import ixravia.cn.vcfilm.base.businessDAO.VCPayment;

/**
 * Must be subclassed to be used; VCPayment methods absent from this list stay abstract for the
 * subclass to supply.
 */
public abstract class VCPaymentCallBack implements VCPayment {

    /**
     * Without an override, payment errors produce no output at all.
     */
    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showBindCouponCard(BindCouponCard bindCouponCard) {
    }

    @Override
    public void showEffectiveCard(EffectiveCard effectiveCard) {
    }

    @Override
    public void showCouponCards(CouponCards couponCards) {
    }

    @Override
    public void showCouponCardById(CouponCardById couponCardById) {
    }

    @Override
    public void showQueryOrderInfo(QueryOrderInfo queryOrderInfo) {
    }

    @Override
    public void showAlipayLog(AlipayLog alipayLog) {
    }

    @Override
    public void showUnionpayLog(UnionPayLog unionPayLog) {
    }

    /**
     * Named showCancelOrder here yet takes the same CancelOrderById bean that UserCallBack
     * receives in showCancelOrderById; the two adapters are separate types, so one override does
     * not serve both.
     */
    @Override
    public void showCancelOrder(CancelOrderById cancelOrder) {
    }

    @Override
    public void showPayCallback(PayCallBack payCallBack) {
    }

    @Override
    public void showSetPayPassword(SetPayPassword setPayPassword) {
    }

    @Override
    public void showCheckBalancePassword(CheckBalancePassword checkBalancePassword) {
    }

    @Override
    public void showQueryBalance(QueryBalance queryBalance) {
    }

    @Override
    public void showQueryMoneyRecord(QueryMoneyRecord queryMoneyRecord) {
    }

    @Override
    public void showUpdatePayPassword(UpdatePayPassword updatePayPassword) {
    }

    /**
     * Recharge flows use their own Alipay-log and pay-callback methods, distinct from
     * showAlipayLog and showPayCallback, so a screen handling both kinds must override both pairs.
     */
    @Override
    public void showAliPayLog4RECHARGE(AliPayLog4RECHARGE aliPayLog4RECHARGE) {
    }

    @Override
    public void showPayCallBack4Recharge(PayCallBack4Recharge payCallBack4Recharge) {
    }

    @Override
    public void showOutlineCard(OutlineCard outlineCard) {
    }

    @Override
    public void showCardpay(Cardpay cardpay) {
    }

    @Override
    public void showOutlineCardRegister(OutlineCardRegister outlineCardRegister) {
    }

    @Override
    public void showUnOutlineCard(UnOutlineCard unOutlineCard) {
    }

    /**
     * Card-charge replies, like all others here, are dropped unless overridden; the base never
     * reads the bean, so a null is harmless only here.
     */
    @Override
    public void showCardCharge(CardCharge cardCharge) {
    }
}
