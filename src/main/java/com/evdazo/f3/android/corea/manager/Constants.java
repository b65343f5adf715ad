/*
 * Holds app-wide numeric codes, server paths and URLs, broadcast action strings, storage folder
 * paths, and a few mutable globals for the session. Most URLs and folders are final strings
 * concatenated once during static initialization from domainUrl, ClientConfig.ModuleServer or the
 * external storage root, so they keep the values those had at that moment. Mutable statics such as
 * the user id, password, IMEI, UDP host and port, and the module and central server hosts are
 * filled from PreferencesManager by InitValue and by the lazy server getters. Until InitValue
 * runs, readers see the declared defaults. hasUpdate and setUpdateStats share one in-memory list
 * of per-activity module flags.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * These login types share numbers with the REGISTER_TYPE_* codes below: force is 1, advice is
     * 2, and the no-verification type 3 equals REGISTER_TYPE_VIRTUAL.
     */
    public static final int WithoutLoginType = 3;//无需验证
    public static final int ForceLoginType = 1;//强制验证
    public static final int AdviceLoginType = 2;//建议验证
    public static final int platform = 5;//标识客户端系统

	/** 附件类型1-图片 */
	public static final int NEW_EDIT_FILE_TYPE_PIC = 1;
	/**
	 * Attachment kinds are numbered consecutively from 1 for a picture up to 4 for a generic
	 * attachment, so any other value matches none of these codes.
	 */
	public static final int NEW_EDIT_FILE_TYPE_VOICE = 2;
	public static final int NEW_EDIT_FILE_TYPE_VIDEO = 3;
	public static final int NEW_EDIT_FILE_TYPE_ATTA = 4;

	// 消息状态定义
	public static final int MSG_STATUS_WRITING = 10;
	public static final int MSG_STATUS_SENDING = 20;
	public static final int MSG_STATUS_SEND_DONE = 30;
	public static final int MSG_STATUS_SEND_ARRIVED = 35;
	/**
	 * The numbers do not follow the declaration order: SEND_READED is 45 while SEND_FAIL is 40,
	 * and DOWNLOAD_DONE is 80, above DOWNLOAD_FAIL at 60 and DOWNLOAD_DONE_ERROR at 70. Any range
	 * comparison must go by these values, not by the order written here.
	 */
	public static final int MSG_STATUS_SEND_READED = 45;
	public static final int MSG_STATUS_SEND_FAIL = 40;

	/**
	 * Every download-side status, from 50 to 90, is above every send-side status, from 10 to 45,
	 * so a threshold of 50 separates the two groups.
	 */
	public static final int MSG_STATUS_DOWNLOADING = 50;
	public static final int MSG_STATUS_DOWNLOAD_DONE = 80;
	public static final int MSG_STATUS_DOWNLOAD_FAIL = 60;
	public static final int MSG_STATUS_DOWNLOAD_DONE_ERROR = 70;
	public static final int MSG_STATUS_READED = 90;

	// 公共 Flag
	public static final int REGISTER_STATUS_INVALID = 0; // 未注册
	/**
	 * Registration status jumps from 1 to 9 for a full registration, so the values 2 to 8 match
	 * none of these flags.
	 */
	public static final int REGISTER_STATUS_VIRTUAL = 1; // 虚拟注册
	public static final int REGISTER_STATUS_SUCCESS = 9; // 正式注册

	public static final int REGISTER_TYPE_FORCE = 1; // 强制
	public static final int REGISTER_TYPE_ADVICE = 2; // 建议
	public static final int REGISTER_TYPE_VIRTUAL = 3; // 虚拟

	public static final int MADE_NEW_EDIT = 1; // 新建
	public static final int COMMON_MEG_EDIT = 0; // 公共消息编辑

    //消息类型配置 0-允许 1-拦截 2-删除
    public static final int MSGTYPE_STATUS_OPEN = 0;// 打开
    public static final int MSGTYPE_STATUS_BLOCK = 1;// 拦截
    public static final int MSGTYPE_STATUS_DELETE = 2;// 删除


	// --------------------------公共参数---------------------------------

	public static final int telecomPhone = 3; // 中心定义：电信号段
	public static final int UnicomPhone = 2; // 中心定义：联通号段
	public static final int MobilePhone = 1; // 中心定义：移动号段
	public static final int InnerPhone = 10; // 中心定义：内部号码
	public static final int AllPhone = 0; // 中心定义：手机号码

	// 已更新模块列表
	public static List<String> hasUpdateModleList = new ArrayList<String>();

	/**
	 * The folder has no leading slash because it is appended to domainUrl, which already ends with
	 * one. It is package-private, so code outside this package reaches Csa endpoints through
	 * GetCsaUrl.
	 */
	static final String CSA_INTERFACE_FOLDER = "Csa/";
	public static final String CSA_SEND_MESSAGE = "sendmessage";
	public static final String CSA_PUSH_MESSAGE = "pushmessage";
	public static final String CSA_UPLOAD_File = "uploadfile";
	public static final String CSA_GET_LEAVE_MESSAGE = "getmessage";
	public static final String CSA_GET_CUSTOM_SERVICE = "getcustomerservice";
    public static final String CSA_NOTIFY_TRANS = "NotifyTrans";

    /**
     * 短网址服务
     */
    public static final String GET_SHORT_LINK="http://t.platform.example/shorturl/create?";

    /**
     * Builds a Csa endpoint from domainUrl at call time, so it follows any later reassignment of
     * domainUrl, unlike the final URLs fixed at class initialization. Only params[0] is read and
     * turned into text by concatenation. Extra arguments are ignored, and a call with none throws
     * ArrayIndexOutOfBoundsException. Example: GetCsaUrl(CSA_SEND_MESSAGE, 12) yields domainUrl +
     * "Csa/sendmessage?ModuleType=12".
     */
    public static String GetCsaUrl(String url,Object... params){
        return domainUrl+CSA_INTERFACE_FOLDER+url+"?ModuleType="+params[0];
    }

    /**
     * 获取域名前缀
     */
    public static String domainUrl = ClientConfig.ModuleServer + "/";

    /**
     * These start empty and are filled by InitValue from preferences and Engine. Code that reads
     * them before that call sees empty strings.
     */
    public static String userId = "";                                 //用户Id
    public static String password = "";               //密码
    public static String imei = "";

	// 模块接口服务器
	public static String MODULE_INTERFACE_SERVER = "";
	// 中心模块服务器
	public static String MAIN_INTERFACE_SERVER = "";

	// 主要模块接口路径
	public static String MAIN_INTERFACE_FOLDER = "/FrameworkA";

	/**
	 * Each path is concatenated from MAIN_INTERFACE_FOLDER once at class initialization, so
	 * assigning a new folder later leaves them unchanged. They carry a leading slash and no host.
	 */
	public static String PUSH_BAIDU_BINGING = MAIN_INTERFACE_FOLDER + "/UpdateBaiduPushParams";
	public static String GET_THIRD_PART_CONFIG = MAIN_INTERFACE_FOLDER + "/GetThirdPartConfig";
	public static String INTERFACE_GET_CLIENTPARAM = MAIN_INTERFACE_FOLDER + "/GetAppConfig";
	public static String USER_CENTRE_NEW_INTERFACE_FOR_ECPARAMS = MAIN_INTERFACE_FOLDER + "/GetECClientParams";
	/**
	 * Unlike its neighbours, this one is absolute. It prefixes ClientConfig.ModuleServer as read
	 * at class initialization and does not go through getModuleInterfaceServer, so a server stored
	 * in preferences does not change it.
	 */
	public static String USER_LOGIN_AUTHORIZE = ClientConfig.ModuleServer + MAIN_INTERFACE_FOLDER + "/LoginAuthorize";
	public static String INTERFACE_ASYNC_USER = MAIN_INTERFACE_FOLDER + "/RegistMobileClient";
	public static String INTERFACE_GET_REG_VERIFICATIONCODE = MAIN_INTERFACE_FOLDER + "/GetRegVerificationCode";
	public static String INTERFACE_SSUBMITADVICETOECECC = MAIN_INTERFACE_FOLDER + "/SubmitAdviceToECECC";
	public static String INTERFACE_CHECKVERSION = MAIN_INTERFACE_FOLDER + "/CheckClientVersion";
	public static String INTERFACE_SUBMITSYSTEMLOG = MAIN_INTERFACE_FOLDER + "/SubmitSystemLog";
	public static String INTERFACE_SUBMITERRORLOG = MAIN_INTERFACE_FOLDER + "/AppLog";

	// TT接口服务器地址 TTA
	public static String TT_UDP_SERVER = "";
	/**
	 * This is the default port. InitValue replaces it only when preferences hold a port greater
	 * than zero, and replaces TT_UDP_SERVER only when the stored host is non-empty.
	 */
	public static int TT_UDP_PORT = 8080;

    /**
     * PushA paths are relative, start with a slash and carry no host.
     */
    public static String INTERFACE_RECEIVENMS ="/PushA/ReceiveNMSContent";
    public static String INTERFACE_ReceiveNMS_XMLINFO ="/PushA/ReceiveNMS";
	/**
	 * The path ends in "fileid=", so the file id is appended directly after it with no separator.
	 */
	public static String INTERFACE_GETFILE = "/PushA/File?fileid=";

	public static String INTERFACE_UPLOADUSERLOG = "/PushA/SubmitUserLog";

	public static String INTERFACE_GETMSGNOTIFY = "/PushA/SearchNMSPushs";
	public static String INTERFACE_ASYNC_MSGTYPE = "/PushA/SyncMsgType";
    //同步应用数据
	public static String INTERFACE_ASYNC_COMAPP = "/PushA/SyncCompanyApp";
    //获取消息类型信息
	public static String INTERFACE_GET_MSGTYPE = "/PushA/GetMsgTypeInfo";
	public static String INTERFACE_SET_MSGTYPE = "/PushA/MsgTypeSet";
    public static String INTERFACE_GET_UPLOADFILE_INFO = "/SendA/GetUploadFileInfo";
    public static String INTERFACE_UPLOADFILE_BREAKPOINT ="/SendA/UploadFileBreakPoint";
    public static String INTERFACE_SENDF3 = "/SendA/SendF3";
	//配置的接收 短信验证的手机号码 移动
	public static String REGIST_SEND_MESSAGE_PHONENUM_CMCC = "10650000000000";
	//配置的接收 短信验证的手机号码 联通
	public static String REGIST_SEND_MESSAGE_PHONENUM_UNICOM = "10690000000";
	//配置的接收 短信验证的手机号码 电信和其它
	public static String REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = "10690000000";

	// 首页焦点接口Smc
	static final String COVERA_INTERFACE_FOLDER = "/Covera/";

	/**
	 * The folder both starts and ends with a slash, so the result is a relative path needing a
	 * host without a trailing slash in front of it.
	 */
	public static String COVERA_INTERFACE_GETCOVERMESSAGE = COVERA_INTERFACE_FOLDER + "GetCoverMessage";

    public static final int TT_GET_MESSAGE_NOTIFY_INTERVAL = 60;
    public static final int TT_GET_MESSAGE_NOTIFY_DAYSPAN = 3;
    public static final String TT_DOWNLOADTHREADNAME = "download_ttmessage_thread";

    // push PushB
    static final String PUSHB_INTERFACE_FOLDER = "/PushB/";

    /**
     * These PushB endpoints mirror the nine PushA names one for one, plus SyncPushNotification and
     * GetECParams. The folder string carries both slashes, so the names are appended bare.
     */
    public static String PUSHB_INTERFACE_RECEIVENMS = PUSHB_INTERFACE_FOLDER + "ReceiveNMSContent";
    public static String PUSHB_INTERFACE_ReceiveNMS_XMLINFO =PUSHB_INTERFACE_FOLDER + "ReceiveNMS";
    public static String PUSHB_INTERFACE_GETFILE = PUSHB_INTERFACE_FOLDER + "File?fileid=";

    public static String PUSHB_INTERFACE_UPLOADUSERLOG = PUSHB_INTERFACE_FOLDER + "SubmitUserLog";

    public static String PUSHB_INTERFACE_GETMSGNOTIFY = PUSHB_INTERFACE_FOLDER + "SearchNMSPushs";
    public static String PUSHB_INTERFACE_ASYNC_MSGTYPE = PUSHB_INTERFACE_FOLDER + "SyncMsgType";
    public static String PUSHB_INTERFACE_ASYNC_COMAPP = PUSHB_INTERFACE_FOLDER + "SyncCompanyApp";
     public static String PUSHB_INTERFACE_GET_MSGTYPE = PUSHB_INTERFACE_FOLDER + "GetMsgTypeInfo";
    public static String PUSHB_INTERFACE_SET_MSGTYPE = PUSHB_INTERFACE_FOLDER + "MsgTypeSet";

    public static String PUSHB_INTERFACE_SyncPushNotification =  PUSHB_INTERFACE_FOLDER + "SyncPushNotification";
    public static String PUSHB_INTERFACE_GetECParams =  PUSHB_INTERFACE_FOLDER + "GetECParams";

    public static final String SNSB_SERVER_PORT="80";
    /**
     * From here on, final URLs are built from domainUrl when Constants is initialised. Because
     * domainUrl is a mutable static, assigning it afterwards does not update them, while
     * GetCsaUrl, which reads it per call, does follow the new value.
     */
    public static final String SNSB_SERVER_DOMAIN = domainUrl + "SNSa/api/";
    /**
     * These upload URLs already carry a query string, so any further parameters must be joined
     * with '&', not '?'.
     */
    public static final String SNSB_INTERFACE_UPLOAD = SNSB_SERVER_DOMAIN + "UploadFile?ECID=609737";         //上传文件地址
    public static final String SNSB_INTERFACE_UPLOADFILE = SNSB_SERVER_DOMAIN + "UploadVideo?ECID=609737";   //上传文件地址

    public static final String SNSC_SERVER_PORT="80";
    public static final String SNSC_SERVER_DOMAIN = domainUrl + "SNSC/api/";
    public static final String SNSC_INTERFACE_UPLOAD = SNSC_SERVER_DOMAIN + "UploadFile?ECID=609737";         //上传文件地址
    public static final String SNSC_INTERFACE_UPLOADFILE = SNSC_SERVER_DOMAIN + "UploadVideo?ECID=609737";   //上传文件地址

    // SHELLB 广告配置模块接口路径
    static final String SHELLB_INTERFACE_FOLDER = "shellb/";
    /**
     * The URL ends with '?', so callers append query parameters directly. It is built from
     * ClientConfig.ModuleServer with its own slash rather than from domainUrl.
     */
    public static final String GET_AUTHORITY = ClientConfig.ModuleServer + "/frameworka/getecinfo?";

    /**
     * SHELLB and SHELLD differ only in folder. Both start from domainUrl, which ends with '/', so
     * the folder constants omit a leading slash.
     */
    public static final String SHELLB_GET_GETSHELLD = Constants.domainUrl + SHELLB_INTERFACE_FOLDER + "getshellad";
    // SHELLD 广告配置模块接口路径
    static final String SHELLD_INTERFACE_FOLDER = "shelld/";
    public static final String SHELLD_GET_GETSHELLD = Constants.domainUrl + SHELLD_INTERFACE_FOLDER + "getshellad";

    // ArticleC 消息列表模块接口路径
    public static final String ARTICLEC_GET_MESSAGE_LIST = domainUrl + "" + "ArticleC/GetMessageList";

    // ArticleD 消息详情模板接口路径
    public static final String ARTICLED_GET_CONTENT = domainUrl + "ArticleD/GetSingleMessage";

    //微博模块 WeiboA
    public static String WEIBOA_INTERFACE_GET_WEIBOLIST = domainUrl + "WeiboA/Home/GetWeiboList";


    static final String PUSHA_INTERFACE_FOLDER = "/PushA/";
    static final String SENDA_INTERFACE_FOLDER = "/SendA/";

    public static final String TT_CACHE_FOLDER_NAME = "LocalCache";

	// ShellC 第二界面模块接口路径
	public static final String SHELLC_GET_CONTENT = domainUrl + "ShellC/GetShellAD";

	// LBSA 附近展示模块接口路径
	public static final String LBSA_INTERFACE_GETMAP = domainUrl + "lbsawap/list.htm?ecid=";

    //寻记
    public static final String SHAKEA_GET_CONTENT = domainUrl + "ShakeA/GetMessageContent";

    //摇一摇
    public static final String SHAKEA_GET_MESSAGE = domainUrl + "ShakeA/GetShakeMessage";

    /** CodeA  **/
    public static final String TDCODEA_GET_MESSAGE=domainUrl+"TDCodeA/GetSingleMessage?msgid=";


    //消息删除设置
    public static final int DELETE_MSG_HOW_DATE = 15;
    public static final int DELETE_MSG_HOW_RECORDS = 100;

    //UDP 登录间隔
    public static final int TT_UDP_LOGIN_INTERVAL = 20;
    public static final int TT_UDP_DELAYTIME = 10;
    //UDP 检测间隔周期
    public static final int TT_UDP_DETECT_INNERVAL = 30;
    public static final int TEST_CODE_SEND_DISTANCE = 180;

	//UDP接口命令字
	public static final int TT_UDPCOMMAND_BIND = 0x1;
	public static final int TT_UDPCOMMAND_UNBIND = 0x2;
	public static final int TT_UDPCOMMAND_RECEIVE_MSG = 0x3;
	public static final int TT_UDPCOMMAND_ACTIVE = 0x5;
	/**
	 * Each response command is its request command with the top bit set (request | 0x80000000);
	 * for example, BIND 0x1 is answered by 0x80000001. As Java ints these response values are
	 * negative, so match them with == rather than by sign or range.
	 */
	public static final int TT_UDPCOMMAND_UNBIND_RESP = 0x80000002;
	public static final int TT_UDPCOMMAND_BIND_RESP = 0x80000001;
	public static final int TT_UDPCOMMAND_RECEIVE_MSG_RESP = 0x80000003;
	public static final int TT_UDPCOMMAND_ACTIVE_RESP = 0x80000005;

    //UDP 通知信息内容 格式
    public static final int TT_UDPMSG_FORMAT_MESGRES = 0x2;
    //消息扩展格式 中间件 取消息正文
    public static final int TT_UDPMSG_FORMAT_IPPUSH = 0x3;
    public static final int IPPUSH_FLAG_CLOSE = 0x0;
    public static final int IPPUSH_FLAG_OPEN = 0x1;


    //UDP BROADCAST ACTION
    public static final String UDP_BROADCAST_ACTION_BIND = "com.evdazo.tt.ec609737.udp_braodcast_action_bind";
    /**
     * Intent filters match action strings exactly, so a sender and its receivers must use the same
     * constant. The PushB actions elsewhere are distinct strings and do not reach receivers
     * registered for these.
     */
    public static final String UDP_BROADCAST_ACTION_BIND_RESP = "com.evdazo.tt.ec609737.udp_braodcast_action_bind_resp";
    public static final String UDP_BROADCAST_ACTION_ACTIVE_ESP = "com.evdazo.tt.ec609737.udp_braodcast_action_active_resp";
    public static final String UDP_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec609737.udp_braodcast_action_receivenms";

    //接收消息 内容通知 广播action
    public static final String BROADCAST_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec609737.android.braodcast_action_received_new_message";
    public static final String BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec609737.android.braodcast_pushb_action_received_new_message";



    // MSG
    public static final int PACKAGETYPE_WITH_PICTURE = 2;

    public static final int PACKAGETYPE_WITHOUT_PICTURE = 5;
    public static final String TT_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec609737.android.braodcast_action_receive_msg";
    public static final String TT_BROADCAST_ACTION_SEND_MSG_DONE = "com.evdazo.tt.ec609737.android.braodcast_action_send_msg_done";
    public static final String TT_BROADCAST_ACTION_SEND_MSG_FAIL = "com.evdazo.tt.ec609737.android.braodcast_action_send_msg_fail";

    public static final String TEMPPIC = "temp.jpg";
    /**
     * SDCARD is resolved once at class initialization from the external storage directory. Every
     * folder constant below is a final string derived from that value, so assigning SDCARD later
     * moves none of them.
     */
    public static String SDCARD = Environment.getExternalStorageDirectory().toString();
    /**
     * Every folder path ends with File.separator so file names can be appended directly. Example:
     * with SDCARD "/sdcard" and '/' as separator, TT_STORE is "/sdcard/F3/ec609737v25/store/".
     * These are only path strings; nothing in this class creates the directories.
     */
    public static final String TT_ROOT = SDCARD + File.separator + "F3" + File.separator + "ec609737v25" + File.separator;
    public static final String TT_STORE = TT_ROOT + "store" + File.separator;
    public static final String TT_CRASH = TT_ROOT + "crash" + File.separator;
    public static final String TT_TEMP = TT_ROOT + "temp" + File.separator;
    public static final String TT_VOICE = TT_ROOT + "audio" + File.separator;
    public static final String TT_APK = TT_ROOT + "apk" + File.separator;
    /**
     * The download root sits beside the F3 folder rather than under TT_ROOT. YY_ROOT below builds
     * the same path.
     */
    public static final String TT_DOWNLOAD_ROOT = SDCARD + File.separator + "F3Download" + File.separator;
    public static final String TT_COMPANY_APP_FOLDER = TT_ROOT + "com_app" + File.separator;
    public static final String TT_HELP_FOLDER = TT_ROOT + "help" + File.separator;
    public static final String VIDEOC_MP3_FILE = TT_DOWNLOAD_ROOT + "mp3File" + File.separator;
    public static final String TT_IMG_CACHE_FOLDE = TT_ROOT + "Cache" + File.separator;
    /**
     * TT_LOCAL_CACHE nests under TT_STORE and uses the same folder name as TT_CACHE_FOLDER_NAME,
     * but spells it out literally.
     */
    public static final String TT_LOCAL_CACHE = TT_STORE + "LocalCache" + File.separator;
    public static final String NEW_VIDEO = TT_ROOT + "new_video" + File.separator;
    public static final String NEW_VOICE = TT_ROOT + "new_voice" + File.separator;
    public static final String NEW_PIC = TT_ROOT + "new_pic" + File.separator;

    // MUSIC
    public static final String TT_MUSIC = TT_ROOT + "music" + File.separator;


    // NEWSA 新闻模块接口路径
    public static final String MODULE_NEWS_INTERFACE_SERVER = domainUrl + "newsa/";

    public static final String GET_NEWS_CATAGORY_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetCatagory";
    public static final String GET_NEWS_LIST_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetNewsList";
    public static final String GET_NEWS_GetNewsContent_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetNewsContent";
    public static final String GET_NEWS_GetFile_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetFile";


    // NEWSB 新闻模块接口路径
    public static class getNewsB {
        /**
         * A nested holder is initialised on first use of one of its members, so its
         * domainUrl-based URLs take domainUrl as it stands at that moment. If domainUrl was
         * reassigned in between, this can differ from what the top-level constants captured.
         */
        public static final String module_newsb_INTERFACE_SERVER = domainUrl + "newsb/";

        public static final String GET_NEWSB_CATAGORY_PATH = module_newsb_INTERFACE_SERVER + "GetCatagory";
        public static final String GET_NEWSB_CAROUSEL_PATH = module_newsb_INTERFACE_SERVER + "GetCarousel";
        public static final String GET_NEWSB_LIST_PATH = module_newsb_INTERFACE_SERVER + "GetNewsListByPage";
        public static final String GET_NEWSB_CONTENT_PATH = module_newsb_INTERFACE_SERVER + "GetNewsContent";
    }

    // PICA 图片模块接口路径
    public static class getPicA {
        public static final String module_pica_INTERFACE_SERVER = domainUrl + "pica/";

        public static final String GET_PICA_CATAGORY_PATH = module_pica_INTERFACE_SERVER + "GetCategory";
        public static final String GET_PICA_LIST_PATH = module_pica_INTERFACE_SERVER + "GetList";
        public static final String GET_PICA_DETAIL_PATH = module_pica_INTERFACE_SERVER + "GetDetailList";
        public static final String GET_PICA_ADDCOUNT_PATH = module_pica_INTERFACE_SERVER + "AddCount";
    }

    // YUYUE参数
    public static final String YY_ROOT = SDCARD + File.separator + "F3Download" + File.separator;
    public static final String YY_FILE = YY_ROOT + "file" + File.separator;
    public static final String YY_PICTURE = YY_ROOT + "picture" + File.separator;

    /**
     * Both fields default to 0 and are not assigned in this class. For loginType, 0 matches none
     * of the login type codes at the top.
     */
    public static int loginType;// 登录验证类型
    public static int msisdnType;// 验证号码类型


    // 电子商务ECA 常量
    public static final String ECA_INTERFACE_PATH = domainUrl + "ecomA/";
    public static final String GET_ECA_CATAGORY_PATH = ECA_INTERFACE_PATH + "GetCategory";
    public static final String GET_ECA_Carousel_PATH = ECA_INTERFACE_PATH + "GetCarousel";
    public static final String GET_ECA_LIST_PATH = ECA_INTERFACE_PATH + "GetProductList";
    public static final String GET_ECA_DETAIL_PATH = ECA_INTERFACE_PATH + "GetProductDetail";
    public static final String GET_ECA_FILE_PATH = ECA_INTERFACE_PATH + "GetFile";
    /**
     * Several ECA paths end in '=' and need the module type or order id appended right after them.
     * The others end in a bare method name.
     */
    public static final String GET_ECA_COLLECT_PATH = ECA_INTERFACE_PATH + "ManageFavorites?ModuleType=";
    public static final String GET_ECA_COLLECT_PRODUCT_PATH = ECA_INTERFACE_PATH + "GetFavorites";
    public static final String GET_ECA_ORDER_LIST_PATH = ECA_INTERFACE_PATH + "GetOrderList";
    public static final String REPORT_FALSE_PRODUCT_PATH = ECA_INTERFACE_PATH + "AddComplaints?ModuleType=";
    public static final String GET_ECA_ORDER_NO_PATH = ECA_INTERFACE_PATH + "AddOrder?ModuleType=";
    public static final String SUBMIT_ORDER_PATH = ECA_INTERFACE_PATH + "alipay/Trade?orderid="; //提交订单
    public static final String GET_ORDER_DETAIL_PATH = ECA_INTERFACE_PATH + "GetOrderDetail";
    //Card
    public static final int LIST_VIEW_TYPE_LIST = 0;
    public static final int LIST_VIEW_TYPE_ICON = 1;

    public static final String NativeTypeWeibo = "1";         //0:非本地通道，1:本地通道
    public static final int MSG_EDIT_TYPE_NEW = 0;
    /**
     * Each edit type is chained from the one before, giving new 0, draft 1, reply 2, view 3 and
     * forward 4. Changing MSG_EDIT_TYPE_NEW shifts all of them together.
     */
    public static final int MSG_EDIT_TYPE_DRAFT = MSG_EDIT_TYPE_NEW + 1;
    public static final int MSG_EDIT_TYPE_REPLY = MSG_EDIT_TYPE_DRAFT + 1;
    public static final int MSG_EDIT_TYPE_VIEW = MSG_EDIT_TYPE_REPLY + 1;
    public static final int MSG_EDIT_TYPE_FORWARD = MSG_EDIT_TYPE_VIEW + 1;


    /**
     * Interface fields are implicitly public, static and final, so these literals are compile-time
     * constants inlined into the classes that use them. Changing one requires recompiling its
     * users, and none of them follows domainUrl.
     */
    public interface Videoc {
        String HOME = "http://wxwap.platform.example/video/video!listLayOut.action";
        String MODULE_VIDEOC_CATEGORY = "http://wxwap.platform.example/video/category!list.action?";
        String MODULE_VIDEOC_DETAIL = "http://wxwap.platform.example/video!getVideoDetail.action";
        String MODULE_VIDEOC_ROOT = "http://wxwap.platform.example/";

    }

    /**
     * The URL is built from ClientConfig.ModuleServer and a literal FrameworkA path rather than
     * from MAIN_INTERFACE_FOLDER, so it does not follow a change to that field.
     */
    public static final String UPDATEECCLIENTVISITINFO = ClientConfig.ModuleServer + "/FrameworkA/UpdateECClientVisitInfo";

    //个人、企业交易类型
    public static final int COMPANYTYPE_ALL = 0;                       //全部交易类型
    public static final int COMPANYTYPE_COMPANY = 1;                   //企业交易
    public static final int COMPANYTYPE_PERSONAL = 2;                   //个人交易


    public interface Usercentre {
        String WECHAT_HOST_URL = "http://wechat.platform.example/";
        String WEWAP_HOST_URL = "http://wxwap.platform.example/";
        String CG5_HOST_URL = "http://b5.platform.example/";
        /**
         * base aliases WEWAP_HOST_URL, and getCaptcha appends the action to it. Both are constant
         * expressions, so they are inlined wherever used.
         */
        String base = WEWAP_HOST_URL;
        String getCaptcha = base + "getCaptcha.action";

    }

    //订阅状态
    public static final int COMPANY_APP_STATUS_NO_GET = 0;
    public static final int COMPANY_APP_STATUS_GOT = 10;

    public static final String METHOD_GETMESSAGES = "GetMessages";
    public static final String METHOD_GETCONTACTS = "GetUsersByCID";
    public static final String METHOD_GETCMTSBYMID = "GetCmtsByMID";
    public static final String METHOD_SENDMESSAGE = "SendMessage";
    public static final String METHOD_UPDATEUSERBYUID = "UpdateUserByUID";
    public static final String METHOD_GETUSERBYID = "GetUserByUID";

    public static final String METHOD_GETCIRCLES = "GetCirclesList";
    public static final String JOIN_CIRCLE = "JoinCircles";
    public static final String QUIT_CIRCLE = "QuitCircle";

    public static final String METHOD_SENDVERIFYCODE = "SendVerifyCode";
    public static final String METHOD_USERREGCLIENT = "UserRegClient";

    //自定义广播
    public static final String BROADCAST_REFRESH_NOFIGY = "com.evdazo.tt.ec609737.broadcast_refresh_nofigy";
    public static final String BROADCAST_PUSHB_REFRESH_NOFIGY = "com.evdazo.tt.ec609737.pushb.broadcast_refresh_nofigy";

    public static final String BROADCAST_APPWIDGET_UPWARD = "com.evdazo.tt.ec609737.android.service.UpwardService";
    public static final String BROADCAST_APPWIDGET_DOWNWARD = "com.evdazo.tt.ec609737.android.service.DownwardService";
    public static final String BROADCAST_REFRESH_COMPANYAPP_LIST = "com.evdazo.tt.ec609737.REFRESH_COMPANYAPP_LIST";
    public static final String BROADCAST_REFRESH_SETTING_LIST = "com.evdazo.tt.ec609737.REFRESH_SETTING_LIST";
    public static final String BROADCAST_REFRESH_OUTBOX_LIST = "com.evdazo.tt.ec609737.REFRESH_OUTBOX_LIST";

    public static final String BROADCAST_REFRESH_INBOX_LIST = "com.evdazo.tt.ec609737.REFRESH_INBOX_LIST";
    public static final String BROADCAST_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec609737.refresh_inbox_list_byuser";
    public static final String BROADCAST_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec609737.REFRESH_INBOX_PROGRESS";

    public static final String BROADCAST_GET_MSGTYPE_SUCCESS ="com.evdazo.tt.ec609737broadcast_get_msgtype_success";
    public static final String BROADCAST_PUSHB_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec609737.pushb.broadcast_get_msgtype_success";

    public static final String BROADCAST_CREATED_ACTIVITY ="com.evdazo.tt.ec609737.BROADCAST_CREATED_ACTIVITY";
    public static final String BROADCAST_CHAT_ADD_SUCCESS = "BROADCAST_CHAT_ADD_SUCCESS";


    public static final String BROADCAST_ASYNC_USER_SUCCESS = "com.evdazo.tt.ec609737.ASYNC_USER_SUCCESS";
    public static final String BROADCAST_ASYNC_SERVERINFO_SUCCESS = "com.evdazo.tt.ec609737.broadcast_async_serverinfo_success";
    public static final String BROADCAST_SETTING_CHANGED = "com.evdazo.tt.ec609737.BROADCAST_SETTING_CHANGED";

    //主要启动动作
    public static final String BROADCAST_OPEN_CLIENT = "com.evdazo.tt.ec609737.android.braodcast_action_open_client";
    public static final String BROADCAST_OPEN_PUSHB = "com.evdazo.tt.ec609737.android.braodcast_action_open_pushb";


    //切换tab时的广播
    public static final String BROADCAST_TAB_CHANGE = "com.ddo.pet.BROADCAST_TAB_CHANGE";

    //自定义broadcast pushb action
    public static final String BROADCAST_PUSHB_ACTION_RECEIVENMS = "com.evdazo.tt.ec609737.android.braodcast_pushb_action_receive_msg";
    //自定义broadcast
    public static final String BROADCAST_PUSHB_REFRESH_ICON = "com.evdazo.tt.ec609737.pushb.broadcast_refresh_icon";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec609737.pushb.refresh_inbox_list_byuser";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec609737.pushb.refresh_inbox_progress";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST = "com.evdazo.tt.ec609737.pushb.refresh_inbox_list";



    public static final int TT_CHECK_RECEIVE_MESSAGE_INTERVAL = 150;
    public static String GET_SNSC_ALL_AT_LIST = "/snsc/api/GetUserRelations";

    //消息上传相关接口常量
    public static final String COMMAND_UPLOAD_ERROR_LOG = "CMD_UPLOAD_SYSTEM_LOG";

    public static final int SETTING_ITEM_RECOMMEND = 10;// 快速推荐
    public static final int SETTING_ITEM_SUGGEST = 20;// 意见建议
    public static final int SETTING_ITEM_UPDATE = 30;// 检查更新
    public static final int SETTING_ITEM_HELP = 40;// 帮助
    public static final int SETTING_ITEM_ABOUT = 50;// 关于

    public static final String PROTOCOL_ADDRESS = "http://bo.platform.example/Mod/BackOffice/web/SNSA/Agreement.html";

    /**
     * Lazily resolves the module server host and caches it in MODULE_INTERFACE_SERVER. A non-empty
     * cached value is returned as it is, so a server saved to preferences later is seen only after
     * the field is reset to empty. Otherwise a stored host wins over ClientConfig.ModuleServer. If
     * even the fallback is empty, preferences are read again on the next call.
     */
    public static String getModuleInterfaceServer(Context context) {
        //模块接口服务器地址，如果用户自定义服务器地址存在，则从偏好中获取
        if (StringUtil.isNullOrEmpty(MODULE_INTERFACE_SERVER)) {
            PreferencesManager pre = new PreferencesManager(context);
            // Comparing with equalsIgnoreCase("") is just an emptiness test, since case has no
            // effect on an empty string.
            if (!pre.getHttpMainServer().equalsIgnoreCase("")) {
                MODULE_INTERFACE_SERVER = pre.getHttpMainServer();
                if (!MODULE_INTERFACE_SERVER.contains("http")) {
    				MODULE_INTERFACE_SERVER = "http://" + MODULE_INTERFACE_SERVER;
    			}
            } else {
            	// The fallback gets no scheme check, so it is used exactly as configured.
            	MODULE_INTERFACE_SERVER = ClientConfig.ModuleServer;
            }
        }
        return MODULE_INTERFACE_SERVER;
    }

    public static String getCentralInterfaceServer(Context context) {
        if (StringUtil.isNullOrEmpty(MAIN_INTERFACE_SERVER)) {
            PreferencesManager pre = new PreferencesManager(context);
            if (!pre.getCentralServer().equalsIgnoreCase("")) {
                MAIN_INTERFACE_SERVER = pre.getCentralServer();
                if (!MAIN_INTERFACE_SERVER.contains("http")) {
    				MAIN_INTERFACE_SERVER = "http://" + MAIN_INTERFACE_SERVER;
    			}
            } else {
            	MAIN_INTERFACE_SERVER = ClientConfig.Global_ServerDomain;
            }
        }
        return MAIN_INTERFACE_SERVER;
    }

    /**
     * Copies session values from preferences into the static fields, so call it before reading
     * userId, password, imei or the UDP host and port, which otherwise keep their declared
     * defaults. A stored UDP host replaces the default only when non-empty, and a port only when
     * positive, so a stored zero keeps the earlier port.
     */
    public static void InitValue(Context context) {
        PreferencesManager pre = new PreferencesManager(context);
        userId = pre.getUserId("");
        password = pre.getUserPassword("");
        imei = Engine.getIMEI(context);
        if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
            TT_UDP_SERVER = pre.getUDPMainServer();
        }
        if (pre.getUDPMainServerPort()>0){
            TT_UDP_PORT = pre.getUDPMainServerPort();
        }
        if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
            REGIST_SEND_MESSAGE_PHONENUM_CMCC = pre.getRegToicpCMCC();
        }
        if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
            REGIST_SEND_MESSAGE_PHONENUM_UNICOM = pre.getRegToicpUNICOM();
        }
        if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
            REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = pre.getRegToicpTELECOM();
        }
        // Warms the module server cache. If MODULE_INTERFACE_SERVER is already set, this reads
        // nothing, so a host changed in preferences since then is not picked up here.
        getModuleInterfaceServer(context);
    }

    /**
     * The int overload converts moduleType to text, so hasUpdate(a, 3) and hasUpdate(a, "3") test
     * the same key.
     */
    public static boolean hasUpdate(Activity context, int moduleType) {
        return hasUpdate(context, moduleType + "");
    }

    /**
     * Looks in hasUpdateModleList for the key canonical class name + "_" + moduleType, e.g.
     * "com.example.NewsActivity_3". For a class without a canonical name, such as an anonymous
     * one, getCanonicalName returns null, so the key starts with "null_" and all such classes
     * share it. The lookup is a linear scan.
     */
    public static boolean hasUpdate(Activity context, String moduleType) {
        boolean result = false;
        if (hasUpdateModleList
                .contains(context.getClass().getCanonicalName() + "_" + moduleType))
            result = true;
        return result;
    }

    /**
     * Same key conversion as the int overload of hasUpdate, so flags set here with 3 are found by
     * either hasUpdate overload.
     */
    public static void setUpdateStats(Activity context, int moduleType) {
        setUpdateStats(context, moduleType + "");
    }

    /**
     * Adds the key only when it is absent, so repeated calls leave a single entry. Nothing in this
     * class removes entries, so a flag lasts as long as the loaded class.
     */
    public static void setUpdateStats(Activity context, String moduleType) {
        if (!hasUpdateModleList.contains(context.getClass().getCanonicalName() + "_" + moduleType))
            hasUpdateModleList.add(context.getClass().getCanonicalName() + "_" + moduleType);
    }


    /**
     * getEcb builds its URLs from ClientConfig.ModuleServer with explicit slashes, not from
     * domainUrl. ecb_moduleType and SHAREROOT are mutable statics; the rest are fixed when getEcb
     * is first used.
     */
    public static class getEcb{
        // MODUEL_ECB
        public static int ecb_moduleType = 0;
        public static String SHAREROOT = ClientConfig.ModuleServer+"/EComB/detail.html?";
        public static final String MODULE_ECB_BASE_URL = ClientConfig.ModuleServer+"/EComB/ashx/";
        public static final String MODULE_ECB_TRACK = ClientConfig.ModuleServer+"/EComB/WuLiu.html?";
        public static final String MODULE_ECB_GET_COUNSLINGLIST = MODULE_ECB_BASE_URL + "Consultation.ashx"; //查询咨询列表
        public static final String MODULE_ECB_UPDATE_ADDRESS = MODULE_ECB_BASE_URL + "AddAddress.ashx"; //添加收货人地址
        public static final String MODULE_ECB_GET_HOME_SHOPLIST = MODULE_ECB_BASE_URL + "GetProductList.ashx"; //获取热卖商品列表
        public static final String MODULE_ECB_GET_HOME_BANNERLIST = MODULE_ECB_BASE_URL + "GetBannerList.ashx"; //广告横幅列表
        /**
         * Some pairs resolve to the same handler, so editing one does not change its twin:
         * SHOW_BANNERLIST and GET_HOME_BANNERLIST, SHOW_SHOPDETAIL and CATEGORY_SHOPLIST, and
         * ORDER_JIFENPAYALL and GETGOODSANDMONEY.
         */
        public static final String MODULE_ECB_SHOW_BANNERLIST = MODULE_ECB_BASE_URL + "GetBannerList.ashx";
        public static final String MODULE_ECB_SHOW_SHOPDETAIL = MODULE_ECB_BASE_URL + "GetProductByID.ashx"; //查看商品主信息
        public static final String MODULE_ECB_CARD_DELETE = MODULE_ECB_BASE_URL + "ShoppingCarDelete.ashx"; //删除购物车
        public static final String MODULE_ECB_CATEGORY_SHOPLIST = MODULE_ECB_BASE_URL + "GetProductByID.ashx"; //查看商品主信息
        public static final String MODULE_ECB_SEARCH_SHOPDLIST = MODULE_ECB_BASE_URL + "Search.ashx"; //商品搜索服务
        public static final String MODULE_ECB_SHOW_WAPDETAIL = MODULE_ECB_BASE_URL + "GetProductinfoByID.ashx"; //获取商品详情
        public static final String MODULE_ECB_CATEGORY_LIST = MODULE_ECB_BASE_URL + "GetSortList.ashx"; //获取商品类型
        public static final String MODULE_ECB_CARD_ADD = MODULE_ECB_BASE_URL + "AddProToCar.ashx"; //添加商品到购物车
        public static final String MODULE_ECB_CARD_GETCARDLIST = MODULE_ECB_BASE_URL + "GetShoppingCar.ashx"; //获取购物车商品列表
        public static final String MODULE_ECB_SELECT_SHOP = MODULE_ECB_BASE_URL + "GetAttribute.ashx"; //获取商品属性
        public static final String MODULE_ECB_ORDER_GETORDERLIST = MODULE_ECB_BASE_URL + "GetMyOrder.ashx"; //查看订单主信息
        public static final String MODULE_ECB_ORDER_GETDETAILLIST = MODULE_ECB_BASE_URL + "GetOrderProductList.ashx"; //查看订单详细
        public static final String MODULE_ECB_LOGISTICS_PRICE = MODULE_ECB_BASE_URL + "GetFreightTemplate.ashx"; //获取运费信息
        public static final String MODULE_ECB_ORDER_GETDETAILJIFEN = MODULE_ECB_BASE_URL + "JiFenPay.ashx"; //积分支付
        public static final String MODULE_ECB_ORDER_JIFENPAYALL = MODULE_ECB_BASE_URL + "OrderSubmit.ashx";    //结算接口(使用全部积分支付)
        public static final String MODULE_ECB_ORDER_VIP_PAY = MODULE_ECB_BASE_URL + "OrderSubmitAndVIP.ashx"; //赠品提交(活动)
        public static final String MODULE_ECB_CARD_SUBMIT = MODULE_ECB_BASE_URL + "ShoppingCarSubmit.ashx"; //购物车结算
        public static final String MODULE_ECB_ORDER_GETAMOUNT = MODULE_ECB_BASE_URL + "GetOrder.ashx"; //根据商品ID和单量返回订单金额
        public static final String MODULE_ECB_GETGOODSANDMONEY = MODULE_ECB_BASE_URL + "OrderSubmit.ashx"; //结算接口
        public static final String MODULE_ECB_PAY_ON_DELIVERY = MODULE_ECB_BASE_URL +"OrderPayOnDelivery.ashx";//支持货到付款、到店自提、第三方支付：易联支付
        public static final String MODULE_ECB_ALIPY = MODULE_ECB_BASE_URL + "AlipayTrade.ashx";
        /**
         * This constant points at an HTML page, not an ashx handler. The one below writes out the
         * full handler path instead of using MODULE_ECB_BASE_URL.
         */
        public static final String MODUEL_ECB_YLZF = ClientConfig.ModuleServer+"/EcomB/Order.html";
        public static final String MODUEL_ECB_QUIT_ORDER = ClientConfig.ModuleServer+"/EComB/ashx/CancelMyOrders.ashx";
    }
    /******************************************视频主页列表接口*******************************************************/

    public static String VIDEOB_FIRST_PATH = domainUrl+"VideoB/";

    /**
     * VIDEOB_FIRST_PATH is a mutable static, but these two are computed from it at class
     * initialization. Reassigning it afterwards leaves them pointing at the old folder.
     */
    public static String INTERFACE_VIDEOB_GET_LIVE_LIST = VIDEOB_FIRST_PATH + "GetVideoList";

    public static String INTERFACE_VIDEOB_ADD_PLAYNUM = VIDEOB_FIRST_PATH + "SetVideoAction";

}
