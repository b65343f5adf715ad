/*
 * Advert request body; Gson serializes its module type and fixed ecid into the posted JSON.
 */
package com.evdazo.f3.android.module.videob.bean.jsonentity;

public class AdverRequestEntity {

	public int     moduleType;
	public String   ecid = "609737";
	
	public AdverRequestEntity(int moduleType){
		this.moduleType = moduleType;
	}
}
