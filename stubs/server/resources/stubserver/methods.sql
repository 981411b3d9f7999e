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
-- Code entries (StubServer.java): insertEntitySql_SouBao, updateSql, addAndRemoveCaiByOrderId; upload and img/ are served there too.

-- ===== 登录 / 会话 =====

-- userLanding: 1 用户名, 2 密码, 3 推送 token (可为 null)
-- @method userLanding
UPDATE USER_USERS SET V_TOKEN = ?3 WHERE USER_NAME = ?1 AND V_PASSWORD = ?2 AND ?3 IS NOT NULL
-- @then
SELECT u.USER_ID, u.USER_NAME, u.REAL_NAME, u.DEPT_ID, d.DEPT_NAME, u.N_ROLEID, r.V_ROLENAME, u.N_CLAIM,
	u.V_EXTENSIONID, u.N_TEL, u.V_PICTURE "head_url", 'oracle' "DataBaseType", NULL N_YDSHID, NULL N_COMPANYID,
	NULL N_XMID, m.FID, m.FID "LSSJ_QYID",
	CASE WHEN m.FID IS NULL THEN 'false' ELSE 'true' END "HASSHOP",
	DECODE(q.N_SQZTID, 1, '等待审核', 2, '审核通过', 3, '审核未通过') "SJSHZT", '20' "SJ_OPID",
	CASE WHEN u.V_PAYPWD IS NULL THEN '0' ELSE '1' END "user_pwd_zf"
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
	NVL(u.REAL_NAME, u.USER_NAME) "userName", u.V_PICTURE "userPicture",
	(SELECT MAX(p.FID) FROM TBL_PAY_PICTURE p WHERE p.DEPT_ID = u.DEPT_ID) "payID"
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

-- getSjDdxx_detail_lp_new: 1 订单, 2 OP_ID, 3 "gsez". Strip/StripType: 网络打印机 "菜类,IP,端口#…" 与
-- "类型,份数#…" (整单, 1 份); 房源订单 (OP 142, 一行房源) 带币种、每期租金 N_FILING_FEE 与租期单位
-- @method getSjDdxx_detail_lp_new noinfos
SELECT d.N_DINGDANID, d.N_SJHM, TO_CHAR(d.D_SCSJ, 'yyyy-mm-dd hh24:mi') V_SHSJNAME,
	DECODE(d.N_DDZTID, 1, '等待处理', 4, '等待处理', 9, '卖家已接单', 10, '配送中', 8, '已完成', 2, '卖家已拒单',
		20, '订单已取消', 3, '申请退款', 5, '已经退款', 6, '申请退货', 7, '已同意退货', 11, '退货完成') V_DDZTNAME,
	d.V_SHR, d.V_XXDZ, d.V_DWMC, d.N_DDZTID, d.D_SCSJ, d.D_CJSJ D_CJSJ_D, c.SPSTR "spStr", c.CAILEINAMES "caileinames",
	c.RATES N_DISCOUNTRATE, d.N_SJYF, DECODE(d.N_ZFFSID, 1, '银联支付', 3, '支付宝支付', 6, '货到付款', 7, '微信支付',
		9, '余额支付') N_ZFFS, d.N_SJFK, d.N_XJQJE "cashTicketJE", NVL(m.N_PROPORTION, 1) N_PROPORTION,
	d.N_PEOPLES "n_peoples", p.STRIP "Strip", p.STRIPTYPE "StripType", d.N_FASTORDER, d.N_DCFS,
	CASE WHEN d.N_YUYUE = 1 THEN 'true' ELSE 'false' END "isYuYue", d.N_REMARKS, d.N_REFUNDID,
	(SELECT MAX(a.N_ADDRESSID) FROM TBL_REFUND_ADDRESS a WHERE a.DEPT_ID = d.DEPT_ID_SJ) N_REFUND_ADDRESSID,
	d.DEPT_ID_SJ, m.V_SHANGJIANAME SJNAME, m.V_DIANHUA "sjNumber", m.V_DIZHI, m.N_MAINID, d.N_SJID, m.N_GUHUA,
	m.V_WECHAT, m.V_EMAIL, m.V_QQ, (SELECT '满' || y.N_YHTJ || '元减' || y.N_YHQJE || '元' FROM INI_SJYHQ y
		WHERE TO_CHAR(y.N_YHID) = TRIM(d.N_YHID)) "N_YHQName", d.N_SYJF, d.N_TABLENUMBER, d.ACCEPT_USERID,
	u.USER_NAME ACCEPT_USERNAME, h.V_MONETARYSYMBOL "v_monetarysymbol", TRUNC(h.N_RENT) N_FILING_FEE,
	l.FKVALUE V_LEATSETYPENAME
FROM INI_DINGDAN d LEFT JOIN V_DINGDAN_CAI c ON c.N_DINGDANID = d.N_DINGDANID
	LEFT JOIN TBL_MEISHI m ON m.FID = d.N_SJID LEFT JOIN USER_USERS u ON u.USER_ID = d.ACCEPT_USERID
	LEFT JOIN (SELECT a.DEPT_ID, LISTAGG(c.V_CAILEINAME || ',' || a.V_IP || ',' || a.V_PORT, '#')
			WITHIN GROUP (ORDER BY a.N_PRINTID, c.N_CAILEI) STRIP,
		LISTAGG('1,1', '#') WITHIN GROUP (ORDER BY a.N_PRINTID, c.N_CAILEI) STRIPTYPE
		FROM APP_PRINT_INFORMATION a JOIN TBL_PRINT_CAILEI r ON r.N_PRINTID = a.N_PRINTID
		JOIN INI_CAILEI c ON c.N_CAILEI = r.N_CAILEI GROUP BY a.DEPT_ID) p ON p.DEPT_ID = d.DEPT_ID_SJ
	LEFT JOIN INI_DINGDAN_CAI g ON d.OP_ID = 142 AND g.N_DINGDANID = d.N_DINGDANID
	LEFT JOIN TBL_ZF_HOUSE h ON h.N_HOUSEID = g.N_CAIDANID
	LEFT JOIN APP_DOWNLIST l ON l.FIELD_ID = 1421 AND l.PKID = TO_CHAR(h.N_LEASETYPE)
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

-- getDownListInfo: 1 FIELD_ID (115 菜类, 1831 桌号, 53 店铺类型即有效的大类, 其余见 APP_DOWNLIST), 2 user_id, 3 dept_id,
-- 4 关联字段, 5 上级值
-- @method getDownListInfo noinfos
SELECT PKID, FKVALUE FROM (
	SELECT 115 FIELD_ID, TO_CHAR(N_CAILEI) PKID, V_CAILEINAME FKVALUE, DEPT_ID, NULL PARENT_VALUE, N_SORT
		FROM INI_CAILEI
	UNION ALL SELECT 1831, TO_CHAR(N_DESKID), V_DESK, DEPT_ID, NULL, N_SORT FROM INI_DESK
	UNION ALL SELECT 53, TO_CHAR(N_MAINID), V_MAINNAME, NULL, NULL, N_SORT FROM INI_TYPE_MAIN WHERE N_VALID = 1
	UNION ALL SELECT FIELD_ID, PKID, FKVALUE, DEPT_ID, PARENT_VALUE, N_SORT FROM APP_DOWNLIST)
WHERE FIELD_ID = ?1 AND (DEPT_ID IS NULL OR DEPT_ID = ?3) AND (?5 IS NULL OR PARENT_VALUE = ?5)
ORDER BY N_SORT, PKID

-- getTableFormation: 1 OP_ID, 2 角色. 字段定义行, 没有值的属性不出现 (DealData 按 "null" 判断);
-- 下拉的 LISTFIELD 缺省为 FIELD_ID (TableAdd 触摸下拉时按数字读它)
-- @method getTableFormation noinfos omitnull
SELECT CNAME, ENAME, SEQID, SORT, DATATYPE, DOWNLISTTYPE, ISNULLABLE, ISADDREASS, NVL(LISTFIELD, FIELD_ID) LISTFIELD,
	LISTRELATION, LISTRELATIONFIELD, ISINHERIT, ISUPDATEIMPORTANT, SW_STYLE, TBLROW, TBLISSHOWCOLUNMNAME, TBLLOCATION, COLUMNCOLOR,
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

-- ===== 地图 =====

-- getSjDdxx_mjxx: 1 user_id, 2 dept_id, 3 null. 商家未完成的有坐标的订单 (X_POINT 经度, Y_POINT 纬度)
-- @method getSjDdxx_mjxx noinfos
SELECT N_DINGDANID, OP_ID, X_POINT, Y_POINT, N_DDZTID FROM INI_DINGDAN
WHERE DEPT_ID_SJ = ?2 AND N_SJSC = 0 AND X_POINT IS NOT NULL AND N_DDZTID IN (1, 4, 9, 10) ORDER BY D_CJSJ DESC

-- updatePoint_Coordinate: 1 OP_ID, 2 经度, 3 纬度, 4 记录ID, 5 地址 (只存坐标)
-- @method updatePoint_Coordinate form=1
UPDATE {table} SET X_POINT = ?2, Y_POINT = ?3 WHERE {key} = ?4

-- ===== 商品, 菜类, 桌号, 员工, 打印机, 分店 =====

-- searchLabel_ty_online: 1 商家部门, 2 mbid, 3 "1", 4 "" — 商家的菜类 (页签)
-- @method searchLabel_ty_online noinfos
SELECT TO_CHAR(N_CAILEI) "n_cailei", V_CAILEINAME "v_caileiname" FROM INI_CAILEI WHERE DEPT_ID = ?1
ORDER BY N_SORT, N_CAILEI

-- getChildTableInfo_souBao: 1 商户FID, 2 OP_ID_PK, 3 角色, 4 150, 5 页, 6 每页, 7 商家部门, 8 mbid, 9 0, 10 菜类.
-- childInfo: "商户-商品-菜单@@9@@TBL_CAIDAN@@null@@" + 商品 (FID&&图片&&显示信息&&菜类&&部门, 以 ~~ 相连) + "@#@";
-- 显示信息见 GoodsProperty (名称:值,行,序,颜色,粗体,字号,显示名称,位置,字段编号), 以 ^^ 相连
-- @method getChildTableInfo_souBao
SELECT '商户-商品-菜单@@9@@TBL_CAIDAN@@null@@' || NVL(LISTAGG(c.N_CAIDANID || '&&' || NVL(c.V_PICTURE, '') || '&&'
		|| '商品名称:' || c.V_CAIMING || ',1,1,333333,1,14,0,left,2^^价格:' || c.N_CAIJIA || '元,2,1,ff0000,1,14,0,left,42^^原价:'
		|| NVL(c.N_YJ, c.N_CAIJIA) || '元,2,2,999999,0,12,0,left,65^^打包盒:' || c.N_CHJ || '元,3,1,null,0,12,1,left,58'
		|| '&&' || c.N_CAILEI || '&&' || c.DEPT_ID, '~~') WITHIN GROUP (ORDER BY c.N_CAIDANID), '') || '@#@' "childInfo"
FROM (SELECT g.* FROM TBL_CAIDAN g JOIN TBL_MEISHI m ON m.DEPT_ID = g.DEPT_ID WHERE m.FID = ?1 AND g.N_CAILEI = ?10
	ORDER BY g.N_CAIDANID OFFSET ?5 * ?6 ROWS FETCH NEXT ?6 ROWS ONLY) c

-- getCaiByPage: 1 部门, 2 菜单 (null 为全部商品), 3 页, 4 每页
-- @method getCaiByPage
SELECT N_CAIDANID FID, V_CAIMING, N_CAIJIA FROM TBL_CAIDAN WHERE DEPT_ID = ?1 AND (?2 IS NULL OR N_MBID = ?2)
ORDER BY N_CAIDANID OFFSET ?3 * ?4 ROWS FETCH NEXT ?4 ROWS ONLY

-- addCaiType: 1 名称, 2 部门
-- @method addCaiType
INSERT INTO INI_CAILEI SELECT NVL(MAX(N_CAILEI), 0) + 1, ?1, ?2,
	(SELECT NVL(MAX(N_SORT), 0) + 1 FROM INI_CAILEI WHERE DEPT_ID = ?2) FROM INI_CAILEI
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'fail' END "status" FROM DUAL

-- updateCaiType: 1 名称, 2 菜类
-- @method updateCaiType
UPDATE INI_CAILEI SET V_CAILEINAME = ?1 WHERE N_CAILEI = ?2
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'fail' END "status" FROM DUAL

-- deleteCaiType: 1 菜类; 有商品用的菜类不删 (答 "used")
-- @method deleteCaiType
DELETE FROM INI_CAILEI WHERE N_CAILEI = ?1 AND NOT EXISTS (SELECT 1 FROM TBL_CAIDAN WHERE N_CAILEI = ?1)
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'used' END "status" FROM DUAL

-- updateGoodClassificationOrder: 1 部门, 2 "菜类@@菜类@@" (新顺序), 3 null
-- @method updateGoodClassificationOrder
UPDATE INI_CAILEI SET N_SORT = INSTR('@@' || ?2, '@@' || N_CAILEI || '@@')
WHERE DEPT_ID = ?1 AND INSTR('@@' || ?2, '@@' || N_CAILEI || '@@') > 0

-- savePrintCaiTypeRelation: 1 打印机, 2 "菜类@菜类@", 3 null
-- @method savePrintCaiTypeRelation
DELETE FROM TBL_PRINT_CAILEI WHERE N_PRINTID = ?1
-- @then
INSERT INTO TBL_PRINT_CAILEI SELECT ?1, N_CAILEI FROM INI_CAILEI WHERE INSTR('@' || ?2, '@' || N_CAILEI || '@') > 0
-- @then
SELECT 'true' "savePrintCaiTypeRelation" FROM DUAL

-- getSjPrintList: 1 部门, 2 null. v_caileiname: "菜类@名称#..."
-- @method getSjPrintList noinfos
SELECT TO_CHAR(p.N_PRINTID) N_PRINTID, p.V_PRINTNAME, p.V_IP, p.V_PORT, TO_CHAR(p.DEPT_ID) DEPT_ID,
	NVL((SELECT LISTAGG(c.N_CAILEI || '@' || c.V_CAILEINAME, '#') WITHIN GROUP (ORDER BY c.N_SORT)
		FROM TBL_PRINT_CAILEI r JOIN INI_CAILEI c ON c.N_CAILEI = r.N_CAILEI WHERE r.N_PRINTID = p.N_PRINTID), '')
	"v_caileiname"
FROM APP_PRINT_INFORMATION p WHERE p.DEPT_ID = ?1 ORDER BY p.N_PRINTID

-- getSjScene: 1 商户FID, 2 user_id — 桌号与其二维码场景
-- @method getSjScene noinfos
SELECT TO_CHAR(d.N_DESKID) N_DESKID, d.V_DESK, d.V_QRCODE FROM INI_DESK d JOIN TBL_MEISHI m ON m.DEPT_ID = d.DEPT_ID
WHERE m.FID = ?1 ORDER BY d.N_SORT, d.N_DESKID

-- addCaiType2: 1 桌号名称, 2 部门, 3 "1831"
-- @method addCaiType2
INSERT INTO INI_DESK SELECT NVL(MAX(N_DESKID), 0) + 1, ?2, ?1, 'desk-' || (NVL(MAX(N_DESKID), 0) + 1),
	NVL(MAX(N_DESKID), 0) + 1 FROM INI_DESK
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'fail' END "status" FROM DUAL

-- batchaddDeskNumber: 1 部门, 2 名称前缀, 3 起始号, 4 结束号, 5 null
-- @method batchaddDeskNumber
INSERT INTO INI_DESK SELECT b.M + r.X, ?1, ?2 || r.X, 'desk-' || (b.M + r.X), b.M + r.X
FROM (SELECT NVL(MAX(N_DESKID), 0) - CAST(?3 AS INT) + 1 M FROM INI_DESK) b,
	SYSTEM_RANGE(CAST(?3 AS INT), CAST(?4 AS INT)) r
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'fail' END "status" FROM DUAL

-- updateCaiType2: 1 名称, 2 桌号, 3 "1831", 4 null
-- @method updateCaiType2
UPDATE INI_DESK SET V_DESK = ?1 WHERE N_DESKID = ?2
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'fail' END "status" FROM DUAL

-- deleteCaiType2: 1 桌号, 2 "1831", 3 null
-- @method deleteCaiType2
DELETE FROM INI_DESK WHERE N_DESKID = ?1
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'success' ELSE 'fail' END "status" FROM DUAL

-- saveDeskUserRelation: 1 服务员 user_id, 2 "桌号@桌号@", 3 null
-- @method saveDeskUserRelation
DELETE FROM TBL_DESK_USER WHERE USER_ID = ?1
-- @then
INSERT INTO TBL_DESK_USER SELECT ?1, N_DESKID FROM INI_DESK WHERE INSTR('@' || ?2, '@' || N_DESKID || '@') > 0
-- @then
SELECT 'true' "saveDeskUserRelation" FROM DUAL

-- getSender_list: 1 "55", 2 部门, 3 "10" — 店里的员工 (店主除外); v_desk: "桌号@名称#..."
-- @method getSender_list noinfos
SELECT TO_CHAR(u.USER_ID) "user_id", u.USER_NAME "user_name", u.N_TEL "n_tel", r.V_ROLENAME "v_rolename",
	NVL((SELECT LISTAGG(d.N_DESKID || '@' || d.V_DESK, '#') WITHIN GROUP (ORDER BY d.N_SORT)
		FROM TBL_DESK_USER x JOIN INI_DESK d ON d.N_DESKID = x.N_DESKID WHERE x.USER_ID = u.USER_ID), '') "v_desk",
	u.N_ROLEID "n_powerid", TO_CHAR(u.DEPT_ID) "dept_id", u.N_ROLEID "role_id"
FROM USER_USERS u LEFT JOIN INI_ROLE r ON r.N_ROLEID = u.N_ROLEID WHERE u.DEPT_ID = ?2 AND u.N_ROLEID <> '3'
ORDER BY u.USER_ID

-- deleteSender: 1 user_id, 2 "90", 3 ""
-- @method deleteSender reply=n_shrzt_flag
DELETE FROM USER_USERS WHERE USER_ID = ?1 AND N_ROLEID <> '3'

-- updateMainidOrder: 1 "大类@@大类@@" (新顺序), 2 user_id, 3 ""
-- @method updateMainidOrder
UPDATE INI_TYPE_MAIN SET N_SORT = INSTR('@@' || ?1, '@@' || N_MAINID || '@@') WHERE INSTR('@@' || ?1, '@@' || N_MAINID || '@@') > 0

-- search_fendian_new: 1 总店部门
-- @method search_fendian_new
SELECT TO_CHAR(DEPT_ID) "dept_id", DEPT_NAME "dept_name", N_TEL "n_tel" FROM SYS_DEPT WHERE PARENT_ID = ?1
ORDER BY DEPT_ID

-- delete_fendian_newV2: 1 分店部门, 2 操作人
-- @method delete_fendian_newV2 reply=flag
DELETE FROM SYS_DEPT WHERE DEPT_ID = ?1 AND PARENT_ID = (SELECT DEPT_ID FROM USER_USERS WHERE USER_ID = ?2)

-- ===== 订单详情 =====

-- updateShopsDiscountRate: 1 订单, 2 折后实付, 3 "商品ID&折扣率#…", 4 条数, 5 null
-- @method updateShopsDiscountRate
UPDATE INI_DINGDAN_CAI SET N_DISCOUNTRATE = REGEXP_SUBSTR('#' || ?3, '#' || N_CAIDANID || '&([^#]*)', 1, 1, NULL, 1)
WHERE N_DINGDANID = ?1 AND INSTR('#' || ?3, '#' || N_CAIDANID || '&') > 0
-- @then
UPDATE INI_DINGDAN SET N_SJFK = ?2 WHERE N_DINGDANID = ?1

-- ===== 钱包, 提现, 广告抽奖余额, 支付密码, 现金券, 抽奖费用, 推荐奖励, 月饼券 =====
-- 钱包属于部门里 USER_ID 最小的用户; 时间筛选 (类型, 起始): 0/null 全部, 1 当天, 2 七天, 3 当月, 4 当年

-- getTopUPRecord: 1 页, 2 每页, 3 dept_id, 4 "2". 一行: myMoney 余额, data 充值记录
-- @method getTopUPRecord
SELECT u.N_BALANCE "myMoney" FROM USER_USERS u WHERE u.USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?3)
-- @nest data
SELECT DECODE(r.N_ZFFSID, '1', '银联充值', '3', '支付宝充值', '7', '微信充值', '充值') "V_ZFZTNAME",
	TO_CHAR(r.D_TJSJ, 'yyyy-mm-dd hh24:mi:ss') "CZSJ", r.N_JE "N_CZJE"
FROM TBL_WALLET_RECORD r WHERE r.V_TJSJLX = '4' AND NVL(r.N_DDZTID, '-') <> '1'
	AND r.USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?3)
ORDER BY r.D_TJSJ DESC, r.N_ID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getCustomerCompleteTask: 1 页, 2 每页, 3 dept_id, 4 "2". 一行: data 软件任务收入
-- @method getCustomerCompleteTask
SELECT * FROM DUAL
-- @nest data
SELECT r.V_RJMC, r.V_USERNAME "user_name", r.N_JE, TO_CHAR(r.D_TJSJ, 'yyyy-mm-dd hh24:mi:ss') "v_tjsj"
FROM TBL_WALLET_RECORD r WHERE r.V_TJSJLX = '1' AND r.USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?3)
ORDER BY r.D_TJSJ DESC, r.N_ID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getTopUpId: 1 dept_id, 2 金额, 3 支付方式 (1 银联 3 支付宝 7 微信). 记下未付的充值, 答充值记录编号 (付款用);
-- 余额不变, 付了款由 updateApplyStutas (133) 入账
-- @method getTopUpId
INSERT INTO TBL_WALLET_RECORD (N_ID, USER_ID, V_TJSJLX, N_JE, N_ZFFSID, N_DDZTID)
SELECT (SELECT NVL(MAX(N_ID), 0) + 1 FROM TBL_WALLET_RECORD), MIN(USER_ID), '4', CAST(?2 AS NUMBER(12,2)), ?3, '1'
FROM USER_USERS WHERE DEPT_ID = ?1 HAVING MIN(USER_ID) IS NOT NULL
-- @then
SELECT CASE WHEN @ROWS > 0 THEN TO_CHAR(MAX(N_ID)) ELSE 'false' END "getTopUpId" FROM TBL_WALLET_RECORD

-- tradeRecordList: 1 页, 2 每页, 3 user_id. 钱包流水与提现 (v_tjsjlx 3: n_zffsid 1 支付宝 2 微信, n_ddztid 1 等待 2 完成)
-- @method tradeRecordList
SELECT * FROM (
	SELECT r.N_ID "n_id", r.V_TJSJLX "v_tjsjlx", r.V_RJMC "v_rjmc", r.N_JE "n_je", r.N_ZFFSID "n_zffsid",
		r.N_DDZTID "n_ddztid", r.V_USERNAME "user_name", TO_CHAR(r.D_TJSJ, 'yyyy-mm-dd hh24:mi:ss') "v_tjsj"
	FROM TBL_WALLET_RECORD r WHERE r.USER_ID = ?3 AND (r.V_TJSJLX <> '4' OR NVL(r.N_DDZTID, '-') <> '1')
	UNION ALL SELECT t.N_TXID, '3', NULL, t.N_TXJE, DECODE(t.V_TXLX, '支付宝转账', '1', '2'), TO_CHAR(t.N_ZT), NULL,
		TO_CHAR(t.D_TXSJ, 'yyyy-mm-dd hh24:mi:ss')
	FROM TBL_TIXIAN t WHERE t.USER_ID = ?3)
ORDER BY "v_tjsj" DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- myBalanceList: 1 页, 2 每页. 所有用户的余额
-- @method myBalanceList noinfos
SELECT u.USER_ID "user_id", NVL(u.REAL_NAME, u.USER_NAME) "user_name", u.V_PICTURE "FORMERPICNAME", u.N_TEL "n_tel",
	u.N_BALANCE "total", u.N_ROLEID "n_roleid", u.DEPT_ID "dept_id"
FROM USER_USERS u ORDER BY u.N_BALANCE DESC, u.USER_ID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getCustomerWithCashRecord: 1 页, 2 每页, 3 "withCash" 待处理 / "withCashed" 已完成, 4 null. 一行: data 提现申请
-- @method getCustomerWithCashRecord
SELECT * FROM DUAL
-- @nest data
SELECT t.N_TXID, t.V_TXLX, t.V_ZFBH, t.V_ZHMC "userName", t.N_TXJE, TO_CHAR(t.D_TXSJ, 'yyyy-mm-dd hh24:mi:ss') V_TXSJ
FROM TBL_TIXIAN t WHERE t.N_ZT = DECODE(?3, 'withCash', 1, 2)
ORDER BY t.D_TXSJ DESC, t.N_TXID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- updateApplyStutas: 1 OP_ID (131 提现, 132 软件安装凭证, 133 付了款的充值), 2 记录, 3 状态 ("2" 已完成/通过, "3" 驳回)
-- @method updateApplyStutas reply=status
UPDATE USER_USERS u SET N_BALANCE = N_BALANCE + (SELECT r.N_JE FROM TBL_WALLET_RECORD r WHERE r.N_ID = ?2)
WHERE ?1 = '133' AND ?3 = '2' AND EXISTS (SELECT 1 FROM TBL_WALLET_RECORD r WHERE r.N_ID = ?2 AND r.USER_ID = u.USER_ID
	AND r.V_TJSJLX = '4' AND r.N_DDZTID = '1')
-- @then
UPDATE TBL_WALLET_RECORD SET N_DDZTID = ?3 WHERE N_ID = ?2 AND N_DDZTID = '1' AND @ROWS > 0
-- @then
UPDATE TBL_TIXIAN SET N_ZT = ?3 WHERE N_TXID = ?2 AND ?1 = '131'
-- @then
UPDATE TBL_RJ_AZSH SET N_ZT = ?3 WHERE N_AZSHID = ?2 AND ?1 = '132'
-- @then
SELECT CASE WHEN @ROWS > 0 OR (?1 = '131' AND EXISTS (SELECT 1 FROM TBL_TIXIAN WHERE N_TXID = ?2 AND N_ZT = ?3))
	OR (?1 = '133' AND EXISTS (SELECT 1 FROM TBL_WALLET_RECORD WHERE N_ID = ?2 AND V_TJSJLX = '4' AND N_DDZTID = ?3))
	THEN 'true' ELSE 'false' END "status" FROM DUAL

-- getShopLotteryBalance: 1 user_id, 2 dept_id, 3 null. 广告余额, 竞价, 抽奖量, 比本店竞价高的店数, 钱包余额
-- @method getShopLotteryBalance
SELECT NVL(g.N_BALANCE, 0) "balance", g.N_JJ "n_jj", NVL(g.N_COUNT, 0) "count",
	(SELECT COUNT(*) FROM TBL_SJGG x WHERE x.N_JJ > g.N_JJ) "score", NVL(u.N_BALANCE, 0) "cashMoney", g.FID "N_SJGGID"
FROM DUAL LEFT JOIN TBL_SJGG g ON g.DEPT_ID = ?2
	LEFT JOIN USER_USERS u ON u.USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?2)

-- shopEachBidList: 1 页, 2 每页, 3 null. 竞价排行
-- @method shopEachBidList noinfos
SELECT NVL((SELECT MAX(m.V_SHANGJIANAME) FROM TBL_MEISHI m WHERE m.DEPT_ID = g.DEPT_ID), d.DEPT_NAME) "sjname",
	g.N_JJ "n_jj"
FROM TBL_SJGG g LEFT JOIN SYS_DEPT d ON d.DEPT_ID = g.DEPT_ID WHERE g.N_JJ > 0
ORDER BY g.N_JJ DESC, g.FID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- topupLotteryMoney: 1 dept_id, 2 金额, 3 "1", 4 支付密码, 5 null. 钱包转入广告余额; result/reason
-- @method topupLotteryMoney
UPDATE TBL_SJGG SET N_BALANCE = N_BALANCE + CAST(?2 AS NUMBER(12,2)) WHERE DEPT_ID = ?1 AND EXISTS (SELECT 1 FROM USER_USERS u
	WHERE u.USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?1) AND u.V_PAYPWD = ?4
	AND u.N_BALANCE >= CAST(?2 AS NUMBER(12,2)))
-- @then
UPDATE USER_USERS SET N_BALANCE = N_BALANCE - CAST(?2 AS NUMBER(12,2))
WHERE @ROWS > 0 AND USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?1)
-- @then
INSERT INTO TBL_SJGG_FY (N_GGFYID, DEPT_ID, N_SAVEID, N_JYJE)
SELECT (SELECT NVL(MAX(N_GGFYID), 0) + 1 FROM TBL_SJGG_FY), ?1, 11, CAST(?2 AS NUMBER(12,2)) FROM DUAL WHERE @ROWS > 0
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'true' ELSE 'false' END "result",
	CASE WHEN @ROWS > 0 THEN '' WHEN NVL(u.V_PAYPWD, '-') <> CAST(?4 AS VARCHAR2(40)) THEN '支付密码错误'
		WHEN u.N_BALANCE < CAST(?2 AS NUMBER(12,2)) THEN '余额不足' ELSE '未开通广告抽奖' END "reason"
FROM DUAL LEFT JOIN USER_USERS u ON u.USER_ID = (SELECT MIN(USER_ID) FROM USER_USERS WHERE DEPT_ID = ?1)

-- getShopLotteryRecord: 1 页, 2 每页, 3 dept_id, 4 null. 广告费用流水 (V_JYSJ 带小数秒)
-- @method getShopLotteryRecord
SELECT f.N_GGFYID, f.DEPT_ID, f.USER_ID, NVL(u.REAL_NAME, u.USER_NAME) "user_name", f.N_SAVEID, f.N_JYJE,
	TO_CHAR(f.D_JYSJ, 'yyyy-mm-dd hh24:mi:ss') || '.0' V_JYSJ
FROM TBL_SJGG_FY f LEFT JOIN USER_USERS u ON u.USER_ID = f.USER_ID WHERE f.DEPT_ID = ?3
ORDER BY f.D_JYSJ DESC, f.N_GGFYID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- pwdIsOrNotTrue: 1 user_id, 2 支付密码
-- @method pwdIsOrNotTrue
SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END "flag" FROM USER_USERS WHERE USER_ID = ?1 AND V_PAYPWD = ?2

-- updateUserPayPwd: 1 user_id, 2 新支付密码, 3 null
-- @method updateUserPayPwd reply=flag
UPDATE USER_USERS SET V_PAYPWD = ?2 WHERE USER_ID = ?1

-- getCashTicketList: 1 页, 2 每页, 3 null, 4 dept_id, 5 券码 (null 为全部), 6 null. 未核销的现金券
-- @method getCashTicketList
SELECT a.DEPT_ID, NVL(u.REAL_NAME, u.USER_NAME) "user_name", TO_CHAR(a.D_GQSJ, 'yyyy-mm-dd hh24:mi:ss') D_GQSJ, a.USER_ID,
	a.N_ZJJE, TO_CHAR(a.D_ZJSJ, 'yyyy-mm-dd hh24:mi:ss') D_ZJSJ, a.N_AWARDID, m.V_SHANGJIANAME "sjName", a.N_PAST,
	m.FID "sjId", m.V_PICTURE PICNAME, a.N_ZJLXID, a.V_QUANMA "quanma"
FROM TBL_AWARD a LEFT JOIN USER_USERS u ON u.USER_ID = a.USER_ID
	LEFT JOIN TBL_MEISHI m ON m.FID = (SELECT MIN(x.FID) FROM TBL_MEISHI x WHERE x.DEPT_ID = a.DEPT_ID)
WHERE a.DEPT_ID = ?4 AND a.N_PAST = 0 AND (?5 IS NULL OR a.V_QUANMA = ?5)
ORDER BY a.D_ZJSJ DESC, a.N_AWARDID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- cancelCashTicket: 1 N_AWARDID, 2 dept_id, 3 null. 核销
-- @method cancelCashTicket
UPDATE TBL_AWARD SET N_PAST = 1 WHERE N_AWARDID = ?1 AND DEPT_ID = ?2 AND N_PAST = 0

-- shopLotteryBalanceList: 1 页, 2 每页, 3 角色, 4 null. 各商家的抽奖费用, 广告余额, 抽中与已用的现金券
-- @method shopLotteryBalanceList
SELECT g.DEPT_ID "dept_id", NVL((SELECT MAX(m.V_SHANGJIANAME) FROM TBL_MEISHI m WHERE m.DEPT_ID = g.DEPT_ID), d.DEPT_NAME)
	"sjname", (SELECT NVL(SUM(f.N_JYJE), 0) FROM TBL_SJGG_FY f WHERE f.DEPT_ID = g.DEPT_ID AND f.N_SAVEID = 8) "money",
	g.N_BALANCE "balance", g.N_BALANCE "ggye",
	(SELECT NVL(SUM(a.N_ZJJE), 0) FROM TBL_AWARD a WHERE a.DEPT_ID = g.DEPT_ID) "cashTicket",
	(SELECT NVL(SUM(a.N_ZJJE), 0) FROM TBL_AWARD a WHERE a.DEPT_ID = g.DEPT_ID AND a.N_PAST = 1) "usedCash"
FROM TBL_SJGG g LEFT JOIN SYS_DEPT d ON d.DEPT_ID = g.DEPT_ID
ORDER BY g.DEPT_ID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- childShopShareRecommend2: 1 页, 2 每页, 3 dept_id, 4 时间类型, 5 起始, 6 null. 各分店一段时间的推荐奖励合计
-- @method childShopShareRecommend2
SELECT d.DEPT_NAME "dept_name", d.DEPT_ID "dept_id", d.N_TEL "n_tel", (SELECT NVL(SUM(r.N_JE), 0) FROM TBL_ZP_RECOMMEND r
	WHERE r.DEPT_ID = d.DEPT_ID AND (w.T IN ('0', '9') OR r.D_TJSJ >= w.D0 AND r.D_TJSJ < DECODE(w.T, '1', w.D0 + 1,
		'2', w.D0 + 7, '3', ADD_MONTHS(w.D0, 1), ADD_MONTHS(w.D0, 12)))) "summoney"
FROM SYS_DEPT d, (SELECT NVL(TO_CHAR(?4), '0') T, TO_DATE(SUBSTR(?5, 1, 10), 'yyyy-mm-dd') D0 FROM DUAL) w
WHERE d.PARENT_ID = ?3 ORDER BY d.DEPT_ID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- shareRecommendRelation2: 1 页, 2 每页, 3 dept_id, 4 时间类型, 5 起始, 6 阶段 (0 全部, 3 已面试, 4 已入职, 5 已转正),
-- 7 null. 本店推荐的应聘者与奖励; 有记录时第一行是 counts
-- @method shareRecommendRelation2
SELECT p.V_RECRUIT_THEME "v_recruit_theme", DECODE(j.N_PHASE, 1, '待确认', 2, '已接受', 3, '已面试', 4, '已入职',
	5, '已转正', 6, '已拒绝', 7, '已离职') "v_phase", NVL(DATEDIFF(DAY, j.D_INDUCTION_PHASEONE, SYSDATE), 0) "howMuchDay",
	s.V_NAME "pname", r.N_JE "n_je", TO_CHAR(r.D_TJSJ, 'yyyy-mm-dd') "v_tjsj", d.DEPT_NAME "cname"
FROM TBL_ZP_RECOMMEND r JOIN TBL_ZP_JOB_RECORD j ON j.FID = r.N_JOBRECORD JOIN TBL_ZP_RECRUIT p ON p.FID = j.N_RECRUIT
	LEFT JOIN TBL_ZP_RESUME s ON s.N_RESUME = j.N_RESUME LEFT JOIN SYS_DEPT d ON d.DEPT_ID = p.DEPT_ID,
	(SELECT NVL(TO_CHAR(?4), '0') T, TO_DATE(SUBSTR(?5, 1, 10), 'yyyy-mm-dd') D0 FROM DUAL) w
WHERE r.DEPT_ID = ?3 AND (NVL(?6, 0) = 0 OR j.N_PHASE = ?6) AND (w.T IN ('0', '9') OR r.D_TJSJ >= w.D0
	AND r.D_TJSJ < DECODE(w.T, '1', w.D0 + 1, '2', w.D0 + 7, '3', ADD_MONTHS(w.D0, 1), ADD_MONTHS(w.D0, 12)))
ORDER BY r.D_TJSJ DESC, r.FID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY
-- @row
SELECT COUNT(*) "counts" FROM TBL_ZP_RECOMMEND r JOIN TBL_ZP_JOB_RECORD j ON j.FID = r.N_JOBRECORD,
	(SELECT NVL(TO_CHAR(?4), '0') T, TO_DATE(SUBSTR(?5, 1, 10), 'yyyy-mm-dd') D0 FROM DUAL) w
WHERE r.DEPT_ID = ?3 AND (NVL(?6, 0) = 0 OR j.N_PHASE = ?6) AND (w.T IN ('0', '9') OR r.D_TJSJ >= w.D0
	AND r.D_TJSJ < DECODE(w.T, '1', w.D0 + 1, '2', w.D0 + 7, '3', ADD_MONTHS(w.D0, 1), ADD_MONTHS(w.D0, 12)))
HAVING COUNT(*) > 0

-- getSjMoonCake: 1 页, 2 每页, 3 状态 (1 未领取 2 已认领 3 已发货), 4 dept_id, 5 订单 (可为 null).
-- 第一行是各状态数量 ylq/yfh/wlq; 批量分发的券每批一行 (n_bs, count)
-- @method getSjMoonCake
SELECT * FROM (
	SELECT t.N_TICKETID, t.N_SPID, t.N_DINGDANID, t.N_LQZTID, t.V_XXDZ, t.V_SHR, t.N_CAIJIA, t.N_SJHM2, t.V_PICTURE PICNAME,
		TO_CHAR(o.D_CJSJ, 'yyyy-mm-dd hh24:mi:ss') D_SCSJ, t.V_CAIMING, t.V_EXPRESS, t.N_ORDER, t.N_BS "n_bs",
		CAST(NULL AS VARCHAR2(10)) "count", TO_CHAR(t.D_LQSJ, 'yyyy-mm-dd hh24:mi:ss') D_LQSJ
	FROM TBL_MOONCAKE t LEFT JOIN INI_DINGDAN o ON o.N_DINGDANID = t.N_DINGDANID
	WHERE t.N_BS IS NULL AND t.DEPT_ID = ?4 AND t.N_LQZTID = ?3 AND (?5 IS NULL OR t.N_DINGDANID = ?5)
	UNION ALL SELECT NULL, NULL, NULL, MAX(t.N_LQZTID), MAX(t.V_XXDZ), MAX(t.V_SHR), NULL, MAX(t.N_SJHM2), NULL, NULL,
		NULL, MAX(t.V_EXPRESS), MAX(t.N_ORDER), t.N_BS, TO_CHAR(COUNT(*)), TO_CHAR(MAX(t.D_LQSJ), 'yyyy-mm-dd hh24:mi:ss')
	FROM TBL_MOONCAKE t WHERE t.N_BS IS NOT NULL AND t.DEPT_ID = ?4 AND t.N_LQZTID = ?3
		AND (?5 IS NULL OR t.N_DINGDANID = ?5) GROUP BY t.N_BS)
ORDER BY D_LQSJ DESC, N_TICKETID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY
-- @row
SELECT COUNT(CASE WHEN N_LQZTID = 2 THEN 1 END) "ylq", COUNT(CASE WHEN N_LQZTID = 3 THEN 1 END) "yfh",
	COUNT(CASE WHEN N_LQZTID = 1 THEN 1 END) "wlq"
FROM TBL_MOONCAKE WHERE DEPT_ID = ?4 AND (?5 IS NULL OR N_DINGDANID = ?5)

-- getMoonCakeByBs: 1 批次, 2 null. 一批的券
-- @method getMoonCakeByBs noinfos
SELECT t.N_TICKETID, t.N_SPID, t.N_DINGDANID, t.N_LQZTID, t.V_XXDZ, t.V_SHR, t.N_CAIJIA, t.N_SJHM2, t.V_PICTURE PICNAME,
	TO_CHAR(o.D_CJSJ, 'yyyy-mm-dd hh24:mi:ss') D_SCSJ, t.V_CAIMING, t.V_EXPRESS, t.N_ORDER,
	TO_CHAR(t.D_LQSJ, 'yyyy-mm-dd hh24:mi:ss') D_LQSJ
FROM TBL_MOONCAKE t LEFT JOIN INI_DINGDAN o ON o.N_DINGDANID = t.N_DINGDANID WHERE t.N_BS = ?1 ORDER BY t.N_TICKETID

-- downloadImg_MoreType: 1 收款码记录 (payID), 2 "193", 3 150, 4 "V_WECHAT@V_ALIPAY" (两个图片列). 每个键下一行
-- FormerPICNAME0
-- @method downloadImg_MoreType
SELECT FID FROM TBL_PAY_PICTURE WHERE FID = ?1
-- @nest V_WECHAT
SELECT V_WECHAT "FormerPICNAME0" FROM TBL_PAY_PICTURE WHERE FID = ?1
-- @nest V_ALIPAY
SELECT V_ALIPAY "FormerPICNAME0" FROM TBL_PAY_PICTURE WHERE FID = ?1

-- updateMonnCakeStatus: 1 dept_id, 2 券 ("" 为批次), 3 快递公司, 4 快递单号, 5 批次 ("" 为单张). 发货
-- @method updateMonnCakeStatus
UPDATE TBL_MOONCAKE SET N_LQZTID = 3, V_EXPRESS = ?3, N_ORDER = ?4
WHERE DEPT_ID = ?1 AND N_LQZTID = 2 AND (TO_CHAR(N_TICKETID) = ?2 OR N_BS = ?5)

-- ===== 销售统计 / 商品评价 / 配送工作量 / 自提统计 / 出货 =====
-- 成交订单: N_DDZTID 8/9/10 (已接单、配送中、完成)

-- selectShopperWorkLoad: 1 页(0起), 2 每页, 3 天数跨度, 4 类型, 5 user_id. 1 本店及分店各商户的销售额/单数;
-- 2 各顾客的消费 (SHANGJIAID 为顾客 USER_ID, DEPT_ID 为商户部门); 3 本店商品评价, 一行一条, 评价在 pj 下
-- @method selectShopperWorkLoad
SELECT * FROM (
	SELECT '1' T, m.FID "N_SHANGJIAID", m.V_SHANGJIANAME, m.V_DIANHUA, m.V_DIZHI, NVL(SUM(d.N_SJFK), 0) "orderPrice",
		COUNT(d.N_DINGDANID) "acceptNum", m.V_PICTURE PICNAME, NULL SHANGJIAID, NULL DEPT_ID, NULL USER_NAME, NULL N_TEL,
		NULL "singleOrderPrice", NULL "n_dqjf", NULL "userPicture", NULL N_PJID, NVL(SUM(d.N_SJFK), 0) K, NULL D
	FROM USER_USERS u JOIN SYS_DEPT s ON s.DEPT_ID = u.DEPT_ID OR s.PARENT_ID = u.DEPT_ID
		JOIN TBL_MEISHI m ON m.DEPT_ID = s.DEPT_ID
		LEFT JOIN INI_DINGDAN d ON d.N_SJID = m.FID AND d.N_SJSC = 0 AND d.N_DDZTID IN (8, 9, 10) AND d.D_CJSJ >= DATEADD(DAY, -CAST(?3 AS INT), LOCALTIMESTAMP)
	WHERE u.USER_ID = ?5 AND ?4 = '1'
	GROUP BY m.FID, m.V_SHANGJIANAME, m.V_DIANHUA, m.V_DIZHI, m.V_PICTURE
	UNION ALL
	SELECT '2', NULL, NULL, NULL, NULL, NULL, COUNT(*), NULL, d.USER_ID, d.DEPT_ID_SJ, MAX(c.USER_NAME), MAX(c.N_TEL),
		SUM(d.N_SJFK), MAX(c.N_DQJF), MAX(c.V_PICTURE), NULL, SUM(d.N_SJFK), NULL
	FROM USER_USERS u JOIN INI_DINGDAN d ON d.DEPT_ID_SJ = u.DEPT_ID JOIN USER_USERS c ON c.USER_ID = d.USER_ID
	WHERE u.USER_ID = ?5 AND ?4 = '2' AND d.N_SJSC = 0 AND d.N_DDZTID IN (8, 9, 10) AND d.D_CJSJ >= DATEADD(DAY, -CAST(?3 AS INT), LOCALTIMESTAMP)
	GROUP BY d.USER_ID, d.DEPT_ID_SJ
	UNION ALL
	SELECT '3', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, p.N_PJID, NULL,
		p.D_PJSJ
	FROM USER_USERS u JOIN TBL_PINGJIA p ON p.DEPT_ID_SJ = u.DEPT_ID
	WHERE u.USER_ID = ?5 AND ?4 = '3' AND p.D_PJSJ >= DATEADD(DAY, -CAST(?3 AS INT), LOCALTIMESTAMP))
ORDER BY K DESC NULLS LAST, D DESC NULLS LAST, N_PJID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY
-- @nest pj params=:N_PJID
SELECT p.N_PJID, p.N_CAIDANID, p.DEPT_ID_SJ, NVL(u.REAL_NAME, u.USER_NAME) "userName", u.V_PICTURE "userPicture",
	p.N_XJPJ, TO_CHAR(p.D_PJSJ, 'mm/dd/yyyy hh24:mi:ss') D_PJSJ, p.V_PJNR, p.V_PICTURE "picture", p.V_SJHFPJNR
FROM TBL_PINGJIA p LEFT JOIN USER_USERS u ON u.USER_ID = p.USER_ID WHERE TO_CHAR(p.N_PJID) = ?

-- answerCommentContent: 1 N_PJID, 2 回复内容
-- @method answerCommentContent reply=status
UPDATE TBL_PINGJIA SET V_SJHFPJNR = ?2 WHERE TO_CHAR(N_PJID) = ?1

-- getPingJiaXinXi: 1 "95", 2 商品, 3 页, 4 每页, 5 150, 6 商家部门. count 为该商品评价总数
-- @method getPingJiaXinXi noinfos
SELECT p.N_PJID, (SELECT COUNT(*) FROM TBL_PINGJIA x WHERE x.N_CAIDANID = p.N_CAIDANID) "count",
	NVL(u.REAL_NAME, u.USER_NAME) "userName", u.V_PICTURE "userPicture", p.N_XJPJ,
	TO_CHAR(p.D_PJSJ, 'mm/dd/yyyy hh24:mi:ss') D_PJSJ, p.V_PJNR, p.V_PICTURE "picture", p.V_SJHFPJNR
FROM TBL_PINGJIA p LEFT JOIN USER_USERS u ON u.USER_ID = p.USER_ID WHERE TO_CHAR(p.N_CAIDANID) = ?2
ORDER BY p.D_PJSJ DESC, p.N_PJID OFFSET ?3 * ?4 ROWS FETCH NEXT ?4 ROWS ONLY

-- getProductImages: 1 OP_ID, 2 记录, 3 描述字段 ("V_SPXX"): 答描述 "文字&&图片@@文字…"
-- @method getProductImages form=1
SELECT t.V_SPXX "getProductImages" FROM {table} t WHERE TO_CHAR(t.{key}) = ?2

-- 统计时段: 起始 "yyyy-MM-dd 00:00:00", 类型 1 一天, 2 七天, 3 一月, 4 一年
-- countSenderWorkload: 1 页, 2 每页, 3 user_id (同部门的人), 4 起始, 5 类型. 每人每种支付方式一行
-- @method countSenderWorkload noinfos
SELECT u.USER_NAME, DECODE(d.N_ZFFSID, 1, '银联支付', 3, '支付宝支付', 6, '货到付款', 7, '微信支付', 9, '余额支付')
	V_ZFZTNAME, COUNT(*) "acceptNum", SUM(d.N_SJFK) "orderPrice", u.USER_ID "userId"
FROM USER_USERS me JOIN USER_USERS u ON u.DEPT_ID = me.DEPT_ID JOIN INI_DINGDAN d ON d.ACCEPT_USERID = u.USER_ID
WHERE me.USER_ID = ?3 AND d.N_SJSC = 0 AND d.N_DDZTID IN (8, 9, 10)
	AND d.D_CJSJ >= TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss') AND d.D_CJSJ < DECODE(?5, 1, TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss') + 1,
		2, TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss') + 7, 3, ADD_MONTHS(TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss'), 1),
		ADD_MONTHS(TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss'), 12))
GROUP BY u.USER_ID, u.USER_NAME, d.N_ZFFSID ORDER BY u.USER_ID, d.N_ZFFSID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- countSenderDingdan: 1 页, 2 每页, 3 userid, 4 起始, 5 支付方式, 6 类型, 7 deptid. 类型 1-4: 该送货人在时段内
-- 以该方式收款的订单; 5: 该顾客 (userid) 在该商户 (deptid) 的订单; 6: 该商户 (userid 为商户 FID) 的订单
-- @method countSenderDingdan noinfos
SELECT N_ZFFSID, N_DINGDANID, D_CJSJ, N_SJFK FROM INI_DINGDAN
WHERE N_SJSC = 0 AND N_DDZTID IN (8, 9, 10) AND ((?6 = '6' AND TO_CHAR(N_SJID) = ?3)
	OR (?6 = '5' AND TO_CHAR(USER_ID) = ?3 AND TO_CHAR(DEPT_ID_SJ) = ?7)
	OR (?6 IN ('1', '2', '3', '4') AND TO_CHAR(ACCEPT_USERID) = ?3 AND TO_CHAR(N_ZFFSID) = ?5
		AND D_CJSJ >= TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss') AND D_CJSJ < DECODE(?6, '1',
		TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss') + 1, '2', TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss') + 7, '3',
		ADD_MONTHS(TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss'), 1), ADD_MONTHS(TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss'), 12))))
ORDER BY D_CJSJ DESC, N_DINGDANID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- 自提时段 (按送餐时间 D_SCSJ): 类型 1 该日 (yyyy-MM-dd), 2 最近七天, 3 该月 (yyyy-MM), 4 该年 (yyyy)
-- getPlanVegetableByType: 1 页, 2 每页, 3 user_id, 4 dept_id, 5 类型, 6 日期, 7 null. 每个商户一组, 商品在 shuju 下;
-- 重量单位克; completed: 今日已提交配货单
-- @method getPlanVegetableByType
SELECT m.FID, m.V_SHANGJIANAME "sjname", SUM(g.N_SHUL * NVL(g.N_CJJG, g.N_SPJG)) "zongjine", SUM(g.N_SHUL) "zongji",
	SUM(g.N_SHUL * NVL(c.N_WEIGHT, 0)) "zongzhongliang", SUM(g.N_SHUL * NVL(c.N_WEIGHT, 0)) || 'g' "zongzhongliangstr",
	TO_CHAR(SYSDATE, 'yyyy-mm-dd') "today", CASE WHEN EXISTS (SELECT 1 FROM TBL_CHUHUO h WHERE h.DEPT_ID = m.DEPT_ID
		AND TRUNC(h.D_TJSJ) = TRUNC(SYSDATE)) THEN 'true' ELSE 'false' END "completed"
FROM TBL_MEISHI m JOIN INI_DINGDAN d ON d.N_SJID = m.FID JOIN INI_DINGDAN_CAI g ON g.N_DINGDANID = d.N_DINGDANID
	LEFT JOIN TBL_CAIDAN c ON c.N_CAIDANID = g.N_CAIDANID
WHERE m.DEPT_ID = ?4 AND d.N_SJSC = 0 AND d.N_DDZTID NOT IN (2, 5, 11, 20) AND ((?5 = '1' AND TO_CHAR(d.D_SCSJ, 'yyyy-mm-dd') = ?6)
	OR (?5 = '2' AND d.D_SCSJ >= TRUNC(SYSDATE) - 6 AND d.D_SCSJ < TRUNC(SYSDATE) + 1)
	OR (?5 = '3' AND TO_CHAR(d.D_SCSJ, 'yyyy-mm') = ?6) OR (?5 = '4' AND TO_CHAR(d.D_SCSJ, 'yyyy') = ?6))
GROUP BY m.FID, m.V_SHANGJIANAME, m.DEPT_ID ORDER BY m.FID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY
-- @nest shuju params=:FID,5,6,5,5,6,5,6
SELECT g.N_CAIDANID "n_caidanid", MAX(g.V_CAIMING) "v_caiming", SUM(g.N_SHUL) "n_shul", MAX(NVL(g.N_CJJG, g.N_SPJG)) "n_caijia",
	MAX(c.V_PICTURE) PICNAME, SUM(g.N_SHUL * NVL(g.N_CJJG, g.N_SPJG)) "zongjia", NVL(MAX(c.N_WEIGHT), 0) N_WEIGHT,
	MAX(c.N_JHJ) N_JHJ, SUM(g.N_SHUL * NVL(c.N_WEIGHT, 0)) || 'g' "zhonglaingstr",
	SUM(g.N_SHUL * NVL(c.N_WEIGHT, 0)) "zhongliang"
FROM INI_DINGDAN d JOIN INI_DINGDAN_CAI g ON g.N_DINGDANID = d.N_DINGDANID LEFT JOIN TBL_CAIDAN c ON c.N_CAIDANID = g.N_CAIDANID
WHERE TO_CHAR(d.N_SJID) = ? AND d.N_SJSC = 0 AND d.N_DDZTID NOT IN (2, 5, 11, 20) AND ((? = '1' AND TO_CHAR(d.D_SCSJ, 'yyyy-mm-dd') = ?)
	OR (? = '2' AND d.D_SCSJ >= TRUNC(SYSDATE) - 6 AND d.D_SCSJ < TRUNC(SYSDATE) + 1)
	OR (? = '3' AND TO_CHAR(d.D_SCSJ, 'yyyy-mm') = ?) OR (? = '4' AND TO_CHAR(d.D_SCSJ, 'yyyy') = ?))
GROUP BY g.N_CAIDANID ORDER BY g.N_CAIDANID

-- saveChuhuoXinxi: 1 "商品@…,重量@…,单价@…,数量@…", 2 dept_id, 3 null. 每个部门每天一张配货单 (未出库)
-- @method saveChuhuoXinxi
INSERT INTO TBL_CHUHUO (N_CHXXID, DEPT_ID, N_LQZT, D_TJSJ)
SELECT n.ID, ?2, 1, SYSDATE FROM (SELECT NVL(MAX(N_CHXXID), 0) + 1 ID FROM TBL_CHUHUO) n
WHERE ?1 LIKE '%@%' AND NOT EXISTS (SELECT 1 FROM TBL_CHUHUO WHERE DEPT_ID = ?2 AND TRUNC(D_TJSJ) = TRUNC(SYSDATE))
-- @then
INSERT INTO TBL_CHUHUO_MX (N_CHDID, N_CHXXID, N_SHANGPINID, N_WEIGHT, N_CAIJIA, N_SHUL)
SELECT (SELECT NVL(MAX(N_CHDID), 0) FROM TBL_CHUHUO_MX) + r.X, h.N_CHXXID,
	REGEXP_SUBSTR(REGEXP_SUBSTR(?1, '[^,]+', 1, 1), '[^@]+', 1, r.X), REGEXP_SUBSTR(REGEXP_SUBSTR(?1, '[^,]+', 1, 2), '[^@]+', 1, r.X),
	REGEXP_SUBSTR(REGEXP_SUBSTR(?1, '[^,]+', 1, 3), '[^@]+', 1, r.X), REGEXP_SUBSTR(REGEXP_SUBSTR(?1, '[^,]+', 1, 4), '[^@]+', 1, r.X)
FROM SYSTEM_RANGE(1, 200) r, (SELECT MAX(N_CHXXID) N_CHXXID FROM TBL_CHUHUO WHERE DEPT_ID = ?2) h
WHERE @ROWS > 0 AND r.X <= LENGTH(REGEXP_SUBSTR(?1, '[^,]+', 1, 1)) - NVL(LENGTH(REPLACE(REGEXP_SUBSTR(?1, '[^,]+', 1, 1), '@', '')), 0)
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'true' ELSE 'false' END "saveChuhuoXinxi", CASE WHEN @ROWS > 0 THEN NULL
	WHEN ?1 LIKE '%@%' THEN '今日的配货单已经提交过了' ELSE '没有可提交的商品' END "reason" FROM DUAL

-- 备货: 用户的部门看得到本部门和其下部门 (V_DEPT_UNDER) 的配货单
-- getChuhuoList: 1 页, 2 每页, 3 dept_id, 4 状态 (1 未出库, 2 已出库), 5 "". 第一行是两种状态的数量
-- @method getChuhuoList
SELECT h.DEPT_ID, TO_CHAR(h.D_TJSJ, 'yyyy-mm-dd hh24:mi') N_TJSJ, h.N_CHXXID,
	(SELECT MAX(m.V_SHANGJIANAME) FROM TBL_MEISHI m WHERE m.DEPT_ID = h.DEPT_ID) V_SHANGJIANAME, h.N_LQZT
FROM TBL_CHUHUO h JOIN V_DEPT_UNDER u ON u.DEPT_ID = h.DEPT_ID WHERE u.D = ?3 AND TO_CHAR(h.N_LQZT) = ?4
ORDER BY h.D_TJSJ DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY
-- @row
SELECT COUNT(CASE WHEN N_LQZT = 1 THEN 1 END) "weichuku", COUNT(CASE WHEN N_LQZT = 2 THEN 1 END) "yichuku"
FROM TBL_CHUHUO h JOIN V_DEPT_UNDER u ON u.DEPT_ID = h.DEPT_ID WHERE u.D = ?3

-- chuhuoDetailFormation: 1 N_CHXXID, 2 dept_id, 3 "". 出货明细
-- @method chuhuoDetailFormation
SELECT x.N_SHUL "n_shul", c.V_CAIMING "v_caiming", x.N_CAIJIA "n_caijia", x.N_DINGDANID, x.N_SHANGPINID, x.N_CHDID,
	x.N_WEIGHT, c.V_PICTURE PICNAME
FROM TBL_CHUHUO_MX x JOIN TBL_CHUHUO h ON h.N_CHXXID = x.N_CHXXID LEFT JOIN TBL_CAIDAN c ON c.N_CAIDANID = x.N_SHANGPINID
	JOIN V_DEPT_UNDER u ON u.DEPT_ID = h.DEPT_ID
WHERE TO_CHAR(x.N_CHXXID) = ?1 AND u.D = ?2 ORDER BY x.N_CHDID

-- updateChuhuoStatus: 1 N_CHXXID, 2 dept_id, 3 状态 ("2" 已出库), 4 ""
-- @method updateChuhuoStatus
UPDATE TBL_CHUHUO SET N_LQZT = ?3 WHERE TO_CHAR(N_CHXXID) = ?1 AND DEPT_ID IN (SELECT DEPT_ID FROM V_DEPT_UNDER WHERE D = ?2)

-- ===== 各界面启动时调用的方法 =====

-- myYHQ_sj: 1 dept_id, 2 88, 3 类型 (1 已发布, 0 未发布). 本店优惠券
-- @method myYHQ_sj noinfos
SELECT TO_CHAR(y.N_YHID) "N_YHID", TO_CHAR(y.N_FBZT) "N_FBZT", TO_CHAR(y.V_STARTTIME, 'yyyy-mm-dd') "V_STARTTIME",
	TO_CHAR(y.V_ENDTIME, 'yyyy-mm-dd') "V_ENDTIME", y.N_YHQJE "N_YHQJE", y.V_EXPLAIN "explain", y.N_YHTJ "N_YHTJ",
	y.V_PICTURE "PICNAME", y.V_YHNAME "V_YHNAME", m.V_DIZHI "v_dizhi", m.V_DIANHUA "v_dianhua", y.N_SHUL "N_SHUL",
	'0' "usedshul"
FROM INI_SJYHQ y LEFT JOIN TBL_MEISHI m ON m.DEPT_ID = y.DEPT_ID
WHERE y.DEPT_ID = ?1 AND y.N_FBZT = ?3 ORDER BY y.N_YHID DESC

-- getFirstPageRunningImageList: 1 开始, 2 条数, 3 150, 4 dept_id (null 为全部). 审核通过的首页轮播广告
-- @method getFirstPageRunningImageList
SELECT TO_CHAR(g.N_PICID) "N_PICID", g.V_PICTURE "PICNAME", g.V_PICTURE "pic", m.V_SHANGJIANAME "commonName",
	TO_CHAR(NVL(g.N_ADDRESS_TYPE, 1)) "N_ADDRESS_TYPE", TO_CHAR(g.FID) "V_ADDRESSID", TO_CHAR(g.D_START, 'yyyy-mm-dd') "D_START",
	TO_CHAR(g.D_END, 'yyyy-mm-dd') "D_END", g.N_TFFW "N_TFLX", g.N_SHENG "N_SHENG", g.N_SHI "N_SHI", g.N_XIAN "N_XIAN",
	g.N_RANGE "N_RANGE"
FROM TBL_GUANGGAO g LEFT JOIN TBL_MEISHI m ON m.FID = g.FID
WHERE g.N_TFLX = 1 AND g.N_CANUSE = 1 AND (?4 IS NULL OR g.DEPT_ID = ?4)
ORDER BY g.N_SORT, g.N_PICID OFFSET ?1 ROWS FETCH NEXT ?2 ROWS ONLY

-- getAEList: 1 页, 2 每页. 等待管理员审核的广告
-- @method getAEList
SELECT TO_CHAR(g.N_PICID) "N_PICID", g.V_PICTURE "PICNAME", NVL(m.V_SHANGJIANAME, d.DEPT_NAME) "commonName",
	TO_CHAR(g.D_START, 'yyyy-mm-dd') "D_START", TO_CHAR(g.D_END, 'yyyy-mm-dd') "D_END"
FROM TBL_GUANGGAO g LEFT JOIN TBL_MEISHI m ON m.FID = g.FID LEFT JOIN SYS_DEPT d ON d.DEPT_ID = g.DEPT_ID
WHERE g.N_CANUSE = 0 ORDER BY g.N_PICID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getOneAEInformation: 1 投放类型, 2 FID (大类等), 3 "118". 一条广告; 起止时间同 updateAEInformation 所收的
-- @method getOneAEInformation
SELECT TO_CHAR(N_PICID) "N_PICID", TO_CHAR(D_START, 'yyyy-mm-dd hh24:mi:ss') "D_START",
	TO_CHAR(D_END, 'yyyy-mm-dd hh24:mi:ss') "D_END",
	TO_CHAR(N_CANUSE) "N_CANUSE", V_PICTURE "PICNAME"
FROM TBL_GUANGGAO WHERE N_TFLX = ?1 AND TO_CHAR(FID) = ?2 AND N_ADDRESS_TYPE = 3 ORDER BY N_PICID DESC FETCH FIRST 1 ROWS ONLY

-- getADs13: 1 user_id, 2 投放类型, 3 dept_id. 本店创建的广告
-- @method getADs13
SELECT TO_CHAR(g.N_PICID) "FID", m.V_SHANGJIANAME "sjName", TO_CHAR(g.D_START, 'yyyy-mm-dd') "D_START",
	TO_CHAR(g.D_END, 'yyyy-mm-dd') "D_END", TO_CHAR(g.N_CANUSE) "N_CANUSE", g.V_PICTURE "PICNAME"
FROM TBL_GUANGGAO g LEFT JOIN TBL_MEISHI m ON m.FID = g.FID
WHERE g.DEPT_ID = NVL(?3, (SELECT DEPT_ID FROM USER_USERS WHERE TO_CHAR(USER_ID) = ?1)) AND TO_CHAR(g.N_TFLX) = ?2
	AND NVL(g.N_ADDRESS_TYPE, 1) <> 3 ORDER BY g.N_PICID DESC
-- @nest yhq params=:FID
SELECT TO_CHAR(y.V_STARTTIME, 'yyyy-mm-dd hh24:mi:ss') "V_STARTTIME", TO_CHAR(y.V_ENDTIME, 'yyyy-mm-dd hh24:mi:ss') "V_ENDTIME",
	y.N_YHQJE "N_YHQJE", y.V_EXPLAIN "explain", y.N_YHTJ "N_YHTJ", y.V_PICTURE "PICNAME", y.V_YHNAME "V_YHNAME",
	m.V_DIZHI "v_dizhi", m.V_DIANHUA "v_dianhua"
FROM TBL_GUANGGAO g JOIN INI_SJYHQ y ON y.N_YHID = g.N_YHID LEFT JOIN TBL_MEISHI m ON m.DEPT_ID = y.DEPT_ID
WHERE TO_CHAR(g.N_PICID) = ?

-- getLotteryAdvertiseId: 1 dept_id, 2 类型 ("1" 查看, "2" 上传, 没有则建一行), 3 null
-- @method getLotteryAdvertiseId
INSERT INTO TBL_SJGG (FID, DEPT_ID) SELECT (SELECT NVL(MAX(FID), 0) + 1 FROM TBL_SJGG), ?1 FROM DUAL
WHERE ?2 = '2' AND NOT EXISTS (SELECT 1 FROM TBL_SJGG WHERE DEPT_ID = ?1)
-- @then
SELECT CASE WHEN ?2 = '2' THEN 'true' ELSE TO_CHAR(MIN(FID)) END "data", TO_CHAR(MIN(FID)) "N_SJGGID"
FROM TBL_SJGG WHERE DEPT_ID = ?1
-- @nest picture
SELECT REGEXP_SUBSTR(s.V_GGTP, '[^#]+', 1, r.X) "FormerPICNAME0", REGEXP_SUBSTR(s.V_GGTP, '[^#]+', 1, r.X) "PICID"
FROM TBL_SJGG s JOIN SYSTEM_RANGE(1, 50) r ON REGEXP_SUBSTR(s.V_GGTP, '[^#]+', 1, r.X) IS NOT NULL
WHERE s.DEPT_ID = ?1 ORDER BY r.X

-- getMainList: 1 页, 2 每页, 3 150. 大类; hasAE 该大类已有审核通过的广告 (等待审核的申请还可删除)
-- @method getMainList
SELECT TO_CHAR(t.N_MAINID) "n_mainid", t.V_MAINNAME "v_mainname", t.V_QUERYNAME "v_queryname",
	TO_CHAR(t.N_VALID) "n_valid", t.V_PICTURE "imgPath1",
	CASE WHEN EXISTS (SELECT 1 FROM TBL_GUANGGAO g WHERE g.N_TFLX = 3 AND g.N_ADDRESS_TYPE = 3 AND g.FID = t.N_MAINID
		AND g.N_CANUSE = 1) THEN 'true' ELSE 'false' END
	"hasAE"
FROM INI_TYPE_MAIN t ORDER BY t.N_SORT, t.N_MAINID OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getNewerByAdmin: 1 页, 2 每页, 3 状态 (5 待审核商家, 3 已审核商家, 4 未认证商家, 1 用户)
-- @method getNewerByAdmin
SELECT TO_CHAR(u.DEPT_ID) "dept_id", TO_CHAR(u.USER_ID) "user_id", TO_CHAR(m.FID) "n_shangjiaid",
	TO_CHAR(q.N_QYID) "n_qyid", u.USER_NAME "user_name", u.N_TEL "n_tel",
	TO_CHAR(u.D_REGISTERDATE, 'mm/dd/yyyy hh24:mi:ss') "D_REGISTERDATE", TO_CHAR(q.D_SQSJ, 'mm/dd/yyyy hh24:mi:ss') "d_sqsj",
	m.V_DIZHI "v_dizhi", TO_CHAR(m.N_SFYX) "n_sfyx", m.V_DIANHUA "v_dianhua", m.V_PICTURE "PICNAME"
FROM USER_USERS u LEFT JOIN INI_SJSQ_QY q ON q.USER_ID = u.USER_ID LEFT JOIN TBL_MEISHI m ON m.DEPT_ID = u.DEPT_ID
WHERE ?3 = '1' OR (?3 = '5' AND q.N_SQZTID = 1) OR (?3 = '3' AND q.N_SQZTID = 2)
	OR (?3 = '4' AND u.N_ROLEID = '3' AND q.N_QYID IS NULL)
ORDER BY u.D_REGISTERDATE DESC, u.USER_ID DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getExamDataByWhereV3: 1 市, 2 县 (null 为不限), 3 排序, 4 "2" 待审核 / "3" 已审核, 5 "2" 管家申请 / null 商户申请,
-- 6 dept_id (管理员为 null)
-- @method getExamDataByWhereV3 noinfos
SELECT "id", "name", TO_CHAR(T, 'yyyy-mm-dd hh24:mi:ss') "D_SQSJ" FROM (
	SELECT TO_CHAR(q.N_QYID) "id", q.V_QYMC "name", q.D_SQSJ T, q.N_SQZTID Z, q.DEPT_ID D, q.N_SHI S, q.N_XIAN X, NULL G
	FROM INI_SJSQ_QY q
	UNION ALL SELECT TO_CHAR(b.FID), b.V_NAME, b.D_SQSJ, b.N_SQZTID, b.DEPT_ID, b.N_SHI, b.N_XIAN, '2'
	FROM INI_APPLY_BUSINESSMANAGER b)
WHERE DECODE(Z, 1, '2', '3') = ?4 AND (?6 IS NULL OR D = ?6) AND (?1 IS NULL OR ?1 = '' OR S = ?1) AND (?2 IS NULL OR ?2 = '' OR X = ?2)
	AND ((?5 IS NULL AND G IS NULL) OR G = ?5)
ORDER BY T DESC

-- search_fendianNotOnTime: 1 dept_id, 2 年, 3 月, 4 日, 5 null. 分店当天 (或当月/年) 在线分钟 (ShenHeAdapter 按整分钟读)
-- @method search_fendianNotOnTime noinfos
SELECT d.DEPT_NAME "DEPT_NAME", TO_CHAR(NVL(SUM(DATEDIFF('MINUTE', l.D_START, l.D_END)), 0)) "SUMTIME"
FROM SYS_DEPT d LEFT JOIN USER_USERS u ON u.DEPT_ID = d.DEPT_ID LEFT JOIN USER_LINETIME l ON l.USER_ID = u.USER_ID
	AND TO_CHAR(l.D_START, 'yyyymmdd') LIKE CAST(?2 AS VARCHAR(4)) || CAST(?3 AS VARCHAR(2)) || CAST(?4 AS VARCHAR(2)) || '%'
WHERE d.PARENT_ID = ?1 GROUP BY d.DEPT_ID, d.DEPT_NAME ORDER BY d.DEPT_ID

-- queryShopOnlineTime: 1 dept_id, 2 年, 3 月, 4 日, 5 "NG" 不足 8 小时 / "OK" 满 8 小时. SUMTIME 为分钟
-- @method queryShopOnlineTime noinfos
SELECT "DEPT_NAME", TO_CHAR(H) "SUMTIME" FROM (
	SELECT d.DEPT_NAME "DEPT_NAME", NVL(SUM(DATEDIFF('MINUTE', l.D_START, l.D_END)), 0) H
	FROM SYS_DEPT d LEFT JOIN USER_USERS u ON u.DEPT_ID = d.DEPT_ID LEFT JOIN USER_LINETIME l ON l.USER_ID = u.USER_ID
		AND TO_CHAR(l.D_START, 'yyyymmdd') LIKE CAST(?2 AS VARCHAR(4)) || CAST(?3 AS VARCHAR(2)) || CAST(?4 AS VARCHAR(2)) || '%'
	WHERE d.PARENT_ID = ?1 GROUP BY d.DEPT_ID, d.DEPT_NAME)
WHERE (?5 = 'OK') = (H >= 480)

-- getDataList_souBao_lpdc: 1 OP_ID, 2 页, 3 每页, 5 dept_id ("" 为全部); 其余为排序/距离/坐标等 (不用).
-- FNAMEn 为 "名称:值#"; 1 商户, 142 房源, 159 职位; 其他业务没有记录
-- 159 且 17 为 null (CopyRecruitActivity): 各店的职位, 供拷贝
-- @method getDataList_souBao_lpdc noinfos
SELECT * FROM (
	SELECT TO_CHAR(m.FID) "FID", '商户名称:' || m.V_SHANGJIANAME || '#' "FNAME", '地址:' || m.V_DIZHI || '#' "FNAME0",
		'电话:' || m.V_DIANHUA || '#' "FNAME1", NULL "FNAME2", NULL "FNAME3", NULL "FNAME4", NULL "N_MONETARYID",
		NULL "v_leasetypename", m.V_PICTURE "PICNAME", m.X_POINT "X_POINT", m.Y_POINT "Y_POINT", 'FID' "PKENAME",
		'X_POINT' "XENAME", 'Y_POINT' "YENAME", NULL "distance", TO_CHAR(m.DEPT_ID) "data_deptId", m.DEPT_ID D, 1 OP
	FROM TBL_MEISHI m
	UNION ALL SELECT TO_CHAR(h.N_HOUSEID), '标题:' || h.V_TITLE || '#', '地址:' || h.V_DIZHI || '#',
		'电话:' || h.V_DIANHUA || '#', NULL, NULL, '租金:' || h.N_RENT || '#', '¥', DECODE(h.N_LEASETYPE, 1, '周', '月'),
		h.V_PICTURE, h.X_POINT, h.Y_POINT, 'N_HOUSEID', 'X_POINT', 'Y_POINT', NULL, TO_CHAR(h.DEPT_ID), h.DEPT_ID, 142
	FROM TBL_ZF_HOUSE h
	UNION ALL SELECT TO_CHAR(r.FID), '职位:' || r.V_RECRUIT_THEME || '#', d.DEPT_NAME || '#', NULL, NULL, NULL, NULL, NULL,
		NULL, NULL, r.X_POINT, r.Y_POINT, 'FID', 'X_POINT', 'Y_POINT', NULL, TO_CHAR(r.DEPT_ID), r.DEPT_ID, 159
	FROM TBL_ZP_RECRUIT r LEFT JOIN SYS_DEPT d ON d.DEPT_ID = r.DEPT_ID
	-- 学校 (141)
	UNION ALL SELECT TO_CHAR(c.FID), '学校名称:' || c.V_NAME || '#', '地址:' || c.V_DIZHI || '#', NULL, NULL, NULL, NULL,
		NULL, NULL, c.V_PICTURE, NULL, NULL, 'FID', 'X_POINT', 'Y_POINT', NULL, TO_CHAR(c.DEPT_ID), c.DEPT_ID, 141
	FROM TBL_ZF_COLLEGE c
	-- 团队 (102)、会议 (105)、孵化器 (117)
	UNION ALL SELECT TO_CHAR(t.FID), '团队名称:' || t.V_TDMC || '#', '简介:' || t.V_INTRO || '#', NULL, NULL, NULL, NULL,
		NULL, NULL, t.V_PICTURE, NULL, NULL, 'FID', 'X_POINT', 'Y_POINT', NULL, TO_CHAR(t.DEPT_ID), t.DEPT_ID, 102
	FROM TBL_CYTD t
	UNION ALL SELECT TO_CHAR(h.FID), '会议名称:' || h.V_HYMC || '#', '会议时间:' || TO_CHAR(h.D_HYSJ, 'yyyy-mm-dd') || '#',
		NULL, NULL, NULL, NULL, NULL, NULL, h.V_PICTURE, NULL, NULL, 'FID', 'X_POINT', 'Y_POINT', NULL, TO_CHAR(h.DEPT_ID),
		h.DEPT_ID, 105
	FROM TBL_CYHY h
	UNION ALL SELECT TO_CHAR(f.FID), '孵化器名称:' || f.V_FHQMC || '#', '地址:' || f.V_DIZHI || '#', NULL, NULL, NULL, NULL,
		NULL, NULL, f.V_PICTURE, NULL, NULL, 'FID', 'X_POINT', 'Y_POINT', NULL, TO_CHAR(f.DEPT_ID), f.DEPT_ID, 117
	FROM TBL_CYFHQ f
	-- 新闻 (157); 不限部门时 (新闻审核) 只列待审核的
	UNION ALL SELECT TO_CHAR(n.FID), '标题:' || n.V_TITLE || '#', '时间:' || TO_CHAR(n.D_CJSJ, 'yyyy-mm-dd') || '#',
		'内容:' || NVL(n.V_CONTENT, '') || '#', NULL, NULL, NULL, NULL, NULL, n.V_PICTURE, NULL, NULL, 'FID', 'X_POINT',
		'Y_POINT', NULL, TO_CHAR(n.DEPT_ID), n.DEPT_ID, 157
	FROM TBL_NEWS n WHERE ?5 IS NOT NULL OR n.N_SHZT = 1)
WHERE OP = ?1 AND (?5 IS NULL OR D = ?5 OR OP = 159 AND ?17 IS NULL) ORDER BY "FID" OFFSET ?2 * ?3 ROWS FETCH NEXT ?3 ROWS ONLY

-- getDataList_dao_lpdc_sousuo: 2 页 (从 0 起), 3 每页, 18 关键字. 按名称找商户 (转账对象); FNAME "名称:值#"
-- @method getDataList_dao_lpdc_sousuo
SELECT TO_CHAR(m.FID) "FID", '商户名称:' || m.V_SHANGJIANAME || '#' "FNAME", m.V_PICTURE "PICNAME"
FROM TBL_MEISHI m WHERE ?18 IS NULL OR INSTR(m.V_SHANGJIANAME, ?18) > 0
ORDER BY m.FID OFFSET ?2 * ?3 ROWS FETCH NEXT ?3 ROWS ONLY

-- getSjDataList: 1 130, 2 页, 3 每页, 4 dept_id. 本店的软件 (OP 130)
-- @method getSjDataList noinfos
SELECT TO_CHAR(FID) "FID", '软件名称:' || V_RJMC || '#' "FNAME", '大小:' || V_RJDX || '#' "FNAME0",
	'返现:' || N_FX || '#' "FNAME1", V_PICTURE "PICNAME"
FROM TBL_APPRJB WHERE DEPT_ID = ?4 ORDER BY FID OFFSET ?2 * ?3 ROWS FETCH NEXT ?3 ROWS ONLY

-- getCustomerTaskRecord: 1 页, 2 每页, 3 "applyTask" 待审核 / "applyTasked" 已审核, 4 dept_id. 一行: data 安装凭证
-- @method getCustomerTaskRecord
SELECT * FROM DUAL
-- @nest data
SELECT r.V_RJMC "V_RJMC", u.USER_NAME "user_name", TO_CHAR(a.D_TJSJ, 'yyyy-mm-dd hh24:mi:ss') "v_tjsj",
	TO_CHAR(a.N_AZSHID) "N_AZSHID", TO_CHAR(a.N_TESTTYPE) "n_testtype", a.V_INDENTIFYCODE "V_INDENTIFYCODE",
	a.V_PICTURE "PICNAME"
FROM TBL_RJ_AZSH a JOIN TBL_APPRJB r ON r.FID = a.N_RJID LEFT JOIN USER_USERS u ON u.USER_ID = a.USER_ID
WHERE DECODE(a.N_ZT, 1, 'applyTask', 'applyTasked') = ?3
ORDER BY a.D_TJSJ DESC OFFSET ?1 * ?2 ROWS FETCH NEXT ?2 ROWS ONLY

-- getAllDetailInfo: 1 应聘者 user_id. 一行: 简历及其经历/教育/经验/意向 (后四项没有表, 为空)
-- @method getAllDetailInfo
SELECT * FROM DUAL
-- @nest RESUME
SELECT TO_CHAR(N_RESUME) "N_RESUME", V_NAME "V_NAME", V_TEL "V_TEL", V_PICTURE "V_PICTURE" FROM TBL_ZP_RESUME WHERE TO_CHAR(USER_ID) = ?1
-- @nest EXPERIENCE
SELECT * FROM DUAL WHERE 1 = 0
-- @nest EDUCATION
SELECT * FROM DUAL WHERE 1 = 0
-- @nest SUFFER
SELECT * FROM DUAL WHERE 1 = 0
-- @nest PURPOSE
SELECT * FROM DUAL WHERE 1 = 0

-- ===== 通用表单 =====

-- updateProductImages: 1 OP_ID, 2 记录ID, 3 user_id, 4 描述 ("文字&&<user_id>_0.jpg@@文字…", 图片另由 upload 存),
-- 5 描述列 (seqid 78 字段的列名, 各表都叫 V_SPXX), 6 null
-- @method updateProductImages form=1
UPDATE {table} SET V_SPXX = ?4 WHERE {key} = ?2

-- ===== 招聘 / 简历 / 房源 / 学校 / 软件 / 新闻 =====

-- copyPosition: 1 职位 FID, 2 拷贝到的 dept_id, 3 "". 复制一条职位到本店
-- @method copyPosition
INSERT INTO TBL_ZP_RECRUIT (FID, DEPT_ID, V_RECRUIT_THEME, X_POINT, Y_POINT)
SELECT (SELECT NVL(MAX(FID), 0) + 1 FROM TBL_ZP_RECRUIT), ?2, V_RECRUIT_THEME, X_POINT, Y_POINT FROM TBL_ZP_RECRUIT WHERE FID = ?1

-- ===== 我的 / 更多 (功能选择, 修改密码, 意见反馈, 检查更新, 绑定邮箱, 二维码) =====

-- saveMyFunctions: 1 user_id, 2 选中的功能 "N_PDSX@N_PDSX@..", 3 null
-- @method saveMyFunctions
DELETE FROM USER_FUNCTION WHERE USER_ID = ?1
-- @then
INSERT INTO USER_FUNCTION SELECT ?1, N_PDSX FROM INI_FUNCTION WHERE '@' || ?2 || '@' LIKE '%@' || N_PDSX || '@%'

-- updateUserPwd: 1 user_id, 2 原密码, 3 新密码; flag "0" 原密码不对
-- @method updateUserPwd
UPDATE USER_USERS SET V_PASSWORD = ?3 WHERE USER_ID = ?1 AND V_PASSWORD = ?2
-- @then
SELECT CASE WHEN @ROWS > 0 THEN 'true' ELSE '0' END "flag" FROM DUAL

-- saveSuggestBack: 1 反馈内容, 2 电话, 3 user_id, 4 版本, 5 "1", 6 ""
-- @method saveSuggestBack reply=bool
INSERT INTO TBL_SUGGEST (V_FKNR, V_DIANHUA, USER_ID, V_VERSION, N_TYPE) VALUES (?1, ?2, ?3, ?4, ?5)

-- getAppVersion: 最新版本
-- @method getAppVersion
SELECT N_VERSIONCODE "versionCode", V_VERSIONNAME "versionName" FROM APP_VERSION
ORDER BY N_VERSIONCODE DESC FETCH FIRST 1 ROWS ONLY

-- addYx: 1 邮箱, 2 账号, 3 user_id; 账号存在 (isuser), 邮箱未被别的账号绑定 (isyx), 绑定成功 (bool)
-- @method addYx
UPDATE USER_USERS SET V_EMAIL = ?1 WHERE USER_NAME = ?2
	AND NOT EXISTS (SELECT 1 FROM USER_USERS x WHERE x.V_EMAIL = ?1 AND x.USER_NAME <> ?2)
-- @then
SELECT CASE WHEN EXISTS (SELECT 1 FROM USER_USERS WHERE USER_NAME = ?2) THEN 'true' ELSE 'false' END "isuser",
	CASE WHEN EXISTS (SELECT 1 FROM USER_USERS x WHERE x.V_EMAIL = ?1 AND x.USER_NAME <> ?2) THEN 'false' ELSE 'true' END "isyx",
	CASE WHEN @ROWS > 0 THEN 'true' ELSE 'false' END "bool" FROM DUAL

-- insertWXSjSence: 1 商户 FID; 答店铺二维码的内容
-- @method insertWXSjSence
SELECT 'calderen/turnToDownLoadPage.jsp?sjid=' || FID "insertWXSjSence" FROM TBL_MEISHI WHERE FID = ?1

-- ===== 发布广告 / 广告维护 / 优惠券 =====

-- getIdByInsertFirstPagePic: 1 dept_id. 满屏广告: 建一条首页广告 (待审核), 答 picId; 图片随后上传到它
-- @method getIdByInsertFirstPagePic
INSERT INTO TBL_GUANGGAO (N_PICID, DEPT_ID, FID, N_TFLX, N_CANUSE, N_SORT)
SELECT NVL(MAX(N_PICID), 0) + 1, ?1, (SELECT MIN(FID) FROM TBL_MEISHI WHERE TO_CHAR(DEPT_ID) = ?1), 1, 0, NVL(MAX(N_PICID), 0) + 1
FROM TBL_GUANGGAO
-- @then
SELECT TO_CHAR(MAX(N_PICID)) "picId" FROM TBL_GUANGGAO WHERE TO_CHAR(DEPT_ID) = ?1

-- getADIdByAddAD: 1 "118", 2 开始, 3 结束, 4 商户 FID, 5 类型 ("1" 首页, "3" 定向/优惠券), 6-8 省市县代码,
--   9 投放范围 (1 行政区, 2 商户周边), 10 半径, 11 "1" 首页 / "4" 优惠券, 12 FID / user_id / 优惠券 N_YHID, 13 dept_id
-- @method getADIdByAddAD
INSERT INTO TBL_GUANGGAO (N_PICID, DEPT_ID, FID, N_TFLX, D_START, D_END, N_CANUSE, N_SORT, N_TFFW, N_SHENG, N_SHI,
	N_XIAN, N_RANGE, N_YHID)
SELECT NVL(MAX(N_PICID), 0) + 1, ?13, NVL(?4, (SELECT MIN(FID) FROM TBL_MEISHI WHERE TO_CHAR(DEPT_ID) = ?13)),
	CASE WHEN ?11 = '4' THEN 4 ELSE CAST(?5 AS INT) END, TO_DATE(?2, 'yyyy-mm-dd hh24:mi:ss'),
	TO_DATE(?3, 'yyyy-mm-dd hh24:mi:ss'), 0, NVL(MAX(N_PICID), 0) + 1, CASE WHEN ?11 = '4' THEN NULL ELSE ?9 END,
	?6, ?7, ?8, ?10, CASE WHEN ?11 = '4' THEN CAST(?12 AS INT) END
FROM TBL_GUANGGAO
-- @then
SELECT TO_CHAR(MAX(N_PICID)) "N_PICID" FROM TBL_GUANGGAO WHERE TO_CHAR(DEPT_ID) = ?13

-- getByidAddAE: 1 "118", 2 广告位类型, 3 大类 ID, 4 开始, 5 结束. 大类广告位申请 (待审核), 答 N_PICID
-- @method getByidAddAE
INSERT INTO TBL_GUANGGAO (N_PICID, FID, N_TFLX, D_START, D_END, N_CANUSE, N_SORT, N_ADDRESS_TYPE)
SELECT NVL(MAX(N_PICID), 0) + 1, ?3, ?2, TO_DATE(?4, 'yyyy-mm-dd hh24:mi:ss'), TO_DATE(?5, 'yyyy-mm-dd hh24:mi:ss'), 0,
	NVL(MAX(N_PICID), 0) + 1, 3
FROM TBL_GUANGGAO
-- @then
SELECT TO_CHAR(MAX(N_PICID)) "N_PICID" FROM TBL_GUANGGAO WHERE N_ADDRESS_TYPE = 3 AND TO_CHAR(FID) = ?3

-- updateAEInformation: 1 N_PICID, 2 开始, 3 结束
-- @method updateAEInformation reply=mark
UPDATE TBL_GUANGGAO SET D_START = TO_DATE(?2, 'yyyy-mm-dd hh24:mi:ss'), D_END = TO_DATE(?3, 'yyyy-mm-dd hh24:mi:ss')
WHERE TO_CHAR(N_PICID) = ?1

-- deleteAdvertise: 1 N_PICID
-- @method deleteAdvertise reply=status
DELETE FROM TBL_GUANGGAO WHERE TO_CHAR(N_PICID) = ?1

-- updateAdvertiseOrder: 1 "广告@@广告@@" (新顺序)
-- @method updateAdvertiseOrder reply=status
UPDATE TBL_GUANGGAO SET N_SORT = INSTR('@@' || ?1, '@@' || N_PICID || '@@') WHERE INSTR('@@' || ?1, '@@' || N_PICID || '@@') > 0

-- passApplyAdvertiseZT: 1 N_PICID, 2 结果 (1 通过, 2 驳回)
-- @method passApplyAdvertiseZT reply=status
UPDATE TBL_GUANGGAO SET N_CANUSE = ?2 WHERE TO_CHAR(N_PICID) = ?1 AND N_CANUSE = 0

-- getOnlyOneShopData: 1 商户 FID. 打开店铺 (GoodsShow2) 所需的一行
-- @method getOnlyOneShopData
SELECT TO_CHAR(m.FID) "FID", m.X_POINT "X_POINT", m.Y_POINT "Y_POINT", TO_CHAR(m.DEPT_ID) "data_deptId",
	TO_CHAR(m.N_MBID) "data_mbid", '1' "iffp_value", '1' "scf_value", '0' "mjyf_value", TO_CHAR(m.N_SFYX) "zfzt_value",
	m.V_DIANHUA "sjdh_value", TO_CHAR(m.N_QSJG) "qsjg_value", '0' "distance_d", '5' "scfw_value", '1' "N_DATETYPE",
	'0' "n_plusminutes", '30' "N_WAITTIME", '1' "OP_ID", '商户名称:' || m.V_SHANGJIANAME || '#' "FNAME",
	m.V_PICTURE "PICNAME"
FROM TBL_MEISHI m WHERE TO_CHAR(m.FID) = ?1

-- changeYHQFbzt: 1 N_YHID, 2 dept_id. 发布优惠券
-- @method changeYHQFbzt reply=flag
UPDATE INI_SJYHQ SET N_FBZT = 1 WHERE TO_CHAR(N_YHID) = ?1 AND TO_CHAR(DEPT_ID) = ?2

-- delShangJiaYHQ: 1 N_YHID, 2 dept_id. 已有人领取或未过期的券不删
-- @method delShangJiaYHQ reply=flag
DELETE FROM INI_SJYHQ WHERE TO_CHAR(N_YHID) = ?1 AND TO_CHAR(DEPT_ID) = ?2 AND NVL(N_LQSL, 0) = 0
	AND V_ENDTIME < TRUNC(SYSDATE)

-- sendOutYHQToAroundMj: 1 N_YHID, 2 dept_id, 3 "1" 本店 / "" 周边, 4 null. 发放已发布的券
-- @method sendOutYHQToAroundMj reply=sendOut
UPDATE INI_SJYHQ SET N_FFCS = NVL(N_FFCS, 0) + 1 WHERE TO_CHAR(N_YHID) = ?1 AND TO_CHAR(DEPT_ID) = ?2 AND N_FBZT = 1

-- deleteImage: 1 图片 (PICID 即图片路径), 2 记录 ID, 3 OP_ID, 4 null. 从记录以 # 分隔的图片里去掉这一张
-- @method deleteImage form=3 reply=status
UPDATE {table} SET {pic} = NULLIF(TRIM(BOTH '#' FROM REPLACE('#' || {pic} || '#', '#' || ?1 || '#', '#')), '')
WHERE TO_CHAR({key}) = ?2

-- ===== 审核 (店铺/商户与管家申请/新闻) =====

-- updateExamStatusforShop: 1 商户 FID, 2 null. 上架 (N_SFYX 1) 与下架 (0) 互换
-- @method updateExamStatusforShop
UPDATE TBL_MEISHI SET N_SFYX = CASE WHEN N_SFYX = 1 THEN 0 ELSE 1 END WHERE FID = ?1

-- deletezongdian: 1 user_id, 2 商户 FID. 删除店铺及其商品、菜类
-- @method deletezongdian reply=DEL_FLAG
DELETE FROM TBL_CAIDAN WHERE DEPT_ID = (SELECT DEPT_ID FROM TBL_MEISHI WHERE FID = ?2)
-- @then
DELETE FROM INI_CAILEI WHERE DEPT_ID = (SELECT DEPT_ID FROM TBL_MEISHI WHERE FID = ?2)
-- @then
DELETE FROM TBL_MEISHI WHERE FID = ?2

-- getDataList_souBao: 5 (及 17) 商户 dept_id; 其余为分页/排序/距离 (不用). 进入店铺所需的一行
-- @method getDataList_souBao
SELECT TO_CHAR(m.FID) "FID", '商户名称:' || m.V_SHANGJIANAME || '#' "FNAME", m.V_PICTURE "PICNAME", m.X_POINT "X_POINT",
	m.Y_POINT "Y_POINT", TO_CHAR(m.DEPT_ID) "data_deptId", TO_CHAR(m.N_MBID) "data_mbid", '0' "iffp_value",
	'1' "scf_value", TO_CHAR(m.N_PSF) "mjyf_value", '1' "zfzt_value", m.V_DIANHUA "sjdh_value", TO_CHAR(m.N_QSJG) "qsjg_value",
	'0' "distance_d", '5' "scfw_value", '1' "N_DATETYPE", '0' "n_plusminutes", '30' "N_WAITTIME", '1' "OP_ID"
FROM TBL_MEISHI m WHERE m.DEPT_ID = ?5

-- loadSingExaminfoV3: 1 申请编号 (商户申请或管家申请), 2 null. 审核通过
-- @method loadSingExaminfoV3
UPDATE INI_SJSQ_QY SET N_SQZTID = 2 WHERE N_QYID = ?1 AND N_SQZTID = 1
-- @then
UPDATE INI_APPLY_BUSINESSMANAGER SET N_SQZTID = 2 WHERE FID = ?1 AND N_SQZTID = 1 AND @ROWS = 0
-- @then
SELECT CASE WHEN EXISTS (SELECT 1 FROM INI_SJSQ_QY WHERE N_QYID = ?1 AND N_SQZTID = 2)
	OR EXISTS (SELECT 1 FROM INI_APPLY_BUSINESSMANAGER WHERE FID = ?1 AND N_SQZTID = 2) THEN 'true' ELSE 'false' END "bool"
FROM DUAL

-- examFail: 1 申请编号, 2 驳回原因, 3 OP_ID (20 商户申请, 188 管家申请)
-- @method examFail
UPDATE INI_SJSQ_QY SET N_SQZTID = 3, V_SHSBYY = ?2 WHERE N_QYID = ?1 AND ?3 = '20'
-- @then
UPDATE INI_APPLY_BUSINESSMANAGER SET N_SQZTID = 3, V_SHSBYY = ?2 WHERE FID = ?1 AND ?3 = '188'
-- @then
SELECT CASE WHEN @ROWS > 0 OR (?3 = '20' AND EXISTS (SELECT 1 FROM INI_SJSQ_QY WHERE N_QYID = ?1 AND N_SQZTID = 3))
	THEN 'true' ELSE 'false' END "bool" FROM DUAL

-- updateNewsCheck: 1 157, 2 新闻 FID, 3 "2" 通过 / "3" 驳回, 4 ""
-- @method updateNewsCheck
UPDATE TBL_NEWS SET N_SHZT = ?3 WHERE FID = ?2

-- getInviteStatusMsg: 1 dept_id, 2 null, 3 标签 ("1765" 面试邀请, "1770" 拒绝理由), 4 179. 一行: name 常用语以 # 相连
-- @method getInviteStatusMsg
SELECT LISTAGG(FKVALUE, '#') WITHIN GROUP (ORDER BY N_SORT) "name" FROM APP_DOWNLIST WHERE FIELD_ID = ?3

-- updateJobStatus: 1 应聘记录 FID, 2 新阶段 (2 接受 3 已面试 4 入职 5 转正 6 拒绝 7 离职), 3 面试邀请/拒绝理由 (可为 "")
-- @method updateJobStatus reply=mark
UPDATE TBL_ZP_JOB_RECORD SET N_PHASE = ?2, V_INTERVIEW = NVL(NULLIF(?3, ''), V_INTERVIEW),
	D_INTERVIEWTIME = CASE WHEN ?2 = '3' THEN SYSDATE ELSE D_INTERVIEWTIME END,
	D_INDUCTION_PHASEONE = CASE WHEN ?2 = '4' THEN TRUNC(SYSDATE) ELSE D_INDUCTION_PHASEONE END,
	D_INDUCTION_PHASETWO = CASE WHEN ?2 = '5' THEN TRUNC(SYSDATE) ELSE D_INDUCTION_PHASETWO END
WHERE FID = ?1

-- ===== 商户入驻 =====

-- newShopperRegisterPush2: 1 dept_id, 2 "1", 3 null 商户入驻 / "business" 管家申请. 推送给平台管理员: 答收到推送的管理员
-- @method newShopperRegisterPush2
SELECT TO_CHAR(USER_ID) "user_id" FROM USER_USERS WHERE N_ROLEID = 'JHXT_GISGLY'
