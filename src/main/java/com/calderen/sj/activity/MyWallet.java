package com.calderen.sj.activity;

/**
 * 我的钱包：余额、充值记录与消费记录，就是“我的余额”页（MyYuEActivity）
 */
public class MyWallet extends MyYuEActivity {
}
