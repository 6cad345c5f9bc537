/*
 * Declares callbacks for the results of checking, verifying, binding and unbinding a HiPiao
 * member, each taking its own result bean, plus showErrorMsg, which receives failures as a plain
 * string instead of a bean.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;

public interface HiPiaoMember {
    void showIsBindHipiaoMember(IsBindHipiaoMember VCResult);

    void showVerifyHipiaoMember(VerifyHipiaoMember VCResult);

    void showUnBindHipiaoMember(UnBindHipiaoMember VCResult);

    void showBindHipiaoMember(BindHipiaoMember VCResult);

    void showErrorMsg(String errorMsg);
}
