package com.gs.util;

/**
 * 商品的一条显示属性, 取自 SHOWINFO 中以 "^^" 分开的一条记录。
 * 记录格式(逗号分隔, 共 9 段):
 * 0 名称:值 ("价格:12元", 值中不含逗号), 1 行号(row), 2 行内顺序(sort), 3 文字颜色(6 位十六进制或 "null"),
 * 4 粗体(1 为粗体), 5 字号, 6 是否显示名称(0 只显示值), 7 位置(不用), 8 字段编号(seqid: 2 名称, 42 价格, 58 打包盒, 65 原价, 68 差价)
 * 例: "价格:12元,1,2,333333,1,14,0,left,42"
 */
public class GoodsProperty {

	private String nameValue;
	private int row;
	private int sort;
	private String textColor;
	private int thick;
	private float textSize;
	private int displayClumName;
	private int sqID;

	public GoodsProperty(String record) {
		String[] f = record.split(",");
		nameValue = f[0].trim();
		row = Integer.parseInt(f[1].trim());
		sort = Integer.parseInt(f[2].trim());
		textColor = f[3].trim();
		thick = Integer.parseInt(f[4].trim());
		textSize = Float.parseFloat(f[5].trim());
		displayClumName = Integer.parseInt(f[6].trim());
		sqID = Integer.parseInt(f[8].trim());
	}

	public String getNameValue() {
		return nameValue;
	}

	public int getRow() {
		return row;
	}

	public int getSort() {
		return sort;
	}

	public String getTextColor() {
		return textColor;
	}

	public int getThick() {
		return thick;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getDisplayClumName() {
		return displayClumName;
	}

	public int getSqID() {
		return sqID;
	}
}
