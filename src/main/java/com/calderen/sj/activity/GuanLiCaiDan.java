package com.calderen.sj.activity;

/**
 * 管理商品 (我的-添加商品, 商户入驻-上传商品): 不带菜单 (N_MBID) 的商品列表, 即本店的全部商品
 */
public class GuanLiCaiDan extends CaiDanLieBiao {
}
