/*
 * Holds only public static final String constants, each set to a literal operation name such as
 * "getUsers" or "insertWXSjSence", so other code can refer to a field instead of retyping the
 * text. There are no methods, instances or mutable state. Every field is a compile-time constant,
 * so the Java compiler copies its value into each class that reads it, and a changed value takes
 * effect only after those classes are recompiled as well. Several fields share one value under
 * different names, and many names differ from the string they hold, so the value, not the field
 * name, decides which operation a caller names.
 */
package com.gs.task;

/**
 * No member needs an instance; the implicit public constructor still exists, but every field is
 * read through the class name.
 */
public class WebServicesMethodNames {
	/**
	 * Only this constant holds the plain "getUsers" value; GETUSERS_SOUBAO further down holds
	 * "getUsers_SouBao_Token_djz1", a different string despite the similar field name.
	 */
	public static final String GETUSERS = "getUsers";
	public static final String GETUSERS_USER_LANDING = "userLanding";

	public static final String AROUNDSEARCH = "aroundSearch";
	public static final String GETNEWDYNAMICINFO = "getNewDynamicInfo";
	/**
	 * Four fields hold this exact string: GETDOWNLISTINFO, GETDOWNLISTINFO1, GETDOWNLISTINFOzhifu
	 * and getDownListInfo. Equal string literals are interned, so all four refer to one String
	 * object, and a caller gets the same value whichever field it picks.
	 */
	public static final String GETDOWNLISTINFO = "getDownListInfo";
	public static final String GETWIFIINFOMATION = "getWiFiInfomation";
	public static final String GETPOSITIONLEVELDOWNLIST = "getPositionLevelDownList";
	/**
	 * Same value as GETDOWNLISTINFO; editing only this field would make callers that now name one
	 * operation name two.
	 */
	public static final String GETDOWNLISTINFO1 = "getDownListInfo";
	public static final String GETSEARCHCONDITIONS = "getSearchConditions";
	public static final String GETTABLEFORMATION = "getTableFormation";
	/**
	 * A third field with the "getDownListInfo" value; the zhifu suffix on the name changes nothing
	 * about the string.
	 */
	public static final String GETDOWNLISTINFOzhifu = "getDownListInfo";
	public static final String GETTABLEVERSION = "getTableVersion";
	public static final String GETSQLITEDOWNLISTSQL = "getSQLiteDownListSql";
	public static final String GETDETAILINFORMATION = "getDetailInformation";
	public static final String GETNEWVALUE = "getNewValue";
	public static final String RECORDLINETIME = "recordLineTime";
	// 提交在线数据到服务器
	public static final String LOADSINGEXAMINFO = "loadSingExaminfoV3";
	public static final String EXAMFAIL = "examFail";
	// 上传图片
	public static final String UPLOADIMG = "uploadImg";
	public static final String DOWNLOADIMG = "downloadImg";
	// 更新数据接口
	public static final String UPDATESQL = "updateSql";
	public static final String updateSql = "updateSql";
	public static final String DELETEENTITYLIST = "deleteEntityList";
	// 关闭定位功能之后向服务器发送请求
	public static final String SUPERVISESTATE = "superViseState";
	public static final String GETSTATE = "getState";
	public static final String GETDETAILINFORMATION_NEW = "getDetailInformation_new";
	/**
	 * Same value as getDetailInformation_souBao declared further down, so the two fields are
	 * interchangeable for any caller.
	 */
	public static final String GETDETAILINFORMATION_SOUBAO = "getDetailInformation_souBao";
	/**
	 * The value here equals getDataList_souBao further down, and GETDATALIST_NEW on the next line
	 * equals getDataList_souBao_lpdc, so each value is reachable under two field names.
	 */
	public static final String GETDATALIST = "getDataList_souBao";
	public static final String GETDATALIST_NEW = "getDataList_souBao_lpdc";
	//新加的 导航到门店列表
	public static final String getDataList_dao_lpdc_sousuo = "getDataList_dao_lpdc_sousuo";
	// 保存和获取侧菜单
	public static final String SAVESCADDR = "saveScAddr";
	public static final String SEARCHSCADDR = "searchScAddr";
	// 获取addfield的默认值
	public static final String GETDEFAULTVALUE = "getDefaultValue";
	public static final String GETINTERACTIONVALUES = "getInteractionValues";
	public static final String INSERTPOINTSDE = "insertPointSde";
	// 发送邮件
	public static final String SAVESUGGESTBACK = "saveSuggestBack";

	// 更新经纬度信息
	public static final String UPDATELATLNG = "updateLatLon";
	/**
	 * The value updateLatLon_YDSJ is a separate string from updateLatLon in UPDATELATLNG; the
	 * field names say LATLNG while both values say LatLon.
	 */
	public static final String UPDATELATLNG_JIU = "updateLatLon_YDSJ";
	// 获得服务器时间
	public static final String GETZXTIME = "getYearByTimeType";
	public static final String GETFILTERFIELD = "getFilterField";
	// 删除定位登记数据
	public static final String DELETEPOINTSDE = "deletePointSde";
	// 删除侧边标签
	public static final String DELETESCADDR = "deleteScAddr";
	public static final String DELETEIMAGE = "deleteImage";
	public static final String GETSPLASHPICPATH = "getSplashPicPath";
	public static final String GETOPTABLEIMAGE = "getOpTableImage";

	// 获取分类信息
	public static final String GETCD_NEW = "getCD_new";
	public static final String CLASSIFYINFO = "classifyInfo";

	// 获取数据库的类型
	public static final String GETDBTYPE = "getDBType";
	public static final String MAPLAYERINFO = "mapLayerInfo";
	public static final String INSERTENTITYSQL_SOUBAO = "insertEntitySql_SouBao";
	public static final String DELETEENTITYINFO_SOUBAO = "deleteEntityInfo_SouBao";
	// 删除表的图片
	public static final String UPDATEPOINTSDE_SOUBAO = "updatePointSde_SouBao";
	// 得到子表的数据
	public static final String GETCHILDTABLEINFO = "getChildTableInfo_souBao";
	public static final String GETATTACHTABLE = "getAttachTable";
	public static final String GETATTACHTABLEDATALIST = "getAttachTableDataList";

	public static final String GETADDRBYUSERID_SOUBAO = "getAddrByUserId_SouBao";
	public static final String SETADDRBYUSERID_SOUBAO = "setAddrByUserId_SouBao";
	/**
	 * The value ends in V2 although the field name has no version; a caller using this field gets
	 * the V2 string.
	 */
	public static final String GETSHZT_SOUBAO = "getShzt_SouBaoV2";
	/**
	 * The token and djz1 parts live only in the value, so the field name alone does not show them.
	 */
	public static final String GETUSERS_SOUBAO = "getUsers_SouBao_Token_djz1";

	public static final String getDetailInformation_souBao = "getDetailInformation_souBao";

	public static final String getPlanVegetableByType = "getPlanVegetableByType";
	public static final String GETTOTALDD = "getTotalDd";

	public static final String REGISTER_SEARCHUSER_SOUBAO = "register_searchUser_soubao";
	// 注册货的接口2,3注册列表
	public static final String REGISTER_SEARCHNICKNAME_SOUBAO = "register_searchNickName_soubao";
	// 注册接口3,4 注册最终成功
	public static final String REGISTER_SAVE = "register_save";
	// 注册接口2提交验证码
	public static final String REGISTER_FENDIAN = "register_fendian";
	//获取老版的菜品
	public static final String GETCAI_NEW_new="getCai_new";
	//添加菜谱
	public static final String addCaiType = "addCaiType";
	//删除菜谱
	public static final String deleteCaiType = "deleteCaiType";
	//更新菜谱
	public static final String updateCaiType = "updateCaiType";
	//修改菜状态
	public static final String updateCaiStatusInShop = "updateCaiStatusInShop";
	public static final String UPDATEGOOGSSTATE = "updateGoogsState";

	//添加单位的分类
	public static final String addCaiType2 = "addCaiType2";
	//更新单位分类
	public static final String updateCaiType2 = "updateCaiType2";
	//删除单位分类
	public static final String deleteCaiType2 = "deleteCaiType2";

	//微信登录判断是否注册过
	public static final String getisUser = "getisUser";

	//老版 获取菜谱
	public static final String GETCAINEW="getCaiNew_new";
	//新版获取菜谱 获取带有分类的菜
	public static final String GETCAI_NEW="getCaiByPage";

	//修改密码
	public static final String pwdIsOrNotTrue = "pwdIsOrNotTrue";
	public static final String UPDATEUSERPWD = "updateUserPwd";
	public static final String UPDATEUSERTEL = "updateUserTel";

	//确认订单
	public static final String SAVEUSERORDER_SOUBAO = "saveUserOrder_SouBao";
	// 通过address获得地址
	public static final String GETFPXX_SOUBAO = "getFpxx_SouBao";
	public static final String DELETE_ORDERADDRESS = "delete_OrderAddress";
	public static final String SAVEORDERADDR_SOUBAO = "saveOrderAddr_SouBao";
	public static final String UPDATEORDERADDRESS = "updateOrderAddress";
	public static final String DELETE_ORDERFPXX = "delete_OrderFpxx";
	public static final String SAVEORDERFPXX_SOUBAO = "saveOrderFpxx_SouBao";
	public static final String UPDATEORDERFPXX = "updateOrderFpxx";
	public static final String TELLISEMPLOIED = "tellIsEmploied";
	/**
	 * The value queryShopOnlineTime shares no words with the field name FDONTIME, and FDNOONTIME
	 * on the next line holds search_fendianNotOnTime; search by value to find these.
	 */
	public static final String FDONTIME = "queryShopOnlineTime";
	public static final String FDNOONTIME = "search_fendianNotOnTime";
	public static final String SEARCH_FENDIAN_NEW = "search_fendian_new";
	public static final String UPDATE_FENDIAN = "update_fendian";
	public static final String register_save_soubao_token = "register_save_soubao_token";
	public static final String clearToken = "clearToken";
	public static final String copyPosition = "copyPosition";
	public static final String SEARCH_FIRSTPAGE = "search_firstPage";

	public static final String getSjScene = "getSjScene";
	public static final String updateUserPayPwd = "updateUserPayPwd";
	/**
	 * The field name drops the trailing Sj that the value requestScanPayServiceSj carries.
	 */
	public static final String REQUESTSCANPAYSERVICE = "requestScanPayServiceSj";
	public static final String setNewPassword = "setNewPassword";
	/**
	 * The value adds OrNull to the field name judgeUser_Token; code matching on the string must
	 * use judgeUser_TokenOrNull.
	 */
	public static final String judgeUser_Token = "judgeUser_TokenOrNull";

	//外卖的
	public static final String getMainList = "getMainList";
	public static final String getDataList_souBao = "getDataList_souBao";
	public static final String getDataList_souBao_lpdc = "getDataList_souBao_lpdc";
	public static final String getDownListInfo = "getDownListInfo";
	public static final String getOnlyOneDatalist = "getOnlyOneDatalist";
	public static final String getSjDataList = "getSjDataList";
	//自动接单打印管理
	public static final String getSjPrintList = "getSjPrintList";
	public static final String addAndRemoveCaiByOrderId="addAndRemoveCaiByOrderId";

	/**
	 * The field name getTransactionCountNew and its value tradeRecordList share no wording, so a
	 * text search for either finds only one side.
	 */
	public static final String getTransactionCountNew = "tradeRecordList";
	public static final String getOnlyOneShopData = "getOnlyOneShopData";
	public static final String delete_shop = "delete_shop";
	public static final String downloadImg_MoreType = "downloadImg_MoreType";

	public static final String getDataListQY = "getDataListQY";

	public static final String cancelCashTicket = "cancelCashTicket";

	public static final String transferMoneyToOther = "transferMoneyToOther";

	public static final String getCashTicketList = "getCashTicketList";

	public static final String getPingJiaXinXi = "getPingJiaXinXi";

	public static final String answerCommentContent = "answerCommentContent";

	public static final String getSearchUser = "getSearchUser";
	//新版获取失败数量
	public static final String getSjDdxxCount_new_lpdc = "getSjDdxxCount_new_lpdc_gs";
	/**
	 * Five order-list fields here and below hold five distinct values: getSjDdxx_List_gs_newest,
	 * getSjDdxx_List_new_djz, getSjDdxx_new, getSjDdxx, and getSjDdxx_List under
	 * getSjDdxx_newlist. The field suffixes new_lpdc, new and newlist do not line up with the
	 * value suffixes, so check the value before choosing one.
	 */
	public static final String getSjDdxx_List_new_lpdc = "getSjDdxx_List_gs_newest";
	public static final String getSjDdxx_List_new = "getSjDdxx_List_new_djz";
	public static final String getSjDdxx_new = "getSjDdxx_new";
	public static final String GETSJDDXX = "getSjDdxx";
	//商家的流水
	public static final String myBalanceList = "myBalanceList";
	//商家的余额
	public static final String myBalance = "getSelfBalance";
	//新版的商家订单列表
	public static final String getSjDdxx_newlist="getSjDdxx_List";
	public static final String searchOrderList = "searchOrderList";
	//商家点击接单的还是调用老的方法
	public static final String updateGoodOrder = "updateGoodOrder";
	/**
	 * Holds update_Ddzt_djz1, while the next field holds update_Ddzt_djz1_fast; they are two
	 * separate strings, not one value with an option.
	 */
	public static final String UPDATE_DDZT = "update_Ddzt_djz1";
	public static final String update_Ddzt_djz1_fast = "update_Ddzt_djz1_fast";
	public static final String GETSJMESSAGE = "getSjMessage";
	public static final String GETSJSHXX = "getSjShxx";
	//提现ing
	public static final String getMyPayInfo = "getMyPayInfo";
	public static final String getNewDataList_SjJobRecord = "getNewDataList_SjJobRecord";//公司营销
	public static final String getSjJobRecords = "getSjJobRecords";
	//系统通知以及公司营销减未读数量
	public static final String updateNewsCheck="updateNewsCheck";

	public static final String getSendPass = "getSendPass";
	public static final String ADDCAIDANMOBAN_NEW = "addCaiDanMoBan_new";
	public static final String UPDATECAIDANMOBAN_NEW = "updateCaiDanMoBan_new";
	public static final String DELETECAIDANMOBAN_NEW = "deleteCaiDanMoBan_new";
	/**
	 * The three neighbouring template fields end their values in _new, but this one ends in
	 * _new_new, so the field name alone does not give the value.
	 */
	public static final String COPYCAIDANMOBAN_NEW = "copyCaiDanMoBan_new_new";
	/**
	 * The value updateIsOnlineNewPlatform does not follow the _new suffix that the field name
	 * uses.
	 */
	public static final String UPDATEISONLINE_NEW = "updateIsOnlineNewPlatform";
	public static final String DOWNLOADIMG_NEW = "downloadImg_new";
	public static final String DELETECAI_NEW = "deleteCai_new";
	/**
	 * The value adds _new after the lp part of the field name, giving getSjDdxx_detail_lp_new.
	 */
	public static final String GETSJDDXX_DETAIL_LP="getSjDdxx_detail_lp_new";
	public static final String GETSJDDXXCOUNT_NEW = "getSjDdxxCount_new_djz";
	//锁屏页
	public static final String GETSJDDXX_DDZT_TOKEN="getSjDdxx_ddzt_token";
	public static final String GETSJDDXX_MJXX="getSjDdxx_mjxx";

	public static final String deleteSender = "deleteSender";
	public static final String updateShopsDiscountRate = "updateShopsDiscountRate";

	//获取打印列表
	public static final String getSjDdxx_detail_print_lp="getSjDdxxPrint_lp";
	//更新菜状态
	public static final String updateGoodRecommendStatus = "updateGoodRecommendStatus";
	//广告赚钱
	//防止歧义，listView查询的接口
	public static final String getOneAEInformation = "getOneAEInformation";
	public static final String getAEList = "getAEList";
	//批量添加非第一天模块
	public static final String batchaddDeskNumber = "batchaddDeskNumber";
	public static final String getNewerByAdmin = "getNewerByAdmin";
	public static final String getInviteStatusMsg = "getInviteStatusMsg";
	public static final String getADs13 = "getADs13";
	public static final String getAllMembersByInvester = "getAllMembersByInvester";
	public static final String getCustomerCompleteTask = "getCustomerCompleteTask";
	public static final String getByidAddAE = "getByidAddAE";
	public static final String getADIdByAddAD = "getADIdByAddAD";
	/**
	 * A lowercase field whose value getExamDataByWhereV3 is unrelated in wording; LOADSINGEXAMINFO
	 * near the top also points at a V3 value.
	 */
	public static final String loadExamData = "getExamDataByWhereV3";
	public static final String getSjRefundDingdan = "getSjRefundDingdan";
	public static final String countSenderWorkload = "countSenderWorkload";
	public static final String countSenderDingdan = "countSenderDingdan";
	public static final String changeYHQFbzt = "changeYHQFbzt";

	public static final String getTopUpId = "getTopUpId";

	public static final String getMyWalletRecord = "getMyWalletRecord";

	public static final String getCustomerTaskRecord = "getCustomerTaskRecord";

	public static final String shopEachBidList = "shopEachBidList";

	public static final String recommendShops = "recommendShops";

	/**
	 * The value ends in 2, as do newShopperRegisterPush and childShopShareRecommend further down;
	 * in each case the suffix exists only in the string.
	 */
	public static final String shareRecommendRelation = "shareRecommendRelation2";

	public static final String updateAEInformation = "updateAEInformation";

	public static final String getLotteryAdvertiseId = "getLotteryAdvertiseId";

	public static final String newShopperRegisterPush = "newShopperRegisterPush2";

	public static final String getProductImages = "getProductImages";
	public static final String updateProductImages = "updateProductImages";

	public static final String updateJobStatus = "updateJobStatus";
	public static final String getStatusByDeletePj = "getStatusByDeletePj";

	public static final String delShangJiaYHQ = "delShangJiaYHQ";

	public static final String myYHQ_sj = "myYHQ_sj";

	public static final String getCustomerWithCashRecord = "getCustomerWithCashRecord";

	public static final String sendOutYHQToAroundMj = "sendOutYHQToAroundMj";

	public static final String myFunctionCounts = "myFunctionCounts";

	public static final String saveMyFunctions = "saveMyFunctions";

	/**
	 * Name and value both spell Monn, while getMoonCakeByBs and getSjMoonCake just below spell
	 * Moon; changing the spelling here changes the string every caller passes.
	 */
	public static final String updateMonnCakeStatus = "updateMonnCakeStatus";

	public static final String getMoonCakeByBs = "getMoonCakeByBs";

	public static final String getSjMoonCake = "getSjMoonCake";

	public static final String getTopUPRecord = "getTopUPRecord";

	public static final String getShopLotteryBalance = "getShopLotteryBalance";

	public static final String getShopLotteryRecord = "getShopLotteryRecord";

	public static final String topupLotteryMoney = "topupLotteryMoney";

	public static final String shopLotteryBalanceList = "shopLotteryBalanceList";

	public static final String saveChuhuoXinxi = "saveChuhuoXinxi";

	public static final String getChuhuoList = "getChuhuoList";

	public static final String chuhuoDetailFormation = "chuhuoDetailFormation";

	public static final String updateChuhuoStatus = "updateChuhuoStatus";

	public static final String saveDeskUserRelation = "saveDeskUserRelation";

	public static final String savePrintCaiTypeRelation = "savePrintCaiTypeRelation";

	public static final String claim_businesses = "claim_businesses";

	public static final String getApplyWithCashStatus = "getApplyWithCashStatus";

	public static final String selectShopperWorkLoad = "selectShopperWorkLoad";

	public static final String updateApplyStutas = "updateApplyStutas";

	public static final String deleteParty = "deleteParty";

	public static final String getYHList = "getYHList";
	public static final String getYHInfo = "getYHInfo";
	public static final String updateExamStatusforShop = "updateExamStatusforShop";
	public static final String deletezongdian = "deletezongdian";
	public static final String getManagerMsg = "getManagerMsg";
	/**
	 * The value adds _ty_online to the field name SEARCHLABEL.
	 */
	public static final String SEARCHLABEL = "searchLabel_ty_online";

	public static final String getSender_list = "getSender_list";

	/**
	 * The value delete_fendian_newV2 carries a V2 suffix that the field name does not show.
	 */
	public static final String DELETE_FENDIAN_NEW = "delete_fendian_newV2";

	public static final String countRecruitRecords = "countRecruitRecords";

	public static final String updateGoodClassificationOrder = "updateGoodClassificationOrder";

	public static final String updateMainidOrder = "updateMainidOrder";

	public static final String updatePoint_Coordinate = "updatePoint_Coordinate";

	public static final String childShopShareRecommend = "childShopShareRecommend2";

	public static final String getIdByInsertFirstPagePic = "getIdByInsertFirstPagePic";

	public static final String passApplyAdvertiseZT = "passApplyAdvertiseZT";

	public static final String registerByTel_soubao = "registerByTel_soubao";

	public static final String registerByTel_image = "registerByTel_image";


	public static final String unionPayNumber = "unionPayNumber";


	public static final String getFirstPageRunningImageList = "getFirstPageRunningImageList";

	public static final String updateAdvertiseOrder = "updateAdvertiseOrder";

	/**
	 * The field name spells OEDER while the value spells Order; callers use the field name, and
	 * the value is what they pass on.
	 */
	public static final String UPDATEGOODPICOEDER = "updateGoodPicOrder";

	public static final String deleteAdvertise = "deleteAdvertise";

	public static final String getAllDetailInfo = "getAllDetailInfo";

	public static final String getTouchAroundStatus = "getTouchAroundStatus";

	public static final String addYx = "addYx";

	public static final String sjNameFromDeptid = "sjNameFromDeptid";

	/**
	 * The last constant. With no registry or list in the class, a new entry needs only another
	 * field declaration, and callers that read it must be recompiled to see later changes to its
	 * value.
	 */
	public static final String insertWXSjSence = "insertWXSjSence";


}
