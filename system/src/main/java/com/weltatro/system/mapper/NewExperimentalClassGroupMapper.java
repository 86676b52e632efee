package com.weltatro.system.mapper;

import com.weltatro.system.domain.NewExperimentalClassGroup;

import java.util.List;

/**
 * 新课标实验班分组Mapper接口
 */
public interface NewExperimentalClassGroupMapper 
{
    /**
     * 查询新课标实验班分组
     * 
     * @param id 分组ID
     * @return 新课标实验班分组
     */
    public NewExperimentalClassGroup selectNewExperimentalClassGroupById(Long id);

    /**
     * 查询新课标实验班分组列表
     * 
     * @param newExperimentalClassGroup 新课标实验班分组
     * @return 新课标实验班分组集合
     */
    public List<NewExperimentalClassGroup> selectNewExperimentalClassGroupList(NewExperimentalClassGroup newExperimentalClassGroup);
}
