/*
 * Retrofit service interface: Retrofit generates its implementation, and each call of a method
 * becomes one HTTP request whose relative path is a NetUrl constant. Most methods are form-encoded
 * POSTs that send each entry of a caller-built Map as a field, so which keys an endpoint needs is
 * decided by callers, not here; the two uploads overloads send multipart parts instead. Replies
 * are parsed into the named response bean and delivered through an RxJava 1 Observable, except
 * download, which takes a full address through @Url and returns a raw Call<ResponseBody> that the
 * caller must execute or enqueue.
 */
package com.mirorix.dovepost.framework.network.retrofit;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.base.UploadResponse;
import com.mirorix.dovepost.ui.home.bean.PushOrderReponse;
import com.mirorix.dovepost.ui.home.bean.RobberyOrderReponse;
import com.mirorix.dovepost.ui.home.bean.ThermographResponse;
import com.mirorix.dovepost.ui.home.bean.TodayOrdersResponse;
import com.mirorix.dovepost.ui.home.bean.VersionResponse;
import com.mirorix.dovepost.ui.home.bean.WaitOrderReponse;
import com.mirorix.dovepost.ui.home.bean.WithdrawStatusReponse;
import com.mirorix.dovepost.ui.login.bean.AppointmentifnoResponse;
import com.mirorix.dovepost.ui.login.bean.AuthFailureResponse;
import com.mirorix.dovepost.ui.login.bean.GetCaptchaResponse;
import com.mirorix.dovepost.ui.login.bean.LoginResponse;
import com.mirorix.dovepost.ui.login.bean.MsgDetailResponse;
import com.mirorix.dovepost.ui.login.bean.MsgResponse;
import com.mirorix.dovepost.ui.login.bean.ParkListResponse;
import com.mirorix.dovepost.ui.login.bean.PerformanceResponse;
import com.mirorix.dovepost.ui.mine.bean.CityResponse;
import com.mirorix.dovepost.ui.mine.bean.MineResponse;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;
import com.mirorix.dovepost.ui.mine.bean.OrderDetailResponse;
import com.mirorix.dovepost.ui.mine.bean.OrderFinishResponse;
import com.mirorix.dovepost.ui.mine.bean.OrderListResponse;
import com.mirorix.dovepost.ui.mine.bean.UpdataInfoResponse;
import com.mirorix.dovepost.ui.wallet.bean.AliPayResponse;
import com.mirorix.dovepost.ui.wallet.bean.CardTypeResponse;
import com.mirorix.dovepost.ui.wallet.bean.CheckPwdResponse;
import com.mirorix.dovepost.ui.wallet.bean.DealDetailsResponse;
import com.mirorix.dovepost.ui.wallet.bean.MyBankCardResponse;
import com.mirorix.dovepost.ui.wallet.bean.RechargeRecordResponse;
import com.mirorix.dovepost.ui.wallet.bean.RechargeResponse;
import com.mirorix.dovepost.ui.wallet.bean.WechatPayResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * OKhttp请求方法
 *
 */
public interface NetAPI {

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST(NetUrl.upload)
    Observable<UploadResponse> uploads(@Part MultipartBody.Part file);
    /**
     * 上传多张图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST(NetUrl.upload)
    Observable<UploadResponse> uploads(@Part List<MultipartBody.Part> file);
    /**
     * 用户登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.login)
    Observable<LoginResponse> login(@FieldMap Map<String, Object> params);

    /**
     * 版本
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.appversion)
    Observable<VersionResponse> appversion(@FieldMap Map<String, Object> params);

    /**
     * 用户注册
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.register)
    Observable<LoginResponse> register(@FieldMap Map<String, Object> params);

    /**
     * 注册验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.getcaptcha)
    Observable<GetCaptchaResponse> getcaptcha(@FieldMap Map<String, Object> params);

    /**
     * 钱包验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.captcha)
    Observable<GetCaptchaResponse> captcha(@FieldMap Map<String, Object> params);

    /**
     * 忘记验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.forgetcaptcha)
    Observable<GetCaptchaResponse> forgetcaptcha(@FieldMap Map<String, Object> params);

    /**
     * 设置提现密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.password)
    Observable<BaseResponse> password(@FieldMap Map<String, Object> params);

    /**
     * 忘记密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.forgetPassword)
    Observable<BaseResponse> forgetPassword(@FieldMap Map<String, Object> params);

    /**
     * 获取城市列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.areaList)
    Observable<CityResponse> areaList( @FieldMap  Map<String, Object> params);

    /**
     * 获取片区列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.cityList)
    Observable<CityResponse> cityList( @FieldMap  Map<String, Object> params);


    /**
     * 获取站点列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.parkList)
    Observable<ParkListResponse> parkList( @FieldMap  Map<String, Object> params);

    /**
     * 认证审核详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.authFaildetail)
    Observable<AuthFailureResponse> authFaildetail(@FieldMap Map<String, Object> params);

    /**
     * 提交认证
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.certification)
    Observable<BaseResponse> certification(@FieldMap Map<String, Object> params);

    /**
     * 首页信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.center)
    Observable<MineResponse> center(@FieldMap Map<String, Object> params);

    /**
     * 个人中心
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.info)
    Observable<MyInfoResponse> info(@FieldMap Map<String, Object> params);

    /**
     * 我的订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.myOrders)
    Observable<OrderListResponse> myOrders(@FieldMap Map<String, Object> params);

    /**
     * 订单详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.orderDetail)
    Observable<OrderDetailResponse> orderDetail(@FieldMap Map<String, Object> params);

    /**
     * 抢单和指派
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.robberyOrder)
    Observable<RobberyOrderReponse> robberyOrder(@FieldMap Map<String, Object> params);

    /**
     * 新推订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.newsOrder)
    Observable<PushOrderReponse> newsOrder(@FieldMap Map<String, Object> params);

    /**
     * 温度
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.thermograph)
    Observable<ThermographResponse> thermograph(@FieldMap Map<String, Object> params);

    /**
     * 二次抢哦单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.robbeds)
    Observable<WaitOrderReponse> robbeds(@FieldMap Map<String, Object> params);

    /**
     * 今日订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.todayOrders)
    Observable<TodayOrdersResponse> todayOrders(@FieldMap Map<String, Object> params);

    /**
     * 到达取件点
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.reach)
    Observable<BaseResponse> reach(@FieldMap Map<String, Object> params);

    /**
     * 取件完成
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.extraction)
    Observable<OrderFinishResponse> extraction(@FieldMap Map<String, Object> params);

    /**
     * 送达完成
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.success)
    Observable<OrderFinishResponse> success(@FieldMap Map<String, Object> params);

    /**
     * 编辑个人信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.updateInfo)
    Observable<BaseResponse> updateInfo(@FieldMap Map<String, Object> params);

    /**
     * 编辑完修改个人信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.updateinfo)
    Observable<UpdataInfoResponse> updateinfo(@FieldMap Map<String, Object> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.updatePassword)
    Observable<BaseResponse> updatePassword(@FieldMap Map<String, Object> params);

    /**
     * 轨迹保存
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.trajectory)
    Observable<BaseResponse> trajectory(@FieldMap Map<String, Object> params);


    //表演式


    /**
     * 表演时列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.performanceList)
    Observable<PerformanceResponse> performanceList(@FieldMap Map<String, Object> params);

    /**
     * 表演式详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.performanceDetail)
    Observable<AppointmentifnoResponse> performanceDetail(@FieldMap Map<String, Object> params);

    /**
     * 申约表演提交
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.performanceEnter)
    Observable<BaseResponse> performanceEnter(@FieldMap Map<String, Object> params);


    //消息部分

    /**
     * 消息列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.msgList)
    Observable<MsgResponse> msgList(@FieldMap Map<String, Object> params);

    /**
     * 消息详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.msgDetail)
    Observable<MsgDetailResponse> msgDetail(@FieldMap Map<String, Object> params);

    /**
     * 意见反馈
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.feedback)
    Observable<BaseResponse> feedback(@FieldMap Map<String, Object> params);

    /**
     * 获取计价
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.priceDetail)
    Observable<MineResponse> priceDetail(@FieldMap Map<String, Object> params);

    /**
     * Posts the form map to deliver/withdrawStatus and parses the reply into
     * WithdrawStatusReponse. As with the other form methods, each map entry becomes one form
     * field, and a null map, key or value makes Retrofit throw before anything is sent. Nothing
     * goes out until the returned Observable is subscribed, and each subscription sends a fresh
     * request.
     */
    @FormUrlEncoded
    @POST(NetUrl.withdrawStatus)
    Observable<WithdrawStatusReponse> withdrawStatus(@FieldMap Map<String, Object> params);


    /**
     * Posts to card/typelist and parses the reply into CardTypeResponse. Map values are sent as
     * their string form: a map holding key "a" with value MConstants.LIMIT produces the body a=10.
     */
    @FormUrlEncoded
    @POST(NetUrl.typelist)
    Observable<CardTypeResponse>  typelist(@FieldMap Map<String, Object> params);


    /**
     * Posts to wallet/checkPassword; the reply is parsed into CheckPwdResponse, the same bean
     * isPassword uses, so a change to that class affects both endpoints.
     */
    @FormUrlEncoded
    @POST(NetUrl.checkPassword)
    Observable<CheckPwdResponse>  checkPassword(@FieldMap Map<String, Object> params);


    /**
     * 是否设置提现密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.isPassword)
    Observable<CheckPwdResponse> isPassword(@FieldMap Map<String, Object> params);

    /**
     * Posts to card/myCards and parses the reply into MyBankCardResponse; an empty map still sends
     * a POST, just with no form fields.
     */
    @FormUrlEncoded
    @POST(NetUrl.myCards)
    Observable<MyBankCardResponse> myCards(@FieldMap Map<String, Object> params);


    /**
     * Posts to wallet/recharges and parses the reply into RechargeRecordResponse, a different bean
     * from the RechargeResponse that saveRecharge returns.
     */
    @FormUrlEncoded
    @POST(NetUrl.recharges)
    Observable<RechargeRecordResponse> recharges(@FieldMap Map<String, Object> params);

    /**
     * Posts to wallet/details and parses the reply into DealDetailsResponse.
     */
    @FormUrlEncoded
    @POST(NetUrl.details)
    Observable<DealDetailsResponse> details(@FieldMap Map<String, Object> params);


    /**
     * Posts to card/saveDrawal, under the card path rather than wallet, and parses the reply only
     * as BaseResponse, so callers see just the fields that class declares.
     */
    @FormUrlEncoded
    @POST(NetUrl.saveDrawal)
    Observable<BaseResponse> saveDrawal(@FieldMap Map<String, Object> params);

    /**
     * Posts to wallet/saveRecharge and parses the reply into RechargeResponse, so a caller gets
     * that bean's own fields rather than only BaseResponse.
     */
    @FormUrlEncoded
    @POST(NetUrl.saveRecharge)
    Observable<RechargeResponse> saveRecharge(@FieldMap Map<String, Object> params);

    /**
     * 支付宝签名
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.walletZfbsign)
    Observable<AliPayResponse> walletZfbsign(@FieldMap  Map<String, Object> params);




    /**
     * 微信支付签名
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.walletWxsign)
    Observable<WechatPayResponse> walletWxsign(@FieldMap Map<String, Object> params);

    /**
     * 添加银行卡
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(NetUrl.saveCard)
    Observable<BaseResponse> saveCard(@FieldMap Map<String, Object> params);




    //=====================  下载文件部分
    /**
     * 描述：下载文件.
     * 当服务器地址为完整地址时,需要添加注解@Url
     *
     * @param url the url
     * @return the call
     */
    @GET //当服务器地址为完整地址时,需要添加注解@Url，
    Call<ResponseBody> download(@Url String url);

}
