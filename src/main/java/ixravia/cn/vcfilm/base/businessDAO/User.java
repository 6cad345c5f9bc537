/*
 * Declares member-account result callbacks for login and open login, registration and its
 * send-code step, password set, change and recovery, mobile binding and updates, address, nickname
 * and icon edits, orders, red packages, prizes, cards, code exchange, feedback and payment logs.
 * Each of these callbacks takes one bean and returns nothing, and showErrorMsg is the only one
 * that takes a plain string. Three bean types, UnionPayLog, AlipayLog and CancelOrderById, also
 * appear in VCPayment, so a change to any of them reaches implementers of both interfaces.
 */
package ixravia.cn.vcfilm.base.businessDAO;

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

public interface User {
    void showUnionPay(UnionPayLog VCResult);

    /**
     * Has the same signature as showErrorMsg in VCPayment and HiPiaoMember, so a class that
     * implements more than one of these interfaces provides a single method body for all of them.
     */
    void showErrorMsg(String ErrorMsg);

    void showMemberAddress(MemberAddress VCResult);

    void showUpdateMemberAddress(UpdateMemberAddress VCResult);

    void showUpdateNickName(UpdateNickName VCResult);

    void showUpdateUserIcon(UpdateUserIcon VCResult);

    void showUnUseRedPackages(UnUseRedPackages VCResult);

    void showRedPackages(RedPackages VCResult);

    void showPrizesByMemberId(PrizesByMemberId VCResult);

    void showRegister(Register VCResult);

    void showModifyPassword(ModifyPassword VCResult);

    void showFeedback(Feedback VCResult);

    void showMemberCardById(MemberCardById VCResult);

    /**
     * Takes the MemberLogin bean; the method name has a do prefix that the bean name lacks, so
     * trace login results by the bean type.
     */
    void showdoMemberLogin(MemberLogin VCResult);

    void showMemberOrderById(MemberOrderById VCResult);

    /**
     * Takes the same CancelOrderById bean as VCPayment.showCancelOrder, so a class that implements
     * both receives this type under two method names.
     */
    void showCancelOrderById(CancelOrderById VCResult);

    void showUnPayOrderByMemberId(UnPayOrderByMemberId VCResult);

    void showOpenLogin(OpenLogin VCResult);

    void showSetPassword(SetPassword VCResult);

    void showcodeExchange(CodeExchange VCResult);

    void showApplyCardAsny(ApplyCardAsny VCResult);

    void showCheckCardStatus(CheckCardStatus VCResult);

    void showPayment(Payment VCResult);

    void showRegisterSendCode(RegisterSendCode VCResult);

    void showUpdateMobileOne(UpdateMobileOne VCResult);

    void showUpdateMobile(UpdateMobile VCResult);

    void showFindPassword(FindPassword VCResult);

    void showBindMobile(BindMobile VCResult);

    void showAliPayCallBack(AliPayCallBack VCResult);

    void showAlipay(AlipayLog VCResult);
}
