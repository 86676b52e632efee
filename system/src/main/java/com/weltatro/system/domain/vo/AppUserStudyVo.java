/*
 * Holds a day count and a duration together with a rank and a total for each, as a serializable
 * value object. All six Integer fields start at 0 rather than null, so a freshly built object
 * already reads as zero everywhere and prints and compares as such. equals and hashCode cover all
 * six fields in declaration order.
 */
package com.weltatro.system.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("用户学习时长")
public class AppUserStudyVo implements Serializable  {

    @ApiModelProperty("天数")
    private Integer dayCount=0;

    @ApiModelProperty("时长分")
    private Integer duration=0;

    /**
     * No check keeps a rank at or below its total; any Integer value, negatives and null included,
     * is accepted by the setters.
     */
    @ApiModelProperty(value = "排名")
    private Integer dayRank=0;

    @ApiModelProperty(value = "总数")
    private Integer dayTotal=0;


    @ApiModelProperty(value = "排名")
    private Integer durationRank=0;

    @ApiModelProperty(value = "总数")
    private Integer durationTotal=0;

    public Integer getDayCount() {
        return dayCount;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getDayRank() {
        return dayRank;
    }

    public Integer getDayTotal() {
        return dayTotal;
    }

    public Integer getDurationRank() {
        return durationRank;
    }

    public Integer getDurationTotal() {
        return durationTotal;
    }

    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setDayRank(Integer dayRank) {
        this.dayRank = dayRank;
    }

    public void setDayTotal(Integer dayTotal) {
        this.dayTotal = dayTotal;
    }

    public void setDurationRank(Integer durationRank) {
        this.durationRank = durationRank;
    }

    public void setDurationTotal(Integer durationTotal) {
        this.durationTotal = durationTotal;
    }

    /**
     * Returns false at the first of the six fields that differs, in declaration order; two
     * default-built objects are equal because every field is 0 on both sides.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AppUserStudyVo)) return false;
        final AppUserStudyVo other = (AppUserStudyVo) o;
        if (!other.canEqual(this)) return false;
        final Object this$dayCount = this.getDayCount();
        final Object other$dayCount = other.getDayCount();
        if (this$dayCount == null ? other$dayCount != null : !this$dayCount.equals(other$dayCount)) return false;
        final Object this$duration = this.getDuration();
        final Object other$duration = other.getDuration();
        if (this$duration == null ? other$duration != null : !this$duration.equals(other$duration)) return false;
        final Object this$dayRank = this.getDayRank();
        final Object other$dayRank = other.getDayRank();
        if (this$dayRank == null ? other$dayRank != null : !this$dayRank.equals(other$dayRank)) return false;
        final Object this$dayTotal = this.getDayTotal();
        final Object other$dayTotal = other.getDayTotal();
        if (this$dayTotal == null ? other$dayTotal != null : !this$dayTotal.equals(other$dayTotal)) return false;
        final Object this$durationRank = this.getDurationRank();
        final Object other$durationRank = other.getDurationRank();
        if (this$durationRank == null ? other$durationRank != null : !this$durationRank.equals(other$durationRank))
            return false;
        final Object this$durationTotal = this.getDurationTotal();
        final Object other$durationTotal = other.getDurationTotal();
        if (this$durationTotal == null ? other$durationTotal != null : !this$durationTotal.equals(other$durationTotal))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AppUserStudyVo;
    }

    /**
     * Integer.hashCode(0) is 0, so a default object hashes through 1, 59, 3481, 205379, 12117361,
     * 714924299, and the sixth multiply by 59 wraps the int to -769139319; the wrap does no harm
     * because equal objects still yield the same value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $dayCount = this.getDayCount();
        result = result * PRIME + ($dayCount == null ? 43 : $dayCount.hashCode());
        final Object $duration = this.getDuration();
        result = result * PRIME + ($duration == null ? 43 : $duration.hashCode());
        final Object $dayRank = this.getDayRank();
        result = result * PRIME + ($dayRank == null ? 43 : $dayRank.hashCode());
        final Object $dayTotal = this.getDayTotal();
        result = result * PRIME + ($dayTotal == null ? 43 : $dayTotal.hashCode());
        final Object $durationRank = this.getDurationRank();
        result = result * PRIME + ($durationRank == null ? 43 : $durationRank.hashCode());
        final Object $durationTotal = this.getDurationTotal();
        result = result * PRIME + ($durationTotal == null ? 43 : $durationTotal.hashCode());
        return result;
    }

    /**
     * With default values this prints AppUserStudyVo(dayCount=0, duration=0, dayRank=0,
     * dayTotal=0, durationRank=0, durationTotal=0).
     */
    @Override
    public String toString() {
        return "AppUserStudyVo(dayCount=" + this.getDayCount() + ", duration=" + this.getDuration() + ", dayRank=" + this.getDayRank() + ", dayTotal=" + this.getDayTotal() + ", durationRank=" + this.getDurationRank() + ", durationTotal=" + this.getDurationTotal() + ")";
    }
}
