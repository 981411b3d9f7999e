-- Stand-in back end: the method register. One entry per method the app calls (POST /<method>).
--
-- Header: -- @method NAME [params=a,b,..] [form=N] [reply=KEY] [noinfos] [omitnull]
--   ?  take the app's parameters in order; ?N takes app parameter N (1-based); params= lists which
--      app parameters feed the ?s in order (":COL" = a column of the parent row, in @nest).
--   form=N    app parameter N is an OP_ID: {table} {key} {pic} become its APP_FORM table, key and picture column.
--   reply=KEY an INSERT/UPDATE/DELETE answers [{KEY: "true"|"false"}] (rows changed > 0); default KEY is NAME.
--   omitnull  NULL columns are left out of the row (else NULL answers "").
-- Parts after the statement: "-- @then" runs another statement (the last one gives the reply; @ROWS holds
--   the rows changed by the previous one), "-- @row" puts the first row of its SELECT before the rows,
--   "-- @nest KEY" puts the rows of its SELECT under KEY in each row.
-- Empty result rule: the reply is [{"NAME": "0"}] (the app's empty marker) — except with noinfos, where it is
--   [] (the app's noInfos callback), used when the handler's noInfos is where "no rows" is handled and its
--   successGetInfos reads list.get(0) with no marker test.
-- Code entries (StubServer.java): insertEntitySql_SouBao, updateSql; upload and img/ are served there too.

-- ===== 登录 / 会话 =====

-- userLanding: 1 用户名, 2 密码, 3 推送 token (可为 null)
-- @method userLanding
UPDATE USER_USERS SET V_TOKEN = ?3 WHERE USER_NAME = ?1 AND V_PASSWORD = ?2 AND ?3 IS NOT NULL
-- @then
SELECT u.USER_ID, u.USER_NAME, u.REAL_NAME, u.DEPT_ID, d.DEPT_NAME, u.N_ROLEID, r.V_ROLENAME, u.N_CLAIM,
	u.V_EXTENSIONID, u.N_TEL, u.V_PICTURE "head_url", 'oracle' "DataBaseType", NULL N_YDSHID, NULL N_COMPANYID,
	NULL N_XMID, m.FID, m.FID "LSSJ_QYID",
	CASE WHEN m.FID IS NULL THEN 'false' ELSE 'true' END "HASSHOP",
	DECODE(q.N_SQZTID, 1, '等待审核', 2, '审核通过', 3, '审核未通过') "SJSHZT", '20' "SJ_OPID"
FROM USER_USERS u LEFT JOIN SYS_DEPT d ON d.DEPT_ID = u.DEPT_ID LEFT JOIN INI_ROLE r ON r.N_ROLEID = u.N_ROLEID
	LEFT JOIN TBL_MEISHI m ON m.DEPT_ID = u.DEPT_ID LEFT JOIN INI_SJSQ_QY q ON q.USER_ID = u.USER_ID
WHERE u.USER_NAME = ?1 AND u.V_PASSWORD = ?2

-- judgeUser_TokenOrNull: 1 user_id, 2 token; token "1" = 已在别处登录
-- @method judgeUser_TokenOrNull noinfos
SELECT CASE WHEN V_TOKEN IS NOT NULL AND ?2 IS NOT NULL AND V_TOKEN <> ?2 THEN '1' ELSE '0' END "token"
FROM USER_USERS WHERE USER_ID = ?1

-- updateIsOnlineNewPlatform: 1 user_id, 2 n_isonline, 3 token, 4 "1"
-- @method updateIsOnlineNewPlatform
UPDATE USER_USERS SET N_ISONLINE = ?2, V_TOKEN = NVL(?3, V_TOKEN) WHERE USER_ID = ?1

-- @method clearToken
UPDATE USER_USERS SET V_TOKEN = NULL WHERE USER_ID = ?1

-- recordLineTime: 1 user_id, 2 开始, 3 结束 (yyyy-MM-dd HH:mm:ss)
-- @method recordLineTime
INSERT INTO USER_LINETIME VALUES (?1, TO_DATE(?2, 'yyyy-mm-dd hh24:mi:ss'), TO_DATE(?3, 'yyyy-mm-dd hh24:mi:ss'))

-- ===== 我的 (MainBoCui) =====

-- myFunctionCounts: 1 dept_id, 2 user_id, 3 角色, 4 null
-- @method myFunctionCounts
SELECT * FROM DUAL
-- @nest check
SELECT DECODE(q.N_SQZTID, 1, '等待审核', 2, '审核通过', 3, '审核未通过') "v_sqzt", m.FID "n_lssj", '100' "n_lsdsl",
	q.V_SHSBYY "reason", q.V_QYMCJP "n_qymcjp", q.N_QYID "n_qyid", '20' "op_id", u.N_ROLEID "n_roleid_new",
	m.N_SFYX "n_sfyx", m.N_YHPF "n_yhpf", (SELECT COUNT(*) FROM TBL_CAIDAN c WHERE c.DEPT_ID = u.DEPT_ID) "n_spsl"
FROM USER_USERS u LEFT JOIN INI_SJSQ_QY q ON q.USER_ID = u.USER_ID LEFT JOIN TBL_MEISHI m ON m.DEPT_ID = u.DEPT_ID
WHERE u.USER_ID = ?2
-- @nest info
SELECT m.FID "N_SHANGJIAID", m.N_MAINID "n_mainid", m.N_MEMBERRULE "N_MEMBERRULE",
	NVL(u.REAL_NAME, u.USER_NAME) "userName", u.V_PICTURE "userPicture"
FROM USER_USERS u LEFT JOIN TBL_MEISHI m ON m.DEPT_ID = u.DEPT_ID WHERE u.USER_ID = ?2
-- @nest function
SELECT f.N_PDSX, f.N_PDLXID "n_pdlxid", CASE WHEN r.USER_ID IS NULL THEN 'false' ELSE 'true' END "hasRel", f.V_PDSX
FROM INI_FUNCTION f LEFT JOIN USER_FUNCTION r ON r.N_PDSX = f.N_PDSX AND r.USER_ID = ?2
WHERE f.V_ROLES LIKE '%,' || ?3 || ',%' ORDER BY f.N_SORT
-- @nest counts
SELECT 'addGoods' "name", COUNT(*) "counts" FROM TBL_CAIDAN WHERE DEPT_ID = ?1
UNION ALL SELECT 'myShops', COUNT(*) FROM TBL_MEISHI WHERE DEPT_ID = ?1
UNION ALL SELECT 'childShops', COUNT(*) FROM SYS_DEPT WHERE PARENT_ID = ?1
UNION ALL SELECT 'senders', COUNT(*) FROM USER_USERS WHERE DEPT_ID = ?1 AND USER_ID <> ?2
UNION ALL SELECT 'YHQs', COUNT(*) FROM INI_SJYHQ WHERE DEPT_ID = ?1
UNION ALL SELECT 'ADs', COUNT(*) FROM TBL_GUANGGAO WHERE DEPT_ID = ?1
UNION ALL SELECT 'myHouses', COUNT(*) FROM TBL_ZF_HOUSE WHERE DEPT_ID = ?1
UNION ALL SELECT 'myMoney', N_BALANCE FROM USER_USERS WHERE USER_ID = ?2

-- ===== 订单 =====

-- getSjDdxx_List_gs_newest: 1 页(0起), 2 每页, 3 user_id, 4 dept_id, 5 "1", 6 null, 7 买卖类型, 8 页签(1/9/8),
-- 9 地址, 10 月份, 11-12 null. 每行带三个页签的数量
-- @method getSjDdxx_List_gs_newest noinfos
SELECT d.N_DINGDANID, d.D_SCSJ, d.OP_ID "op_id_sj", NVL(c.N_SHUL, 0) "n_shul", d.N_DDZTID, d.N_TABLENUMBER,
	d.N_FASTORDER, d.N_DCFS "n_dcfs", u.USER_NAME "username",
	(SELECT COUNT(*) FROM V_DINGDAN x WHERE x.DEPT_ID_SJ = ?4 AND x.TAB = '1') "count_wcl",
	(SELECT COUNT(*) FROM V_DINGDAN x WHERE x.DEPT_ID_SJ = ?4 AND x.TAB = '9') "count_yjd",
	(SELECT COUNT(*) FROM V_DINGDAN x WHERE x.DEPT_ID_SJ = ?4 AND x.TAB = '8') "count_ywc"
FROM V_DINGDAN d LEFT JOIN V_DINGDAN_CAI c ON c.N_DINGDANID = d.N_DINGDANID
	LEFT JOIN USER_USERS u ON u.USER_ID = d.ACCEPT_USERID
WHERE d.DEPT_ID_SJ = ?4 AND d.TAB = ?8
ORDER BY d.D_CJSJ DESC, d.N_DINGDANID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getSjDdxxCount_new_lpdc_gs: 1 dept_id, 2 角色, 3 OP_ID, 4 user_id, 5 订单类型, 6 null
-- @method getSjDdxxCount_new_lpdc_gs
SELECT COUNT(CASE WHEN TAB = '1' THEN 1 END) "count_wcl", COUNT(CASE WHEN TAB = '9' THEN 1 END) "count_yjd",
	COUNT(CASE WHEN TAB = '8' THEN 1 END) "count_ywc"
FROM V_DINGDAN WHERE DEPT_ID_SJ = ?1

-- update_Ddzt_djz1: 1 订单, 2 user_id, 3 控制类型: 1 接单, 2 拒单, 3 支付宝已付, 4 完成, 5 已退款, 6 删除,
-- 20 取消, 41 退款完成, 43 同意退货, 44 收到退货. 订单不在可变的状态且已由他人接单时答 ddztid/username
-- @method update_Ddzt_djz1 omitnull
UPDATE INI_DINGDAN SET
	N_DDZTID = DECODE(?3, '1', 9, '2', 2, '3', 4, '4', 8, '5', 5, '20', 20, '41', 5, '43', 7, '44', 11, N_DDZTID),
	N_ZFFSID = DECODE(?3, '3', 3, N_ZFFSID), N_SJSC = DECODE(?3, '6', 1, N_SJSC),
	ACCEPT_USERID = DECODE(?3, '1', ?2, ACCEPT_USERID)
WHERE N_DINGDANID = ?1 AND DECODE(?3, '1', ',1,4,', '2', ',1,4,', '3', ',1,', '4', ',9,10,', '5', ',3,5,11,',
	'6', ',2,8,20,', '20', ',1,4,9,10,', '41', ',3,7,11,', '43', ',6,', '44', ',7,') LIKE '%,' || N_DDZTID || ',%'
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'true' ELSE 'false' END "bool",
	CASE WHEN @ROWS = 0 AND d.ACCEPT_USERID <> ?2 THEN d.N_DDZTID END "ddztid",
	CASE WHEN @ROWS = 0 AND d.ACCEPT_USERID <> ?2 THEN u.USER_NAME END "username"
FROM DUAL LEFT JOIN INI_DINGDAN d ON d.N_DINGDANID = ?1 LEFT JOIN USER_USERS u ON u.USER_ID = d.ACCEPT_USERID

-- update_Ddzt_djz1_fast: 1 订单, 2 user_id, 3 "1", 4 桌号 PKID — 接店内快速单并指定桌号
-- @method update_Ddzt_djz1_fast
UPDATE INI_DINGDAN SET N_DDZTID = 9, ACCEPT_USERID = ?2,
	N_TABLENUMBER = NVL((SELECT V_DESK FROM INI_DESK WHERE N_DESKID = ?4), N_TABLENUMBER)
WHERE N_DINGDANID = ?1 AND N_DDZTID IN (1, 4)

-- updateCaiStatusInShop: 1 关系ID, 2 状态("1" 已上菜), 3 订单, 4 null
-- @method updateCaiStatusInShop
UPDATE INI_DINGDAN_CAI SET N_ZT = ?2 WHERE N_GUANXIID = ?1 AND N_DINGDANID = ?3

-- getSjDdxx_detail_lp_new: 1 订单, 2 OP_ID, 3 "gsez"
-- @method getSjDdxx_detail_lp_new noinfos
SELECT d.N_DINGDANID, d.N_SJHM, TO_CHAR(d.D_SCSJ, 'yyyy-mm-dd hh24:mi') V_SHSJNAME,
	DECODE(d.N_DDZTID, 1, '等待处理', 4, '等待处理', 9, '卖家已接单', 10, '配送中', 8, '已完成', 2, '卖家已拒单',
		20, '订单已取消', 3, '申请退款', 5, '已经退款', 6, '申请退货', 7, '已同意退货', 11, '退货完成') V_DDZTNAME,
	d.V_SHR, d.V_XXDZ, d.V_DWMC, d.N_DDZTID, d.D_SCSJ, d.D_CJSJ D_CJSJ_D, c.SPSTR "spStr", c.CAILEINAMES "caileinames",
	c.RATES N_DISCOUNTRATE, d.N_SJYF, DECODE(d.N_ZFFSID, 1, '银联支付', 3, '支付宝支付', 6, '货到付款', 7, '微信支付',
		9, '余额支付') N_ZFFS, d.N_SJFK, d.N_XJQJE "cashTicketJE", NVL(m.N_PROPORTION, 1) N_PROPORTION,
	d.N_PEOPLES "n_peoples", '' "Strip", '' "StripType", d.N_FASTORDER, d.N_DCFS,
	CASE WHEN d.N_YUYUE = 1 THEN 'true' ELSE 'false' END "isYuYue", d.N_REMARKS, d.N_REFUNDID,
	(SELECT MAX(a.N_ADDRESSID) FROM TBL_REFUND_ADDRESS a WHERE a.DEPT_ID = d.DEPT_ID_SJ) N_REFUND_ADDRESSID,
	d.DEPT_ID_SJ, m.V_SHANGJIANAME SJNAME, m.V_DIANHUA "sjNumber", m.V_DIZHI, m.N_MAINID, d.N_SJID, m.N_GUHUA,
	m.V_WECHAT, m.V_EMAIL, m.V_QQ, (SELECT '满' || y.N_YHTJ || '减' || y.N_YHQJE FROM INI_SJYHQ y
		WHERE TO_CHAR(y.N_YHID) = TRIM(d.N_YHID)) "N_YHQName", d.N_SYJF, d.N_TABLENUMBER, d.ACCEPT_USERID,
	u.USER_NAME ACCEPT_USERNAME
FROM INI_DINGDAN d LEFT JOIN V_DINGDAN_CAI c ON c.N_DINGDANID = d.N_DINGDANID
	LEFT JOIN TBL_MEISHI m ON m.FID = d.N_SJID LEFT JOIN USER_USERS u ON u.USER_ID = d.ACCEPT_USERID
WHERE d.N_DINGDANID = ?1

-- getSjDdxxPrint_lp: 1 订单, 2 OP_ID, 3 ""
-- @method getSjDdxxPrint_lp noinfos
SELECT c.SPSTR "spStr" FROM V_DINGDAN_CAI c WHERE c.N_DINGDANID = ?1

-- getSjRefundDingdan: 1 页, 2 每页, 3 user_id, 4 dept_id, 5 类型 (商户 1 待处理 2 已处理; 平台 4 待处理 5 已处理),
-- 6 null. 第一行是 undeal/dealed 数量
-- @method getSjRefundDingdan
SELECT N_DCFS, N_DDZTID, N_SJFK, N_DINGDANID, N_FASTORDER, N_ZFFSID, D_CJSJ, NULL N_ZCFS FROM INI_DINGDAN
WHERE N_SJSC = 0 AND (DEPT_ID_SJ = ?4 OR ?5 IN ('4', '5')) AND ((?5 = '1' AND N_DDZTID IN (3, 6, 7))
	OR (?5 = '2' AND N_DDZTID IN (5, 11)) OR (?5 = '4' AND N_DDZTID IN (3, 11)) OR (?5 = '5' AND N_DDZTID = 5))
ORDER BY D_CJSJ DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY
-- @row
SELECT COUNT(CASE WHEN ?5 IN ('1', '2') AND N_DDZTID IN (3, 6, 7) OR ?5 IN ('4', '5') AND N_DDZTID IN (3, 11)
		THEN 1 END) "undeal",
	COUNT(CASE WHEN ?5 IN ('1', '2') AND N_DDZTID IN (5, 11) OR ?5 IN ('4', '5') AND N_DDZTID = 5 THEN 1 END) "dealed"
FROM INI_DINGDAN WHERE N_SJSC = 0 AND (DEPT_ID_SJ = ?4 OR ?5 IN ('4', '5'))

-- searchOrderList: 1 页, 2 每页, 3 订单号/手机/收货人, 4 dept_id, 5 ""
-- @method searchOrderList
SELECT N_DDZTID "n_ddztid", N_DINGDANID "n_dingdanid", D_CJSJ "d_cjsj", V_XXDZ "v_xxdz", D_SCSJ "d_scsj",
	N_SJHM "n_tel", V_SHR "v_shr"
FROM INI_DINGDAN WHERE DEPT_ID_SJ = ?4 AND N_SJSC = 0 AND (TO_CHAR(N_DINGDANID) LIKE '%' || ?3 || '%'
	OR N_SJHM LIKE '%' || ?3 || '%' OR V_SHR LIKE '%' || ?3 || '%')
ORDER BY D_CJSJ DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- ===== 通用表单 =====

-- getDownListInfo: 1 FIELD_ID (115 菜类, 1831 桌号, 其余见 APP_DOWNLIST), 2 user_id, 3 dept_id, 4 关联字段, 5 上级值
-- @method getDownListInfo noinfos
SELECT PKID, FKVALUE FROM (
	SELECT 115 FIELD_ID, TO_CHAR(N_CAILEI) PKID, V_CAILEINAME FKVALUE, DEPT_ID, NULL PARENT_VALUE, N_SORT
		FROM INI_CAILEI
	UNION ALL SELECT 1831, TO_CHAR(N_DESKID), V_DESK, DEPT_ID, NULL, N_SORT FROM INI_DESK
	UNION ALL SELECT FIELD_ID, PKID, FKVALUE, DEPT_ID, PARENT_VALUE, N_SORT FROM APP_DOWNLIST)
WHERE FIELD_ID = ?1 AND (DEPT_ID IS NULL OR DEPT_ID = ?3) AND (?5 IS NULL OR PARENT_VALUE = ?5)
ORDER BY N_SORT, PKID

-- getTableFormation: 1 OP_ID, 2 角色. 字段定义行, 没有值的属性不出现 (DealData 按 "null" 判断)
-- @method getTableFormation noinfos omitnull
SELECT CNAME, ENAME, SEQID, SORT, DATATYPE, DOWNLISTTYPE, ISNULLABLE, ISADDREASS, LISTFIELD, LISTRELATION,
	LISTRELATIONFIELD, ISINHERIT, ISUPDATEIMPORTANT, SW_STYLE, TBLROW, TBLISSHOWCOLUNMNAME, TBLLOCATION, COLUMNCOLOR,
	LEFTATTACHINFO, RIGHTATTACHINFO, ISBOLD, FONTSIZE, DATALENGTH, FIELD_ID
FROM APP_FIELD WHERE OP_ID = ?1 ORDER BY CAST(SORT AS INT)

-- getDetailInformation*: 记录各列以列名为键, 加 PICNAME (图片以 # 相连) 与 FORMERPICNAME (图片@字段名称 以 ### 相连)
-- getDetailInformation: 1 记录ID, 2 OP_ID, 3 角色, 4 150
-- @method getDetailInformation form=2 noinfos
SELECT t.*, {pic} PICNAME, CASE WHEN {pic} IS NOT NULL THEN REPLACE({pic}, '#', '@' || NVL(f.CNAME,
	'{pic}') || '###') || '@' || NVL(f.CNAME, '{pic}') END
	FORMERPICNAME
FROM {table} t LEFT JOIN APP_FIELD f ON f.OP_ID = ?2 AND f.ENAME = '{pic}' WHERE t.{key} = ?1

-- getDetailInformation_new: 1 记录ID, 2 OP_ID, 3 "3"/角色, 4 150
-- @method getDetailInformation_new form=2 noinfos
SELECT t.*, {pic} PICNAME, CASE WHEN {pic} IS NOT NULL THEN REPLACE({pic}, '#', '@' || NVL(f.CNAME,
	'{pic}') || '###') || '@' || NVL(f.CNAME, '{pic}') END
	FORMERPICNAME
FROM {table} t LEFT JOIN APP_FIELD f ON f.OP_ID = ?2 AND f.ENAME = '{pic}' WHERE t.{key} = ?1

-- getDetailInformation_souBao: 1 记录ID, 2 OP_ID, 3 角色, 4 150/300 [, 5 user_id, 6 sj_dept_id]
-- @method getDetailInformation_souBao form=2 noinfos
SELECT t.*, {pic} PICNAME, CASE WHEN {pic} IS NOT NULL THEN REPLACE({pic}, '#', '@' || NVL(f.CNAME,
	'{pic}') || '###') || '@' || NVL(f.CNAME, '{pic}') END
	FORMERPICNAME, (SELECT MAX(m.V_DIZHI) FROM TBL_MEISHI m WHERE m.DEPT_ID = t.DEPT_ID) "v_dizhi",
	CASE WHEN ?2 = 9 THEN (SELECT NVL(SUM(g.N_SHUL), 0) FROM INI_DINGDAN_CAI g WHERE g.N_CAIDANID = t.{key}) END
	"saleGoodsNum"
FROM {table} t LEFT JOIN APP_FIELD f ON f.OP_ID = ?2 AND f.ENAME = '{pic}' WHERE t.{key} = ?1

-- getStatusByDeletePj: 1 记录ID, 2 OP_ID, 3 ""
-- @method getStatusByDeletePj form=2 reply=flag
DELETE FROM {table} WHERE {key} = ?1

-- ===== 招聘 =====
-- 应聘记录的时间筛选 (ResumeActivity.type/dates): ""/9 全部, 1 当天, 2 七天 (dates 为起始日), 3 当月, 4 当年;
-- dates "yyyy-MM-dd[ 00:00:00]", 按投递时间 D_TDSJ

-- getSjJobRecords: 1 页(0起), 2 每页, 3 dept_id, 4 阶段 1-6, 5 时间类型, 6 起始时间. FID 应聘记录, USER_ID 应聘者
-- @method getSjJobRecords
SELECT j.FID, r.USER_ID, r.V_PICTURE PICNAME, r.V_NAME, p.V_RECRUIT_THEME, j.V_INTERVIEW,
	TO_CHAR(j.D_INTERVIEWTIME, 'yyyy-mm-dd hh24:mi') D_INTERVIEWTIME,
	TO_CHAR(j.D_INDUCTION_PHASEONE, 'yyyy-mm-dd') D_INDUCTION_PHASEONE,
	TO_CHAR(j.D_INDUCTION_PHASETWO, 'yyyy-mm-dd') D_INDUCTION_PHASETWO,
	DATEDIFF(DAY, j.D_INDUCTION_PHASEONE, SYSDATE) "joinHowMuchDay"
FROM TBL_ZP_JOB_RECORD j JOIN TBL_ZP_RECRUIT p ON p.FID = j.N_RECRUIT LEFT JOIN TBL_ZP_RESUME r ON r.N_RESUME = j.N_RESUME,
	(SELECT NVL(TO_CHAR(?5), '9') T, TO_DATE(SUBSTR(?6, 1, 10), 'yyyy-mm-dd') D0 FROM DUAL) w
WHERE p.DEPT_ID = ?3 AND j.N_PHASE = ?4 AND (w.T = '9' OR j.D_TDSJ >= w.D0
	AND j.D_TDSJ < DECODE(w.T, '1', w.D0 + 1, '2', w.D0 + 7, '3', ADD_MONTHS(w.D0, 1), ADD_MONTHS(w.D0, 12)))
ORDER BY j.D_TDSJ DESC, j.FID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- countRecruitRecords: 1 dept_id, 2 时间类型, 3 起始时间, 4 null. 各阶段的数量 (没有记录的阶段不出现)
-- @method countRecruitRecords noinfos
SELECT j.N_PHASE "phaseid", COUNT(*) "counts"
FROM TBL_ZP_JOB_RECORD j JOIN TBL_ZP_RECRUIT p ON p.FID = j.N_RECRUIT,
	(SELECT NVL(TO_CHAR(?2), '9') T, TO_DATE(SUBSTR(?3, 1, 10), 'yyyy-mm-dd') D0 FROM DUAL) w
WHERE p.DEPT_ID = ?1 AND (w.T = '9' OR j.D_TDSJ >= w.D0
	AND j.D_TDSJ < DECODE(w.T, '1', w.D0 + 1, '2', w.D0 + 7, '3', ADD_MONTHS(w.D0, 1), ADD_MONTHS(w.D0, 12)))
GROUP BY j.N_PHASE ORDER BY j.N_PHASE
