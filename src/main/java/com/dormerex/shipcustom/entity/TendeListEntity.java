/*
 * Serializable page of list data: a list of tenders, a list of banner images and a page number,
 * passed around as one object.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;
import java.util.List;

public class TendeListEntity implements Serializable{

	/**
	 * Null until set, because no list is created here.
	 */
	private List<TenderEntity> tendes_list;  //招标列表
	private List<ImageEntity> banners_list;	 //广告商列表
	/**
	 * Defaults to 0 when unset.
	 */
	private int pageNum;
	
	
	public List<TenderEntity> getTendes_list() {
		return tendes_list;
	}
	public void setTendes_list(List<TenderEntity> tendes_list) {
		this.tendes_list = tendes_list;
	}
	public List<ImageEntity> getBanners_list() {
		return banners_list;
	}
	public void setBanners_list(List<ImageEntity> banners_list) {
		this.banners_list = banners_list;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	
}
