/*
 * Central list of relative request paths, each beginning with "shansong-repair/", that NetAPI uses
 * as its @POST values. Fields of an interface are implicitly static and final, and these are
 * compile-time string constants, which is what lets them appear inside annotations. Without a
 * leading slash, Retrofit resolves each path against the base URL's own path rather than the host
 * root. Two names share one value: updateInfo and updateinfo both point to deliver/updateInfo, so
 * NetAPI's two methods of those names hit the same endpoint and differ only in the response bean.
 * forgetPassword points to register/updatePassword, a separate endpoint from
 * deliver/updatePassword.
 */
package com.mirorix.dovepost.framework.network.retrofit;

/**
 * 所有请求地址统一管理
 *
 */
public interface NetUrl {
    /**
     * Shared by both NetAPI uploads overloads: one sends a single multipart part, the other a list
     * of parts, and both post to this same path and parse the reply as UploadResponse.
     */
    public static final String upload="shansong-repair/image/upload";
    /**
     * 用户登录
     */
    public static final String login = "shansong-repair/login/login";

    //版本
    public static final String appversion = "shansong-repair/version/appversion";


    /**
     * 用户注册
     */
    public static final String register = "shansong-repair/register/register";

    /**
     * 注册验证码
     */
    public static final String getcaptcha = "shansong-repair/register/getcaptcha";

    /**
     * 忘记验证码
     */
    public static final String forgetcaptcha = "shansong-repair/register/forgetcaptcha";

    /**
     * 设置提现密码
     */
    public static final String password = "shansong-repair/wallet/password";

    /**
     * 忘记密码
     */
    public static final String forgetPassword = "shansong-repair/register/updatePassword";

    /**
     * 获取城市列表
     */
    public static final String areaList = "shansong-repair/area/list";

    /**
     * 获取片区列表
     */
    public static final String cityList = "shansong-repair/city/list";

    /**
     * 获取站点列表
     */
    public static final String parkList = "shansong-repair/park/list";

    /**
     * 认证审核详情
     */
    public static final String authFaildetail = "shansong-repair/deliver/faildetail";

    /**
     * 钱包验证码
     */
    public static final String captcha = "shansong-repair/wallet/captcha";

    /**
     * 提交认证
     */
    public static final String certification = "shansong-repair/deliver/certification";

    /**
     * 个人首页信息
     */
    public static final String center = "shansong-repair/deliver/center";

    /**
     * 个人中心
     */
    public static final String info = "shansong-repair/deliver/info";

    /**
     * 我的订单
     */
    public static final String myOrders = "shansong-repair/order/myOrders";

    /**
     * 订单详情
     */
    public static final String orderDetail = "shansong-repair/order/detail";

    /**
     * 抢单或者派单
     */
    public static final String robberyOrder = "shansong-repair/order/robberyOrder";

    /**
     * 推单
     */
    public static final String newsOrder = "shansong-repair/order/news";

    /**
     * 新温度
     */
    public static final String thermograph = "shansong-repair/order/thermograph";

    /**
     * 待抢单
     */
    public static final String robbeds = "shansong-repair/order/robbeds";

    /**
     * 首页今日订单
     */
    public static final String todayOrders = "shansong-repair/order/todayOrders";

    /**
     * 到达取件点
     */
    public static final String reach = "shansong-repair/order/reach";

    /**
     * 取件点结束取件
     */
    public static final String extraction = "shansong-repair/order/extraction";

    /**
     * 送达
     */
    public static final String success = "shansong-repair/order/success";

    /**
     * 个人信息修改
     */
    public static final String updateInfo = "shansong-repair/deliver/updateInfo";

    /**
     * 修改密码
     */
    public static final String updatePassword = "shansong-repair/deliver/updatePassword";


    /**
     * 编辑完修改个人信息
     */
    public static final String updateinfo = "shansong-repair/deliver/updateInfo";

    /**
     * 保存打点
     */
    public static final String trajectory = "shansong-repair/trajectory/save";

    //表演式


    /**
     * 申请列表
     */
    public static final String performanceList = "shansong-repair/performance/list";

    /**
     * 申请详情
     */
    public static final String performanceDetail = "shansong-repair/performance/detail";

    /**
     * 申请提交
     */
    public static final String performanceEnter = "shansong-repair/performance/enter";

    /**
     * 意见反馈
     */
    public static final String feedback = "shansong-repair/fedback/save";

    /**
     * 计价配置
     */
    public static final String priceDetail = "shansong-repair/order/priceDetail";


    /**
     * 提现状态
     */
    public static final String withdrawStatus = "shansong-repair/deliver/withdrawStatus";

    //钱包

    /**
     * 支付宝签名
     */
    public static final String walletZfbsign = "shansong-repair/wallet/zfbsign";

    /**
     * 微信支付签名
     */
    public static final String walletWxsign = "shansong-repair/wallet/wxsign";

    /**
     * 校验提现密码
     */
    public static final String checkPassword = "shansong-repair/wallet/checkPassword";

    /**
     * 是否设置提现密码
     */
    public static final String isPassword = "shansong-repair/wallet/isPassword";

    /**
     * 我的银行卡列表
     */
    public static final String myCards = "shansong-repair/card/myCards";

    /**
     * 充值记录列表
     */
    public static final String recharges = "shansong-repair/wallet/recharges";

    /**
     * 交易明细
     */
    public static final String details = "shansong-repair/wallet/details";



    /**
     * 银行卡种类
     */
    public static final String typelist = "shansong-repair/card/typelist";

    /**
     * 保存充值金额
     */
    public static final String saveRecharge = "shansong-repair/wallet/saveRecharge";

    /**
     * 保存提现
     */
    public static final String saveDrawal = "shansong-repair/card/saveDrawal";

    /**
     * 保存银行卡
     */
    public static final String saveCard = "shansong-repair/card/saveCard";

    //消息部分

    /**
     * 消息列表
     */
    public static final String msgList = "shansong-repair/message/mylist";

    /**
     * 消息详情
     */
    public static final String msgDetail = "shansong-repair/message/detail";




}
