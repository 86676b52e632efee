/*
 * Carries three study figures, a count, a duration and a progress string, as a serializable value
 * object with value equality over all three. Fields start as null and nothing checks or relates
 * them, so callers fill whichever apply.
 */
package com.weltatro.system.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("用户学习时长")
public class AppUserStudyDurationVo implements Serializable {

    /**
     * Integer wrapper, so null means not supplied and stays distinct from 0 in equals and
     * toString; the same holds for studyDuration.
     */
    @ApiModelProperty("学习次数")
    private Integer studyNum;
    @ApiModelProperty("学习时长")
    private Integer studyDuration;

    /**
     * Free-form text; nothing here parses it or checks it against studyNum or studyDuration.
     */
    @ApiModelProperty("学习进度")
    private String studyProgress;

    public Integer getStudyNum() {
        return studyNum;
    }

    public Integer getStudyDuration() {
        return studyDuration;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyNum(Integer studyNum) {
        this.studyNum = studyNum;
    }

    public void setStudyDuration(Integer studyDuration) {
        this.studyDuration = studyDuration;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    /**
     * Matches only when all three fields are equal or null on both sides; calling canEqual on the
     * other object keeps the check symmetric for subclasses.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AppUserStudyDurationVo)) return false;
        final AppUserStudyDurationVo other = (AppUserStudyDurationVo) o;
        if (!other.canEqual(this)) return false;
        final Object this$studyNum = this.getStudyNum();
        final Object other$studyNum = other.getStudyNum();
        if (this$studyNum == null ? other$studyNum != null : !this$studyNum.equals(other$studyNum)) return false;
        final Object this$studyDuration = this.getStudyDuration();
        final Object other$studyDuration = other.getStudyDuration();
        if (this$studyDuration == null ? other$studyDuration != null : !this$studyDuration.equals(other$studyDuration))
            return false;
        final Object this$studyProgress = this.getStudyProgress();
        final Object other$studyProgress = other.getStudyProgress();
        if (this$studyProgress == null ? other$studyProgress != null : !this$studyProgress.equals(other$studyProgress))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AppUserStudyDurationVo;
    }

    /**
     * Each step computes result * 59 plus the field hash, using 43 for null; with all three fields
     * null: 1*59+43 = 102, 102*59+43 = 6061, 6061*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $studyNum = this.getStudyNum();
        result = result * PRIME + ($studyNum == null ? 43 : $studyNum.hashCode());
        final Object $studyDuration = this.getStudyDuration();
        result = result * PRIME + ($studyDuration == null ? 43 : $studyDuration.hashCode());
        final Object $studyProgress = this.getStudyProgress();
        result = result * PRIME + ($studyProgress == null ? 43 : $studyProgress.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AppUserStudyDurationVo(studyNum=" + this.getStudyNum() + ", studyDuration=" + this.getStudyDuration() + ", studyProgress=" + this.getStudyProgress() + ")";
    }
}
