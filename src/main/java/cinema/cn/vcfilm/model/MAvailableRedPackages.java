/*
 * Serializable holder for a red-packet query: the member, the cinema and the play date, plus an
 * MReds value, with plain getters and setters.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * Java serialization also writes the mReds field, so serializing this object succeeds only if that
 * MReds is itself serializable or null.
 */
public class MAvailableRedPackages implements Serializable{
    /**
     * 会员id
     */
    private String memberId;
    /**
     * 	播放日期
     */
    private String playTime;
    /**
     * 影城id
     */
    private String cinemaId;
    /**
     * 红包
     */
    private MReds mReds;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public MReds getmReds() {
        return mReds;
    }

    public void setmReds(MReds mReds) {
        this.mReds = mReds;
    }
}
