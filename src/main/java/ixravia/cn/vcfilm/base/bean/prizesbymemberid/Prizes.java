/*
 * Models one prize record as a Gson-mapped bean. Each @SerializedName equals its field's own name,
 * so JSON keys bind to fields unchanged, and the nested PrizeInfo is filled from the prizeInfo
 * object. Access goes through a plain getter and setter per field, none of which checks or
 * converts values.
 */
package ixravia.cn.vcfilm.base.bean.prizesbymemberid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prizes {

        @SerializedName("delFlag")
        @Expose
        private String delFlag;
        @SerializedName("gainPlatform")
        private String gainPlatform;
        @SerializedName("gainTime")
        private String gainTime;
        @SerializedName("id")
        private String id;
        @SerializedName("memberId")
        private String memberId;
        @SerializedName("prizeCode")
        private String prizeCode;
        @SerializedName("prizeId")
        private String prizeId;
        /**
         * Nested object bound from the prizeInfo key; it stays null when the JSON omits that key.
         */
        @SerializedName("prizeInfo")
        private PrizeInfo prizeInfo;
        @SerializedName("prizePass")
        private String prizePass;
        @SerializedName("sourceId")
        private String sourceId;

        @SerializedName("meg")
        private String meg;


        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getGainPlatform() {
            return gainPlatform;
        }

        public void setGainPlatform(String gainPlatform) {
            this.gainPlatform = gainPlatform;
        }

        public String getGainTime() {
            return gainTime;
        }

        public void setGainTime(String gainTime) {
            this.gainTime = gainTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getPrizeCode() {
            return prizeCode;
        }

        public void setPrizeCode(String prizeCode) {
            this.prizeCode = prizeCode;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public PrizeInfo getPrizeInfo() {
            return prizeInfo;
        }

        public void setPrizeInfo(PrizeInfo prizeInfo) {
            this.prizeInfo = prizeInfo;
        }

        public String getPrizePass() {
            return prizePass;
        }

        public void setPrizePass(String prizePass) {
            this.prizePass = prizePass;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getMeg() {
            return meg;
        }

        public void setMeg(String meg) {
            this.meg = meg;
        }

}
