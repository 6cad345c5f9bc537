/*
 * Maps a response holding a message, a status and a nested MemberInfo record onto fields by their
 * JSON keys through Gson's SerializedName annotations.
 */
package ixravia.cn.vcfilm.base.bean.openLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenLogin {

        @SerializedName("meg")
        private String meg;
        /**
         * Only this field carries Expose, so a Gson built to exclude fields without Expose would
         * fill memberinfo alone and leave meg and status null.
         */
        @SerializedName("memberinfo")
        @Expose
        private MemberInfo memberinfo;
        @SerializedName("status")
        private String status;

        public String getMeg() {
            return meg;
        }

        public void setMeg(String meg) {
            this.meg = meg;
        }

        public MemberInfo getMemberinfo() {
            return memberinfo;
        }

        public void setMemberinfo(MemberInfo memberinfo) {
            this.memberinfo = memberinfo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }



}
