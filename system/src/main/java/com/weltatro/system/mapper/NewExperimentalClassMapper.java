package com.weltatro.system.mapper;

import com.weltatro.system.domain.NewExperimentalClass;

import java.util.List;

/**
 * 新课标实验班Mapper接口
 */
public interface NewExperimentalClassMapper 
{
    /**
     * 查询新课标实验班列表
     * 
     * @param newExperimentalClass 新课标实验班
     * @return 新课标实验班集合
     */
    public List<NewExperimentalClass> selectNewExperimentalClassList(NewExperimentalClass newExperimentalClass);
}
