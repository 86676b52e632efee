/*
 * Represents one node of the navigation-bar tree. parentId points to the parent node, and children
 * holds nested nodes of the same type, so the tree can be any depth. The flag fields are strings,
 * gradeType and sort are integers, and Jackson formats createTime with a fixed pattern.
 */
package com.weltatro.system.domain.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.util.Date;
import java.util.List;

/** 导航条（树） */
@Data
public class AppNavigationBarVo {
    private Long id;
    private Long parentId;
    private String title;
    private String type;
    private String icon;
    private String iconSelected;
    private String iconUnchecked;
    private String defaultSelected;
    private Integer gradeType;
    private String bigGrade;
    private String subIcon;
    private String subBgImg;
    private String subBgColor;
    private Integer sort;
    private String status;
    private String del;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /** 子导航 */
    private List<AppNavigationBarVo> children;
}
