-- 用户
CREATE TABLE IF NOT EXISTS app_user (
  uid varchar(64) NOT NULL COMMENT '用户id',
  eid varchar(64) DEFAULT NULL COMMENT '学号',
  wx_open_id varchar(128) DEFAULT NULL COMMENT '微信Openid',
  wx_union_id varchar(128) DEFAULT NULL COMMENT '微信Unionid',
  channel varchar(64) DEFAULT NULL COMMENT '渠道编码',
  partner_code varchar(64) DEFAULT NULL COMMENT '合作方编码',
  mobile varchar(32) DEFAULT NULL COMMENT '手机号',
  nick_name varchar(128) DEFAULT NULL COMMENT '昵称',
  grade int DEFAULT NULL COMMENT '年级',
  gender int DEFAULT NULL COMMENT '性别，0女，1男',
  avatar varchar(500) DEFAULT NULL COMMENT '头像',
  birthday varchar(32) DEFAULT NULL COMMENT '生日',
  area varchar(128) DEFAULT NULL COMMENT '地区',
  status char(1) DEFAULT '0' COMMENT '禁用状态（0=正常,1=禁用）',
  del char(1) DEFAULT '0' COMMENT '删除/注销状态（0=正常,1=异常）',
  pinyin varchar(500) DEFAULT NULL COMMENT '昵称拼音',
  initial varchar(128) DEFAULT NULL COMMENT '昵称首字母',
  is_online int DEFAULT 0 COMMENT '是否在线 0=在线,1=下线',
  pop_number int DEFAULT 3 COMMENT '弹框次数',
  ext_open_id varchar(128) DEFAULT NULL COMMENT '三方openId',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (uid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户';

-- 用户登录设备
CREATE TABLE IF NOT EXISTS app_user_devices (
  id bigint NOT NULL AUTO_INCREMENT,
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  code varchar(128) DEFAULT NULL COMMENT '设备编码',
  platform int DEFAULT NULL COMMENT '平台',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户登录设备';

-- 用户收货地址
CREATE TABLE IF NOT EXISTS app_user_address (
  id bigint NOT NULL AUTO_INCREMENT,
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  name varchar(64) DEFAULT NULL COMMENT '收货人',
  mobile varchar(32) DEFAULT NULL COMMENT '收货手机号',
  detailed_address varchar(500) DEFAULT NULL COMMENT '详细地址',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户收货地址';

-- 极盒/创维设备SN
CREATE TABLE IF NOT EXISTS jihe_device (
  id bigint NOT NULL AUTO_INCREMENT,
  channel varchar(64) DEFAULT NULL COMMENT '渠道',
  batch varchar(64) DEFAULT NULL COMMENT '批次标记',
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  activate_time datetime DEFAULT NULL COMMENT '用户激活时间',
  device_code varchar(128) DEFAULT NULL COMMENT '设备SN',
  insert_time datetime DEFAULT NULL COMMENT '导入时间',
  expire_time datetime DEFAULT NULL COMMENT '到期时间',
  days int DEFAULT NULL COMMENT '有效天数',
  status int DEFAULT 0 COMMENT '0=未激活 1=已激活',
  is_black_list tinyint(1) DEFAULT NULL,
  is_update tinyint(1) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='极盒设备';

-- 极盒设备重置日志
CREATE TABLE IF NOT EXISTS jihe_device_log (
  id bigint NOT NULL AUTO_INCREMENT,
  device_code varchar(128) DEFAULT NULL COMMENT '设备SN',
  uid varchar(64) DEFAULT NULL COMMENT '重置前的用户id',
  create_time datetime DEFAULT CURRENT_TIMESTAMP,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='极盒设备重置日志';

-- 用户学习记录
CREATE TABLE IF NOT EXISTS public_use_log (
  id bigint NOT NULL AUTO_INCREMENT,
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  type int DEFAULT NULL COMMENT '类型',
  target_id bigint DEFAULT NULL COMMENT '学习内容id',
  title varchar(255) DEFAULT NULL COMMENT '学习内容标题',
  day varchar(10) DEFAULT NULL COMMENT '日期 yyyy-MM-dd',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户学习记录';

-- 小程序第三方应用
CREATE TABLE IF NOT EXISTS app_third_party_application (
  id bigint NOT NULL AUTO_INCREMENT,
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  app_name varchar(128) DEFAULT NULL COMMENT '应用名称',
  package_name varchar(255) DEFAULT NULL COMMENT '应用包名',
  sort int DEFAULT NULL COMMENT '排序',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='小程序第三方应用';

-- 社交：私信、粉丝、通知、浏览事件、日报

CREATE TABLE IF NOT EXISTS app_user_chat (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  chat_key varchar(128) DEFAULT NULL COMMENT '会话key',
  sender_uid varchar(64) DEFAULT NULL COMMENT '发送者uid',
  receiver_uid varchar(64) DEFAULT NULL COMMENT '接收者uid',
  content varchar(2000) DEFAULT NULL COMMENT '内容',
  read_status int NOT NULL DEFAULT 0 COMMENT '阅读状态 0=未读,1=已读',
  del char(1) NOT NULL DEFAULT '0' COMMENT '删除状态 0=正常',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='聊天记录';

CREATE TABLE IF NOT EXISTS app_user_chat_idx (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  a_uid varchar(64) DEFAULT NULL COMMENT '本人uid',
  b_uid varchar(64) DEFAULT NULL COMMENT '对方uid',
  chat_key varchar(128) DEFAULT NULL COMMENT '会话key',
  del char(1) NOT NULL DEFAULT '0' COMMENT '删除状态 0=正常',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会话索引';

CREATE TABLE IF NOT EXISTS app_user_fans (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  uid varchar(64) DEFAULT NULL COMMENT '被关注者uid',
  fans_id varchar(64) DEFAULT NULL COMMENT '粉丝uid',
  read_status int NOT NULL DEFAULT 0 COMMENT '阅读状态 0=未读,1=已读',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='粉丝';

CREATE TABLE IF NOT EXISTS app_user_notify (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  content varchar(2000) DEFAULT NULL COMMENT '内容',
  del char(1) NOT NULL DEFAULT '0' COMMENT '删除状态 0=正常',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='官方通知';

CREATE TABLE IF NOT EXISTS app_user_notify_read (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  uid varchar(64) DEFAULT NULL COMMENT '用户uid',
  notify_id bigint DEFAULT NULL COMMENT '通知id',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='官方通知已读';

CREATE TABLE IF NOT EXISTS app_user_mom_notify (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  uid varchar(64) DEFAULT NULL COMMENT '用户uid',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  content varchar(2000) DEFAULT NULL COMMENT '内容',
  status int NOT NULL DEFAULT 0 COMMENT '阅读状态 0=未读,1=已读',
  del char(1) NOT NULL DEFAULT '0' COMMENT '删除状态 0=正常',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='家长消息';

CREATE TABLE IF NOT EXISTS app_user_event (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  uid varchar(64) DEFAULT NULL COMMENT '用户uid',
  channel varchar(64) DEFAULT NULL COMMENT '渠道编码',
  target_type int DEFAULT NULL COMMENT '目标类型 0=课程',
  target_id bigint DEFAULT NULL COMMENT '目标id',
  day varchar(10) DEFAULT NULL COMMENT '日期 yyyy-MM-dd',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户课程浏览';

CREATE TABLE IF NOT EXISTS daily_report (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  day varchar(10) DEFAULT NULL COMMENT '日期 yyyy-MM-dd',
  channel varchar(64) DEFAULT NULL COMMENT '渠道编码',
  channel_name varchar(128) DEFAULT NULL COMMENT '渠道名称',
  uv int DEFAULT NULL,
  vv int DEFAULT NULL,
  monthly_payment int DEFAULT NULL COMMENT '月会员订单数',
  yearly_payment int DEFAULT NULL COMMENT '年会员订单数',
  consecutive_monthly int DEFAULT NULL COMMENT '连续包月订单数',
  life_long_payment int DEFAULT NULL COMMENT '终身会员订单数',
  total_payment int DEFAULT NULL COMMENT '订单总数',
  yearly_conversion varchar(16) DEFAULT NULL,
  monthly_conversion varchar(16) DEFAULT NULL,
  consecutive_conversion varchar(16) DEFAULT NULL,
  life_long_conversion varchar(16) DEFAULT NULL,
  vip_uv int DEFAULT NULL COMMENT '当日触发支付UV',
  wait_vip_uv int DEFAULT NULL COMMENT '未触发支付UV',
  vip_proportion varchar(16) DEFAULT NULL COMMENT '日UV VIP占比',
  vip_count int DEFAULT NULL COMMENT '存量VIP数',
  alive_vip_proportion varchar(16) DEFAULT NULL COMMENT '存量VIP占比',
  register_amount int DEFAULT NULL COMMENT '新注册用户数',
  total_register_amount int DEFAULT NULL COMMENT '累计注册用户数',
  total_conversion varchar(16) DEFAULT NULL COMMENT '总转化',
  total_play int DEFAULT NULL COMMENT '总播放数',
  per_capita_play varchar(16) DEFAULT NULL COMMENT '人均播放',
  gmt_created datetime DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='渠道日报';

CREATE TABLE IF NOT EXISTS app_channel (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '主键',
  code varchar(64) DEFAULT NULL COMMENT '渠道编码',
  name varchar(128) DEFAULT NULL COMMENT '渠道名称',
  status int NOT NULL DEFAULT 0 COMMENT '状态 0=正常',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='渠道';

CREATE TABLE IF NOT EXISTS app_user_week_study_record (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  week int DEFAULT NULL COMMENT '周(如202650)',
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  grade int DEFAULT 0 COMMENT '年级',
  target_type int DEFAULT 0 COMMENT '0=专题内容 1=新课标专题内容',
  target_id bigint DEFAULT NULL COMMENT '目标id',
  type int DEFAULT 0 COMMENT '0=未学习 1=学习中 2=已学习',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='我在学习情况记录';

CREATE TABLE IF NOT EXISTS app_user_week_study_duration (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  week int DEFAULT NULL COMMENT '周(如202650)',
  uid varchar(64) DEFAULT NULL COMMENT '用户id',
  study_num int NOT NULL DEFAULT 0 COMMENT '学习次数',
  study_duration int NOT NULL DEFAULT 0 COMMENT '学习时长(分)',
  status char(1) DEFAULT '0' COMMENT '禁用状态',
  del char(1) DEFAULT '0' COMMENT '删除状态',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户周学习时长';

CREATE TABLE IF NOT EXISTS app_block_everyday (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bar_id bigint DEFAULT NULL COMMENT '导航栏id',
  content varchar(1000) DEFAULT NULL COMMENT '心语内容',
  show_date date DEFAULT NULL COMMENT '展示日期',
  status char(1) DEFAULT '0',
  del char(1) DEFAULT '0',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='每日心语';

CREATE TABLE IF NOT EXISTS app_card (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name varchar(64) DEFAULT NULL COMMENT '名称',
  code varchar(32) NOT NULL COMMENT '激活码',
  add_days int DEFAULT 0 COMMENT '会员天数',
  status int DEFAULT 0 COMMENT '0=未激活 1=已激活',
  uid varchar(64) DEFAULT NULL COMMENT '领取用户id',
  order_id varchar(64) DEFAULT NULL COMMENT '订单id',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL COMMENT '批次号'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='激活码';

CREATE TABLE IF NOT EXISTS app_official_account_recommend (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL COMMENT '标题',
  image varchar(500) DEFAULT NULL COMMENT '图片',
  link varchar(500) DEFAULT NULL COMMENT '链接',
  sort int DEFAULT 0 COMMENT '排序',
  status int DEFAULT 0 COMMENT '0=正常 1=停用',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='公众号推荐';

CREATE TABLE IF NOT EXISTS app_parent_banner (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL COMMENT '标题',
  image varchar(500) DEFAULT NULL COMMENT '图片',
  link varchar(500) DEFAULT NULL COMMENT '链接',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0',
  del char(1) DEFAULT '0',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='家长banner';

CREATE TABLE IF NOT EXISTS app_block_banner (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL COMMENT '标题',
  img varchar(500) DEFAULT NULL COMMENT '图片',
  link varchar(500) DEFAULT NULL COMMENT '链接',
  target_type int DEFAULT NULL COMMENT '跳转类型 0/1/2=课程(课件),3=FM,4=FM课件,5=专题',
  target_id bigint DEFAULT NULL COMMENT '跳转目标id',
  target_after_id varchar(64) DEFAULT NULL COMMENT '跳转二级目标id',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='首页轮播图';

CREATE TABLE IF NOT EXISTS app_block_topic (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bar_id bigint DEFAULT NULL COMMENT '导航栏id',
  block_topic_template_id bigint DEFAULT NULL COMMENT '模板id',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  bg_img varchar(500) DEFAULT NULL COMMENT '背景图',
  sort int DEFAULT 0 COMMENT '排序',
  start_time datetime DEFAULT NULL COMMENT '展示开始时间',
  end_time datetime DEFAULT NULL COMMENT '展示结束时间',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='首页位(模块)';

CREATE TABLE IF NOT EXISTS app_block_topic_content (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  block_topic_id bigint DEFAULT NULL COMMENT '专题id',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  img varchar(500) DEFAULT NULL COMMENT '图片',
  link varchar(500) DEFAULT NULL COMMENT '链接',
  target_type int DEFAULT NULL COMMENT '目标类型',
  target_id bigint DEFAULT NULL COMMENT '目标id',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='话题专题内容';

CREATE TABLE IF NOT EXISTS app_block_topic_template (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL COMMENT '标题',
  code varchar(64) DEFAULT NULL COMMENT '模板编码',
  img varchar(500) DEFAULT NULL COMMENT '示例图',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='专题模板';

CREATE TABLE IF NOT EXISTS app_navigation_bar (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  parent_id bigint DEFAULT 0 COMMENT '父id 0=一级',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  type varchar(8) DEFAULT NULL COMMENT '类型',
  icon varchar(500) DEFAULT NULL COMMENT '图标',
  icon_selected varchar(500) DEFAULT NULL COMMENT '选中图标',
  icon_unchecked varchar(500) DEFAULT NULL COMMENT '未选中图标',
  default_selected char(1) DEFAULT '0' COMMENT '默认选中',
  grade_type int DEFAULT NULL COMMENT '年级',
  big_grade char(1) DEFAULT NULL COMMENT '学段 0=出生,1=小学,2=初中,3=高中',
  sub_icon varchar(500) DEFAULT NULL COMMENT '子图标',
  sub_bg_img varchar(500) DEFAULT NULL COMMENT '子背景图',
  sub_bg_color varchar(32) DEFAULT NULL COMMENT '子背景色',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='导航条';

CREATE TABLE IF NOT EXISTS app_bar_series (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bar_id bigint DEFAULT NULL COMMENT '导航栏id',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='导航栏系列';

CREATE TABLE IF NOT EXISTS app_series_course (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bar_series_id bigint DEFAULT NULL COMMENT '系列id',
  course_id bigint DEFAULT NULL COMMENT '课程id',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='系列课程';

CREATE TABLE IF NOT EXISTS course (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL COMMENT '标题',
  img varchar(500) DEFAULT NULL COMMENT '封面',
  intro varchar(1000) DEFAULT NULL COMMENT '简介',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='课程';

CREATE TABLE IF NOT EXISTS course_ware (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  course_id bigint DEFAULT NULL COMMENT '课程id',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  img varchar(500) DEFAULT NULL COMMENT '封面',
  url varchar(500) DEFAULT NULL COMMENT '视频地址',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='课件';

CREATE TABLE IF NOT EXISTS fm_course (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL COMMENT '标题',
  img varchar(500) DEFAULT NULL COMMENT '封面',
  intro varchar(1000) DEFAULT NULL COMMENT '简介',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='FM课程';

CREATE TABLE IF NOT EXISTS fm_course_ware (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fm_course_id bigint DEFAULT NULL COMMENT 'FM课程id',
  title varchar(255) DEFAULT NULL COMMENT '标题',
  img varchar(500) DEFAULT NULL COMMENT '封面',
  url varchar(500) DEFAULT NULL COMMENT '音频地址',
  sort int DEFAULT 0 COMMENT '排序',
  status char(1) DEFAULT '0' COMMENT '状态 0=正常,1=禁用',
  del char(1) DEFAULT '0' COMMENT '删除 0=正常,1=删除',
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='FM课件';

CREATE TABLE IF NOT EXISTS topic (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL,
  image varchar(500) DEFAULT NULL,
  sort int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS topic_relation (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  topic_id bigint DEFAULT NULL,
  ware_id bigint DEFAULT NULL,
  sort int DEFAULT 0,
  status int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS new_experimental_class (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL,
  big_grade int DEFAULT 0,
  sort int DEFAULT 0,
  status int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS new_experimental_class_group (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  experimental_class_id bigint DEFAULT NULL,
  title varchar(255) DEFAULT NULL,
  level_grade_str varchar(255) DEFAULT NULL,
  sort int DEFAULT 0,
  status int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS new_experimental_class_group_topic (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  experimental_class_group_id bigint DEFAULT NULL,
  experimental_class_topic_id bigint DEFAULT NULL,
  home_show int DEFAULT 0,
  sort int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS new_experimental_class_topic (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title varchar(255) DEFAULT NULL,
  bg_img varchar(500) DEFAULT NULL,
  block_topic_template_id bigint DEFAULT NULL,
  sort int DEFAULT 0,
  status int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS new_experimental_class_topic_content (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
  experimental_class_topic_id bigint DEFAULT NULL,
  title varchar(255) DEFAULT NULL,
  img varchar(500) DEFAULT NULL,
  link varchar(500) DEFAULT NULL,
  target_type int DEFAULT NULL,
  target_id bigint DEFAULT NULL,
  sort int DEFAULT 0,
  status int DEFAULT 0,
  del int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_product (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    title varchar(100) DEFAULT NULL COMMENT '商品名称',
    price int DEFAULT 0 COMMENT '价格（分）',
    days int DEFAULT 0 COMMENT '会员天数',
    pid varchar(64) DEFAULT NULL COMMENT 'IaaS权限产品id',
    channel varchar(64) DEFAULT NULL COMMENT '渠道编码',
    pay_type int DEFAULT 0 COMMENT '0=月 1=年 2=连续包月 3=终身',
    status int DEFAULT 0 COMMENT '0=正常',
    create_time datetime DEFAULT NULL,
    update_time datetime DEFAULT NULL,
    remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_order (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    order_id varchar(64) NOT NULL COMMENT '订单号',
    uid varchar(64) DEFAULT NULL COMMENT '用户id',
    channel varchar(64) DEFAULT NULL COMMENT '渠道编码',
    product_id bigint DEFAULT NULL COMMENT '商品id',
    title varchar(100) DEFAULT NULL COMMENT '商品名称',
    price int DEFAULT 0 COMMENT '价格（分）',
    pay_status int DEFAULT 0 COMMENT '0=未支付 1=已支付',
    status char(1) DEFAULT '0' COMMENT '0=正常',
    third_part_order_id varchar(128) DEFAULT NULL COMMENT '第三方订单号',
    bought_id varchar(255) DEFAULT NULL COMMENT '支付方式',
    pay_time datetime DEFAULT NULL COMMENT '支付时间',
    contract_code varchar(64) DEFAULT NULL COMMENT '自动续费签约号',
    contract_status int DEFAULT NULL COMMENT '1=续费中 0=已解约',
    create_time datetime DEFAULT NULL,
    update_time datetime DEFAULT NULL,
    remark varchar(500) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

