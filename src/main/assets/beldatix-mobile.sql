-- beldatix-mobile 数据库脚本（版本10）
-- DatabaseHelper在新建数据库时执行，版本4以下升级时再次执行，所以每个表都用IF NOT EXISTS
-- 语句以";"结束，以"--"开头的行为注释

-- 圈子列表缓存 BbsListDao
CREATE TABLE IF NOT EXISTS table_bbs_list_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_selfId INTEGER,
  colum_userId INTEGER,
  colum_shareId INTEGER,
  colum_customAvatar TEXT,
  colum_icon TEXT,
  colum_name TEXT,
  colum_schoolNmae TEXT,
  colum_content TEXT,
  colum_photosPath TEXT,
  colum_photos TEXT,
  colum_thumbnails TEXT,
  colum_time TEXT,
  colum_reply INTEGER,
  colum_sex TEXT,
  colum_isLike TEXT,
  colum_totalCount INTEGER,
  colum_type INTEGER,
  colum_segmentType TEXT,
  colum_topic TEXT
);

-- 圈子列表的点赞缓存 BbsLikeDao
CREATE TABLE IF NOT EXISTS table_bbs_like_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_selfId INTEGER,
  colum_shareId INTEGER,
  colum_segmentType TEXT,
  colum_userId INTEGER,
  colum_icon TEXT
);

-- 圈子消息缓存 BbsNoticeDao
CREATE TABLE IF NOT EXISTS table_bbs_notice (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_selfId INTEGER,
  colum_notice TEXT
);

-- 聊天用户资料缓存 imnew UserInfoDao
CREATE TABLE IF NOT EXISTS im_user_info (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  userId TEXT,
  userName TEXT,
  nickName TEXT,
  sex TEXT,
  customPic TEXT,
  customerId TEXT,
  customerName TEXT,
  updateDate INTEGER
);

-- 操作日志 PayLogDao
CREATE TABLE IF NOT EXISTS table_log_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId TEXT,
  colum_clickTime INTEGER,
  colum_type INTEGER,
  colum_clickId TEXT,
  colum_clickName TEXT,
  colum_pageName TEXT,
  colum_typeContent TEXT
);

-- H5配置 ConfigStore
CREATE TABLE IF NOT EXISTS table_config (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId INTEGER,
  colum_key TEXT,
  colum_value TEXT
);

-- 首页信息缓存 HomeCacheStore
CREATE TABLE IF NOT EXISTS table_home_cache (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_indexJson TEXT
);

-- 好友 FriendDao
CREATE TABLE IF NOT EXISTS table_friend_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId INTEGER,
  colum_friendId INTEGER,
  colum_sex TEXT,
  colum_customName TEXT,
  colum_customPic TEXT,
  colum_friendName TEXT,
  colum_friendNameJianpin TEXT,
  colum_friendNamePinyin TEXT,
  colum_friendNickName TEXT,
  colum_friendNickNameJianpin TEXT,
  colum_friendNickNamePinyin TEXT,
  colum_isDefault INTEGER
);

-- 校讯录联系人 UserDao（colum_userId为登录用户，colum_groupId为所在分组）
CREATE TABLE IF NOT EXISTS table_user_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId INTEGER,
  colum_groupId INTEGER,
  colum_id INTEGER,
  colum_name TEXT,
  colum_sex TEXT,
  colum_type INTEGER,
  colum_regedit INTEGER,
  colum_telNum TEXT,
  colum_icon TEXT,
  colum_pinyin TEXT,
  colum_pinyinJp TEXT,
  colum_shortName TEXT,
  colum_stuId TEXT,
  colum_newAdd INTEGER,
  colum_updateTime INTEGER
);

-- 校讯录分组 GroupDao
CREATE TABLE IF NOT EXISTS table_group_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId INTEGER,
  colum_index INTEGER,
  colum_name TEXT
);

-- 聊天群组 GroupDao
CREATE TABLE IF NOT EXISTS table_chat_group (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId INTEGER,
  colum_index TEXT,
  colum_name TEXT,
  colum_pinyin TEXT,
  colum_adminId INTEGER,
  colum_adminName TEXT,
  colum_itemCount INTEGER,
  colum_status INTEGER
);

-- 聊天记录 ChatMessageDao
CREATE TABLE IF NOT EXISTS table_chat_message (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_msgId TEXT,
  colum_from TEXT,
  colum_to TEXT,
  colum_message TEXT,
  colum_flg INTEGER,
  colum_group INTEGER,
  colum_read INTEGER,
  colum_statusCall INTEGER,
  colum_operateType INTEGER,
  colum_time INTEGER,
  colum_d INTEGER
);

-- 统一消息列表（会话） MessageDao（colum_targetId为聊天对象或群组，colum_senderId为最后发送者）
CREATE TABLE IF NOT EXISTS table_message_list (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_userId INTEGER,
  colum_targetId TEXT,
  colum_senderId TEXT,
  colum_group INTEGER,
  colum_time INTEGER
);

-- 充值方式每天的选择次数 ResetPasswordCallback
CREATE TABLE IF NOT EXISTS table_pay_count (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_payId TEXT,
  colum_date TEXT,
  colum_count INTEGER
);

-- 学校列表 SchoolDatabase
CREATE TABLE IF NOT EXISTS table_school (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  colum_schoolId INTEGER,
  colum_schoolName TEXT
);
