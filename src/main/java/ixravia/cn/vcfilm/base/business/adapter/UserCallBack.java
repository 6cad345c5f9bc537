/*
 * Abstract adapter for the User callback interface with empty bodies for all its shown account,
 * order, payment, red-package and address callbacks, so a subclass overrides only what its screen
 * needs. Each method receives one parsed response bean, or a message string for errors. The
 * adapter keeps no state and does nothing with what it receives, so results that are not
 * overridden vanish without a trace.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.feedback.Feedback;
import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.memberaddress.MemberAddress;
import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.prizesbymemberid.PrizesByMemberId;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.register.Register;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.setpassword.SetPassword;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;
import ixravia.cn.vcfilm.base.bean.updatememberaddress.UpdateMemberAddress;
import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;
import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;
import ixravia.cn.vcfilm.base.businessDAO.User;

/**
 * Abstract despite supplying every body shown, so it has to be subclassed; any User method not
 * listed here must be implemented by the first concrete subclass.
 */
public abstract class UserCallBack implements User {

    @Override
    public void showRegister(Register register) {
    }

    @Override
    public void showRegisterSendCode(RegisterSendCode registerSendCode) {

    }

    /**
     * Login results are dropped by default; a login screen must override this to receive the login
     * bean.
     */
    @Override
    public void showdoMemberLogin(MemberLogin memberLogin) {
    }

    @Override
    public void showOpenLogin(OpenLogin openLogin) {
    }

    @Override
    public void showMemberCardById(MemberCardById memberCardById) {
    }

    @Override
    public void showCheckCardStatus(CheckCardStatus checkCardStatus) {
    }

    @Override
    public void showMemberOrderById(MemberOrderById memberOrderById) {
    }

    @Override
    public void showApplyCardAsny(ApplyCardAsny applyCardAsny) {

    }

    @Override
    public void showUpdateMobile(UpdateMobile updateMobile) {

    }

    @Override
    public void showModifyPassword(ModifyPassword modifyPassword) {

    }

    /**
     * The two red-package callbacks are separate: all red packages arrive here, unused ones in
     * showUnUseRedPackages.
     */
    @Override
    public void showRedPackages(RedPackages redPackages) {

    }

    @Override
    public void showUnUseRedPackages(UnUseRedPackages unUseRedPackages) {

    }

    @Override
    public void showcodeExchange(CodeExchange codeExchange) {

    }

    @Override
    public void showBindMobile(BindMobile bindMobile) {

    }

    @Override
    public void showUpdateMobileOne(UpdateMobileOne updateMobileOne) {
    }

    @Override
    public void showUpdateNickName(UpdateNickName updateNickName) {
    }

    @Override
    public void showFindPassword(FindPassword findPassword) {
    }

    @Override
    public void showUnPayOrderByMemberId(UnPayOrderByMemberId unPayOrderByMemberId) {
    }

    @Override
    public void showCancelOrderById(CancelOrderById cancelOrderById) {
    }

    /**
     * Payment, Alipay log, UnionPay log and Alipay callback results each arrive through their own
     * method; overriding one does not catch the others.
     */
    @Override
    public void showPayment(Payment payment) {

    }

    @Override
    public void showAlipay(AlipayLog alipayLog) {

    }

    @Override
    public void showUnionPay(UnionPayLog unionPayLog) {
    }

    @Override
    public void showAliPayCallBack(AliPayCallBack aliPayCallBack) {
    }

    @Override
    public void showFeedback(Feedback feedback) {
    }

    /**
     * Error strings land here instead of in a bean; left as is, the error text is discarded with
     * no visible sign.
     */
    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showSetPassword(SetPassword setPassword) {
    }

    @Override
    public void showPrizesByMemberId(PrizesByMemberId prizesByMemberId) {
    }

    @Override
    public void showMemberAddress(MemberAddress memberAddress) {
    }

    @Override
    public void showUpdateMemberAddress(UpdateMemberAddress updateMemberAddress) {
    }

    /**
     * Icon updates deliver an UpdateUserIcon bean; the base does not look at it, so a null is
     * harmless here but an override must check it.
     */
    @Override
    public void showUpdateUserIcon(UpdateUserIcon updateUserIcon) {
    }
}
