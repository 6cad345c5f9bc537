/*
 * Abstract adapter for HiPiaoMember with empty bodies for check, verify, bind and unbind results
 * and for error text, so subclasses override only what they handle.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;
import ixravia.cn.vcfilm.base.businessDAO.HiPiaoMember;

public abstract class HiPiaoMemberCallBack implements HiPiaoMember {

    @Override
    public void showIsBindHipiaoMember(IsBindHipiaoMember isBindHipiaoMember) {
    }

    @Override
    public void showVerifyHipiaoMember(VerifyHipiaoMember verifyHipiaoMember) {

    }

    @Override
    public void showBindHipiaoMember(BindHipiaoMember bindHipiaoMember) {

    }

    @Override
    public void showUnBindHipiaoMember(UnBindHipiaoMember unBindHipiaoMember) {
    }

    /**
     * Error messages are silently ignored unless a subclass overrides this, so failures stay
     * unseen by default.
     */
    @Override
    public void showErrorMsg(String msg) {

    }
}
