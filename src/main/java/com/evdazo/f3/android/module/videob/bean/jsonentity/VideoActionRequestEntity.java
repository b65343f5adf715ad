/*
 * Body of the video action request; Gson turns its msisdn, video id, operation type and fixed ecid
 * into the posted JSON.
 */
package com.evdazo.f3.android.module.videob.bean.jsonentity;

public class VideoActionRequestEntity {
	
	public String  msisdn;
	public int     videoid;
	public int     optype;
	public String  ecid = "609737";
	
	public VideoActionRequestEntity(String msisdn, int videoid, int optype){
		this.msisdn = msisdn;
		this.videoid = videoid;
		this.optype = optype;
	}

}
