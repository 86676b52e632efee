/*
 * Manages the conversation index. It lists entries by an example, adds entries, and marks the
 * conversation between aUid and bUid as deleted rather than removing the row.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserChatIdx;

import java.util.List;

/**
 * 会话索引Mapper接口
 */
public interface AppUserChatIdxMapper {
    List<AppUserChatIdx> selectAppUserChatIdxList(AppUserChatIdx appUserChatIdx);

    int insertAppUserChatIdx(AppUserChatIdx appUserChatIdx);

    /** 删除 aUid 与 bUid 的会话（标记删除） */
    int delete(AppUserChatIdx appUserChatIdx);
}
