/*
 * Carries a shared shop product's id, price, name and image URL. The price stays a string as
 * given, and Serializable allows passing the bean as an intent extra.
 */
package com.evdazo.f3.android.module.snsc.entity;

import java.io.Serializable;

/**
 * 话题中分享的商城商品
 */
public class ShareGoodsInfoBean implements Serializable {
    public int productid;
    public String salesPrice;
    public String productName;
    public String imgUrl;

    public ShareGoodsInfoBean(int productid, String salesPrice, String productName, String imgUrl) {
        this.productid = productid;
        this.salesPrice = salesPrice;
        this.productName = productName;
        this.imgUrl = imgUrl;
    }
}
