/*
 * Builds the full request addresses the app calls, one static method per server endpoint. Most
 * endpoints are getBaseUrl() plus a relative path. getBaseUrl picks the beta or live host by
 * debugMode and passes it through host(), so setting the kzb.server system property redirects all
 * of them at once. The subject list and content change addresses also read the package mode from
 * AppConfig and switch to their Beta paths in TEST mode. Nothing is cached: each call rebuilds the
 * string, so a property or mode change applies to the next call.
 */
package com.lannelix.kaozhengbao.constants;

import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.UniConfig;

public class FCUrl {
    private static final int port = 80;
    private static final String betaHost = "http://api2.beta.example/";
    private static final String apiHost = "http://api2.example/";
    /**
     * When true, getBaseUrl uses betaHost. While it is false, every base-URL address starts with
     * apiHost unless kzb.server is set.
     */
    private static final boolean debugMode = false;

    /**
     * Both branches pass "/" as the path, so with the override the base still ends in a slash like
     * the fixed hosts do. Callers therefore append paths such as "user/login" with no leading
     * slash.
     */
    private static String getBaseUrl() {
        if(debugMode) {
            return host(betaHost, "/");
        } else {
            return host(apiHost, "/");
        }
    }

    /** The system property "kzb.server" (e.g. http://127.0.0.1:8080, the stand-in server) replaces the fixed hosts. */
    public static String host(String fixedHost, String path) {
        // Read on every call rather than stored, so setting the property at runtime affects every
        // address built afterwards.
        String server = System.getProperty("kzb.server");
        // With the property set, fixedHost is ignored and only server + path is returned. For
        // example, a server value S makes getBaseUrl() return S + "/" and getLoginUrl() return S +
        // "/user/login".
        return server == null ? fixedHost : server + path;
    }

    //图片服务器
    public static String getImageHost() {
        // Not built from getBaseUrl. Unset, it returns the fixed image host, which has no trailing
        // slash; set, it returns server + "/img".
        return host("http://img1.example", "/img");
    }

    /**
     *  用户登录
     */
    public static String getLoginUrl()
    {
        return getBaseUrl()+"user/login";
    }

    /**
     *  获取考试类型
     */
    public static String getExamUrl()
    {
        return getBaseUrl()+"content/exam/getAll";
    }

    /**
     *  获取科目
     */
    public static String getSubjectUrl()
    {
        // The mode is read from the AppConfig singleton at call time. TEST packages get the
        // getBetaAll path and every other mode gets getAll.
        if(AppConfig.getInstace().getConfig().getMode() == UniConfig.PackageMode.TEST) {
            return getBaseUrl() + "content/subject/getBetaAll";
        } else {
            return getBaseUrl() + "content/subject/getAll";
        }
    }

    /**
     *  用户注册获取验证码
     */
    public static String getVCodeUrl()
    {
        return getBaseUrl()+"user/vcode";
    }

    /**
     *  用户注册
     */
    public static String getRegUrl()
    {
        return getBaseUrl()+"user/reg";
    }

    /**
     *  校验密码
     */
    public static String getCheckPasswordUrl()
    {
        return getBaseUrl()+"user/check_passwd";
    }

    /**
     *  获取意见反馈列表
     */
    public static String getFeedbackUrl()
    {
        return getBaseUrl()+"user/feed_back/get";
    }

    /**
     *  用户提交意见反馈
     */
    public static String addFeedbackUrl()
    {
        return getBaseUrl()+"user/feed_back/add";
    }

    /**
     *  检查App是否需要更新
     */
    public static String checkAppUpdateUrl()
    {
        return getBaseUrl()+"sys/update";
    }

    /**
     *  获取消息列表
     */
    public static String getMessageApiUrl()
    {
        return getBaseUrl()+"user/message/get";
    }

    /**
     *  找回密码
     */
    public static String findPasswordUrl()
    {
        return getBaseUrl()+"user/find_passwd";
    }

    /**
     * 绑定账号
     */
    public static String bindAccountUrl()
    {
        return getBaseUrl()+"user/bind_account";
    }


    /**
     * 检查内容是否有更新
     */
    public static String getContentChangeUrl(){
        // Same TEST-mode switch as getSubjectUrl, choosing getBetaChange over getChange.
        if(AppConfig.getInstace().getConfig().getMode() == UniConfig.PackageMode.TEST) {
            return getBaseUrl() + "content/version/getBetaChange";
        } else {
            return getBaseUrl() + "content/version/getChange";
        }
    }

    /**
     * 单题反馈
     */
    public static String getQuestionFeedbackUrl(){
        return getBaseUrl() + "user/checkout_question/save";
    }

    public static String getInvestigateUrl() {
        // Under the override, the survey path replaces the fixed address's own path, so the two
        // results do not share a path.
        return host("http://www.wenjuan.com/s/BRJv2i/", "/pages/survey.html");
    }

    /**
     * 上传图片
     */
    public static String uploadFileApi(){
        return getBaseUrl() + "user/picture";
    }


    /**
     * 获取反馈
     */
    public static String feedbackGetApi(){
        return getBaseUrl() + "user/checkout_question/subject";
    }

    /**
     * 设置用户别名
     */
    public static String setAliasApi(){
        return getBaseUrl() + "user/alias";
    }

    /**
     * 上传用户同步数据
     */
    public static String getUploadUserDataApi() {
        return getBaseUrl() + "sync/put";
    }

    /**
     * 获取用户同步数据
     */
    public static String getUserDataApiUrl(){
        return getBaseUrl() + "sync/get";
    }


    /**
     * 判断用户数据是否需要更新
     */
    public static String getCheckUserDataUpdateApiUrl() {
        return getBaseUrl() + "sync/detection";
    }

    /**
     * 注销
     */
    public static String logoutUrl() {
        return getBaseUrl() + "user/loginout";
    }

    /**
     * 获取最新产品
     */
    public static String getProductApiUrl() {
        return getBaseUrl() + "product/get";
    }

    /**
     * 获取最新订单
     */
    public static String getOrderApiUrl() {
        return getBaseUrl() + "order/get";
    }

    /**
     * 支付宝callback服务器地址
     */
    public static String getAlipayNotifyUrl() {
        // A constant string that does not go through host(), so kzb.server does not change this
        // payment notification address.
        return "http://www.example/alipay/notify_url.php";
    }

    public static String getInitDatasUrl() {
        return getBaseUrl() + "content/paper/getLists";
    }

    public static String addCommentsUrl() {
        return getBaseUrl() + "comment/point/add";
    }
    public static String getCommentsUrl() {
        return getBaseUrl() + "comment/point/get";
    }

    public static String getCommentsLikeUrl() {
        return getBaseUrl() + "comment/point/like";
    }

    public static String informUrl() {
        return getBaseUrl() + "comment/point/inform";
    }

    public static String getCommentsCountUrl() {
        return getBaseUrl() + "comment/point/count";
    }

    public static String sendBarrageUrl() {
        // Sending uses the base URL, whereas getBarrageUrl below has its own host.
        return getBaseUrl() + "danmu/add";
    }

    public static String teacherInfoUrl() {
        return getBaseUrl() + "teacher/get";
    }

    public static String getBarrageUrl() {
        // Has its own fixed host and port; with the override it becomes server + "/barrage/".
        return host("http://203.0.113.10:8083/", "/barrage/");
    }

    /**
     * 获取活动销售促销
     */
    public static String getSalesPromotionUrl() {
        return getBaseUrl() + "activity/setting/get";
    }

    /**
     * 获取科目状态
     */
    public static String getSubjectStatusUrl() {
        return getBaseUrl() + "user/subject/get";
    }

    /**
     * query sso info url
     */
    public static String getQuerySSOInfoUrl() {
        return getBaseUrl() + "user/auth";
    }

    /**
     * bind platform url
     */
    public static String getBindPlatformUrl() {
        return getBaseUrl() + "user/bind";
    }
}
