/*
 * Groups five AuthVo entries, one per access slot, into a single mutable response object with
 * value equality over all five. Each slot may be null and nothing requires any slot to be filled.
 * equals, hashCode and toString delegate slot by slot to whatever AuthVo defines, so their
 * behaviour follows that type.
 */
package com.weltatro.system.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("权限对象列表")
public class AuthAggregateVo {
    /**
     * Holds a reference, not a copy, since the setter stores the argument as given, so later
     * changes to that AuthVo made through another reference show up here too; the same holds for
     * every slot.
     */
    @ApiModelProperty("超级SVIP")
    private AuthVo svipAuth;

    @ApiModelProperty("图书馆 VIP")
    private AuthVo libraryAuth;

    @ApiModelProperty("听听FM VIP")
    private AuthVo ttAuth;

    @ApiModelProperty("自习互动课 VIP")
    private AuthVo classAuth;

    @ApiModelProperty("新课标实验班 VIP")
    private AuthVo newCurriculumAuth;

    public AuthVo getSvipAuth() {
        return svipAuth;
    }

    public AuthVo getLibraryAuth() {
        return libraryAuth;
    }

    public AuthVo getTtAuth() {
        return ttAuth;
    }

    public AuthVo getClassAuth() {
        return classAuth;
    }

    public AuthVo getNewCurriculumAuth() {
        return newCurriculumAuth;
    }

    public void setSvipAuth(AuthVo svipAuth) {
        this.svipAuth = svipAuth;
    }

    public void setLibraryAuth(AuthVo libraryAuth) {
        this.libraryAuth = libraryAuth;
    }

    public void setTtAuth(AuthVo ttAuth) {
        this.ttAuth = ttAuth;
    }

    public void setClassAuth(AuthVo classAuth) {
        this.classAuth = classAuth;
    }

    public void setNewCurriculumAuth(AuthVo newCurriculumAuth) {
        this.newCurriculumAuth = newCurriculumAuth;
    }

    /**
     * Equality depends on AuthVo.equals for each slot; if AuthVo keeps Object's identity equals,
     * two aggregates match only when they hold the very same AuthVo instances or nulls in the same
     * slots.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AuthAggregateVo)) return false;
        final AuthAggregateVo other = (AuthAggregateVo) o;
        if (!other.canEqual(this)) return false;
        final Object this$svipAuth = this.getSvipAuth();
        final Object other$svipAuth = other.getSvipAuth();
        if (this$svipAuth == null ? other$svipAuth != null : !this$svipAuth.equals(other$svipAuth)) return false;
        final Object this$libraryAuth = this.getLibraryAuth();
        final Object other$libraryAuth = other.getLibraryAuth();
        if (this$libraryAuth == null ? other$libraryAuth != null : !this$libraryAuth.equals(other$libraryAuth))
            return false;
        final Object this$ttAuth = this.getTtAuth();
        final Object other$ttAuth = other.getTtAuth();
        if (this$ttAuth == null ? other$ttAuth != null : !this$ttAuth.equals(other$ttAuth)) return false;
        final Object this$classAuth = this.getClassAuth();
        final Object other$classAuth = other.getClassAuth();
        if (this$classAuth == null ? other$classAuth != null : !this$classAuth.equals(other$classAuth)) return false;
        final Object this$newCurriculumAuth = this.getNewCurriculumAuth();
        final Object other$newCurriculumAuth = other.getNewCurriculumAuth();
        if (this$newCurriculumAuth == null ? other$newCurriculumAuth != null : !this$newCurriculumAuth.equals(other$newCurriculumAuth))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthAggregateVo;
    }

    /**
     * Hashes the five slots in the same order as equals, using 43 for a null slot; with every slot
     * null the result runs 102, 6061, 357642, 21100921 and finally 21100921*59+43 = 1244954382.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $svipAuth = this.getSvipAuth();
        result = result * PRIME + ($svipAuth == null ? 43 : $svipAuth.hashCode());
        final Object $libraryAuth = this.getLibraryAuth();
        result = result * PRIME + ($libraryAuth == null ? 43 : $libraryAuth.hashCode());
        final Object $ttAuth = this.getTtAuth();
        result = result * PRIME + ($ttAuth == null ? 43 : $ttAuth.hashCode());
        final Object $classAuth = this.getClassAuth();
        result = result * PRIME + ($classAuth == null ? 43 : $classAuth.hashCode());
        final Object $newCurriculumAuth = this.getNewCurriculumAuth();
        result = result * PRIME + ($newCurriculumAuth == null ? 43 : $newCurriculumAuth.hashCode());
        return result;
    }

    /**
     * Each slot is printed through AuthVo.toString, so the output is only as detailed as that
     * method, and null slots print as null.
     */
    @Override
    public String toString() {
        return "AuthAggregateVo(svipAuth=" + this.getSvipAuth() + ", libraryAuth=" + this.getLibraryAuth() + ", ttAuth=" + this.getTtAuth() + ", classAuth=" + this.getClassAuth() + ", newCurriculumAuth=" + this.getNewCurriculumAuth() + ")";
    }
}
