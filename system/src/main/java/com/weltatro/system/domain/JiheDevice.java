/*
 * Holds one device record as a mutable bean: an identifier, channel and batch strings, a user id,
 * a device code, three timestamps, a day count, a status code and two Boolean flags, on top of
 * whatever BaseEntity carries. Fields are set and read only through plain accessors, with no
 * validation, and no field is derived from another, so callers keep the values consistent. equals,
 * hashCode and toString read the same twelve own fields through their getters, so equal objects
 * hash alike; none of them calls the superclass, so inherited state plays no part in equality or
 * in the string form.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("极盒对象")
public class JiheDevice extends BaseEntity
{

    /**
     * Keeping this constant lets serialized instances be read back after compatible field changes;
     * changing it makes previously serialized forms fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nullable wrapper, so an object not yet stored can have no id; equals treats two null ids as
     * matching, so two such objects with identical other fields compare equal.
     */
    private Long id;

    @ApiModelProperty(value = "渠道")
    private String channel;

    @ApiModelProperty(value = "批次标记")
    private String batch;

    @ApiModelProperty(value = "用户id")
    private String uid;

    @ApiModelProperty(value = "用户激活时间")
    private Date activateTime;

    @ApiModelProperty(value = "设备SN")
    private String deviceCode;

    @ApiModelProperty(value = "导入时间")
    private Date insertTime;

    @ApiModelProperty(value = "到期时间")
    private Date expireTime;

    @ApiModelProperty(value = "有效天数")
    private Integer days;

    @ApiModelProperty(value = "${comment}")
    private Integer status;

    /**
     * Boolean wrapper, so this flag and isUpdate each have three states, null, true and false; a
     * caller that unboxes a null one in a condition gets a NullPointerException.
     */
    private Boolean isBlackList;

    private Boolean isUpdate;


    public Long getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }

    public String getBatch() {
        return batch;
    }

    public String getUid() {
        return uid;
    }

    public Date getActivateTime() {
        return activateTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public Integer getDays() {
        return days;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Bean tools derive the exposed property name from this accessor's name, so renaming
     * getIsBlackList or getIsUpdate also renames the property they expose.
     */
    public Boolean getIsBlackList() {
        return isBlackList;
    }

    public Boolean getIsUpdate() {
        return isUpdate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the given Date reference as is, and the getter hands the same object back, so
     * mutating that Date elsewhere also changes this object and its hashCode; the other Date
     * fields behave the same way.
     */
    public void setActivateTime(Date activateTime) {
        this.activateTime = activateTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsBlackList(Boolean isBlackList) {
        this.isBlackList = isBlackList;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Compares field by field and returns false at the first mismatch; a null on one side matches
     * only a null on the other, and Date fields match when Date.equals finds the same millisecond
     * value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JiheDevice)) return false;
        final JiheDevice other = (JiheDevice) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to accept only its own type refuses a plain JiheDevice here, even though the
        // instanceof test passed.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$days = this.getDays();
        final Object other$days = other.getDays();
        if (this$days == null ? other$days != null : !this$days.equals(other$days)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$isBlackList = this.getIsBlackList();
        final Object other$isBlackList = other.getIsBlackList();
        if (this$isBlackList == null ? other$isBlackList != null : !this$isBlackList.equals(other$isBlackList))
            return false;
        final Object this$isUpdate = this.getIsUpdate();
        final Object other$isUpdate = other.getIsUpdate();
        if (this$isUpdate == null ? other$isUpdate != null : !this$isUpdate.equals(other$isUpdate)) return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$batch = this.getBatch();
        final Object other$batch = other.getBatch();
        if (this$batch == null ? other$batch != null : !this$batch.equals(other$batch)) return false;
        final Object this$uid = this.getUid();
        final Object other$uid = other.getUid();
        if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) return false;
        final Object this$activateTime = this.getActivateTime();
        final Object other$activateTime = other.getActivateTime();
        if (this$activateTime == null ? other$activateTime != null : !this$activateTime.equals(other$activateTime))
            return false;
        final Object this$deviceCode = this.getDeviceCode();
        final Object other$deviceCode = other.getDeviceCode();
        if (this$deviceCode == null ? other$deviceCode != null : !this$deviceCode.equals(other$deviceCode))
            return false;
        final Object this$insertTime = this.getInsertTime();
        final Object other$insertTime = other.getInsertTime();
        if (this$insertTime == null ? other$insertTime != null : !this$insertTime.equals(other$insertTime))
            return false;
        final Object this$expireTime = this.getExpireTime();
        final Object other$expireTime = other.getExpireTime();
        if (this$expireTime == null ? other$expireTime != null : !this$expireTime.equals(other$expireTime))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields to equals should override this to require its own type,
     * otherwise a base instance and a subclass instance could compare equal in one direction only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JiheDevice;
    }

    /**
     * Folds the same twelve fields in the same order as equals through result = result * 59 +
     * fieldHash, using 43 for a null field; with id 1L the first step gives 1*59+1 = 60, and a
     * null days then gives 60*59+43 = 3583, with int overflow wrapping silently later on.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $days = this.getDays();
        result = result * PRIME + ($days == null ? 43 : $days.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $isBlackList = this.getIsBlackList();
        result = result * PRIME + ($isBlackList == null ? 43 : $isBlackList.hashCode());
        final Object $isUpdate = this.getIsUpdate();
        result = result * PRIME + ($isUpdate == null ? 43 : $isUpdate.hashCode());
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $batch = this.getBatch();
        result = result * PRIME + ($batch == null ? 43 : $batch.hashCode());
        final Object $uid = this.getUid();
        result = result * PRIME + ($uid == null ? 43 : $uid.hashCode());
        final Object $activateTime = this.getActivateTime();
        result = result * PRIME + ($activateTime == null ? 43 : $activateTime.hashCode());
        final Object $deviceCode = this.getDeviceCode();
        result = result * PRIME + ($deviceCode == null ? 43 : $deviceCode.hashCode());
        final Object $insertTime = this.getInsertTime();
        result = result * PRIME + ($insertTime == null ? 43 : $insertTime.hashCode());
        final Object $expireTime = this.getExpireTime();
        result = result * PRIME + ($expireTime == null ? 43 : $expireTime.hashCode());
        return result;
    }

    /**
     * Prints every own field, null for unset ones and Date values in Date.toString form; the text
     * includes uid and deviceCode, so logging it records those values.
     */
    @Override
    public String toString() {
        return "JiheDevice(id=" + this.getId() + ", channel=" + this.getChannel() + ", batch=" + this.getBatch() + ", uid=" + this.getUid() + ", activateTime=" + this.getActivateTime() + ", deviceCode=" + this.getDeviceCode() + ", insertTime=" + this.getInsertTime() + ", expireTime=" + this.getExpireTime() + ", days=" + this.getDays() + ", status=" + this.getStatus() + ", isBlackList=" + this.getIsBlackList() + ", isUpdate=" + this.getIsUpdate() + ")";
    }
}
