/*
 * Holds three public strings for one asset row (desc, content, flag); note that both constructors
 * take content before desc.
 */
package cn.jalvefen.dslc.common.widget.productmenu;

public class AssetItemData {

	public String desc;// 名称
	public String content;// 数量
	public String flag;// 标记 增长减少

	public AssetItemData(){
		super();
	}
	public AssetItemData(String content, String desc) {
		this.desc = desc;
		this.content = content;
	}

	public AssetItemData(String content, String flag, String desc) {
		this.flag = flag;
		this.content = content;
		this.desc = desc;
	}

}
