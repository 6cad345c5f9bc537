/*
 * Wraps asynchronous cinema, membership card, payment and user requests so that their results
 * reach an Android Handler as Messages. Each static method forwards its arguments to a controller
 * call together with a listener. On success the listener posts a Message whose what is the
 * caller's flag and whose obj is the response bean, so the handler must cast obj according to
 * flag. Failures are handled unevenly: some branches post an empty message with the fixed code
 * 1110011, one only logs, and the rest post nothing. Only the log tag is kept, so the methods are
 * independent of call order.
 */
package cinema.cn.vcfilm.service;

import android.os.Handler;
import android.os.Message;

import cinema.cn.vcfilm.utils.HLog;

import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemalistgroup.CinemaListGroup;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid.GradeInfoByCinemaId;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.redpackagecinemas.RedPackageCinemas;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;
import ixravia.cn.vcfilm.base.bean.torecharge.ToRecharge;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;
import ixravia.cn.vcfilm.base.business.adapter.VCPaymentCallBack;
import ixravia.cn.vcfilm.base.businesscontrol.CinemaController;
import ixravia.cn.vcfilm.base.businesscontrol.HiPiaoMemberController;
import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;
import ixravia.cn.vcfilm.base.businesscontrol.UserController;
import ixravia.cn.vcfilm.base.businesscontrol.VCPaymentControl;
import ixravia.cn.vcfilm.base.businesscontrol.VCPaymentController;

import java.io.File;

/**
 * 功能描述：调用文档接口类
 */
public class ServiceClient2 {

    /**
     * Log tag, used only by the failure branch of getCinemaNoticeImages.
     */
    private static final String TAG = ServiceClient2.class.getSimpleName();

    /**
     * 获取影院信息公告
     *
     * @param handler  请求消息句柄
     * @param flag     接收返回消息句柄
     * @param cinemaId 影院id
     */
    public static void getCinemaNoticeImages(final Handler handler, final int flag, String cinemaId) {
        // Fetches the notice images for one cinema id. The response bean is placed in obj
        // unchanged.
        CinemaController.getCinemaNoticeImages(cinemaId, new HttpHelper.ResultListener<CinemaNoticeImages>() {
            @Override
            public void onSuccess(CinemaNoticeImages cinemaNoticeImages) {
                // Message.obtain reuses a pooled Message. sendMessage queues it on the handler's
                // Looper, so handleMessage runs on that thread whichever thread calls this
                // listener.
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = cinemaNoticeImages;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                // Logs an empty text and drops the error string. The handler receives no message
                // for this failure.
                HLog.d(TAG, "");
            }
        });
    }


    /**
     * 绑定会员卡
     *
     * @param handler  请求返回的句柄
     * @param flag     接收返回消息句柄
     * @param memberID 用户id
     * @param cinemaID 影院id
     * @param numcard  用户输入的会员卡号
     * @param password 用户输入的会员卡密码
     */
    public static void bindCinemaCard(final Handler handler, final int flag, String memberID, String cinemaID, String numcard, String password) {
        // Registers the entered card number and password against this member and cinema. The
        // arguments go to the controller in the order they arrive here.
        VCPaymentController.getOutlineCardRegister(memberID, cinemaID, numcard, password, new HttpHelper.ResultListener<OutlineCardRegister>() {
            @Override
            public void onSuccess(OutlineCardRegister outlineCardRegister) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = outlineCardRegister;
                handler.sendMessage(msg);
            }

            // Posts the fixed code 1110011 with no obj and no flag, and the error text is dropped.
            // A handler that started several such requests therefore cannot tell from what alone
            // which one failed.
            @Override
            public void onFailure(String msg) {
                // 请求失败的消息
                handler.sendEmptyMessage(1110011);
            }
        });
    }


    /**
     * 查询影院线下卡
     *
     * @param handler  请求返回的句柄
     * @param flag     接收返回消息句柄
     * @param memberID 用户id
     * @param cinemaID 影院id
     */
    public static void getCinemaCardInfo(final Handler handler, final int flag, String memberID, String cinemaID) {
        // Uses a VCPaymentControl instance rather than a static controller call. The instance is
        // not stored, and only its showOutlineCard callback is overridden, so this method posts a
        // message only if that callback runs.
        new VCPaymentControl<OutlineCard>(OutlineCard.class, memberID, cinemaID, new VCPaymentCallBack() {
            @Override
            public void showOutlineCard(OutlineCard outlineCard) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = outlineCard;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 解绑会员卡
     *
     * @param handler  请求返回的句柄
     * @param flag     接收返回消息句柄
     * @param memberID 用户id
     * @param cinemaID 影院id
     */
    public static void unbindCinemaCard(final Handler handler, final int flag, String memberID, String cinemaID) {
        // Takes only the member and cinema ids and does not identify a card number.
        VCPaymentController.getUnOutlineCard(memberID, cinemaID, new HttpHelper.ResultListener<UnOutlineCard>() {
            @Override
            public void onSuccess(UnOutlineCard unOutlineCard) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = unOutlineCard;
                handler.sendMessage(msg);
            }

            // Failure is ignored here, so unlike bindCinemaCard no 1110011 message is posted.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 查询线下卡的充值信息
     *
     * @param handler   请求返回的句柄
     * @param flag      接收返回消息句柄
     * @param cinemaID  影院id
     */
    public static void getCinemaOfflineCard(final Handler handler, final int flag, String cinemaID) {
        // Looks up the offline card recharge information for a cinema id alone. The response bean
        // is delivered under flag.
        CinemaController.getCinemaOfflineCard(cinemaID, new HttpHelper.ResultListener<CinemaOfflineCard>() {
            @Override
            public void onSuccess(CinemaOfflineCard cinemaOfflineCard) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = cinemaOfflineCard;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 会员卡充值
     *
     * @param handler        请求返回的句柄
     * @param flag           接收返回消息句柄
     * @param memberID       用户id
     * @param cinemaID       影院id
     * @param cardNum        输入的卡号
     * @param money          充值的金额
     * @param mrId           session
     * @param mGroupId       影院分组id
     */
    public static void getCardRecharge(final Handler handler, final int flag, String memberID, String cinemaID, String cardNum, String money, String mrId, String mGroupId) {
        // The card number, amount, session id and group id are passed through untouched. The
        // amount stays a string, and nothing here parses it.
        VCPaymentController.getCardRecharge(memberID, cinemaID, cardNum, money, mrId, mGroupId, new HttpHelper.ResultListener<CardCharge>() {
            @Override
            public void onSuccess(CardCharge cardCharge) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = cardCharge;
                handler.sendMessage(msg);
            }

            // Uses the same 1110011 failure code as binding, card payment, seat locking and the
            // membership check.
            @Override
            public void onFailure(String msg) {
                // 请求失败的消息
                handler.sendEmptyMessage(1110011);
            }
        });
    }

    /**
     * 卡支付
     *
     * @param handler     请求返回的句柄
     * @param flag        接收返回消息句柄
     * @param memberId    用户id
     * @param orderId     订单id
     * @param phone       电话号码
     * @param packageCode 套餐编码
     * @param numcard     卡号
     * @param password    密码
     * @param cinemaId    影院id
     * @param callbackUrl 平台回调地址
     */
    public static void doCardPay(final Handler handler, final int flag, String memberId, String orderId, String phone, String packageCode, String numcard, String password, String cinemaId, String callbackUrl) {
        // All eight request arguments are forwarded in their declared order, including
        // callbackUrl, which this method does not read.
        VCPaymentController.getCardpay(memberId, orderId, phone, packageCode, numcard, password, cinemaId, callbackUrl, new HttpHelper.ResultListener<Cardpay>() {
            @Override
            public void onSuccess(Cardpay cardpay) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = cardpay;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                // 请求失败的消息
                handler.sendEmptyMessage(1110011);
            }
        });
    }

    /**
     * 锁定座位
     *
     * @param handler    请求返回的句柄
     * @param flag       接收返回消息句柄
     * @param memberId   用户id
     * @param planID     排期id
     * @param cardnum    卡号
     * @param cinemaId   影院id
     */
    public static void getBookingSeat(final Handler handler, final int flag, String memberId, String planID, String cardnum, String cinemaId) {
        // Locks seats for a schedule. memberId, planID, cardnum and cinemaId reach the controller
        // in that order.
        CinemaController.getBookingSeat(memberId, planID, cardnum, cinemaId, new HttpHelper.ResultListener<BookingSeat>() {
            @Override
            public void onSuccess(BookingSeat bookingSeat) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = bookingSeat;
                handler.sendMessage(msg);
            }

            // Failure again posts only 1110011. The caller cannot distinguish a failed seat lock
            // from a failed payment by what alone.
            @Override
            public void onFailure(String msg) {
                // 请求失败的消息
                handler.sendEmptyMessage(1110011);
            }
        });
    }

    /**
     * 修改用户头像
     *
     * @param mHandler 请求返回的句柄
     * @param flag     接收返回消息句柄
     * @param memberID 用户id
     * @param file     头像图片文件
     */
    public static void getUpdateUserIcon(final Handler mHandler, final int flag, String memberID, File file) {
        // The File is handed to the controller as is; this method neither opens nor checks it.
        UserController.getUpdateUserIcon(memberID, file, new HttpHelper.ResultListener<UpdateUserIcon>() {
            @Override
            public void onSuccess(UpdateUserIcon updateUserIcon) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = updateUserIcon;
                // Posts to mHandler, the same role that handler plays in the other methods.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 查询城市分组
     *
     * @param handler   请求返回的句柄
     * @param flag      接收返回消息句柄
     * @param groupId   分组id
     */
    public static void getTicketCity(final Handler handler, final int flag, String groupId) {
        // Queries the city grouping for one group id. Failure posts nothing.
        CinemaController.getTicketCityGroup(groupId, new HttpHelper.ResultListener<TicketCityGroup>() {
            @Override
            public void onSuccess(TicketCityGroup ticketCityGroup) {
                Message msg = Message.obtain();
                // Setting obj before what makes no difference, because the message is sent only
                // after both are set.
                msg.obj = ticketCityGroup;
                msg.what = flag;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 查询限制级别影院
     *
     * @param handler   请求返回的句柄
     * @param flag      接收返回消息句柄
     * @param groupId   分组id
     * @param cityId    城市id
     */
    public static void getCinemaListGroup(final Handler handler, final int flag, String groupId, String cityId) {
        // Filters cinemas by both group id and city id. Failure posts nothing.
        CinemaController.getCinemaListGroup(groupId, cityId, new HttpHelper.ResultListener<CinemaListGroup>() {
            @Override
            public void onSuccess(CinemaListGroup cinemaListGroup) {
                Message msg = Message.obtain();
                msg.obj = cinemaListGroup;
                msg.what = flag;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 查询影院列表
     *
     * @param handler    请求返回的句柄
     * @param flag       接收返回消息句柄
     * @param groupId    分组id
     */
    public static void getCinemaByGroup(final Handler handler, final int flag, String groupId) {
        // Lists the cinemas of one group id through the same success path as the other query
        // methods.
        CinemaController.getCinemaByGroup(groupId, new HttpHelper.ResultListener<CinemaByGroup>() {
            @Override
            public void onSuccess(CinemaByGroup cinemaByGroup) {
                Message msg = Message.obtain();
                msg.obj = cinemaByGroup;
                msg.what = flag;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 影院等级信息
     *
     * @param handler  请求返回的句柄
     * @param flag     接收返回消息句柄
     * @param cinemaID 影院id
     * @param mgroupId 分组id
     */
    public static void getGradeInfoByCinemaId(final Handler handler, final int flag, String cinemaID, String mgroupId) {

        // onFailure is declared before onSuccess here; the order of the overrides has no effect.
        CinemaController.getGradeInfoByCinemaId(cinemaID, mgroupId, new HttpHelper.ResultListener<GradeInfoByCinemaId>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(GradeInfoByCinemaId gradeInfoByCinemaId) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = gradeInfoByCinemaId;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 充值
     *
     * @param memberId  用户id
     * @param cinemaId  影院id
     * @param mrId      sessionid
     * @param mgroupId  影院分组id
     * @param mHandler  请求返回的句柄
     * @param flag      接收返回消息句柄
     */
    public static void toRecharge(String memberId, String cinemaId, String mrId, String mgroupId, final Handler mHandler, final int flag) {

        // Parameter order differs from the rest of the class: the request ids come first and the
        // handler and flag last. Callers must not assume the usual (handler, flag, ...) order.
        CinemaController.toRecharge(memberId, cinemaId, mrId, mgroupId, new HttpHelper.ResultListener<ToRecharge>() {
            @Override
            public void onSuccess(ToRecharge toRechargeInfo) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = toRechargeInfo;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取某个红包适用的影院
     *
     * @param mHandler        请求返回的句柄
     * @param flag            接收返回消息句柄
     * @param memberID        用户id
     * @param redpackageId    红包id
     */
    public static void getRedPackageCinemas(final Handler mHandler, final int flag, String memberID, String redpackageId) {
        // Asks which cinemas accept one red packet for this member. Failure posts nothing.
        CinemaController.getRedPackageCinemas(memberID, redpackageId, new HttpHelper.ResultListener<RedPackageCinemas>() {
            @Override
            public void onSuccess(RedPackageCinemas redPackageCinemas) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = redPackageCinemas;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 查询是否绑定了嗨票会员卡
     *
     * @param handler          请求返回的句柄
     * @param flag             接收返回消息句柄
     * @param memberId         用户id
     * @param memberRelationId 会员关联id
     */
    public static void doIsBindHipiaoMember(final Handler handler, final int flag, String memberId, String memberRelationId) {
        // The only method here that goes through HiPiaoMemberController. Failure posts 1110011.
        HiPiaoMemberController.getIsBindHipiaoMember(memberId, memberRelationId, new HttpHelper.ResultListener<IsBindHipiaoMember>() {
            @Override
            public void onSuccess(IsBindHipiaoMember isBindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = isBindHipiaoMember;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                // 请求失败的消息
                handler.sendEmptyMessage(1110011);
            }
        });
    }

    /**
     * 获取用户当前影院可使用的卡(页面所有线下卡和会员卡)
     *
     * @param handler   请求返回的句柄
     * @param flag      接收返回消息句柄
     * @param memberId  用户id
     * @param filmId    影片id
     * @param cinemaId  影院id
     * @param playTime  放映时间
     */
    public static void getEffectiveCard(final Handler handler, final int flag, String memberId, String filmId, String cinemaId, String playTime) {
        // Forwards the member, film, cinema and play time exactly as given. The response bean is
        // delivered under flag.
        VCPaymentController.getEffectiveCard(memberId, filmId, cinemaId, playTime, new HttpHelper.ResultListener<EffectiveCard>() {
            @Override
            public void onSuccess(EffectiveCard effectiveCard) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = effectiveCard;
                handler.sendMessage(msg);
            }

            // Failure posts nothing, as with the other card and cinema queries that leave
            // onFailure empty.
            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
