/*
 * Collects the app's server addresses as string constants, most built by joining a base address to
 * an endpoint path when the class is initialised. Two static methods build query addresses for
 * magazine activation: each puts a JSON parameter object together as text, then percent-encodes a
 * few characters. The class also holds two package-name strings and minimum and maximum password
 * lengths.
 */
package com.cn.weltero.news.app;

public class AppConstant {

    /**
     * Root host that the news-comment endpoints extend directly.
     */
    public static final String BASEURL = "http://u.appserver.example";
    /**
     * Base for most user, login, news and favourite endpoints below; changing it moves all of them
     * at once.
     */
    public static final String BASEUSERSERVICEURL =  "http://u.appserver.example/tybuc";
    /**
     * The three ad addresses are written out in full and do not depend on the base constants.
     */
    public static final String BASEUSERSERVICEURL_AD =  "http://u.appserver.example/tybucad/getAds.action";
    public static final String BASEUSERSERVICEURL_AD_SCAN = "http://u.appserver.example/tybucad/showAd.action";
    public static final String BASEUSERSERVICEURL_AD_CLICK =  "http://u.appserver.example/tybucad/clickAd.action";


    //登录，注册短信验证码
    public static final String GET_IDSIDENTIFY_CODE = BASEUSERSERVICEURL + "/login/getIDSidentifycode.do";
    //建立用户登录用户信息
    public static final String USER_LOGIN_AND_REGISTER = BASEUSERSERVICEURL + "/userLoginAndRegister/islogin.do";
    //注册账号
    public static final String REGISTER_URL = BASEUSERSERVICEURL + "/userLoginAndRegister/userPhoneRegister.do";
    //生成注册账号
    public static final String REGISTER_URL_WEIXIN = BASEUSERSERVICEURL + "/thirdlogin/register.do";
    //生成注册账号1---帐号未绑定手机
    public static final String REGNOPWD_URL_WEIXIN = BASEUSERSERVICEURL + "/thirdlogin/thirdregnopwd.do";
    //建立用户登录用户信息
    public static final String LOGIN_URL_PHONE = BASEUSERSERVICEURL + "/userLoginAndRegister/dologin.do";
    //建立第三方登录用户信息
    public static final String LOGIN_URL_WEIXIN = BASEUSERSERVICEURL +"/thirdlogin/login.do";
    //验证手机号码是否存在
    public static final String GETUSER = BASEUSERSERVICEURL + "/comUserManage/ifRepetPhone.do";
    //获取收藏地址
    public static final String COLLECT_URL = "http://u.appserver.example/tybucs=/Favorite/getlist/";
    //取消收藏地址
    public static final String CANCEL_COLLECT_URL = "http://u.appserver.example/tybucs=/Favorite/cancel/";
    //修改密码
    public static final String CHANGE_PASSWOD = BASEUSERSERVICEURL +"/userLoginAndRegister/updatapassword.do";
    //登出
    public static final String LOGIN_OUT = "https://u.appserver.example/tybuc/userLoginAndRegister/loginout.do";
    //验证校验码有效性
    public static final String VALIDATE_SAFECODE = BASEUSERSERVICEURL +"/userLoginAndRegister/validateSafecode.do";
    //验证手机验证码有效性
    public static final String VALIDATE_PHONE_CODE = BASEUSERSERVICEURL + "/userLoginAndRegister/validatephonecode.do";
    //验证校验码有效性
    public static final String F_PWD_VALI_COAD = BASEUSERSERVICEURL +"/userLoginAndRegister/fPwdValiCoad.do";
    //发送验证码
    public static final String F_PWD_SEND_COADONE = BASEUSERSERVICEURL +"/userLoginAndRegister/fPwdSendCoadone.do";
    //绑定手机
    public static final String BIND_PHONE =BASEUSERSERVICEURL + "/login/bindphone.do";
    //找回密码
    public static final String FIND_PASSWORD = BASEUSERSERVICEURL + "/login/findPassword.do";
    //验证是否有重复青年名字
    public static final String IF_REPET_NAME = BASEUSERSERVICEURL +"/comUserManage/ifRepetName.do";
    //验证是否有重复昵称名字
    public static final String IF_REPET_NICK_NAME = BASEUSERSERVICEURL + "/comUserManage/ifRepetNickName.do";


    //验证是否有重复青年手机号码
    public static final String IF_REPET_PHONE = BASEUSERSERVICEURL +"/comUserManage/ifRepetPhone.do";
    //更新青年信息
    public static final String UPDATE_READER = BASEUSERSERVICEURL + "/comUserManage/updateReader.do";

    /**
     * Package-name strings, not URLs, so they are never joined to a base.
     */
    public static final String QQ_NAME = "com.tencent.mobileqq";
    public static final String WEIXIN_NAME = "com.tencent.mm";
    /**
     * Resolves to the same address as GETUSER and IF_REPET_PHONE.
     */
    public static final String THIRDLOGIN = BASEUSERSERVICEURL +"/comUserManage/ifRepetPhone.do";

    //评论内容
    public static final String COMMENTBASEURL = "http://203.0.113.10:8087/comment/";
    //查询
    public static final String GETCOMMENTLISTURL = COMMENTBASEURL + "comments/getFrontCommentList.do";
    //提交
    public static final String SAVECOMMENTURL = COMMENTBASEURL + "comments/saveComments.do";

    //意见反馈
    public static final String SAVE_FEEDBACK = "http://u.appserver.example/tybuc/feedback/saveFeedback.do";

    /**
     * Content host base; HOME_CHANNELS_MAIN adds the channel list file to it.
     */
    public static final String NEWS_BASE_URL = "http://cms.appserver.example/pub/xtywapp";
    public static final String HOME_CHANNELS_MAIN = NEWS_BASE_URL + "/channels.json";
    /**
     * The update and video feeds are full addresses of their own, not built from NEWS_BASE_URL.
     */
    public static final String UPDATE_URL = "http://u.appserver.example/xtywapp/versions.json";
    public static final String VIDEO_URL_MAIN = "http://www.appserver.example/xtywapp/shipin/documents.json";

    public static final String DONGAOTEKAN_URL = "http://www.epaperhost.example/tybtk";//东奥特刊
    public static final String READ_JOURNAL = "http://zgjyb.183read.cc/magazine.html";//报刊
    public static final String EPAPER_URL = "http://www.epaperhost.example/tyb/h5";//电子报

    //读E报部分地址
    public static final String LISTEN_BOOK = "http://zgjyb.183read.cc/audio.html";
    /**
     * A standalone address, independent of the base constants.
     */
    public static final String READ_E_NEWSPAPER = "http://jiaoyu.183read.cc/";

    //新接口
    public static final String NEW_API_BASEURL = "http://u.appserver.example/zjzs/news";
    public static final String NEW_API_CODE = "40002";
    public static final String ACT_KEY = BASEUSERSERVICEURL + "/keyCol/actKey.do";
    public static final String ZHIKU_ACTIVATE = BASEUSERSERVICEURL + "/keyCol/getUserKey.do";
    /**
     * Aliases ZHIKU_ACTIVATE, so both names hold the same endpoint.
     */
    public static final String GET_USER_KEY = ZHIKU_ACTIVATE;
    /**
     * Appended straight to the user service base with no subfolder between them.
     */
    public static final String GET_THUMB_LIST = BASEUSERSERVICEURL + "/getUsers.do";

    /*刊物激活*/
    public static String getMagzineActivateStatus(String userAccount) {
        // The param value is a JSON object assembled by concatenation. userAccount sits between
        // quotes, and platform is a bare number.
        String url = "http://api.183read.cc/open_api/rest2.php?" +
                "act=member.thirdaccess.user.activate.check&" +
                "param={\"identify_key\":\"YOUR_IDENTIFY_KEY\"," +
                "\"app_key\":\"YOUR_APP_KEY\"," +
                "\"user_name\":\"" + userAccount + "\"," +
                "\"platform\":1}";
        // trim only strips leading and trailing whitespace, so spaces inside the account are left
        // for the encoding step.
        url = url.trim();
        // Only space, double quote and the two braces are percent-encoded. Colons, commas and any
        // other characters pass through unchanged. None of the replacement texts contain a later
        // target character, so the order of the four steps does not matter.
        if(url.contains(" ")) {
            url = url.replace(" ", "%20");
        }
        if(url.contains("\"")) {
            url = url.replace("\"", "%22");
        }
        if(url.contains("{")) {
            url = url.replace("{", "%7B");
        }
        if(url.contains("}")) {
            url = url.replace("}", "%7D");
        }
        // For an account of "a b", the param part becomes
        // %7B%22identify_key%22...%22user_name%22:%22a%20b%22,%22platform%22:1%7D.
        return url;
    }

    public static String goToActivateMagzine(String userAccount, String activateCode, String deviceId) {
        // Same JSON shape as the status check, with code and imei fields added after platform.
        String url = "http://api.183read.cc/open_api/rest2.php?" +
                "act=member.thirdaccess.user.activate&" +
                "param={\"identify_key\":\"YOUR_IDENTIFY_KEY\"," +
                "\"app_key\":\"YOUR_APP_KEY\"," +
                "\"user_name\":\"" + userAccount + "\"," +
                "\"platform\":1," +
                "\"code\":\"" + activateCode + "\"," +
                "\"imei\":\"" + deviceId + "\"}";
        // The same four replacements apply to the code and device id, so a space in activateCode
        // also becomes %20.
        url = url.trim();
        if(url.contains(" ")) {
            url = url.replace(" ", "%20");
        }
        if(url.contains("\"")) {
            url = url.replace("\"", "%22");
        }
        if(url.contains("{")) {
            url = url.replace("{", "%7B");
        }
        if(url.contains("}")) {
            url = url.replace("}", "%7D");
        }
        return url;
    }

    //发帖
    public static final String ADD_NEW = BASEUSERSERVICEURL + "/news/addNew.do";

    /**
     * Shares the news path prefix with ADD_NEW but names a different action.
     */
    public static final String WRITE = BASEUSERSERVICEURL + "/news/write.do";
    //点赞
    public static final String PRAISE_NEW = BASEUSERSERVICEURL + "/news/praiseNew.do";
    //查询是否已点赞
    public static final String IF_PRAISE_NEW = BASEUSERSERVICEURL + "/news/ifPraiseNew.do";
    //取消点赞
    public static final String PRAISE_CLE_NEW = BASEUSERSERVICEURL + "/news/praiseCleNew.do";
    //未认证点赞
    public static final String PRAISE_NEW_WITHOUT_AUTH = BASEUSERSERVICEURL + "/news/praiseNewWithoutAuth.do";
    //未登录时点赞
    public static final String ANONYMOUS_PRAISE_URL = BASEUSERSERVICEURL + "news/praiseNewWithoutAuth.do";


    //获取发送短信的sessionId
    public static final String CREATE_SESSIONID = "http://u.appserver.example/zjzs/news/fetchSessionid.do";


    //验证发送短信的sesionId是否可用
    public static final String VERIFY_SESSIONID = "http://u.appserver.example/zjzs/news/noop.do";

    //初始化zjzs的usercode
    public static final String INIT_CLIENT = "http://u.appserver.example/zjzs/news/init.do";

    //获取新闻ID
    public static final String GET_NEW_ID = BASEUSERSERVICEURL + "/news/getNewId.do";


    //查询用户的点赞状态，点赞数
    public static final String GET_NEWS_PRAISE = BASEUSERSERVICEURL + "/news/getNewsPraise.do";

    //获取浏览记录
    public static final String GET_NEWS_BROWSE = BASEUSERSERVICEURL + "/news/getNewsBrowse.do";

    //根据wcmnid获取新闻
    public static final String GET_NEWS_BY_WCMNIDS = BASEUSERSERVICEURL + "/readManage/getNewsByWcmnids.do";

    //查询新闻评论
    public static final String GET_NEWS_COMMENTS = BASEURL + "/tybucnewsComment/getNewsComments.action";

    //添加用户对新闻的评论
    public static final String ADD_NEWS_COMMENT = BASEURL + "/tybucnewsComment/addNewsComment.action";

    //添加用户对新闻评论的点赞
    public static final String ADD_NEWS_COMMENT_PRAISE = BASEURL+"/tybucnewsComment/addNewsCommentPraise.action";

    //添加收藏
    public static final String ADD_FAVORITE = BASEUSERSERVICEURL + "/newsCollect/addNewsCollect.do";

    //查询收藏状态
    public static final String STATUS_FAVORITE = BASEUSERSERVICEURL + "/news/ifCollect.do";

    //取消收藏
    public static final String CANCEL_FAVORITE = "" + BASEUSERSERVICEURL + "/newsCollect/delNewsCollect.do";

    //获取收藏信息
    public static final String GET_NEWS_COLLECT = BASEUSERSERVICEURL + "/news/getNewsCollect.do";

    //获取收藏信息--根据wcmnid
    public static final String GET_NEWS_COLLECT_STUTAS = "http://203.0.113.10/tybuc/news/getMyColWcmids.do?";

    //删除浏览记录
    public static final String DEL_NEWS_BROWSE = BASEUSERSERVICEURL + "/newsBrowse/delNewsBrowse.do";

    //图片验证码
    public static final String PHONE_IMAGE_YZ =BASEUSERSERVICEURL +  "/image/getImage.do?sessionkey=";

    //搜索接口
    public static final String SEARCH_URL = BASEUSERSERVICEURL + "/readManage/searchNews.do?";

    /**
     * Search through a different path than SEARCH_URL, which ends with "?" so callers can append
     * query text.
     */
    public static final String SEARCH_ACTION = BASEUSERSERVICEURL + "/hybasezjzs/zjzssearch.action";
    /**
     * The suffix starts with "s=" and has no leading slash, so it merges with the last path
     * segment of the base.
     */
    public static final String ADD_COMMENT = BASEUSERSERVICEURL + "s=/Comment/add/";
    public static final String COMMENT_LIST = BASEUSERSERVICEURL + "s=/Comment/getlist/";
    public static final String COMMENT_NUM = BASEUSERSERVICEURL + "s=/Comment/listCount/";

    /**
     * Spells out in full the same address that COMMENT_LIST builds by concatenation.
     */
    public static final String COMMENT_URL = "http://u.appserver.example/tybucs=/Comment/getlist/";

    /**
     * Lower bound on password length. Nothing here enforces it; callers compare against it.
     */
    public static final int MINPWDLENGTH = 6;

    /**
     * Upper bound paired with MINPWDLENGTH.
     */
    public static final int MAXPWDLENGTH = 16;
}
