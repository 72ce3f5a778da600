/*
 * Collects the server endpoint addresses, each built at compile time by appending a path to the
 * single base address in URL_BASE. The first group appends short catalogue segments such as 2-all
 * directly after the base. Most of the rest go through index.php followed by a controller and an
 * action, as in index.php/Orders/orderlist. MAIN_TYPE_LIST, DETAILSE_SIZE, TIXING_DATA and
 * WEIXIN_PAY skip index.php. DETAILS_IMG_URL and TIXING_DATA end in a slash, so a segment appended
 * directly becomes the next path part. Editing URL_BASE moves every endpoint at once.
 */
package com.vallelor.dangao.basetools;

/**
 * Holds only static string constants and no instance state, so nothing here needs an object to be
 * created.
 */
public class URLString {

	// 基本的URl
	private static final String URL_BASE = "http://api.shop.example/";

	// 鲜花
	public static final String XIAN_HUA = URL_BASE + "0-all_all_all_all_all_all_all";
	// 红酒巧克力
	public static final String HONG_JIU = URL_BASE + "2-all";
	// 巧克力花束
	public static final String QIAO_KELI = URL_BASE + "3-all";
	// 卡通花束
	public static final String KATONG_HUASHU = URL_BASE + "4-all_all";
	// 毛绒玩具
	public static final String MAORONG_WANJU = URL_BASE + "5-all";
	// 商业花篮
	public static final String SHANGYE_HUALAN = URL_BASE + "6-all";
	// 国兰
	public static final String GUO_LAN = URL_BASE + "7-all";
	// 浪漫组合
	public static final String LANGMAN_ZUHE = URL_BASE + "8-all";
	// 蛋糕
	public static final String DAN_GAO = URL_BASE + "1-all_all_all_all";
	
	/**
	 * Expands to URL_BASE followed by index.php/Other/getbank. The path has no leading slash
	 * because URL_BASE already ends in one; adding one would produce a double slash.
	 */
	public static final String BANK_NUMBER = URL_BASE + "index.php/Other/getbank";
	/**
	 * Shares the index.php/Orders segment with FIND_ORDER, SEND_PHONE_NUMBER, ORDER_LIST and
	 * MAKE_ORDER, so renaming that segment means editing each of these constants.
	 */
	public static final String KE_FU = URL_BASE + "index.php/Orders/getkefu";
	//找到订单
	public static final String FIND_ORDER = URL_BASE + "index.php/Orders/sorderok";
	//发送银行信息到手机
	public static final String SEND_PHONE_NUMBER = URL_BASE + "index.php/Orders/sendbanktophone";
	/**
	 * A compile-time constant, like every field here. Classes compiled against it get the string
	 * inlined, so an edited value only reaches them once they are rebuilt.
	 */
	public static final String APP_VERSION = URL_BASE + "index.php/Other/getversion";
	//获取警示
	public static final String GET_JINGSHI = URL_BASE + "index.php/Other/getWranTxt";
	//获取警示2
	public static final String GET_JINGSHI2 = URL_BASE + "index.php/Other/getOrderOkWranTxt";
	//TYPE_LIST_SELECT - 商品详情顶部 选择分类
	public static final String TYPE_LIST_SELECT= URL_BASE + "index.php/List/categoryclass";
	//TYPE_LIST_TOP 分类列表，商品列表 数据 顶部选择项
	public static final String TYPE_LIST_TOP = URL_BASE + "index.php/List/mainclass";
	//分类列表
	public static final String MAIN_TYPE_LIST = URL_BASE + "List/class_list";
	//SEARCH_POST - 搜索接口
	public static final String SEARCH_POST = URL_BASE + "index.php/List/classSearch";
	//PRODUCT_DETALSE - 商品详情
	public static final String PRODUCT_DETALSE = URL_BASE + "index.php/Product";
	//加载页
	public static final String LOADING_IMG = URL_BASE + "index.php/Index/startbanner";
	//首页轮播数据
	public static final String HOME_LUNBO = URL_BASE + "index.php/Ads/getBanner";
	//首页列表数据
	public static final String HOME_LIST = URL_BASE + "index.php/Index/index";
	//商品详情顶部图
	public static final String DETAILS_IMG_URL = URL_BASE + "index.php/Product/getProImg/proid/";
	//商品详情规格
	public static final String DETAILSE_SIZE = URL_BASE + "Product/getChiCun";
	//商品详情订单回复
	public static final String DETAILSE_REPLAY = URL_BASE + "index.php/Product/getpinglun";
	//订单列表
	public static final String ORDER_LIST = URL_BASE + "index.php/Orders/orderlist";
	
	//查询订单详情
	public static final String CXORDER_DETAILS = URL_BASE + "index.php/Orders/cxorderinfo";
	
	//GET_JIERI_FOR_DATE - 根据时间查询如果是节日给出便捷提醒
	public static final String GET_JIERI_FOR_DATE = URL_BASE + "index.php/Other/checkjrbydate";
	//获取节日信息
	public static final String IS_JIERI = URL_BASE + "index.php/Other/getJrInfo";
	
	//检测新用户
	public static final String JIAN_CE = URL_BASE + "index.php/Userreg/checkNewUser";
	//TIXING_DATA - 获取生日提醒订单数以及订单详情
	public static final String TIXING_DATA = URL_BASE + "Birthday/getBirthday/okdate/";
	//订单详情
	public static final String ORDER_DETAILS = URL_BASE + "index.php/Orders/orderinfo";
	//获取省
	public static final String SHENG = URL_BASE + "index.php/Shengshiquxian/getsheng";
	//获取市
	public static final String SHI = URL_BASE + "index.php/Shengshiquxian/getshi";
	//获取区县
	public static final String QU = URL_BASE + "index.php/Shengshiquxian/getquxian";
	//获取订单数量
	public static final String ORDER_NUMBER = URL_BASE + "index.php/Userreg/getOrderCount";
	//登录
	public static final String USER_LOGIN = URL_BASE + "index.php/Userreg/LoginUsers";
	//获取验证码
	public static final String REGIST_SEND_PHONE = URL_BASE + "index.php/Userreg/getRegVerify";
	//登录获取验证码
	public static final String LOGIN_SEND_PHONE = URL_BASE + "index.php/Userreg/sendPhoneCode_login";
	//注册
	public static final String REGIST_USER = URL_BASE + "index.php/Userreg/RegUsers";
	//活动介绍
	public static final String HUO_DONG = URL_BASE + "index.php/Huodong/index";
	//帮助中心
	public static final String HELP_CENTER = URL_BASE + "index.php/Help";
	//联系人列表
	public static final String CONTACT_LIST = URL_BASE + "index.php/Userreg/getUsual";
	//找回密码
	public static final String FIND_PASS = URL_BASE + "index.php/Userreg/backpass";
	//CHECK_PHONE_CODE - 忘记密码修改密码检测手机验证码
	public static final String CHECK_PHONE_CODE = URL_BASE + "index.php/Userreg/RegCodeVerify";
	//SEND_TOUSU_ORDER - 投诉发送订单获取
	public static final String SEND_TOUSU_ORDER = URL_BASE + "index.php/Userreg/gettousuorder";
	//获取个人信息
	public static final String USER_INFO = URL_BASE + "index.php/Userreg/getUsersInfo";
	//SEND_TOUSU - 发送投诉
	public static final String SEND_TOUSU = URL_BASE + "index.php/Userreg/sendtousu";
	//SEND_KEFU - 发送客服留言
	public static final String SEND_KEFU = URL_BASE + "index.php/Userreg/sendliuyan";
	//添加联系人
	public static final String ADD_CONTACT = URL_BASE + "index.php/Userreg/addUsual";
	//BASE_PEIZHI - 基本配置文件
	public static final String BASE_PEIZHI = URL_BASE + "index.php/Other/getconfig";
	//WEIXIN_PAY - 微信支付
	public static final String WEIXIN_PAY = URL_BASE + "payinfo/wxpay/source/native_notify.php";
	/**
	 * Belongs with CONTACT_LIST, ADD_CONTACT, DELETE_ADDRESS, MOREN_ADDRESS and SET_MOREN_POST.
	 * All of them sit under index.php/Userreg and end in an action name with no trailing slash.
	 */
	public static final String CHANGE_CONTACT = URL_BASE + "index.php/Userreg/updateUsual";
	/**
	 * Resolves to the delUsual action, part of the same Usual family that CONTACT_LIST,
	 * ADD_CONTACT and CHANGE_CONTACT use.
	 */
	public static final String DELETE_ADDRESS = URL_BASE + "index.php/Userreg/delUsual";
	//获取默认地址
	public static final String MOREN_ADDRESS = URL_BASE + "index.php/Userreg/getDefaultUsual";
	//获取优惠券列表
	public static final String GET_YOUHUIQUAN = URL_BASE + "index.php/Youhuiquan/getquan";
	/**
	 * Reads from the Birthday segment through index.php. TIXING_DATA, by contrast, reaches
	 * Birthday without index.php and ends in okdate/.
	 */
	public static final String GET_SHENG = URL_BASE + "index.php/Birthday/getFriend";
	//ADD_SHENG - 添加生日
	public static final String ADD_SHENG = URL_BASE + "index.php/Birthday/add";
	//SHENG_DETAILS - 生日详情
	public static final String SHENG_DETAILS = URL_BASE + "index.php/Birthday/editinfo";
	//CHANGE_SHENG - 修改生日内容
	public static final String CHANGE_SHENG = URL_BASE + "index.php/Birthday/edit";
	/**
	 * Sits with ADD_SHENG, SHENG_DETAILS, CHANGE_SHENG and CHANGE_DUANXIN under
	 * index.php/Birthday; only the final action segment differs between them.
	 */
	public static final String DEL_POST = URL_BASE + "index.php/Birthday/del";
	//CHANGE_DUANXIN - 修改默认发送短信
	public static final String CHANGE_DUANXIN = URL_BASE + "index.php/Birthday/editWarnFriend";
	/**
	 * Although placed among the Birthday entries, it resolves under index.php/Userreg, next to the
	 * contact actions.
	 */
	public static final String SET_MOREN_POST = URL_BASE + "index.php/Userreg/setMoren";
	//CHANGE_PASS - 设置/修改密码
	public static final String CHANGE_PASS = URL_BASE + "index.php/Userreg/editpass";
	/**
	 * Holds no query string, so every request parameter has to come from wherever the request is
	 * built.
	 */
	public static final String MAKE_ORDER = URL_BASE + "index.php/Orders/addOk";
	//UP_IMSI - IMSI上传
	public static final String UP_IMSI = URL_BASE + "index.php/Stats/stats";
	/**
	 * Under index.php/Userreg like USER_INFO and CHANGE_PASS. As with every entry here, the plain
	 * http scheme comes from URL_BASE.
	 */
	public static final String CHANGE_INFO = URL_BASE + "index.php/Userreg/updateUser";
}
