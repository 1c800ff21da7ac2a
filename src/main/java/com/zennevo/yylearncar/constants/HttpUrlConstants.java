/*
 * Gathers the server base addresses and the endpoint paths the app requests. The three base values
 * are absolute and end in a slash. The endpoint paths are relative with no leading slash, so
 * Retrofit resolves them under the base URL's path; RESOUSE_HTML_URL alone starts with a slash and
 * ends with id/. SERVER_URL can be overridden by the yylearncar.server.url system property and
 * otherwise falls back to the HTTPS index.php address.
 */
package com.zennevo.yylearncar.constants;

/**
 * Interface fields are implicitly public static final, and all of them are compile-time constants
 * except SERVER_URL. SERVER_URL is read once when the interface is initialized, so a property set
 * after that has no effect.
 */
public interface HttpUrlConstants {
    /**
     * 广告图片host
     */
    String SERVER_IMG_URL = "http://api.learncar.example/Asset/imgs/";
    /**
     * 图片静态网站
     */
    String SERVER_RESOUSE_URL = "http://api.learncar.example/";
    /**
     * 正式服务器地址
     */
    String SERVER_URL = System.getProperty("yylearncar.server.url", "https://api.learncar.example/index.php/");

    /**
     * 登录
     */
    String LOGIN_URL = "Api/User/signUp";
    /**
     * 注册
     */
    String REGISTER_URL = "Api/User/register";

    /**
     * 我的，额信息
     */
    String MY_LERARN_CAR_PRESON_URL = "Api/Trainee/getRtrainee";
    /***
     * 更改昵称
     */
    String USER_NAME_URL = "Api/User/modeNickname";


    /**
     * ILearnCarService.learnCarSetMealNative hard-codes this same path, so editing this constant
     * does not change that request.
     */
    String LUN_BO_NATIVE = "Api/StudyCate/getStudyCateListByPlan";

    /***
     * 上传头像
     */
    String UPLOADICON_URL = "Api/User/modeUserImg";
    /**
     * 修改登录密码
     */
    String MODIFY_PASSWORD_URL = "Api/User/modePassword";
    /**
     * 找回登录密码
     */
    String LOST_PASSWORD_URL = "Api/User/lostPassword";
    /**
     * 修改支付密码
     */
    String MODIFY_PAY_PASSWORD_URL = "Api/User/modeOrSetPayPassword";
    /**
     * 网点列表
     */
    String NET_WORK_URL = "Api/LatPoint/getPlaceList";
    /**
     * 获取学车地址
     */
    String GET_LEARN_DOT = "Api/StudyPlace/getPlaceList";
    /**
     * 获取学车地址 new
     */
    String GET_LEARN_DOT_NEW = "Api/StudyPlace/getList";
    /**
     * 网点信息
     */
    String GET_SINGLE_NET_WORK_URL = "Api/LatPoint/getPlaceById";
    /**
     * 学车套餐
     */
    String LEARN_CAR_SET_MEAL_URL = "Api/StudyCate/getCateList";

    /**
     * 学车套餐的新接口
     */
    String LEARN_CAR_SET_MEAL_URL_NEW = "Api/StudyCate/getList";

    /**
     * 学员视频
     */
    String GET_VEDIO_URL = "Api/Video/getVideoesList";
    /**
     * 乘客广告
     */
    String ADVERTISE_URL = "Api/Ads/getAds";

    //课程 内容主页 后面的地址
    String RESOUSE_HTML_URL = "/Api/News/getNews/id/";
    /**
     * 学车版本更新
     */
    String GET_NEW_APK_URL = "Api/Apk/getApk";

    /**
     * 创建订单
     */
    String CREATE_ORDER_URL = "Api/Orders/createOrder";
    /**
     * 微信订单
     */
    String WE_CHAT_URL = "Api/Orders/weChatPay";
    /**
     * 支付宝订单
     */
    String PAY_OREDER_URL = "Api/Orders/aliPay";

    /**
     * 优惠券
     */
    String COUPON_BY_ACOUNT_URL = "Api/Coupon/getCouponByAcount";
    /**
     * 优惠码
     */
    String COUPON_BY_CODE_URL = "Api/Coupon/disCouponBygetCode";
    /**
     * 获取支付密码
     */
    String GET_PAY_PASSWORD_BY_ACOUNT = "Api/User/getPayPassword";

    /**
     * 获取银行卡列表
     */
    String GET_BANK_LIST = "Api/Bank/getList";
    /**
     * 新增银行卡
     */
    String USER_ADD_BANK = "Api/BankCards/addBankCards";
    /**
     * Matches the path of getBankListByAcount in ILearnCarService.
     */
    String GET_BANK_LIST_BY_ACCCOUT = "Api/BankCards/getListByAcount";
    String DELETE_PAY_BANK = "Api/BankCards/deleteBankCardByAcountAndCardnum";
    /**
     * 获取用户提交资料的状态
     */
    String GET_USER_DRIVER_STATUS_URL = "Api/MyDriverInfomation/getDriverStatus";

    /**
     * This path and the next two match getDepositeListByAcount, getMoneyHistoryList and
     * getMoneyToMe, in that order.
     */
    String GET_MONEY_LIST_BY_ACOUNT = "Api/DepositeList/getDepositeListByAcount";
    String GET_MONEY_HISTORY = "Api/Deposite/getDepositeByAcount";
    String GET_MONEY_TO_ME = "Api/Deposite/createDepositeRecord";

    /**
     * Matches getOrderListByAcount; the delete path below matches deleteOrderByAcount.
     */
    String GET_ORDER_LIST = "Api/Orders/getListByAcount";
    /**
     * 删除订单
     */
    String DELETE_ORDER_LIST = "Api/Orders/deleteOrdersByOrdernum";
    /**
     * Matches getMessageList, which decodes into MessageListEntity.
     */
    String MESSAGE_LIST = "Api/Dwr/getListdwr";
    /**
     * 公告
     */
    String GET_SYS_UPDATE = "Api/SysUpdate/sysUpdate";
    //发送验证码
    String SEND_MESS = "Api/SMS/sendSms";
    /**
     * Matches getFirstLogin, which decodes a FengEntity.
     */
    String First_Login = "Api/User/sendJpush";
    /**
     * 首页活动轮播图
     */
    String HOME_ADV = "Api/Activity/index";
}
