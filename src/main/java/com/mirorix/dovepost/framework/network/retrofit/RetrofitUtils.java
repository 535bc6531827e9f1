/*
 * Builds signed request parameters for a delivery-courier backend, passes them to a Retrofit
 * NetAPI proxy, and returns RxJava Observables that run on an IO thread and deliver on the Android
 * main thread. getInstance must run first: it builds the shared OkHttpClient and the Retrofit
 * instance and stores the NetAPI proxy in a static field that every request method reads. Each
 * request method puts its business fields into an inner map. addParam turns that map into a JSON
 * "biz" string and adds a timestamp, the MAC, a token and an MD5 sign over the JSON and timestamp,
 * and the outer map then goes to the matching NetAPI call. Image uploads skip signing and send
 * multipart parts instead.
 */
package com.mirorix.dovepost.framework.network.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.MacUtils;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求工具类
 **/
public class RetrofitUtils {

    /**
     * Default base URL. createApi uses it only when the system property dovepost.api is unset.
     * Retrofit requires a base URL that ends in a slash, and this value has one.
     */
    private static String API_BASE_URL = "https://203.0.113.10:8576/";
    private static String TEST_API_URL = "https://203.0.113.11:8576/";

    /**
     * Value in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds. getOkHttpClient uses it for both
     * the read and the connect timeout.
     */
    private static long HTTP_CONNECT_TIMEOUT = 30 * 1000;

    /**
     * Set once by getInstance. The same call fills retrofit, api and okHttpClient as side effects.
     */
    private static RetrofitUtils instance;
    private static Retrofit retrofit;
    /**
     * NetAPI proxy read by every request method. It stays null until getInstance has run
     * createApi, so getInstance must be called before any request method.
     */
    private static NetAPI api;


    /**
     * Built lazily by getOkHttpClient and then reused, so all calls share one client, its
     * connection pool and its logging interceptor.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Combines the shared client, Gson body conversion and the RxJava call adapter into one
     * Retrofit instance, so NetAPI methods can return Observables of Gson-parsed responses. It
     * writes the static retrofit and api fields. The RetrofitUtils object it returns holds no
     * state of its own.
     */
    private static RetrofitUtils createApi() {
        // When the dovepost.api system property is set, it replaces API_BASE_URL, so another
        // server can be targeted without editing the constant.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("dovepost.api", API_BASE_URL))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit creates the NetAPI implementation from the interface's annotations. From here
        // on, the static api field is usable.
        api = retrofit.create(NetAPI.class);
        return new RetrofitUtils();
    }

    /**
     * 单例模式
     */
    public static OkHttpClient getOkHttpClient() {
        // This null check makes the client a lazy singleton. The first caller builds it and every
        // later caller gets the same instance.
        if (okHttpClient == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Messages longer than 3000 characters are logged in slices, so no single log
                    // call carries more than 3000 characters.
                    if (message.length() > 3000) {
                        // For a 7000-character message, i takes the values 0, 3000 and 6000. The
                        // first two slices are [0,3000) and [3000,6000). At 6000 the check 9000 <
                        // 7000 fails, so the last slice is [6000,7000).
                        for (int i = 0; i < message.length(); i += 3000) {
                            //当剩余字符串不足N个时，直接输出剩余字符串
                            if (i + 3000 < message.length()) {
                                // The end index stays inside the string because the check above
                                // guarantees i + 3000 < length.
                                LogUtils.d("返回数据:" + message.substring(i, i + 3000));
                            } else {
                                // This branch also handles a remainder of exactly 3000. For a
                                // 6000-character message, at i = 3000 the check 6000 < 6000 fails
                                // and this prints [3000,6000).
                                LogUtils.d("返回数据:" + message.substring(i, message.length()));
                            }
                        }
                    } else {
                        // A message of exactly 3000 characters is not sliced and is logged here in
                        // one piece.
                        LogUtils.d("返回数据:" + message);
                    }


                }
            });
            // BASIC level logs the request and response lines with status and timing, but not
            // headers or bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Read and connect both get 30000 ms. No write timeout is set, so OkHttp's own default
            // applies to writes.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 单例模式
     */
    public static RetrofitUtils getInstance() {
        // The first call builds everything through createApi. Later calls return the cached object
        // and leave the Retrofit setup untouched.
        if (instance == null) {
            instance = createApi();
        }
        return instance;
    }

    /**
     * 生成签名
     */
    private static String getSign(String biz, String timestamp) throws UnsupportedEncodingException {
        // The sign is the MD5 of the URL-encoded JSON, the timestamp and a fixed salt,
        // concatenated in that order. The receiving side must build the same string, so changing
        // the encoding, the order or the salt changes every signature. URLEncoder escapes braces,
        // quotes and colons, so {"a":1} becomes %7B%22a%22%3A1%7D before hashing, and spaces
        // become '+'.
        return Md5Util.getMD5(URLEncoder.encode(biz, "UTF-8") + timestamp + "YOUR_SIGN_SALT");
    }

    /**
     * 添加其他公共参数
     */
    private static void addParam(Map<String, Object> paramOut, Map<String, Object> paramIn) {
        // Gson serialises the business map once. That same string is sent as biz and fed to
        // getSign, so the signature matches the JSON whatever key order HashMap iteration
        // produces. An empty map gives {}.
        String json = new Gson().toJson(paramIn);
        paramOut.put("biz", json);
        // Only the key names are logged here, not the values.
        LogUtils.d("请求参数：" + paramIn.keySet());
        // The timestamp is both sent and signed. Both uses must take this single value, or the
        // sign would not match the timestamp field.
        String timestamp = DateUtil.getTimestamp();
        paramOut.put("timestamp", timestamp);

        // The device MAC from MacUtils is added to every signed request and written to the debug
        // log.
        String mac = MacUtils.getMac();
        paramOut.put("mac", mac);
        LogUtils.d("请求mac参数：" + mac);

        // A null or empty stored token is replaced by the string "0", so every signed request
        // carries a token field. The token itself is never printed; the log shows *** instead.
        if (SharedPrefHelper.getInstance().getToken() != null && !SharedPrefHelper.getInstance().getToken().equals("")) {
            paramOut.put("token", SharedPrefHelper.getInstance().getToken());
            LogUtils.d("请求token：***");
        } else {
            paramOut.put("token", "0");
            LogUtils.d("请求token：" + 0);
        }

        // If getSign throws, the stack trace is printed and the request goes out without a sign
        // field. Every Java platform is required to support UTF-8, so this branch is not expected
        // to run.
        try {
            paramOut.put("sign", getSign(json, timestamp));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 修改线程
     */
    private static Observable<?> getObservable(Observable<?> observable) {
        // subscribeOn runs the HTTP call on the IO scheduler. observeOn delivers results and
        // errors on the Android main thread, so subscribers can update views directly. As with
        // Retrofit's RxJava adapter in general, nothing is sent until something subscribes.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 上传本地图片转成文件流
     */
    private static List<MultipartBody.Part> getImgList(String partName, List<String> imgList) {
        List<MultipartBody.Part> parts = null;
        // A null or empty list returns null instead of an empty list, and uploads passes that null
        // straight to api.uploads.
        if (imgList == null || imgList.size() == 0) {
            return null;
        } else {
            parts = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                LogUtils.d("上传图片本地地址：" + imgList.get(i));
                // Empty paths are skipped, so the result can have fewer parts than the input has
                // paths, or none at all.
                if (!TextUtils.isEmpty(imgList.get(i))) {
                    File file = new File(imgList.get(i));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    // Every part uses the same form name, so the server receives repeated fields
                    // under partName, each carrying its own file name.
                    MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
                    parts.add(part);
                }
            }
        }
        return parts;
    }

    private static MultipartBody.Part getImg(String partName, String imgPath) {
        MultipartBody.Part part = null;
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        }
        return part;
    }

    /**
     * 上传图片文件
     */
    public static Observable uploads(List<String> file) {
        // Uploads go out unsigned: no biz, timestamp, MAC, token or sign is added, only the
        // multipart parts named "files".
        return getObservable(api.uploads(getImgList("files", file)));
    }

    /**
     * 上传图片文件
     */
    public static Observable uploads(String file) {
        // Sends a single part under the same "files" name as the list overload. An empty path
        // reaches api.uploads as a null part.
        return getObservable(api.uploads(getImg("files", file)));
    }

    /**
     * 用户登陆
     */
    public static Observable login(String mobile, String password) {
        // Pattern shared by every request method below: an outer map for the signed envelope, an
        // inner biz map for business fields, addParam to merge them, then getObservable for
        // threading. The password is placed in biz as given; this class does no hashing of it.
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("mobile", mobile);
            biz.put("password", password);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.login(param));
    }

    /**
     * 注册账号
     */
    public static Observable register(String mobile, String password, String verification) {
        Map<String, Object> param = new HashMap<>();
        try {
            // Takes the same three fields as forgetPassword but sends them to the register
            // endpoint.
            Map<String, Object> biz = new HashMap<>();
            biz.put("mobile", mobile);
            biz.put("password", password);
            biz.put("verification", verification);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.register(param));
    }


    /**
     * 发送验证码
     */
    public static Observable getcaptcha(String mobile) {
        Map<String, Object> param = new HashMap<>();
        try {
            // Carries the same single mobile field as forgetcaptcha and captcha; only the NetAPI
            // method called differs.
            Map<String, Object> biz = new HashMap<>();
            biz.put("mobile", mobile);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.getcaptcha(param));
    }

    /**
     * 用户认证
     */
    public static Observable certification(String deliverId, String cityId, String areaId, String address, String username, String cardno,
                                           String upperImage, String handImage, String frontImage, String behindImage, String parkId,
                                           String emergencyPeople, String emergencyPhone) {
        Map<String, Object> param = new HashMap<>();
        try {
            // All thirteen arguments go into biz under their own names. The image arguments are
            // sent as whatever strings the caller passes; this method uploads no files.
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverId", deliverId);
            biz.put("cityId", cityId);
            biz.put("areaId", areaId);
            biz.put("address", address);
            biz.put("username", username);
            biz.put("cardno", cardno);
            biz.put("upperImage", upperImage);
            biz.put("handImage", handImage);
            biz.put("frontImage", frontImage);
            biz.put("behindImage", behindImage);
            biz.put("parkId", parkId);
            biz.put("emergencyPeople", emergencyPeople);
            biz.put("emergencyPhone", emergencyPhone);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.certification(param));
    }

    /**
     * 获取认证失败原因
     */
    public static Observable authFaildetail(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            // Sends only deliverNum. info and center build the same biz and differ only in the
            // endpoint they call.
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.authFaildetail(param));
    }

    /**
     * 个人信息查询
     */
    public static Observable info(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.info(param));
    }

    /**
     * 个人信息更新
     */
    public static Observable updateinfo(String deliverId, String avatar, String nickname, String sex, String birthday,
                                        String phone, String address, String cityId, String areaId, String parkId) {
        Map<String, Object> param = new HashMap<>();
        try {
            // The arguments here are ordered phone, address, cityId, areaId, parkId. updateInfo
            // further down takes cityId, areaId, address, phone, parkId and calls a different
            // NetAPI method, so switching from one to the other means reordering the arguments.
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverId", deliverId);
            biz.put("avatar", avatar);
            biz.put("nickname", nickname);
            biz.put("sex", sex);
            biz.put("birthday", birthday);
            biz.put("phone", phone);
            biz.put("address", address);
            biz.put("cityId", cityId);
            biz.put("areaId", areaId);
            biz.put("parkId", parkId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.updateinfo(param));
    }

    /**
     * 更新抢单状态，-1 时不传该字段
     */
    public static Observable updateRobbery(String deliverId, int robbery) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverId", deliverId);
            // -1 means robbery is left out, so only deliverId is sent. Any other value, including
            // 0, is sent as a JSON number.
            if (robbery != -1) {
                biz.put("robbery", robbery);
            }
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes to api.updateinfo, the same endpoint as the profile update above, with a biz
        // holding only deliverId and possibly robbery.
        return getObservable(api.updateinfo(param));
    }

    /**
     * 更新是否可以接单
     */
    public static Observable updateOrders(String deliverId, int orders) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverId", deliverId);
            // orders is always sent, since there is no -1 check here, and it also goes through
            // api.updateinfo.
            biz.put("orders", orders);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.updateinfo(param));
    }

    /**
     * 城市列表
     */
    public static Observable cityList() {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // An empty biz is still signed: both the JSON sent and the JSON hashed are {}.
            // areaList and performanceList do the same.
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.cityList(param));
    }

    /**
     * 城市区域
     */
    public static Observable areaList() {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.areaList(param));
    }

    /**
     * 消息列表
     */
    public static Observable msgList(String deliverNum, int messageType, int page) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            biz.put("messageType", messageType);
            // page is passed through unchanged and limit comes from MConstants.LIMIT. Every paged
            // list here (msgList, myOrders, robbeds, recharges, details) therefore shares one
            // fixed page size.
            biz.put("page", page);
            biz.put("limit", MConstants.LIMIT);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.msgList(param));
    }

    /**
     * 消息详情
     */
    public static Observable msgDetail(String messageId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("messageId", messageId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.msgDetail(param));
    }

    /**
     * 意见反馈
     */
    public static Observable feedback(String deliverNum, String content) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            biz.put("content", content);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.feedback(param));
    }

    /**
     * 我的订单
     */
    public static Observable myOrders(String deliverNum, String deliverStatus, int page) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // A null or empty deliverStatus is left out of biz entirely instead of being sent as
            // an empty string.
            if (!TextUtils.isEmpty(deliverStatus)) {
                biz.put("deliverStatus", deliverStatus);
            }
            biz.put("page", page);
            biz.put("limit", MConstants.LIMIT);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.myOrders(param));
    }

    /**
     * 到达客户位置
     */
    public static Observable reach(String orderId) {
        Map<String, Object> param = new HashMap<>();
        try {
            // reach, extraction, success, priceDetail and orderDetail all send an orderId-only
            // biz; only the NetAPI method distinguishes them.
            Map<String, Object> biz = new HashMap<>();
            biz.put("orderId", orderId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.reach(param));
    }

    /**
     * 开始配送
     */
    public static Observable extraction(String orderId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("orderId", orderId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.extraction(param));
    }

    /**
     * 完成配送
     */
    public static Observable success(String orderId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("orderId", orderId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.success(param));
    }

    /**
     * 个人中心
     */
    public static Observable center(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.center(param));
    }

    /**
     * 费用明细
     */
    public static Observable priceDetail(String orderId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("orderId", orderId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.priceDetail(param));
    }


    /**
     * 订单详情查询
     */
    public static Observable orderDetail(String orderId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("orderId", orderId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.orderDetail(param));
    }

    /**
     * 忘记密码发送验证码
     */
    public static Observable forgetcaptcha(String mobile) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("mobile", mobile);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.forgetcaptcha(param));
    }

    /**
     * 忘记密码重置密码
     */
    public static Observable forgetPassword(String mobile, String password, String verification) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("mobile", mobile);
            biz.put("password", password);
            biz.put("verification", verification);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.forgetPassword(param));
    }

    /**
     * 园区列表
     */
    public static Observable parkList(String userId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("userId", userId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.parkList(param));
    }

    /**
     * 抢单大厅
     */
    public static Observable robbeds(String deliverNum, int page) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // Paged like msgList, with page from the caller and limit from MConstants.LIMIT.
            biz.put("page", page);
            biz.put("limit", MConstants.LIMIT);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.robbeds(param));
    }

    /**
     * 抢单
     */
    public static Observable robberyOrder(String deliverNum, String orderId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // Sends both the courier number and the order id, the only order call here that pairs
            // them.
            biz.put("deliverNum", deliverNum);
            biz.put("orderId", orderId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.robberyOrder(param));
    }

    /**
     * 最新订单
     */
    public static Observable newsOrder(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.newsOrder(param));
    }

    /**
     * 提现状态
     */
    public static Observable withdrawStatus(String deliver_num) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // This key is spelled deliver_num with an underscore, unlike deliverNum in most
            // methods here. performanceDetail and performanceEnter use the same underscore
            // spelling.
            biz.put("deliver_num", deliver_num);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.withdrawStatus(param));
    }

    /**
     * 今日完成任务详情
     */
    public static Observable todayOrders(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.todayOrders(param));
    }


    /**
     * 修改个人信息
     */
    public static Observable updateInfo(String deliverId, String avatar, String nickname, String sex, String birthday,
                                        String cityId, String areaId, String address, String phone, String parkId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // Same ten fields as updateinfo above but in a different argument order. The result
            // goes to api.updateInfo, not api.updateinfo.
            biz.put("deliverId", deliverId);
            biz.put("avatar", avatar);
            biz.put("nickname", nickname);
            biz.put("sex", sex);
            biz.put("birthday", birthday);
            biz.put("cityId", cityId);
            biz.put("areaId", areaId);
            biz.put("address", address);
            biz.put("phone", phone);
            biz.put("parkId", parkId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.updateInfo(param));
    }

    /**
     * 设置支付密码
     */
    public static Observable password(String deliverId, String payPassword) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverId", deliverId);
            // payPassword is placed in the signed biz JSON exactly as the caller passes it.
            // checkPassword sends the same two fields to a different endpoint.
            biz.put("payPassword", payPassword);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.password(param));
    }

    /**
     * 验证码
     */
    public static Observable captcha(String mobile) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("mobile", mobile);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.captcha(param));
    }

    /**
     * 查询是否已设置支付密码
     */
    public static Observable isPassword(String deliverId) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // Only deliverId is sent. The answer about whether a pay password exists comes back
            // through the Observable.
            biz.put("deliverId", deliverId);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.isPassword(param));
    }

    /**
     * 校验支付密码
     */
    public static Observable checkPassword(String deliverId, String payPassword) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverId", deliverId);
            biz.put("payPassword", payPassword);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.checkPassword(param));
    }

    /**
     * 调起充值接口
     */
    public static Observable saveRecharge(String deliverNum, String money) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // money is a String and is passed through unformatted, so any number formatting is the
            // caller's job.
            biz.put("money", money);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.saveRecharge(param));
    }


    /**
     * 微信充值接口
     */
    public static Observable walletWxsign(String ordernum, String pMoney) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // walletZfbsign takes the same ordernum and pMoney fields; only the NetAPI method
            // differs.
            biz.put("ordernum", ordernum);
            biz.put("pMoney", pMoney);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.walletWxsign(param));
    }

    /**
     * 支付宝充值接口
     */
    public static Observable walletZfbsign(String ordernum, String pMoney) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("ordernum", ordernum);
            biz.put("pMoney", pMoney);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.walletZfbsign(param));
    }

    /**
     * 充值记录
     */
    public static Observable recharges(String deliverNum, int page) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // Paged with page from the caller and limit from MConstants.LIMIT, like the other list
            // calls.
            biz.put("deliverNum", deliverNum);
            biz.put("page", page);
            biz.put("limit", MConstants.LIMIT);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.recharges(param));
    }

    /**
     * 获取银行基本信息
     */
    public static Observable typelist(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.typelist(param));
    }

    /**
     * 银行卡添加
     */
    public static Observable saveCard(String deliverNum, String cardnum, String cardType, String username, String idcard,
                                      String idtype, String phone) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            biz.put("cardnum", cardnum);
            biz.put("cardType", cardType);
            biz.put("username", username);
            biz.put("idcard", idcard);
            biz.put("idtype", idtype);
            // cardnum is put again with the same value, so the map still holds one cardnum entry
            // and biz carries seven keys.
            biz.put("cardnum", cardnum);
            biz.put("phone", phone);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.saveCard(param));
    }

    /**
     * 我的提现卡
     */
    public static Observable myCards(String deliverNum) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.myCards(param));
    }

    /**
     * 提现接口
     */
    public static Observable saveDrawal(String deliverNum, String type, String money, String cardId,
                                        String cardno, String payPassword) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            biz.put("money", money);
            // cardId and cardno are optional and are omitted when null or empty. money,
            // payPassword and type are always put.
            if (!TextUtils.isEmpty(cardId)) {
                biz.put("cardId", cardId);
            }
            if (!TextUtils.isEmpty(cardno)) {
                biz.put("cardno", cardno);
            }
            biz.put("payPassword", payPassword);
            biz.put("type", type);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.saveDrawal(param));
    }

    /**
     * 资金明细
     */
    public static Observable details(String deliverNum, String title, int page) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // title is always put, unlike the optional filters in myOrders and saveDrawal.
            biz.put("title", title);
            biz.put("page", page);
            biz.put("limit", MConstants.LIMIT);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.details(param));
    }

    /**
     * 更新登陆密码
     */
    public static Observable updatePassword(String deliverNum, String oldPassword, String nowPassword) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // Both the old and the new password travel inside the signed biz, exactly as the
            // caller passes them.
            biz.put("oldPassword", oldPassword);
            biz.put("nowPassword", nowPassword);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.updatePassword(param));
    }

    /**
     * 获取版本更新
     */
    public static Observable appversion() {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            // clientType is fixed to the string "1"; callers cannot change it.
            biz.put("clientType", "1");
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.appversion(param));
    }

    /**
     * 获取热力图配送员信息
     */
    public static Observable thermograph(String deliverNum, int robbery, double lat, double lon) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // Unlike updateRobbery there is no -1 check, so robbery is always sent. lat and lon
            // are doubles, and Gson writes them as JSON numbers.
            biz.put("robbery", robbery);
            biz.put("lat", lat);
            biz.put("lon", lon);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.thermograph(param));
    }

    /**
     * 提交配送员轨迹位置
     */
    public static Observable trajectory(String deliverNum, double lat, double lon) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliverNum", deliverNum);
            // The coordinates are written to the debug log before being added to biz.
            LogUtils.d("====lat======" + lat);
            LogUtils.d("====lon======" + lon);
            biz.put("lat", lat);
            biz.put("lon", lon);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.trajectory(param));
    }

    /**
     * 绩效列表
     */
    public static Observable performanceList() {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.performanceList(param));
    }

    /**
     * 绩效详情
     */
    public static Observable performanceDetail(String deliver_num) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliver_num", deliver_num);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.performanceDetail(param));
    }

    /**
     * 提交绩效
     */
    public static Observable performanceEnter(String deliver_num, int performance_id, String content) {
        Map<String, Object> param = new HashMap<>();
        try {
            Map<String, Object> biz = new HashMap<>();
            biz.put("deliver_num", deliver_num);
            // performance_id is an int and is serialised as a JSON number. deliver_num and content
            // are strings.
            biz.put("performance_id", performance_id);
            biz.put("content", content);
            addParam(param, biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObservable(api.performanceEnter(param));
    }
}
